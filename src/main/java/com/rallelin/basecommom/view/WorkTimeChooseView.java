/*
 * Combines an hour wheel and a minute wheel into a duration picker measured in seconds and bounded
 * by minTime and maxTime. The hour wheel's bounds come from the hours of those limits. Whenever
 * the hour changes or a limit is set, updateMinuteRange narrows the minute wheel to the minutes
 * allowed in that hour and clamps its current value. Changes from either wheel are reported as
 * seconds through TimeChangeListener, while onPickerUpdated and getCustomLayoutIdRes are hooks for
 * subclasses.
 */
package com.rallelin.basecommom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rallelin.basecommom.R;

//耗时选择时间
public class WorkTimeChooseView extends FrameLayout {

    public int themeColor;
    public ScrollIntView hourPicker, minutePicker;
    public TimeDotView dotView;
    /**
     * Limits in seconds; setMinTime and setMaxTime each re-derive the minute range from both.
     */
    private int maxTime;
    private int minTime;
    //hint change
    private HintChangeListener hintChangeListener;
    //time change
    private TimeChangeListener timeChangeListener;


    public void onHourChanged(int newHour) {
        // The range is updated first so getTime below already reads the clamped minute.
        this.updateMinuteRange(newHour);
        //回调
        if (this.timeChangeListener != null) {
            this.timeChangeListener.onTimeSelected(getTime());
        }

    }

    public void onMinuteChanged(int value) {
        if (this.timeChangeListener != null) {
            this.timeChangeListener.onTimeSelected(getTime());
        }
        onPickerUpdated();
    }


    public WorkTimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so an override runs before subclass fields are initialised;
        // its layout must contain siv_hour, siv_minute and tdv_dot, as they are used right below.
        if (this.getCustomLayoutIdRes() == -1) {
            LayoutInflater.from(context).inflate(R.layout.view_time_choose, this, true);
        } else {
            LayoutInflater.from(context).inflate(this.getCustomLayoutIdRes(), this, true);
        }

        themeColor = getResources().getColor(R.color.cl_theme);

        hourPicker = findViewById(R.id.siv_hour);
        minutePicker = findViewById(R.id.siv_minute);
        dotView = findViewById(R.id.tdv_dot);
        dotView.setColor(themeColor);

        // Both wheels include their maximum, so an hour limit of 2 offers hour 2 and a minute
        // limit of 30 offers minute 30.
        hourPicker.setIncludeMax(true);
        minutePicker.setIncludeMax(true);

        hourPicker.setOnValueChangerListener(this::onHourChanged);
        minutePicker.setOnValueChangerListener(this::onMinuteChanged);
        //set default listener
        dotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });

    }

    static int getHours(int time) {
        // Whole hours of a second count: 3725 gives 1.
        return time / 3600;
    }

    static int getMinutes(int time) {
        // Minutes left after the hours: 3725 % 3600 = 125, giving 2.
        int m = time % 3600;
        return m / 60;
    }

    //update Minutes
    private void updateMinuteRange(int newHour) {
        int maxHour = (maxTime / 60 / 60);
        int minHour = (minTime / 60 / 60);
        // Read before the range changes, then clamped into the new range below.
        int minuteValue = minutePicker.getValue();

        int realMax = 59;
        int realMin = 0;

        // Example with minTime 1800 (0 h 30) and maxTime 9000 (2 h 30): hour 2 allows 0..30, hour
        // 0 allows 30..59, hour 1 the full 0..59; with both limits in one hour, such as 1 h 05 to
        // 1 h 30, the range is 5..30.
        if (maxHour == newHour && minHour == newHour) {
            realMax = ((maxTime / 60) % 60);
            realMin = ((minTime / 60) % 60);
        } else
            //if changed to maxHour
            if (maxHour == newHour) {
                realMax = ((maxTime / 60) % 60);
                realMin = 0;
            } else
                //if changed to minHour
                if (minHour == newHour) {
                    realMax = 59;
                    realMin = ((minTime / 60) % 60);
                }

        //set limit minute
        minutePicker.setMaxValue(realMax);
        minutePicker.setMinValue(realMin);

        if (minuteValue > realMax) {
            minutePicker.setValue(realMax);
        } else if (minuteValue < realMin) {
            minutePicker.setValue(realMin);
        } else {
            minutePicker.setValue(minuteValue);
        }

        onPickerUpdated();

    }

    public void onPickerUpdated() {
    }


    public void showPicker() {
        if (hintChangeListener != null) {
            hintChangeListener.onHintVisibilityChanged(true);
        }

        hourPicker.setVisibility(VISIBLE);
        minutePicker.setVisibility(VISIBLE);

        dotView.setColor(themeColor);
    }

    public int getTime() {
        // Seconds are dropped: after setTime(3725), getTime() returns 3720.
        return hourPicker.getValue() * 60 * 60 + minutePicker.getValue() * 60;
    }

    public void setMaxTime(int time) {
        this.maxTime = time;
        hourPicker.setMaxValue(getHours(maxTime));
        // Uses the hour currently showing, so the minute bounds follow that hour.
        this.updateMinuteRange(hourPicker.getValue());
    }

    public void setMinTime(int time) {
        this.minTime = time;
        hourPicker.setMinValue(getHours(minTime));
        this.updateMinuteRange(hourPicker.getValue());
    }

    public void setOnHintChangeListener(HintChangeListener l) {
        hintChangeListener = l;
    }

    public void setOnTimeChangeListener(TimeChangeListener l) {
        timeChangeListener = l;
    }

    public void setIsShowReset(boolean isShowReset) {
    }

    public void setTime(int seconds) {
        // The hour is set and the minute range updated before the minute, so the minute is matched
        // against the new hour's range; a minute outside it is ignored by setValue.
        hourPicker.setValue(getHours(seconds));
        this.updateMinuteRange(hourPicker.getValue());
        minutePicker.setValue(getMinutes(seconds));
    }

    /**
     * -1 selects the built-in layout; a subclass returns a layout id to use its own.
     */
    public int getCustomLayoutIdRes() {
        return -1;
    }

    public interface TimeChangeListener {
        void onTimeSelected(int time);
    }

    public interface HintChangeListener {
        void onHintVisibilityChanged(boolean visible);
    }


}

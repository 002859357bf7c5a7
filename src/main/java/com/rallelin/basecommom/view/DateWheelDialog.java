/*
 * Shows a dialog pinned to the bottom of the screen with three wheels for year, month and day, and
 * returns the choice as a year-month-day string. The constructor inflates the layout, sizes the
 * window, looks up the views and then fills the wheels, so the public setters work once the dialog
 * is built. The wheel named for hours holds years counted from the base year in calendar, the
 * minute wheel holds months 1 to 12, and the second wheel holds days. Changing the year or the
 * month rebuilds the day wheel with that month's length and moves it back to day 1.
 */
package com.rallelin.basecommom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallelin.basecommom.R;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class DateWheelDialog extends Dialog {
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private TextView hourLabel;
    private TextView minuteLabel;
    private TextView secondLabel;
    private TextView titleText;
    private ImageView closeButton;
    private TextView confirmButton;
    private TextView deleteButton;
    /**
     * Only its YEAR field is read. That year is item 0 of the year wheel, so any shown year is
     * this year plus the item index.
     */
    private Calendar calendar;
    private View.OnClickListener clickConfirmListener;
    private View.OnClickListener clickDelListener;

    /**
     * These are zero-based item indexes, not calendar values: 0 means the base year, January, or
     * day 1. They seed the wheels in setupWheels, and both change listeners reset selectedSecond.
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int selectedSecond = 0;

    public DateWheelDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    /**
     * Pads only values below 10, so month 3 gives "03" and day 12 stays "12"; years from 1900 up
     * pass through unchanged.
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Takes a one-based month and subtracts 1 for Calendar's zero-based months. getActualMaximum
     * then gives 28 to 31, so daysInMonth(2023, 2) returns 28.
     */
    private int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so that only the year, month and day set next
        // decide the result.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void setupWheels() {
        // The constructor calls this before anything assigns calendar, so the base year is 1900
        // here.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1900);
        }

        // Setup hour wheel (year)
        hourWheel.setMinimumWidth(ScreenUtils.dp2px(130));
        // The years run from the base year to the current year inclusive, so index 0 is 1900 and
        // index 124 is 2024.
        hourWheel.setAdapter(new NumericWheelAdapter(calendar.get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.YEAR)));
        hourWheel.setCurrentItem(selectedHour);
        hourWheel.setGravity(Gravity.CENTER);
        hourWheel.setDividerColor(Color.TRANSPARENT);
        hourWheel.setTextSize(30f);
        hourWheel.setItemsVisibleCount(7);
        hourLabel.setText(R.string.txt_year);

        // Setup minute wheel (month)
        minuteWheel.setAdapter(new NumericWheelAdapter(1, 12));
        minuteWheel.setCurrentItem(selectedMinute);
        minuteWheel.setGravity(Gravity.CENTER);
        minuteWheel.setDividerColor(Color.TRANSPARENT);
        minuteWheel.setTextSize(30f);
        minuteWheel.setItemsVisibleCount(7);
        minuteLabel.setText(R.string.txt_month);

        // Setup second wheel (day)
        secondWheel.setAdapter(new NumericWheelAdapter(1, 31));
        secondWheel.setCurrentItem(selectedSecond);
        secondWheel.setGravity(Gravity.CENTER);
        secondWheel.setDividerColor(Color.TRANSPARENT);
        secondWheel.setTextSize(30f);
        secondWheel.setItemsVisibleCount(7);
        secondLabel.setText(R.string.txt_day);

        // Setup listeners
        hourWheel.setOnItemSelectedListener(index -> {
            // A new year can shorten February, so the day goes back to index 0 (day 1) before the
            // day wheel is rebuilt, and an old day index cannot fall past the new end.
            selectedSecond = 0;
            // Month index is zero-based, so +1 gives the calendar month, e.g. index 1 gives 2 and
            // daysInMonth(2024, 2) is asked for February's length.
            int daysInMonth = daysInMonth(
                    calendar.get(Calendar.YEAR) + hourWheel.getCurrentItem(),
                    minuteWheel.getCurrentItem() + 1
            );
            secondWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth));
            secondWheel.setCurrentItem(selectedSecond);
        });

        minuteWheel.setOnItemSelectedListener(index -> {
            // The index passed in is the new month item, so index + 1 is the calendar month; index
            // 3 gives April and a 30-day wheel.
            int daysInMonth = daysInMonth(
                    calendar.get(Calendar.YEAR) + hourWheel.getCurrentItem(),
                    index + 1
            );
            secondWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth));
            selectedSecond = 0;
            secondWheel.setCurrentItem(selectedSecond);
        });

        confirmButton.setOnClickListener(this::onConfirmClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void findViews() {
        LinearLayout rootLayout = findViewById(R.id.dl_root);
        closeButton = findViewById(R.id.dl_close);
        titleText = findViewById(R.id.dl_title_tv);
        hourWheel = findViewById(R.id.wheel_hour);
        hourLabel = findViewById(R.id.wheel_hour_tv);
        minuteWheel = findViewById(R.id.wheel_minute);
        minuteLabel = findViewById(R.id.wheel_minute_tv);
        secondWheel = findViewById(R.id.wheel_second);
        secondLabel = findViewById(R.id.wheel_second_tv);
        RelativeLayout bottomLayout = findViewById(R.id.dl_bottom_ll);
        confirmButton = findViewById(R.id.dl_confirm);
        deleteButton = findViewById(R.id.dl_del);
    }

    private void onConfirmClick(View view) {
        if (clickConfirmListener != null) {
            clickConfirmListener.onClick(view);
        }
        // Dismiss runs after the caller's listener, whether or not one is set, so the listener can
        // still read getDateString first.
        dismiss();
    }

    private void onDeleteClick(View view) {
        if (clickDelListener != null) {
            clickDelListener.onClick(view);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Builds the result from the wheel positions, not from the selected fields: year index 124,
     * month index 1 and day index 28 give "2024-02-29".
     */
    public String getDateString() {
        int year = calendar.get(Calendar.YEAR) + hourWheel.getCurrentItem();
        int month = minuteWheel.getCurrentItem() + 1;
        int day = secondWheel.getCurrentItem() + 1;

        return new StringBuffer()
                .append(formatTwoDigits(year))
                .append("-")
                .append(formatTwoDigits(month))
                .append("-")
                .append(formatTwoDigits(day))
                .toString();
    }

    /**
     * Takes the day item index, so setSecond(0) selects day 1. The hour and minute setters below
     * do the same for the year and month wheels.
     */
    public void setSecond(int second) {
        selectedSecond = second;
        secondWheel.setCurrentItem(second);
    }

    /**
     * Setting the month here only moves the wheel; the day wheel keeps its current length unless
     * the wheel's own selection listener fires.
     */
    public void setMinute(int minute) {
        selectedMinute = minute;
        minuteWheel.setCurrentItem(minute);
    }

    public void setHour(int hour) {
        selectedHour = hour;
        hourWheel.setCurrentItem(hour);
    }

    public void setClickConfirmListener(View.OnClickListener listener) {
        clickConfirmListener = listener;
    }

    public void setClickDelListener(View.OnClickListener listener) {
        clickDelListener = listener;
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setLineSpacing(float spacing) {
        hourWheel.setLineSpacingMultiplier(spacing);
        minuteWheel.setLineSpacingMultiplier(spacing);
        secondWheel.setLineSpacingMultiplier(spacing);
    }

    public void setCenterTextColor(int color) {
        hourWheel.setTextColorCenter(color);
        minuteWheel.setTextColorCenter(color);
        secondWheel.setTextColorCenter(color);
    }

    public DateWheelDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // The layout must be inflated before findViews, because findViewById returns views only
        // from the content view. findViews must run before setupWheels, which uses every wheel,
        // label and button field.
        setContentView(R.layout.dialog_date_picker_layout);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomPopAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // Width MATCH_PARENT and height WRAP_CONTENT make a full-width sheet as tall as its
        // content, anchored to the bottom by the gravity set above.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);

        findViews();
        setupWheels();
    }
}

/*
 * Shows a dialog pinned to the bottom of the screen with three wheels for hour (0 to 23), minute
 * and second (0 to 59 each), and reads the choice back as text or as a value from DateUtils. The
 * constructor inflates the layout, sizes the window, finds the views and fills the wheels, so the
 * setters and getters work right away. Because every wheel starts at 0, an item index equals the
 * value it shows. Confirm and delete call an optional caller listener and then dismiss; close only
 * dismisses.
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
import com.rallelin.basecommom.utils.DateUtils;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;

public class TimeWheelDialog extends Dialog {
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private TextView titleText;
    private ImageView closeButton;
    private TextView confirmButton;
    private TextView deleteButton;
    /**
     * This is the only label kept as a field, because hideSecondWheel has to hide it together with
     * its wheel.
     */
    private TextView secondLabel;
    
    private View.OnClickListener clickConfirmListener;
    private View.OnClickListener clickDelListener;

    /**
     * These seed the wheel positions when setupWheels runs in the constructor; the setters then
     * move the wheels directly.
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int selectedSecond = 0;

    public TimeWheelDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void setupWheels() {
        // Setup hour wheel
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCurrentItem(selectedHour);
        hourWheel.setGravity(Gravity.CENTER);
        hourWheel.setDividerColor(Color.TRANSPARENT);
        hourWheel.setTextSize(30f);
        hourWheel.setItemsVisibleCount(7);

        // Setup minute wheel
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setCurrentItem(selectedMinute);
        minuteWheel.setGravity(Gravity.CENTER);
        minuteWheel.setDividerColor(Color.TRANSPARENT);
        minuteWheel.setTextSize(30f);
        minuteWheel.setItemsVisibleCount(7);

        // Setup second wheel
        secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
        secondWheel.setCurrentItem(selectedSecond);
        secondWheel.setGravity(Gravity.CENTER);
        secondWheel.setDividerColor(Color.TRANSPARENT);
        secondWheel.setTextSize(30f);
        secondWheel.setItemsVisibleCount(7);

        // Setup listeners
        confirmButton.setOnClickListener(this::onConfirmClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void findViews() {
        LinearLayout rootLayout = findViewById(R.id.dl_root);
        closeButton = findViewById(R.id.dl_close);
        titleText = findViewById(R.id.dl_title_tv);
        hourWheel = findViewById(R.id.wheel_hour);
        TextView hourLabel = findViewById(R.id.wheel_hour_tv);
        minuteWheel = findViewById(R.id.wheel_minute);
        TextView minuteLabel = findViewById(R.id.wheel_minute_tv);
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
        // Dismiss runs after the caller's listener, so that listener can still read getTimeSeconds
        // or the time strings first.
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
     * Builds a zero-padded "HH:mm:ss" string, for example "01:05:09" from 1, 5 and 9, and returns
     * what DateUtils.getHmsStrToSecend gives for it.
     */
    public int getTimeSeconds() {
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        int second = secondWheel.getCurrentItem();
        
        String timeStr = new StringBuffer()
                .append(formatTwoDigits(hour))
                .append(":")
                .append(formatTwoDigits(minute))
                .append(":")
                .append(formatTwoDigits(second))
                .toString();
                
        return DateUtils.getHmsStrToSecend(timeStr);
    }

    /**
     * Leaves out the second wheel, which suits use after hideSecondWheel; for 9 and 30 it returns
     * "09:30".
     */
    public String getHourMinute() {
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        
        return new StringBuffer()
                .append(formatTwoDigits(hour))
                .append(":")
                .append(formatTwoDigits(minute))
                .toString();
    }

    public String getHourMinuteSecond() {
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        int second = secondWheel.getCurrentItem();
        
        return new StringBuffer()
                .append(formatTwoDigits(hour))
                .append(":")
                .append(formatTwoDigits(minute))
                .append(":")
                .append(formatTwoDigits(second))
                .toString();
    }

    /**
     * Only the visibility changes: the wheel keeps its current item, and getTimeSeconds and
     * getHourMinuteSecond still include it.
     */
    public void hideSecondWheel() {
        secondWheel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.GONE);
    }

    /**
     * Because the hour adapter starts at 0, setHour(14) selects 14. Values outside 0 to 23 go
     * straight to the wheel without a check here.
     */
    public void setHour(int hour) {
        selectedHour = hour;
        hourWheel.setCurrentItem(hour);
    }

    public void setMinute(int minute) {
        selectedMinute = minute;
        minuteWheel.setCurrentItem(minute);
    }

    public void setSecond(int second) {
        selectedSecond = second;
        secondWheel.setCurrentItem(second);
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

    public void setClickConfirmListener(View.OnClickListener listener) {
        clickConfirmListener = listener;
    }

    public void setClickDelListener(View.OnClickListener listener) {
        clickDelListener = listener;
    }

    /**
     * Takes one of the View visibility constants, for example View.GONE, to drop the delete button
     * from the layout.
     */
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public TimeWheelDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // This dialog inflates its own layout, but findViews expects the same view ids as the date
        // dialog, so the layout must contain each of them.
        setContentView(R.layout.dialog_add_timer_layout);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomPopAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);

        // findViews must run before setupWheels, which uses the wheel and button fields it sets.
        findViews();
        setupWheels();
    }
}

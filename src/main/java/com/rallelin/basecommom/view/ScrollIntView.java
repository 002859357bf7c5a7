/*
 * Draws a vertical, endlessly wrapping wheel of integers and lets the user drag it to pick one.
 * rebuildValues turns minValue, maxValue and step into a list, and currentIndex points into it,
 * wrapped by getValueAt so any integer index is valid. During a drag onTouchEvent stores the
 * finger's offset in scrollOffset and onDraw shifts every row by it. On release the offset is
 * rounded to whole rows, added to currentIndex and reported to valueChangeListener. Rows are drawn
 * smaller away from the centre, and the centre row in the active colour.
 */
package com.rallelin.basecommom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.rallelin.basecommom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScrollIntView extends View {

    public interface ValueFormatter {
        String formatValue(int number);
    }

    public static final String TAG = ScrollIntView.class.getSimpleName();

    private ValueFormatter valueFormatter;

    private int step = 1;

    /**
     * Index into values, not a value; touch handling moves it without bounds, so it may be
     * negative or past the list end, and getValueAt wraps it.
     */
    private int currentIndex = 0;

    /**
     * Pixels; the XML attribute and setTextSize take dp, setMaxTextSizePx takes pixels.
     */
    private int textSize = dpToPx(getContext(), 23);

    private int textNormalColor = Color.WHITE,
            textActiveColor = Color.parseColor("#FFB27D");

    public interface ValueChangeListener {
        void onValueChanged(int newValue);
    }

    private float itemHeight;
    private float scrollOffset;
    private List<Integer> values;
    private float touchStartY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2 pads to two digits, 6 shows seconds as mm:ss, any other number pads to four digits;
     * ignored once a ValueFormatter is set.
     */
    private int formatType = 2;
    private int minValue = 0, maxValue = 99;

    /**
     * Rows drawn on each side of the current one, more than the topNShow that fit in the view, so
     * rows sliding in during a drag are already drawn.
     */
    private int drawRadius = 8;
    /**
     * Rows visible above and below the centre; the view height is split into 2 * topNShow + 1
     * slots.
     */
    private int topNShow = 2;
    private float scaleFactor = 2;

    /**
     * When true the list runs up to and including maxValue.
     */
    private boolean includeMax = false;

    public ScrollIntView(Context context) {
        this(context, null);
    }

    public ScrollIntView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollIntView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrollIntView, 0, 0);
        try {
            step = a.getInteger(R.styleable.ScrollIntView_step, step);
            formatType = a.getInteger(R.styleable.ScrollIntView_str_format_type, formatType);

            maxValue = a.getInteger(R.styleable.ScrollIntView_max_value, maxValue);
            minValue = a.getInteger(R.styleable.ScrollIntView_min_value, minValue);
            topNShow = a.getInteger(R.styleable.ScrollIntView_top_n_show, topNShow);

            currentIndex = a.getInteger(R.styleable.ScrollIntView_index, currentIndex);

            // -1 marks the attribute as absent; the value is read as an integer dp count.
            int maxTextSizePx = a.getInteger(R.styleable.ScrollIntView_max_text_size, -1);

            if (maxTextSizePx != -1) {
                textSize = dpToPx(getContext(), maxTextSizePx);
            }

            textNormalColor = a.getColor(R.styleable.ScrollIntView_text_normal_color, textNormalColor);
            textActiveColor = a.getColor(R.styleable.ScrollIntView_text_active_color, textActiveColor);

        } finally {
            a.recycle();
        }
        rebuildValues();
    }

    private float getScaleFactorAt(float yPos) {
        // A row centre outside the view gets a fixed factor of 0.2.
        if (yPos <= 0 || yPos > getHeight()) return 0.2f;
        // Parabola peaking at 1 mid-view: with height 300 and scaleFactor 2, y = 150 gives 1, y =
        // 90 gives 1 - 0.16 = 0.84, and y = 30 gives 0.36, raised to the 0.7 floor.
        float factor = (float) (1.f - Math.pow(scaleFactor * ((yPos / getHeight()) - 0.5f), 2));
        if (factor < 0.7d) {
            factor = 0.7f;
        }
        return factor;
    }

    private View.OnTouchListener touchListener;
    public ValueChangeListener valueChangeListener;

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Reads time as seconds: 125 becomes "02:05"; minutes are not capped, so 3725 gives "62:05".
     */
    static String formatTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    private int getValueAt(int index) {
        // A degenerate range or an empty list falls back to minValue instead of indexing.
        if (maxValue <= minValue) return minValue;
        if (values.size() == 0) return minValue;
        int currentIndex = index;
        // Java's % keeps the dividend's sign, so negatives are shifted by the list size: with 60
        // values, index -3 gives -3 + 60 = 57; non-negative indexes just wrap, 62 giving 2.
        if (currentIndex < 0) {
            currentIndex = index % values.size();
            currentIndex += values.size();
        }
        return values.get(currentIndex % values.size());
    }

    private void rebuildValues() {

        if (values != null) {
            values.clear();
            values = null;
        }

        // Example: min 0, max 59, step 1 gives 0..58, or 0..59 with includeMax. currentIndex is
        // not adjusted; getValueAt wraps it onto the new list.
        values = new ArrayList<>();
        if (includeMax) {
            for (int i = minValue; i <= maxValue; i += step) {
                values.add(i);
            }
        } else {
            for (int i = minValue; i < maxValue; i += step) {
                values.add(i);
            }
        }
    }

    /**
     * Returns the maximum value of the picker
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Returns the minimum value of the picker
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Return Step
     */
    public int getStep() {
        return step;
    }

    /**
     * Returns the currently selected value
     */
    public int getValue() {
        return getValueAt(currentIndex);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: height 300 with topNShow 2 gives five 60 px slots.
        itemHeight = (float) getHeight() / (2 * topNShow + 1f);
        paint.setTextSize(textSize);

        float lineYStart = 0;
        // Row 0 starts drawRadius - topNShow slots above the top edge, so row drawRadius, the
        // current value, lands mid-view: -360 + 8 * 60 + 30 = 150 with the numbers above.
        lineYStart += scrollOffset - itemHeight * (drawRadius - topNShow);

        for (int i = 0; i < drawRadius * 2 + 1; i++) {

            float boundLineYStart = lineYStart + itemHeight / 2f;

            int value = getValueAt(currentIndex + i - drawRadius);

            // Only a row whose centre is strictly inside the middle slot, between 120 and 180 in
            // the example, gets the active colour.
            if (boundLineYStart <= topNShow * itemHeight || boundLineYStart >= (topNShow + 1) * itemHeight) {
                paint.setColor(textNormalColor);
            } else {
                paint.setColor(textActiveColor);
            }
            canvas.save();
            float factor = getScaleFactorAt(boundLineYStart);
            // Scaling about x = 0 also scales x, so drawText below divides the x position by
            // factor to land on the view centre.
            canvas.scale(factor, factor, 0, boundLineYStart);

            String displayVal;

            if (valueFormatter != null) {
                displayVal = valueFormatter.formatValue(value);
            } else {
                if (formatType == 2) {
                    displayVal = String.format(Locale.getDefault(), "%02d", value);
                } else if (formatType == 6) {
                    displayVal = formatTime(value);
                } else {
                    displayVal = String.format(Locale.getDefault(), "%04d", value);
                }
            }

            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Offset from row centre to baseline that puts half the text's top-to-bottom extent
            // above the centre and half below.
            float shiftValue = (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom)) / 2f - (Math.abs(fontMetrics.bottom));

            canvas.drawText(displayVal, getWidth() * 0.5f / factor, boundLineYStart + shiftValue, paint);

            canvas.restore();
            lineYStart += itemHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w, h;
        // 80 by 300 px when the parent leaves the size open; an exact spec wins and an at-most
        // spec caps these defaults.
        w = resolveSize(80, widthMeasureSpec);
        h = resolveSize(300, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    int lastDirection;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The extra listener sees every event first; its return value is ignored and does not stop
        // the handling below.
        if (touchListener != null) touchListener.onTouch(this,event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = event.getY();
                // Returning true on down is needed to receive the move and up events that follow.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float absScrollOffset = Math.abs(scrollOffset);
                // Dragging down (positive offset) reveals lower indexes, so the index moves by -1
                // per row; dragging up moves it by +1.
                lastDirection = (scrollOffset > 0 ? -1 : 1);
                if (absScrollOffset > itemHeight / 2f) {
                    // Rounds the drag to the nearest whole row: with 60 px rows a 100 px drag
                    // gives (100 - 30) / 60 + 1 = 2.16, so 2 rows; a drag of 30 px or less fails
                    // the check above and keeps the index.
                    currentIndex += lastDirection * (int) ((absScrollOffset - itemHeight / 2f) / itemHeight + 1);

                    if (valueChangeListener != null) {
                        // The listener fires only when the index actually moved.
                        valueChangeListener.onValueChanged(getValue());
                    }
                }
                scrollOffset = 0;

                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                scrollOffset = 0;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Measured from the down position rather than the previous move, so this is the
                // total drag.
                scrollOffset = event.getY() - touchStartY;
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Set whether the display includes the maximum
     */
    public void setIncludeMax(boolean includeMax) {
        this.includeMax = includeMax;
        rebuildValues();
        invalidate();
    }

    public void setMaxTextSizePx(int size) {
        textSize = size;
        invalidate();
    }

    /**
     * Set maximum value
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        rebuildValues();
        invalidate();
    }

    /**
     * Set the minimum value
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        rebuildValues();
        invalidate();
    }

    /**
     * Set up the formatter to draw numbers on the view
     */
    public void setOnDrawValueListener(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setOnValueChangerListener(ValueChangeListener lis) {
        this.valueChangeListener = lis;
    }

    /**
     * Set up Step
     */
    public void setStep(int step) {
        // Non-positive steps are replaced by 1.
        if (step <= 0) step = 1;
        this.step = step;
        rebuildValues();
        invalidate();
    }

    /**
     * Set up text sizes
     */
    public void setTextSize(int size) {
        // size is in dp, unlike setMaxTextSizePx.
        this.textSize = dpToPx(getContext(), size);
        postInvalidate();
    }

    /**
     * Setting value
     */
    public void setValue(int value) {
        // Looks for an exact match in the current list; a value off the step grid or out of range
        // leaves the selection unchanged, and the listener is not called either way.
        for (int i = 0; i < values.size(); i++) {
            if (value == values.get(i)) {
                this.currentIndex = i;
                rebuildValues();
                invalidate();
                return;
            }
        }
    }

    public void setAnyTouchListener(View.OnTouchListener listener){
        touchListener=listener;
    }
}

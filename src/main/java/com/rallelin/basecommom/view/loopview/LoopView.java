/*
 * A custom View that places whole numbers on a vertical wheel and keeps one float, scrollPosition,
 * from which both drawing and selection are derived: the selected index is scrollPosition over the
 * item height, rounded and clamped. setRange rebuilds the list and jumps to the nearest value. A
 * touch moves scrollPosition directly, and on release a short animation settles it on a whole
 * item. setRange and each new touch cancel a running settle first, so the animation cannot
 * overwrite their position.
 */
package com.rallelin.basecommom.view.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of whole numbers (min to max in steps). The selected number sits in the middle
 * between two lines, with the temperature unit (setShowTemp/setUnit) or the minute unit beside
 * it. Drag or fling to turn the wheel; it settles on the nearest number.
 */
public class LoopView extends View {
    /**
     * Number of items the view asks room for, and the span of the fade: with 5, the fade reaches
     * its end 3 item heights from the centre.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Integer> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 44dp; every position calculation uses it as the distance between neighbouring
     * numbers.
     */
    private final float itemHeight;

    private boolean showTemp;
    private String unit = "";
    private String minuteUnit = "";
    /** Scroll position in pixels; item i is centred when it equals i * itemHeight. */
    private float scrollPosition;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = dp(44);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(18));
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(sp(24));
        centerPaint.setFakeBoldText(true);
        unitPaint.setColor(Color.parseColor("#333333"));
        unitPaint.setTextSize(sp(14));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(dp(1));
    }

    public void setShowTemp(boolean showTemp) {
        this.showTemp = showTemp;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setMinuteUnit(String minuteUnit) {
        this.minuteUnit = minuteUnit == null ? "" : minuteUnit;
        invalidate();
    }

    /**
     * Fills the wheel with min, min+step, ... up to max and selects the number nearest to
     * current. A step below 1 counts as 1; a max below min leaves min alone.
     */
    public void setRange(int min, int max, int step, int current) {
        // Example: setRange(30, 40, 4, 37) gives 30, 34, 38 (42 passes max), and 38 is selected
        // because |38-37| = 1 beats |34-37| = 3.
        int realStep = Math.max(1, step);
        items.clear();
        for (int value = min; value <= max; value += realStep) {
            items.add(value);
        }
        if (items.isEmpty()) {
            items.add(min);
        }
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            // Strict less-than keeps the first of two equally near values; with current 36 between
            // 34 and 38, 34 is chosen.
            if (Math.abs(items.get(i) - current) < Math.abs(items.get(selected) - current)) {
                selected = i;
            }
        }
        // A running settle animation would otherwise overwrite the new position on its next frame.
        cancelSettle();
        scrollPosition = selected * itemHeight;
        invalidate();
    }

    /**
     * The selected number as text ("" while the wheel is empty).
     */
    public String getContent() {
        if (items.isEmpty()) {
            return "";
        }
        return String.valueOf(items.get(getSelectedIndex()));
    }

    private int getSelectedIndex() {
        // Rounds to the nearest item, so a position exactly half way moves on to the later item;
        // the clamp covers the half-item overscroll past either end.
        int index = Math.round(scrollPosition / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200dp wide and five items high is only the wish: an exact size from the parent replaces
        // it and an at-most size caps it.
        int width = resolveSize((int) dp(200), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Two lines one item height apart frame the centre slot where the selection sits.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int selected = getSelectedIndex();
        for (int i = 0; i < items.size(); i++) {
            float offset = i * itemHeight - scrollPosition;
            // Items more than half the view height plus one item from the centre cannot show and
            // are skipped.
            if (Math.abs(offset) > getHeight() / 2f + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? centerPaint : textPaint;
            // Numbers fade and shrink towards the edges of the wheel.
            float fraction = Math.min(1f, Math.abs(offset) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            // Example: an item two heights from the centre gets fraction 2/3, so alpha 255 * (1 -
            // 0.7 * 2/3) ≈ 136 and scale 0.8.
            paint.setAlpha((int) (255 * (1f - 0.7f * fraction)));
            String text = String.valueOf(items.get(i));
            // Ascent is negative, so subtracting half of ascent plus descent drops the baseline
            // enough to centre the glyphs on the item's slot.
            float baseline = centerY + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.save();
            float scale = 1f - 0.3f * fraction;
            // Scales about the item's own centre so it shrinks in place; save and restore stop the
            // scale from carrying over to the next item.
            canvas.scale(scale, scale, centerX, centerY + offset);
            canvas.drawText(text, centerX, baseline, paint);
            canvas.restore();
            if (i == selected) {
                // The label is drawn with unitPaint, outside the scale, 6dp to the right of the
                // number's half width.
                String label = showTemp ? unit : minuteUnit;
                if (label.length() > 0) {
                    float textHalf = paint.measureText(text) / 2;
                    canvas.drawText(label, centerX + textHalf + dp(6), baseline, unitPaint);
                }
            }
        }
        // The loop changed alpha on these shared paints per item, so full alpha is restored.
        textPaint.setAlpha(255);
        centerPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel takes no touches, which also keeps maxPosition below from going negative.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while the wheel turns.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxPosition = (items.size() - 1) * itemHeight;
                // A finger moving up raises scrollPosition and brings later numbers to the centre;
                // the clamp allows half an item of overscroll at each end.
                scrollPosition += lastTouchY - event.getY();
                scrollPosition = Math.max(-itemHeight / 2, Math.min(maxPosition + itemHeight / 2, scrollPosition));
                lastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second; the tracker is recycled here and a new one is
                // obtained on the next touch.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries the wheel on by a distance that grows with its speed.
                float target = scrollPosition - velocity * 0.2f;
                // Example at 44px per item: position 88 and an upward fling of -500 px/s give
                // target 188, which rounds to index 4 if the list is that long.
                int index = Math.max(0, Math.min(items.size() - 1, Math.round(target / itemHeight)));
                settleTo(index * itemHeight);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void settleTo(float position) {
        cancelSettle();
        settleAnimator = ValueAnimator.ofFloat(scrollPosition, position);
        // Runs from the current position to the target in 250 ms, slowing towards the end; each
        // frame writes scrollPosition and redraws.
        settleAnimator.setDuration(250);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> {
            scrollPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            // Clearing the field lets the next settle or setRange start without touching a
            // finished animation.
            settleAnimator = null;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}

// Stands in for Android-PickerView's com.contrarywind.view.WheelView (not served): a vertical wheel
// that draws its adapter's items around a centre line, scrolls them with the finger (flinging and
// snapping to an item, wrapping around at the ends), and tells the listener where it settled.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 7;
    private int gravity = Gravity.CENTER;
    /**
     * Always cyclic, with no setCyclic; the library's wheel can be set to stop at its first and
     * last items.
     */
    private final boolean loop = true;

    /** Position in items: the item at the centre line is round(position). */
    private float position;

    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintDivider.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setClickable(true);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        return normalize(Math.round(position), count);
    }

    public final void setCurrentItem(int currentItem) {
        stopSettling();
        position = currentItem;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        // an odd count keeps one item on the centre line
        this.itemsVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Any non-zero value is kept as given; the library clamps it to between 1 and 4.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    /** The size in dp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = getResources().getDisplayMetrics().density * size;
            requestLayout();
            invalidate();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int normalize(int index, int count) {
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof Integer) {
            return String.format(Locale.getDefault(), "%02d", (Integer) item);
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paintCenter.setTextSize(textSize);
        float widest = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, paintCenter.measureText(itemText(i)));
        }
        int wantedWidth = Math.max(getSuggestedMinimumWidth(),
                (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight());
        int wantedHeight = Math.max(getSuggestedMinimumHeight(),
                (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paintDivider.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(textColorOut);

        int first = (int) Math.floor(position);
        float fraction = position - first;
        int half = itemsVisibleCount / 2 + 1;
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half + 1; i++) {
            int index = first + i;
            if (!loop && (index < 0 || index >= count)) {
                continue;
            }
            float y = centerY + (i - fraction) * itemHeight;
            float distance = Math.abs(y - centerY);
            if (distance > centerY + itemHeight) {
                continue;
            }
            String text = itemText(normalize(index, count));
            Paint paint = distance < itemHeight / 2 ? paintCenter : paintOuter;
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (centerY + itemHeight)));
            paint.setAlpha(paint == paintCenter ? 255 : alpha);
            float textWidth = paint.measureText(text);
            float x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - textWidth;
                    break;
                default:
                    x = (getWidth() - textWidth) / 2f;
                    break;
            }
            canvas.drawText(text, x, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position += dy / itemHeight();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float itemsPerSecond = -velocityTracker.getYVelocity() / itemHeight();
                    // a fling carries on for about a third of a second's worth of its speed
                    target = Math.round(position + itemsPerSecond * 0.3f);
                } else {
                    // a tap above or below the centre line brings that item to the centre
                    float offset = (event.getY() - getHeight() / 2f) / itemHeight();
                    target = Math.round(position + offset);
                    performClick();
                }
                releaseTracker();
                settleTo(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            ValueAnimator running = settleAnimator;
            settleAnimator = null;
            running.cancel();
        }
    }

    private void settleTo(float target) {
        stopSettling();
        if (!loop) {
            target = Math.max(0, Math.min(itemsCount() - 1, target));
        }
        float start = position;
        long duration = (long) Math.min(600, 150 + 60 * Math.abs(target - start));
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        final float end = target;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (settleAnimator != a) {
                    return;
                }
                settleAnimator = null;
                int count = itemsCount();
                position = count == 0 ? 0 : normalize(Math.round(end), count);
                invalidate();
                // The listener is told as soon as the snap ends; the library posts this call to
                // run after a short delay.
                if (onItemSelectedListener != null && count > 0) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }
}

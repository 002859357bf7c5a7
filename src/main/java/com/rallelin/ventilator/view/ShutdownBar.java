/*
 * Draws a horizontal gear slider: a track with maxGear + 1 evenly spaced ticks, an active fill and
 * a dot bitmap, and snaps touches to a gear. onDraw works out radius and trackLength from the view
 * size and records the tick positions, and getGearForX later reads those values. Dragging sets
 * progress directly. Touch down and release pick a gear, notify the listener and animate progress
 * toward that gear's fraction. While a finger is down, every ViewPager ancestor is told not to
 * intercept touches.
 */
package com.rallelin.ventilator.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.rallelin.ventilator.R;

public class ShutdownBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until the first animated gear change. setGear, dragging and each new animated
     * change cancel it first, so a running animation cannot overwrite the value they set.
     */
    private ObjectAnimator animator;
    /**
     * Decoded once per instance and drawn scaled into a square 2 * radius on a side.
     */
    private Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.view_gear_dot);
    private Rect bitmapSrcRect = new Rect();
    private RectF dotDestRect = new RectF();
    private int strokeWidth = dpToPx(1);
    /**
     * Half the padded height, recomputed on each draw; it is also the margin left at each end of
     * the track.
     */
    private float radius;
    /**
     * Width minus 2 * radius, which is the distance from the first tick to the last.
     */
    private float trackLength;
    /**
     * Gear index kept within 0..maxGear by both setters.
     */
    private int gear = 0;
    private int maxGear = 5;
    // x position of each gear tick, filled in while drawing
    private float[] gearPositions = new float[maxGear + 1];
    /**
     * Fraction of the track covered; gear 2 of 5 gives 0.4.
     */
    private float progress = 0;
    private OnGearChangeListener gearChangeListener;
    private int activeColor = Color.parseColor("#F5B32C");
    private int inactiveColor = Color.parseColor("#999999");
    /**
     * Height of each tick mark, centered vertically in the view.
     */
    private int dotSize = dpToPx(12);
    /**
     * Adds bitmap filtering and anti-aliasing so the scaled dot is smoothed.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ShutdownBar(Context context) {
        this(context, null);
    }

    public ShutdownBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShutdownBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses system display metrics and truncates, so 12 dp at density 2.0 gives 24 px.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Walks every ancestor, not only the direct parent, and calls each ViewPager found, so nested
     * pagers are all held off during a drag.
     */
    private void setViewPagerDisallowIntercept(boolean disallowIntercept) {
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof ViewPager) {
                viewParent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            viewParent = viewParent.getParent();
        }
    }

    /**
     * Maps a touch x to a gear using the tick positions recorded by the last onDraw. Each tick
     * owns a band of half the tick gap on either side. For example, a width of 600 with a radius
     * of 20 gives ticks 112 px apart and a 56 px half band. If no band matches, the current gear is kept.
     */
    private int getGearForX(float x) {
        // Half the tick gap, because onDraw spaces ticks trackLength / maxGear apart.
        float onePartWidth = trackLength / (2.0f * maxGear);
        for (int i = 0; i < gearPositions.length; ++i) {
            float gearX = gearPositions[i];
            if (i == 0 && x <= gearX) {
                return i;
            }
            if (i == gearPositions.length - 1 && x > gearX) {
                return i;
            }
            if (x >= (gearX - onePartWidth) && x < (gearX + onePartWidth)) {
                return i;
            }
        }
        return gear;
    }

    public int getGear() {
        return gear;
    }

    public int getMaxGear() {
        return maxGear;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For example, a height of 40 with no padding gives a radius of 20.
        radius = ((float) getHeight() - getPaddingBottom() - getPaddingTop()) / 2;
        trackLength = getWidth() - radius * 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(inactiveColor);
        // The whole track is drawn inactive first, and the active parts are painted over it
        // afterward.
        canvas.drawLine(radius, getHeight() / 2f, getWidth() - radius, getHeight() / 2f, paint);
        float dotTopY = (getHeight() - dotSize) / 2f;
        float dotBottomY = dotTopY + dotSize;
        // Equals trackLength / maxGear.
        float dotGap = (getWidth() - radius * 2) / maxGear;
        for (int i = 0; i < maxGear + 1; ++i) {
            float gearX = radius + i * dotGap;
            gearPositions[i] = gearX;
            canvas.drawLine(gearX, dotTopY, gearX, dotBottomY, paint);
        }
        paint.setColor(activeColor);
        // The active segment ends at radius + trackLength * progress, which is the center of the
        // dot drawn below.
        canvas.drawLine(radius, getHeight() / 2f, radius + trackLength * progress, getHeight() / 2f, paint);
        // redraw the ticks already passed in the active color
        for (int i = 0; i <= maxGear * progress; ++i) {
            // With maxGear 5 and progress 0.5 the loop bound is i <= 2.5, so ticks 0 to 2 turn
            // active.
            float gearX = radius + i * dotGap;
            gearPositions[i] = gearX;
            canvas.drawLine(gearX, dotTopY, gearX, dotBottomY, paint);
        }
        bitmapSrcRect.set(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
        // The left edge is trackLength * progress and the width is 2 * radius, so the dot centers
        // on the end of the active line; radius 20, trackLength 560 and progress 0.5 give 280 to
        // 320.
        dotDestRect.set(trackLength * progress, getHeight() / 2f - radius, trackLength * progress + 2 * radius, getHeight() / 2f + radius);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(dotBitmap, bitmapSrcRect, dotDestRect, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 200 px when the spec is unspecified, caps it under AT_MOST, and uses the
        // exact size when one is given.
        setMeasuredDimension(resolveSize(200, widthMeasureSpec), resolveSize(200, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from any pager before snapping to the touched gear.
                setViewPagerDisallowIntercept(true);
                setGearWithAnimate(getGearForX(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (animator != null) {
                    animator.cancel();
                }
                // The touch x becomes a fraction of the full view width, clamped to 0..1: x 300 in
                // a width of 600 gives 0.5, and x -10 gives 0.
                progress = Math.min(Math.max(event.getX(), 0f), getWidth()) / getWidth();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the gear is taken from the band under the finger, then the pager is
                // let go.
                setGearWithAnimate(getGearForX(event.getX()));
                setViewPagerDisallowIntercept(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clamps the gear, makes no listener call and jumps without animation; 7 becomes 5 with
     * progress 1.0.
     */
    public void setGear(int gear) {
        if (gear < 0) {
            gear = 0;
        }
        if (gear > maxGear) {
            gear = maxGear;
        }

        this.gear = gear;
        progress = gear / (maxGear * 1f);
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /**
     * Clamps the gear and notifies the listener before animating, even when the gear has not
     * changed.
     */
    public void setGearWithAnimate(int gear) {
        if (gear < 0) {
            gear = 0;
        }
        if (gear > maxGear) {
            gear = maxGear;
        }

        this.gear = gear;
        if (animator != null) {
            animator.cancel();
        }
        if (gearChangeListener != null) {
            gearChangeListener.onGearChanged(this.gear);
        }
        // ObjectAnimator reaches the "progress" property through setProgress and getProgress. It
        // starts from the current progress, so a dragged position glides into the snap; gear 3
        // targets 0.6.
        animator = ObjectAnimator.ofFloat(this, "progress", new float[]{progress, gear / (maxGear * 1f)});
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void setOnGearChangeListener(OnGearChangeListener gearChangeListener) {
        this.gearChangeListener = gearChangeListener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Called only from setGearWithAnimate, with the clamped gear.
     */
    public interface OnGearChangeListener {
        void onGearChanged(int gear);
    }
}

/*
 * Draws a horizontal row of round dots, painting the one at the zero-based activeDot index in the
 * active colour and the rest in the inactive colour. Each dot is a drawPoint with a round-capped
 * stroke, so its diameter equals dotStrokeWidth. setActiveDot and setTotalDot store the value and
 * invalidate to trigger a redraw.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.rallelin.basecommom.utils.ResUtils;
import com.rallelin.ovenmain.R;

public class ActiveDotBar extends View {
    private int activeColor;
    private int activeDot;
    private int defaultHeight;
    private int defaultWidth;
    private int dotSpacing;
    private int dotStrokeWidth;
    private int inactiveColor;
    private Paint paint;
    private int totalDot;

    public ActiveDotBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public ActiveDotBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Paint(1) sets Paint.ANTI_ALIAS_FLAG. The 200 by 200 pixel defaults are what onMeasure
     * reports when the parent leaves the size open.
     */
    public ActiveDotBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.defaultWidth = 200;
        this.defaultHeight = 200;
        this.totalDot = 3;
        this.activeDot = 1;
        this.dotSpacing = dpToPx(20);
        this.dotStrokeWidth = dpToPx(10);
        this.activeColor = ResUtils.getColorRes(R.color.colorYellow1);
        // -1 as an ARGB int is opaque white.
        this.inactiveColor = -1;
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float) this.dotStrokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, measured with the system display metrics, and the
     * cast truncates; for example, 20 dp at density 2.0 gives 40 px.
     */
    public static int dpToPx(int i) {
        return (int) TypedValue.applyDimension(1, (float) i, Resources.getSystem().getDisplayMetrics());
    }

    public int getActiveDot() {
        return this.activeDot;
    }

    /**
     * With a width of 200, three dots and a spacing of 40 px, the first x is 100 - 2*40/2 = 60, so
     * dots land at 60, 100 and 140. An activeDot outside 0..totalDot-1 highlights none.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // dots are centered horizontally around the middle of the view
        float width = getWidth() / 2.0f - (this.totalDot - 1) * this.dotSpacing / 2.0f;
        float height = getHeight() / 2.0f;
        for (int i = 0; i < this.totalDot; i++) {
            if (i == this.activeDot) {
                this.paint.setColor(this.activeColor);
            } else {
                this.paint.setColor(this.inactiveColor);
            }
            canvas.drawPoint(width, height, this.paint);
            width += (float) this.dotSpacing;
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        setMeasuredDimension(resolveSize(this.defaultWidth, i), resolveSize(this.defaultHeight, i2));
    }

    public void setActiveDot(int i) {
        this.activeDot = i;
        invalidate();
    }

    public void setTotalDot(int i) {
        // A count below 1 is raised to 1, so at least one dot is always drawn.
        if (i < 1) {
            i = 1;
        }
        this.totalDot = i;
        invalidate();
    }
}

/*
 * Draws two filled dots, one dotGap above and one dotGap below the vertical centre, centred across
 * dotWidth, which need not equal the view's measured width. The setters store new pixel sizes or a
 * colour and redraw.
 */
package com.rallelin.basecommom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TimeDotView extends View {

    private int dotColor = Color.WHITE;
    /**
     * Sizes are converted from dp with the system display metrics, not the view's context.
     */
    private int dotWidth = (int) dpToPx(10);
    private int dotGap = (int) dpToPx(5);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotRadius = (int) dpToPx(2);

    public static float dpToPx(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(dotWidth / 2.0f, getHeight() / 2.f - dotGap , dotRadius, dotPaint);
        canvas.drawCircle(dotWidth / 2.0f, getHeight() / 2.f + dotGap , dotRadius, dotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 200 px wide and at least 20 px tall, enough to hold both dots, when unconstrained.
        int w,h;
        w = resolveSize(200, widthMeasureSpec);
        h = resolveSize(Math.max(20, 2 * (dotGap + dotRadius)), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setColor(int color) {
        this.dotColor = color;
        invalidate();
    }

    /**
     * gap is in pixels, not converted from dp.
     */
    public void setGap(int gap) {
        dotGap = gap;
        invalidate();
    }

    public void setWitdh(int witdh) {
        dotWidth = witdh;
        invalidate();
    }

    /**
     * The only constructor takes an AttributeSet, the form layout inflation calls.
     */
    public TimeDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

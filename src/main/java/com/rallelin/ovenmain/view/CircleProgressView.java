/*
 * Fills the part of a circle below a chord that rises with progress, like a level filling from the
 * bottom. The fill uses a vertical gradient from startColor at the bottom edge to endColor at the
 * fill's top. setCurrentProgress turns progress into startAngle, and onDraw derives both the arc
 * and the gradient span from it and from the size captured in onMeasure.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProgressView extends View {

    int currentProgress;
    Paint paint;
    LinearGradient gradient;
    private int viewWidth;
    private int viewHeight;
    int startColor = 0xFF90409F;
    int endColor = 0xFFD7A238;
    int maxProgress = 100;
    int startAngle = 90;

    public CircleProgressView(Context context) {
        super(context);
        initPaint();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startY = viewHeight;
        // endY is the fill's top: viewHeight/2 at startAngle 0 (half full) and 0 at -90 (full).
        int endY = viewHeight * (90 + startAngle) / 180;

        gradient = new LinearGradient(viewWidth, startY, viewWidth, endY, startColor, endColor, Shader.TileMode.CLAMP);
        RectF oval = new RectF(0, 0, viewWidth, viewHeight);
        paint.setShader(gradient);
        // A clockwise sweep of 2*(90-startAngle) from startAngle is symmetric about the bottom at
        // 90 degrees. With FILL style and useCenter false, the chord segment is filled.
        canvas.drawArc(oval, startAngle, (90 - startAngle) * 2, false, paint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        // With progress 50 of 100 this gives 0 and a 180 degree sweep, the lower half. Call
        // setMaxProgress first, since it does not recompute this value.
        this.startAngle = 90 - currentProgress * 180 / maxProgress;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }


}

/*
 * Draws a circular progress ring: a full white track, then a gradient arc running clockwise from
 * twelve o'clock over the progress fraction, ended by a round dot. onDraw paints the track and
 * calls drawProgress, which rotates the canvas by -90 degrees so angle 0 points up and restores it
 * afterwards. setProgress stores the fraction and invalidates.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class OrderProgressView extends View {
    private int[] gradientColors;
    private float[] gradientPositions;

    private int endColor = Color.parseColor("#E91E63");
    private Paint paint = new Paint();
    private float progress = .8f;  //80%进度
    private int startColor = Color.parseColor("#2196F3");
    private int strokeWidth = dpToPx(11);
    private RectF bounds;

    public OrderProgressView(Context context, AttributeSet set) {
        super(context, set);
        gradientColors = new int[]{startColor, endColor};
        // The second stop is set from progress on each draw, so the gradient runs from the start
        // colour to the end colour across the filled part.
        gradientPositions = new float[]{0.f, 0.f};
        bounds = new RectF();
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * paint.reset clears the state onDraw left behind. The shader is removed at the end so that
     * the next frame's white track is not drawn with it.
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();
        paint.reset();
        int i = Paint.ANTI_ALIAS_FLAG;
        i |= Paint.DITHER_FLAG;
        paint.setFlags(i);
        float radius = ((getHeight() > getWidth()) ? getWidth() : getHeight()) / 2f;
        float strokeWidth = (float) this.strokeWidth;
        // Insetting by half the stroke keeps the stroke inside the view bounds.
        float halfSw = strokeWidth / 2.0f;
        this.paint.setStrokeWidth(strokeWidth);
        // The lower bound of 0.1 keeps the two gradient stops apart when progress is very small.
        this.gradientPositions[1] = Math.max(.1f, progress);
        SweepGradient lGradient = new SweepGradient(radius, radius, gradientColors, gradientPositions);
        paint.setShader(lGradient);
        paint.setMaskFilter(null);
        canvas.rotate(-90, getWidth() / 2.f, getHeight() / 2.f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The point marks the arc's end. At progress 0 it lands at angle 0 of the rotated canvas;
        // at 0.25 it lands at (cx, cy + radius - halfSw), three o'clock on screen. The arc below
        // uses a butt cap, so this round-capped point gives it a rounded end.
        double radian = Math.toRadians(progress * 360 - 90);
        canvas.drawPoint(((getWidth() / 2.f) + (-(float) (Math.sin(radian) * (radius - halfSw)))), ((getHeight() / 2.f) + (float) (Math.cos(radian) * (radius - halfSw))), this.paint);

        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        float left = (0 + halfSw);
        float top = (0 + halfSw);

        // The four-float drawArc overload needs API 21; older versions draw through a RectF
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawArc(left, top, (getWidth() - halfSw) - 0, (getHeight() - halfSw) - 0, .1f, progress * 360, false, this.paint);
        } else {
            RectF arcBounds = new RectF();
            arcBounds.set(left, top, (getWidth() - halfSw) - 0, (getHeight() - halfSw) - 0);
            canvas.drawArc(arcBounds, .1f, progress * 360, false, paint);
        }

        paint.setShader(null);
        canvas.restore();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i = Paint.ANTI_ALIAS_FLAG;
        i |= Paint.DITHER_FLAG;
        paint.setFlags(i);
        bounds.set(0, 0, getWidth(), getHeight());
        float strokeWidth = (float) this.strokeWidth;
        float halfSw = strokeWidth / 2.0f;
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.WHITE);
        float left = (0 + halfSw);
        float top = (0 + halfSw);
        RectF arcBounds = new RectF();
        arcBounds.set(left, top, (getWidth() - halfSw) - 0, (getHeight() - halfSw) - 0);
        canvas.drawArc(arcBounds, 0, 360f, false, this.paint);
        drawProgress(canvas);
    }

    public void setProgress(float progress) {
        // The floor of 0.008 (about 2.9 degrees) keeps a visible arc and dot at zero progress.
        this.progress = Math.max(0.008f, progress);
        invalidate();
    }


}

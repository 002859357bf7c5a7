/*
 * Draws a circular gauge: a 270° gray track open at the bottom and, over it, a progress arc that
 * sweeps progress × 270° with a blurred glow beneath it. progress starts at 1, a full arc, and
 * setProgress stores the new value unclamped and redraws.
 */
package com.rallelin.ventilator.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ShutdownView extends View {
    /**
     * Shrinks the arc's bounding box on every side, so the centered stroke and its outer blur are
     * drawn within the view.
     */
    private final int arcInset = dpToPx(14);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressStrokeWidth = dpToPx(12);
    private int trackStrokeWidth = dpToPx(8);
    private int trackColor = Color.parseColor("#eeeeee");
    private int startColor = Color.parseColor("#ffffff");
    private int endColor = Color.parseColor("#ffffff");
    private float progress = 1f;
    private int[] gradientColors = new int[]{startColor, endColor};
    /**
     * Rewritten on each draw as 0 and progress.
     */
    private float[] gradientPositions = new float[]{0f, 0f};
    /**
     * OUTER blur draws only the halo outside the stroke, with a 10 px radius.
     */
    private final BlurMaskFilter glowFilter;

    public ShutdownView(Context context) {
        this(context, null);
    }

    public ShutdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShutdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        glowFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);
        // blur mask filters need software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackStrokeWidth);
        paint.setColor(trackColor);
        // Android angles run clockwise from 3 o'clock, so starting at 135° (bottom-left) and
        // sweeping 270° ends at 45° (bottom-right), leaving the gap at the bottom.
        canvas.drawArc(new RectF(arcInset, arcInset, getWidth() - arcInset, getHeight() - arcInset), 135f, 270f, false, paint);
        canvas.save();
        // Rotating 90° about the center moves the 45° start used below to 135° on screen, matching
        // the track's start; the sweep gradient's zero angle rotates with it.
        canvas.rotate(90f, getWidth() / 2, getHeight() / 2f);
        gradientPositions[0] = 0f;
        // The second stop sits at progress as a fraction of a full turn.
        gradientPositions[1] = progress;
        paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientColors, gradientPositions));
        paint.setStrokeWidth(progressStrokeWidth);
        // The first pass paints only the glow; the second pass, without the filter, paints the
        // solid stroke on top of it.
        paint.setMaskFilter(glowFilter);
        // For example, progress 0.5 sweeps 135°.
        canvas.drawArc(new RectF(arcInset, arcInset, getWidth() - arcInset, getHeight() - arcInset), 45f, progress * 270f, false, paint);
        paint.setMaskFilter(null);
        canvas.drawArc(new RectF(arcInset, arcInset, getWidth() - arcInset, getHeight() - arcInset), 45f, progress * 270f, false, paint);
        // Clears the shader and restores the canvas so the next draw's track starts with plain
        // paint on an unrotated canvas.
        paint.setShader(null);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(200, widthMeasureSpec), resolveSize(200, heightMeasureSpec));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}

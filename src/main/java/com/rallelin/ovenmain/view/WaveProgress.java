/*
 * A custom View drawn entirely in onDraw from four numbers and a wave phase: the inner disc fills
 * up to value over maxValue, and the ring around it gets a clockwise arc for mProValue over
 * mProMaxValue, both clamped to 0..1. Setters only store and invalidate. While the water is partly
 * filled and the view is shown, each draw advances the phase and schedules another draw 40 ms
 * later, so the wave animates without an animator.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A circle filled with water up to value/maxValue, with a moving wave on the surface, inside a
 * ring whose arc shows mProValue/mProMaxValue.
 */
public class WaveProgress extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final RectF arcRect = new RectF();
    private final float ringWidth;

    private float maxValue = 100;
    private float value;
    private float mProMaxValue = 100;
    private float mProValue;
    /** Horizontal shift of the wave, 0..1 of its length. */
    private float wavePhase;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        circlePaint.setColor(Color.parseColor("#EEF4FC"));
        wavePaint.setColor(Color.parseColor("#802B7DE1"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#2B7DE1"));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setmProMaxValue(float mProMaxValue) {
        this.mProMaxValue = mProMaxValue;
        invalidate();
    }

    public void setmProValue(float mProValue) {
        this.mProValue = mProValue;
        invalidate();
    }

    /**
     * A max of zero or less gives 0 instead of dividing; fraction(150, 100) is 1 and fraction(-5,
     * 100) is 0.
     */
    private static float fraction(float current, float max) {
        if (max <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, current / max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's stroke is centred on its radius, so half the width comes off to keep it in
        // the view, and the disc stops one full width inside that.
        float ringRadius = size / 2f - ringWidth / 2f;
        float innerRadius = ringRadius - ringWidth;

        canvas.drawCircle(cx, cy, innerRadius, circlePaint);

        // Water: a sine surface at the filled height, clipped to the inner circle.
        float level = fraction(value, maxValue);
        // Level 0 puts the surface at the disc's bottom and 1 at its top; radius 100 with level
        // 0.25 puts it 50px below the centre.
        float surface = cy + innerRadius - 2 * innerRadius * level;
        // No wave when empty or full, which also ends the redraw loop at the bottom of onDraw.
        float amplitude = level <= 0 || level >= 1 ? 0 : innerRadius * 0.06f;
        float waveLength = innerRadius * 2;
        float left = cx - innerRadius;
        wavePath.reset();
        // The path starts one wavelength left of the disc so a shifted wave still spans its full
        // width, then follows the surface in 4px steps.
        wavePath.moveTo(left - waveLength, cy + innerRadius);
        for (float x = left - waveLength; x <= cx + innerRadius; x += 4) {
            // wavePhase shifts the sine by a fraction of one period; at x = left the angle is 2π
            // times wavePhase.
            double angle = 2 * Math.PI * ((x - left) / waveLength + wavePhase);
            wavePath.lineTo(x, surface + amplitude * (float) Math.sin(angle));
        }
        // Closing through the bottom right turns the surface line into a filled body of water.
        wavePath.lineTo(cx + innerRadius, cy + innerRadius);
        wavePath.close();
        clipPath.reset();
        clipPath.addCircle(cx, cy, innerRadius, Path.Direction.CW);
        canvas.save();
        // Clipping to the disc trims the wave's extra width and the square corners of the body.
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        // Ring with the progress arc from the top, clockwise.
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        // -90 degrees starts at the top; the sweep is 360 times the fraction, 90 degrees for a
        // quarter.
        canvas.drawArc(arcRect, -90, 360 * fraction(mProValue, mProMaxValue), false, arcPaint);

        // The wave moves while the water is neither empty nor full.
        if (amplitude > 0 && isShown()) {
            // Wrapping at 1 keeps the phase small; one full period takes 50 frames of at least 40
            // ms each.
            wavePhase = (wavePhase + 0.02f) % 1f;
            // isShown ends the loop while the view or an ancestor is hidden.
            postInvalidateDelayed(40);
        }
    }
}

/*
 * Animates rings radiating from a filled core circle while a gradient arc spins around the core.
 * alphas, radii and scales are parallel lists with one entry per ring; start seeds one ring at
 * baseRadius and stop clears them. Each onDraw fades and grows every ring, draws it as a
 * translucent disc plus a radial-gradient stroke, paints the core and the spinning arc, and adds a
 * ring once the newest has moved far enough out. While running it invalidates itself for the next
 * frame, and onMeasure fixes the square drawing size and derives the fade rate from it.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.ovenmain.R;

import java.util.ArrayList;
import java.util.List;

public class RadiationView extends View {
    private Paint fillPaint;
    private Paint corePaint, sweepPaint;
    private Paint ringPaint;
    private float baseRadius;
    private float coreRadius = 270;
    private float arcRadius = 270;
    private boolean running = false;
    private int coreColor = 0xFF0000FF;
    private int radialColor = 0xFFFFFFFF;
    private List<Integer> alphas = new ArrayList<>();
    private List<Float> radii = new ArrayList<>();
    private List<Float> scales = new ArrayList<>();
    private int size = 500;
    int rotation = 330;
    private int[] gradientColors;
    private float[] gradientPositions;
    private float strokeWidth;
    private float speed;
    private float alphaSpeed;

    public RadiationView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RadiationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RadiationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // strokeWidth, speed and alphaSpeed stay 0 when their attributes are absent. The start and
        // end colours default to 0, which is fully transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiationView, defStyleAttr, 0);
        coreColor = typedArray.getColor(R.styleable.RadiationView_radial_coreColor, coreColor);
        int startColor = typedArray.getColor(R.styleable.RadiationView_radial_start_color, 0);
        int endColor = typedArray.getColor(R.styleable.RadiationView_radial_end_color, 0);
        radialColor = typedArray.getColor(R.styleable.RadiationView_radial_Color, radialColor);
        gradientColors = new int[]{startColor, endColor};
        gradientPositions = new float[]{0.9f, 1.0f};
        typedArray.getResourceId(R.styleable.RadiationView_radial_coreOutImage, 0);

        coreRadius = typedArray.getDimension(R.styleable.RadiationView_radial_coreRadius, coreRadius);
        strokeWidth = typedArray.getDimension(R.styleable.RadiationView_radial_stroke_width, strokeWidth);
        speed = typedArray.getDimension(R.styleable.RadiationView_radial_speed, speed);
        alphaSpeed = typedArray.getDimension(R.styleable.RadiationView_radial_alp_speed, alphaSpeed);

        typedArray.recycle();

        // initPaints reads coreColor, radialColor, coreRadius and strokeWidth, so it must run
        // after the attributes are read.
        initPaints();
    }


    private void drawSweep(Canvas canvas) {
        canvas.save();
        // The rotation advances 2 degrees per frame from 330 and wraps to 0 once past 360.
        this.rotation += 2;
        if (rotation > 360) {
            rotation = 0;
        }

        int center = this.size / 2;
        sweepPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        float v = ScreenUtils.dp2px(3);

        // Colours are passed end first, then start. Positions 0.5 to 1 hold the end colour for the
        // first half turn, then blend to the start colour. The canvas is rotated after the shader
        // is set, so the gradient turns with the arc.
        SweepGradient gradient = new SweepGradient(center, center, new int[]{gradientColors[1], gradientColors[0]}, new float[]{0.5F, 1F});

        this.sweepPaint.setShader(gradient);
        canvas.rotate(rotation, center, center);
        // The arc spans 180 degrees starting at 170, at arcRadius plus 3 dp, which is coreRadius
        // plus 6 dp.
        canvas.drawArc(new RectF(center - (arcRadius + v), center - (arcRadius + v), center + arcRadius + v, center + arcRadius + v), 170, 180, false, this.sweepPaint);
        canvas.restore();
    }

    private void initPaints() {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.radialColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.corePaint = new Paint();
        this.corePaint.setAntiAlias(true);
        this.corePaint.setStyle(Paint.Style.FILL);
        this.corePaint.setColor(this.coreColor);

        this.sweepPaint = new Paint();
        this.sweepPaint.setAntiAlias(true);
        this.sweepPaint.setStyle(Paint.Style.STROKE);
        this.sweepPaint.setColor(this.coreColor);
        this.sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        this.sweepPaint.setStrokeWidth(ScreenUtils.dp2px(5));
        this.arcRadius = this.coreRadius + ScreenUtils.dp2px(3);


        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(this.strokeWidth);

        float sr = this.coreRadius;
        float hsw = this.strokeWidth / 2.0F;
        // Starting rings at coreRadius plus half the stroke puts the stroke's inner edge on the
        // core's edge; for example, a core of 270 and a stroke of 20 give 280.
        this.baseRadius = sr + hsw;
    }

    /**
     * EXACTLY returns the spec size, and AT_MOST the smaller of def and the spec size (400 for def
     * 500 and a limit of 400). Any other mode returns def.
     */
    public int measureSpecToSize(int measureSpec, int def) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                def = size;
                break;
            case MeasureSpec.AT_MOST:
                def = Math.min(def, size);
                break;
            default:
                break;
        }
        return def;
    }

    public void start() {
        this.running = true;
        this.radii.clear();
        this.alphas.clear();
        this.scales.clear();
        this.radii.add(this.baseRadius);
        this.alphas.add(255);
        this.scales.add(0.8F);
        this.invalidate();
    }

    /**
     * With the lists cleared, the next frame draws only the core and the arc and then stops
     * requesting frames.
     */
    public void stop() {
        this.running = false;
        this.radii.clear();
        this.alphas.clear();
        this.scales.clear();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = this.size / 2;

        for (int position = 0; position < this.alphas.size(); ++position) {
            float radius = this.radii.get(position);
            int alp = this.alphas.get(position);
            if (alp > 0) {
                alp = Math.max((int) ((float) alp - this.alphaSpeed), 0);
                this.alphas.set(position, alp);
            }

            // Rings are appended in order, so index 0 is the oldest and widest ring, and it is the
            // one removed.
            if (radius > (float) (this.size / 2)) {
                this.radii.remove(0);
                this.alphas.remove(0);
                this.scales.remove(0);
            } else {
                // scale drops by 0.001 per frame from 0.8 until it reaches 0.3. It sets where the
                // radial gradient starts, as a fraction of the radius, so the colour band widens
                // inward as the ring ages. gradientPositions is shared, so it must be written
                // before each ring's RadialGradient is built.
                float scale = this.scales.get(position);
                if (scale > 0.3F) {
                    scale = (float) ((double) scale - 0.001D);
                }

                this.gradientPositions[0] = scale;
                radius += this.speed;
                this.scales.set(position, this.gradientPositions[0]);
                this.radii.set(position, radius);
            }

            this.fillPaint.setAlpha(alp);
            canvas.drawCircle((float) center, (float) center, radius, this.fillPaint);
            RadialGradient gradient = new RadialGradient((float) center, (float) center, radius, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
            this.ringPaint.setShader(gradient);
            this.ringPaint.setAlpha(alp);
            canvas.drawCircle((float) center, (float) center, radius, this.ringPaint);
        }
        canvas.drawCircle((float) center, (float) center, this.coreRadius, this.corePaint);
        this.drawSweep(canvas);
        // The size check covers the stopped state, when the lists are empty. With a baseRadius of
        // 280, the next ring starts once the newest reaches 364.
        if (this.radii.size() > 0 && this.radii.get(this.radii.size() - 1) >= this.baseRadius * 1.3D) {
            this.alphas.add(255);
            this.radii.add(this.baseRadius);
            this.scales.add(0.8F);
        }
        if (this.running) {
            this.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size becomes the smaller side, so the drawing is a square at the top-left, centred at
        // size/2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSpecToSize(widthMeasureSpec, size);
        int height = measureSpecToSize(heightMeasureSpec, size);
        size = Math.min(width, height);
        int maxRadius = size / 2;
        // alpha step so that a ring fades out on its way to the edge
        int runSize = (int) ((maxRadius - baseRadius) / speed);
        // For example, with size 600, baseRadius 280 and speed 4, runSize is (300-280)/4 = 5
        // frames and alphaSpeed is 51.2. This replaces any radial_alp_speed attribute value.
        alphaSpeed = 256f / runSize;
    }

}

/*
 * Animates ripple rings that spread out from a central core circle and fade. alphas and radii are
 * parallel lists with one entry per ring. Each onDraw paints every ring, advances its alpha and
 * radius, appends a new ring once the newest has grown far enough, trims the oldest, then paints
 * the core on top. While running, onDraw requests the next frame itself; the overridden invalidate
 * only redraws while the window has focus, and onWindowFocusChanged restarts the loop.
 */
package com.rallelin.ovenmain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallelin.ovenmain.R;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends View {
    private Paint paint;
    private int color;
    private int coreColor;
    private float coreRadius;
    private float diffuseWidth;
    private float maxWidth;
    private float diffuseSpeed;
    private boolean running;
    private List<Integer> alphas;
    private List<Float> radii;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = this.getResources().getColor(R.color.colorAccent);
        coreColor = this.getResources().getColor(R.color.colorPrimary);
        coreRadius = 150;
        diffuseWidth = 3;
        maxWidth = 255;
        diffuseSpeed = 5;
        running = false;
        alphas = new ArrayList<>();
        radii = new ArrayList<>();
        // initPaint seeds the first ring into alphas and radii, so both lists must exist before it
        // runs. They must never be empty, because onDraw reads the last radius.
        initPaint();
        // Attribute values override the defaults set above, and getDimension converts dimension
        // units to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0);
        color = typedArray.getColor(R.styleable.DiffuseView_diffuse_color, color);
        coreColor = typedArray.getColor(R.styleable.DiffuseView_diffuse_coreColor, coreColor);
        coreRadius = typedArray.getDimension(R.styleable.DiffuseView_diffuse_coreRadius, coreRadius);
        diffuseWidth = typedArray.getDimension(R.styleable.DiffuseView_diffuse_width, diffuseWidth);
        maxWidth = typedArray.getDimension(R.styleable.DiffuseView_diffuse_maxWidth, maxWidth);
        diffuseSpeed = typedArray.getDimension(R.styleable.DiffuseView_diffuse_speed, diffuseSpeed);
        typedArray.recycle();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.alphas.add(255);
        this.radii.add(0F);
    }

    /**
     * The setters do not invalidate; a new value shows on the next frame.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreRadius(int coreRadius) {
        this.coreRadius = (float)coreRadius;
    }

    public void setDiffuseWidth(int size) {
        this.diffuseWidth = (float)size;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = (float)maxWidth;
    }

    public void setDiffuseSpeed(int diffuseSpeed) {
        this.diffuseSpeed = (float)diffuseSpeed;
    }

    public void startDiffuse() {
        this.running = true;
        this.invalidate();
    }

    /**
     * Stops the loop and restores the single starting ring (alpha 255, radius 0), keeping the
     * lists non-empty for onDraw.
     */
    public void resetDiffuse() {
        this.running = false;
        this.radii.clear();
        this.alphas.clear();
        this.alphas.add(255);
        this.radii.add(0F);
        this.invalidate();
    }

    @Override
    public void invalidate() {
        if (this.hasWindowFocus()) {
            super.invalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setColor(this.color);

        int alpha;
        float radius;
        int i;
        for (i = 0; i < this.alphas.size(); ++i) {
            alpha = this.alphas.get(i);
            this.paint.setAlpha(alpha);
            radius = this.radii.get(i);
            // The paint keeps the default FILL style, so each ring is a filled disc of radius
            // coreRadius plus its growth, translucent by its alpha.
            canvas.drawCircle((float) (this.getWidth() / 2), (float) (this.getHeight() / 2), this.coreRadius + radius, this.paint);
            if (alpha > 0 && radius < this.maxWidth) {
                float diffuseSpeed = this.diffuseSpeed;
                float diffuseWidth = this.diffuseWidth;
                // The step depends on maxWidth. With the default 255 the middle branch applies: a
                // speed of 5 becomes 5.5 alpha per frame, and a width of 3 becomes 2.6 pixels per
                // frame.
                if (this.maxWidth < 200F) {
                    diffuseSpeed += 1.0F;
                    diffuseWidth = (float) ((double) diffuseWidth - 0.17D);
                } else if (this.maxWidth < 300F) {
                    diffuseSpeed = (float) ((double) diffuseSpeed + 0.5D);
                    diffuseWidth = (float) ((double) diffuseWidth - 0.4D);
                } else {
                    diffuseWidth = (float) ((double) diffuseWidth - 0.6D);
                }

                // a fully faded ring keeps alpha 1
                float nextAlpha = (float) alpha - diffuseSpeed;
                this.alphas.set(i, nextAlpha > 0.0F ? (int) nextAlpha : 1);
                this.radii.set(i, radius + diffuseWidth);
            }
        }

        // A new ring starts when the newest reaches a third of maxWidth; at 2.6 px per frame and a
        // maxWidth of 255, that takes about 33 frames.
        if (this.radii.get(this.radii.size() - 1) >= this.maxWidth / 3.0F) {
            this.alphas.add(255);
            this.radii.add(0.0F);
        }

        // At most one ring is added per frame, so removing the oldest here leaves at most nine
        // rings after each frame.
        if (this.radii.size() >= 10) {
            this.radii.remove(0);
            this.alphas.remove(0);
        }

        this.paint.setAlpha(255);
        this.paint.setColor(this.coreColor);
        canvas.drawCircle((float) (this.getWidth() / 2), (float) (this.getHeight() / 2), this.coreRadius, this.paint);
        if (this.running) {
            this.invalidate();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.invalidate();
        }

    }
}

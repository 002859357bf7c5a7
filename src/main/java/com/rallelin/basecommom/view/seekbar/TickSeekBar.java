/*
 * A custom View that keeps an int progress between 0 and a float max and maps it linearly onto a
 * track inset by the thumb radius from each padded edge. Every change goes through updateProgress,
 * which clamps, ignores repeats, redraws and builds a TickSeekBarProgress for the listener.
 * Touches turn x into progress with progressAt and bracket the gesture with onStartTrackingTouch
 * and onStopTrackingTouch. Tick marks and their numbers are spread evenly over 0..max at draw
 * time.
 */
package com.rallelin.basecommom.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar over the whole numbers 0..max, with optional tick marks (setTickCount) and
 * tick numbers below (position 0) or above (position 1) the track. Every change of progress, from
 * a touch or from setProgress, is reported to the listener.
 */
public class TickSeekBar extends View {
    public static final int TICK_TEXTS_BELOW = 0;
    public static final int TICK_TEXTS_ABOVE = 1;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    /**
     * A float, but progress is clamped against its int part, so a max of 9.5 lets progress reach
     * 9.
     */
    private float max = 100;
    private int progress;
    private int tickCount;
    /** -1 draws no tick numbers. */
    private int tickTextsPosition = -1;
    private TickSeekBarListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        trackHeight = dp(4);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2B7DE1"));
        progressPaint.setStrokeWidth(trackHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.parseColor("#AAAAAA"));
        thumbPaint.setColor(Color.parseColor("#2B7DE1"));
        tickTextPaint.setColor(Color.parseColor("#666666"));
        tickTextPaint.setTextAlign(Paint.Align.CENTER);
        tickTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Reported with fromUser false; a value equal to the current progress reports nothing.
        updateProgress(progress, false);
    }

    public void setMax(float max) {
        // A negative max becomes 0, which pins progress to 0 and puts everything at the track
        // start; progress above the new max is pulled down and reported.
        this.max = Math.max(0, max);
        if (progress > this.max) {
            updateProgress((int) this.max, false);
        }
        invalidate();
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        invalidate();
    }

    public void setTickTestsPosition(int position) {
        this.tickTextsPosition = position;
        // Tick text changes the measured height, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setOnSeekChangeListener(TickSeekBarListener listener) {
        this.listener = listener;
    }

    private void updateProgress(int value, boolean fromUser) {
        // Clamping happens before the comparison, so an out-of-range request that lands on the
        // current value is dropped silently.
        int clamped = Math.max(0, Math.min((int) max, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            // A new progress object is built with this bar for each change, and all its number
            // fields carry the same whole value.
            TickSeekBarProgress seekProgress = new TickSeekBarProgress(this);
            seekProgress.progress = progress;
            seekProgress.progressFloat = progress;
            seekProgress.stepIndex = progress;
            seekProgress.progressText = String.valueOf(progress);
            seekProgress.fromUser = fromUser;
            listener.onProgressChanged(seekProgress);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for tick text is reserved both above and below so the track stays centred; at
        // density 1 with 12sp text, 20 + 8 + 2 * 18 = 64px.
        float textHeight = tickTextsPosition >= 0 ? tickTextPaint.getTextSize() + dp(6) : 0;
        int height = (int) (thumbRadius * 2 + dp(8) + textHeight * 2);
        setMeasuredDimension(resolveSize((int) dp(240), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        // Insetting by the thumb radius keeps the whole thumb inside the view at 0 and at max.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        // Example: max 100, value 25 and a track from 20 to 220 give x = 70.
        float fraction = max <= 0 ? 0 : value / max;
        return trackStart() + (trackEnd() - trackStart()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(trackStart(), centerY, trackEnd(), centerY, trackPaint);
        canvas.drawLine(trackStart(), centerY, xOf(progress), centerY, progressPaint);
        if (tickCount > 1) {
            for (int i = 0; i < tickCount; i++) {
                // Evenly spaced values including both ends, so tickCount 5 with max 100 gives 0,
                // 25, 50, 75, 100; fewer than two ticks draws none, which also avoids dividing by
                // zero.
                float value = max * i / (tickCount - 1);
                float x = xOf(value);
                canvas.drawCircle(x, centerY, trackHeight, tickPaint);
                if (tickTextsPosition >= 0) {
                    // Above puts the baseline just over the thumb; below adds the text size so the
                    // text's top clears the thumb.
                    float y = tickTextsPosition == TICK_TEXTS_ABOVE
                            ? centerY - thumbRadius - dp(4)
                            : centerY + thumbRadius + dp(4) + tickTextPaint.getTextSize();
                    canvas.drawText(String.valueOf(Math.round(value)), x, y, tickTextPaint);
                }
            }
        }
        canvas.drawCircle(xOf(progress), centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Start is reported before the first progress change of the touch, and stop after
                // the last one.
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateProgress(progressAt(event.getX()), true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int progressAt(float x) {
        float width = trackEnd() - trackStart();
        // Before layout, or when padding leaves no width, the track has no length and progress
        // stays as it is.
        if (width <= 0) {
            return progress;
        }
        float fraction = Math.max(0, Math.min(1, (x - trackStart()) / width));
        // Example: x = 70 on a 20..220 track with max 100 rounds to 25; x left of the track clamps
        // to 0.
        return Math.round(fraction * max);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

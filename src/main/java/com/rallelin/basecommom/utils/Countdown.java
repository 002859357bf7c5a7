package com.rallelin.basecommom.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks a "send code" button for a number of seconds, showing the seconds left on it; at the end,
 * or on stop, the button shows finishText and is enabled again.
 */
public class Countdown {
    private final TextView textView;
    private final String finishText;
    private final int seconds;
    private CountDownTimer timer;

    public Countdown(TextView textView, String finishText, int seconds) {
        this.textView = textView;
        this.finishText = finishText;
        this.seconds = seconds;
    }

    public void start() {
        // Cancelling the old timer keeps two timers from writing to the same button when start is
        // called again.
        if (timer != null) {
            timer.cancel();
        }
        textView.setEnabled(false);
        // This shows the full count at once, before the first tick.
        textView.setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This rounds up so the text never reads 0s before onFinish. For example, 2,300 ms
                // left shows "3s".
                textView.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        reset();
    }

    private void reset() {
        timer = null;
        textView.setText(finishText);
        textView.setEnabled(true);
    }
}

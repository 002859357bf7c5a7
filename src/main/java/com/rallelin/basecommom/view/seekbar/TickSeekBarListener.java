/*
 * Callback contract for a tick seek bar's progress changes and touch tracking.
 */
package com.rallelin.basecommom.view.seekbar;

public interface TickSeekBarListener {
    void onProgressChanged(TickSeekBarProgress progress);
    void onStartTrackingTouch(TickSeekBar seekBar);
    void onStopTrackingTouch(TickSeekBar seekBar);
}

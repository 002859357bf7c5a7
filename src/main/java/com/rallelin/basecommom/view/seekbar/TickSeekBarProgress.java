/*
 * Public holder for one progress snapshot: integer and float value, step index, text and whether
 * the user caused it.
 */
package com.rallelin.basecommom.view.seekbar;

public class TickSeekBarProgress {

    public int progress;

    public float progressFloat;

    public int stepIndex;

    public String progressText;

    public boolean fromUser;

    TickSeekBarProgress(TickSeekBar seekBar) {}
}

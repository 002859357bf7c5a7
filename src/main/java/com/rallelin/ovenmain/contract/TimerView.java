/*
 * Pushes a countdown value, measured in seconds, to the UI.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface TimerView extends UiCallback {
    void setCountdown(int seconds);
}

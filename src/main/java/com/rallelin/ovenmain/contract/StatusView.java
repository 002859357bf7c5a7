/*
 * Reports run state to the UI: a running flag, stopping, loading toggles and error text.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface StatusView extends UiCallback {
    void setRunning(boolean running);

    void stop();

    void showLoading();

    void hideLoading();

    void showError(String message);
}

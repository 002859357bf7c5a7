/*
 * Extends UiCallback with hooks to toggle a button, reset state and finish an action.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface ActionView extends UiCallback {
    void setButtonEnabled(boolean enabled);

    void resetState();

    void finishAction();
}

/*
 * Extends UiCallback with a single hook for dismissing a dialog.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface DialogView extends UiCallback {
    void dismissDialog();
}

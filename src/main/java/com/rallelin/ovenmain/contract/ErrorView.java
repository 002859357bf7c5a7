/*
 * Extends UiCallback with hooks for showing either an error or loading.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface ErrorView extends UiCallback {
    void showError();

    void showLoading();
}

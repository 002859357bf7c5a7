/*
 * View callback whose only addition to UiCallback is dismissing a loading indicator.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

public interface LoadingView extends UiCallback {
    void dismissLoading();
}

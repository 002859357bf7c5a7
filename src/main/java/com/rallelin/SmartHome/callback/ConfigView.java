package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * View of the device classification and bind guide screens; besides UiCallback it shows short
 * messages.
 */
public interface ConfigView extends UiCallback {
    void showToast(String message);
}

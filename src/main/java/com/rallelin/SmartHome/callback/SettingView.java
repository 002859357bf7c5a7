package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

import java.util.List;

/**
 * View of the virtual experience screen: shows the demo devices (null after a failed load) and
 * short messages.
 */
public interface SettingView extends UiCallback {
    void showDemoDevices(List deviceList);

    void showToast(String message);
}

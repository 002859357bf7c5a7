/*
 * View callback whose only addition to UiCallback is a signal that an action has finished.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

public interface DeviceDetailView extends UiCallback {

    void onActionDone();
}

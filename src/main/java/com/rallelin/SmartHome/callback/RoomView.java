package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * Marker view with no methods beyond UiCallback.
 */
public interface RoomView extends UiCallback {
}

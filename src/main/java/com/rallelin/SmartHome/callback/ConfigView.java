package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * Marker view with no methods of its own; it adds nothing beyond UiCallback.
 */
public interface ConfigView extends UiCallback {
}

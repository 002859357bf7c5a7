/*
 * Marker view interface for the settings screen that adds nothing to UiCallback.
 */
package com.rallelin.stove.setting;

import com.rallelin.basecommom.view2.UiCallback;

public interface SettingView extends UiCallback {
}

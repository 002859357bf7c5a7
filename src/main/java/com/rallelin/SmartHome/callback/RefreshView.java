/*
 * View callback whose only addition to UiCallback is a parameterless refresh request.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

public interface RefreshView extends UiCallback {
    void refresh();
}

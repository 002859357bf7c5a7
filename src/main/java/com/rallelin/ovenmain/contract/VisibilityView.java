/*
 * Extends UiCallback with one method to show or hide the view.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface VisibilityView extends UiCallback {
    void setVisible(boolean visible);
}

/*
 * Empty interface that only inherits UiCallback and declares no members of its own.
 */
package com.rallelin.ventilator.callback;

import com.rallelin.basecommom.view2.UiCallback;

public interface ViewListener extends UiCallback {



}

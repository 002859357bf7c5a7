/*
 * Marker view interface for the home screens; it adds nothing beyond UiCallback.
 */
package com.rallelin.ventilator.callback;

import com.rallelin.basecommom.view2.UiCallback;

public interface HomeView extends UiCallback {



}

/*
 * An empty UiCallback subtype; it adds no methods of its own.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.view2.UiCallback;

public interface ListView extends UiCallback {
}

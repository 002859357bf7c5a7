package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * 通知
 */
public interface NotifyView extends UiCallback {
}

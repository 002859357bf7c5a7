package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * 设备列表
 */
public interface DeviceListView extends UiCallback {
}

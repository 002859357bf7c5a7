/*
 * View callback for the device notification screen: it receives notification and family lists, and
 * takes a page number through deleteNotify.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.SmartHome.entity.DeviceNotifyData;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.basecommom.view2.UiCallback;

import java.util.List;

//设备通知
public interface DeviceNotifyView extends UiCallback {
    void showDeviceNotifies(List<DeviceNotifyData> deviceNotifyList);

    void showFamilies(List<FamilyData> familyList);

    void deleteNotify(int pageNum);
}

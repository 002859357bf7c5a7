/*
 * View callback that receives the family list and is told to end its refresh state.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.basecommom.view2.UiCallback;

import java.util.List;

public interface FamilyListView extends UiCallback {
    void dismissRefresh();

    void showFamilyList(List<FamilyData> familyDataList);
}

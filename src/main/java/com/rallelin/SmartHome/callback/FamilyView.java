/*
 * View callback that shows one family's details or an empty state, or removes the family at a
 * position.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.SmartHome.entity.FamilyInfo;
import com.rallelin.basecommom.view2.UiCallback;

public interface FamilyView extends UiCallback {
    void deleteFamily(int position);

    void showFamilyInfo(FamilyInfo familyInfo);

    void showEmpty();
}

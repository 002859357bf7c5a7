package com.rallelin.SmartHome.callback;

import com.rallelin.SmartHome.entity.UserInfo;
import com.rallelin.basecommom.view2.UiCallback;

/**
 * View of the profile screen: shows the member's info, a loading state and short messages.
 */
public interface RoomView extends UiCallback {
    void showUserInfo(UserInfo userInfo);

    void showLoading();

    void hideLoading();

    void showToast(String message);
}

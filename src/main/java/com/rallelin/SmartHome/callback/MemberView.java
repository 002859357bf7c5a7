package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

/**
 * 成员管理
 */
public interface MemberView extends UiCallback {
}

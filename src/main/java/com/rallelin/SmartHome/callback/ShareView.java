/*
 * View callback for inviting members; it adds only a dialog-dismiss signal.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.basecommom.view2.UiCallback;

//邀请成员
public interface ShareView extends UiCallback
{
    void dismissDialog();
}

/*
 * View callback that receives one page of invitation messages wrapped in a PageList.
 */
package com.rallelin.SmartHome.callback;

import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.basecommom.entity.PageList;
import com.rallelin.basecommom.view2.UiCallback;

public interface InviteMsgView extends UiCallback {
    void showInviteMessages(PageList<InviteMsgData> result);
}

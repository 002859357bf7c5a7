/*
 * Shows three rows that each open MsgListActivity with a msg_type extra of sys_msg, invite_msg or
 * device_msg, leaving the list screen to decide what to load. The tab has no presenter, as
 * createPresenter returns null, and initEvents and onSuccess do nothing.
 */
package com.rallelin.SmartHome.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;

/**
 * Message entries as a tab: system messages, family applications and device messages, each
 * opening the message list of that type.
 */
@Route(path = "/main/smart_home/FragmentMsg")
public class FragmentMsg extends BaseLazyFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initData() {
        setMsgType(R.id.msg_sys_rl, "sys_msg");
        setMsgType(R.id.msg_invite_rl, "invite_msg");
        setMsgType(R.id.msg_device_rl, "device_msg");
    }

    /**
     * One helper per row keeps the route and extra key the same for every type.
     */
    private void setMsgType(int viewId, String msgType) {
        findView(viewId).setOnClickListener(v -> ARouter.getInstance().build("/main/smart_home/MsgListActivity")
                .withString("msg_type", msgType).navigation());
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSuccess(Object object) {

    }
}

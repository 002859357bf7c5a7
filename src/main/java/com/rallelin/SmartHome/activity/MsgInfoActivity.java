/*
 * Shows one system message. initEvents asks MsgInfoPresenter to load it by the "msg_id" extra, and
 * the presenter reports back through onSuccess, which fills the title, time and HTML content
 * views.
 */
package com.rallelin.SmartHome.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.SmartHome.mvp.presenter.MsgInfoPresenter;
import com.rallelin.basecommom.base.BaseActivity;

/**
 * One system message, loaded by "msg_id": its title, time and HTML content.
 */
@Route(path = "/main/smart_home/MsgInfoActivity")
public class MsgInfoActivity extends BaseActivity<MsgInfoPresenter> {
    private TextView msgTitle;
    private TextView msgDate;
    private WebView msgContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        msgTitle = findViewById(R.id.msg_title);
        msgDate = findViewById(R.id.msg_date);
        msgContent = findViewById(R.id.msg_webview);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.sys_msg));
        // A missing extra passes null on to the presenter.
        presenter.loadSystemNotifyInfo(getIntent().getStringExtra("msg_id"));
    }

    @Override
    public MsgInfoPresenter createPresenter() {
        return new MsgInfoPresenter(this, this);
    }

    @Override
    public void onSuccess(Object object) {
        // A null result leaves every view as it was.
        if (object == null) {
            return;
        }
        // Any other result type fails here with a ClassCastException.
        InviteMsgData msg = (InviteMsgData) object;
        msgTitle.setText(msg.getTitle());
        msgDate.setText(msg.getAddtime());
        // A null content is shown as an empty page instead of failing.
        String content = msg.getContent() == null ? "" : msg.getContent();
        msgContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}

/*
 * Shows one request to join a house and lets the receiver accept or reject it. initEvents passes
 * the msg_id intent extra to the presenter, whose onSuccess callback fills the applicant's avatar,
 * name, contact, gender and message, and decides whether the decision buttons stay visible. A null
 * result ends the screen with RESULT_OK. Both buttons send the request id with a status string to
 * the presenter's checkMemberApply.
 */
package com.rallelin.SmartHome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.NotifyView;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.SmartHome.mvp.presenter.InviteMemberInfoPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.GlideUtils;

@Route(path = "/main/smart_home/InviteMemberInfoActivity")
public class InviteMemberInfoActivity extends BaseActivity<InviteMemberInfoPresenter> implements NotifyView {

    private ImageView avatarView;
    private TextView nameView;
    private TextView contactLabel;
    private TextView contactView;
    private TextView genderView;
    private TextView inviteMessageView;
    private LinearLayout buttonLayout;
    private TextView rejectButton;
    private TextView acceptButton;
    private TextView statusView;

    /**
     * Holds the loaded request; the click handlers read its id, so they are wired only after it is
     * set.
     */
    InviteMsgData inviteMsg;
    @Override
    public void onSuccess(Object obj) {
        if(obj != null){
            inviteMsg = (InviteMsgData) obj;
            if(inviteMsg.getMember() != null){
                GlideUtils.LoadCircular(activity, inviteMsg.getMember().getAvatar(), avatarView);
                // Display name falls back from nickname to mobile to email, taking the first
                // non-empty one.
                if(!TextUtils.isEmpty(inviteMsg.getMember().getNickname())){
                    nameView.setText(inviteMsg.getMember().getNickname());
                }else if(!TextUtils.isEmpty(inviteMsg.getMember().getMobile())){
                    nameView.setText(inviteMsg.getMember().getMobile());
                }else{
                    nameView.setText(inviteMsg.getMember().getEmail());
                }
                // Shows the mobile if present; otherwise relabels the row as email and shows the
                // email.
                if(!TextUtils.isEmpty(inviteMsg.getMember().getMobile())){
                    contactView.setText(inviteMsg.getMember().getMobile());
                }else{
                    contactLabel.setText(getString(R.string.email_text));
                    contactView.setText(inviteMsg.getMember().getEmail());
                }
                // A sex value of "0" shows male; any other value, including null, shows female.
                genderView.setText(getString("0".equals(inviteMsg.getMember().getSex()) ? R.string.info_sex_male : R.string.info_sex_female));
                inviteMessageView.setText(String.format(getString(R.string.apply_join_family_message), inviteMsg.getMember().getNickname(), inviteMsg.getHouse().getName()));
            }
            // Status "0" is a pending request and keeps the buttons; any other status hides them
            // and shows the outcome, "-1" as refused and anything else as agreed.
            if(!inviteMsg.getStatus().equals("0")){
                buttonLayout.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                if("-1".equals(inviteMsg.getStatus())){
                    statusView.setText(R.string.apply_refused);
                }else{
                    statusView.setText(R.string.apply_agreed);
                }
            }
            // Listeners are attached only on a successful load, so before data arrives the buttons
            // do nothing.
            rejectButton.setOnClickListener(view -> onRejectClick(view));
            acceptButton.setOnClickListener(view -> onAcceptClick(view));
        }else{
            // With no data the screen closes at once, reporting RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onRejectClick(View view) {
        // "-1" is the same value the status display treats as refused; accept sends "1".
        presenter.checkMemberApply(inviteMsg.getId(), "-1");
    }

    private void onAcceptClick(View view) {
        presenter.checkMemberApply(inviteMsg.getId(), "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_member_info;
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleView.setText(R.string.member_apply_title);
        String msgId = getIntent().getStringExtra("msg_id");
        presenter.getApplyInfo(msgId);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.txt_title);
        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.txt_name);
        contactLabel = findViewById(R.id.txt_contact_info_label);
        contactView = findViewById(R.id.txt_contact_info);
        genderView = findViewById(R.id.txt_gender);
        inviteMessageView = findViewById(R.id.txt_invite_content);
        buttonLayout = findViewById(R.id.ll_button);
        rejectButton = findViewById(R.id.txt_reject);
        acceptButton = findViewById(R.id.txt_accept);
        statusView = findViewById(R.id.txt_status);
    }

    @Override
    public InviteMemberInfoPresenter createPresenter() {
        return new InviteMemberInfoPresenter(this, this);
    }
}

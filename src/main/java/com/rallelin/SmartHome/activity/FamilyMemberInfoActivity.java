/*
 * Shows one family member's profile, passed in as a parcelable, and lets the user remove that
 * member from the family. initEvents fills the views and decides whether the remove action is
 * shown. The remove button opens a confirm dialog, and on confirm deleteMember posts a form
 * request. A successful reply sets RESULT_OK, which FamilyMemberActivity uses to drop the row, and
 * finishes this screen; if the removed member is the user, it first navigates to the main screen.
 */
package com.rallelin.SmartHome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.FamilyMember;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.toast.OnError;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/main/smart_home/FamilyMemberInfoActivity")
public class FamilyMemberInfoActivity extends BaseActivity {

    private FamilyMember member;

    private ImageView headImage;
    private TextView nameView, mobileLabel, detailView, sexView, roleView, removeButton;
    private LinearLayout actionLayout;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.member_title);
        member = getIntent().getParcelableExtra("family_member");
        String familyId = getIntent().getStringExtra("family_id");
        String isManager = getIntent().getStringExtra("family_is_manager");
        GlideUtils.LoadCircular(activity, member.getAvatar(), headImage);
        String name = "";
        // Display name falls back from nickname to mobile to email; a member with no nickname and
        // mobile "138" is shown as "138".
        if (!TextUtils.isEmpty(member.getNickname())) {
            name = member.getNickname();
        } else if (!TextUtils.isEmpty(member.getMobile())) {
            name = member.getMobile();
        } else {
            name = member.getEmail();
        }
        nameView.setText(name);
        // When there is no mobile, the label is switched to the email text and the email is shown
        // in the same field.
        if (!TextUtils.isEmpty(member.getMobile())) {
            detailView.setText(member.getMobile());
        } else {
            mobileLabel.setText(getString(R.string.email_text));
            detailView.setText(member.getEmail());
        }
        // Sex "0" shows male; any other value, null included, shows female.
        sexView.setText(getString("0".equals(member.getSex()) ? R.string.info_sex_male : R.string.info_sex_female));
        // Hidden when the member is a manager, or when the viewer is not a manager and the member
        // is not the viewer; a non-manager viewing their own entry still sees remove.
        if ("1".equals(member.getIs_manager()) || ("0".equals(isManager) && "0".equals(member.getIs_self()))) {
            actionLayout.setVisibility(View.GONE);
        }
        // Copied into a final local because the lambda below cannot capture the reassigned name.
        String finalName = name;
        // isHouse is true when the viewer is a manager, which picks the dialog text that names the
        // member.
        removeButton.setOnClickListener(l -> showRemoveDialog(familyId, "1".equals(isManager), finalName));
        L.e("tag","---------------------isManager-->"+isManager);
        String isMe = "1".equals(member.getIs_manager()) ? getString(R.string.family_manager) : getString(R.string.family_normal_member);
        roleView.setText(isMe);
    }

    public void showRemoveDialog(String familyId, boolean isHouse, String name) {
        new BaseDialog(activity, R.layout.dialog_message, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                TextView message = mView.findViewById(R.id.title);
                TextView tv_nav = mView.findViewById(R.id.tv_nav);
                TextView tv_confirm = mView.findViewById(R.id.tv_confirm);
                // A manager sees house_remove_house formatted with the member's name; everyone
                // else sees the house_remove_self text.
                String msg = isHouse ? String.format(getString(R.string.house_remove_house), name) : getString(R.string.house_remove_self);
                message.setText(msg);
                tv_nav.setOnClickListener(l -> dialog.dismiss());
                tv_confirm.setOnClickListener(l -> {
                    // The request is sent before the dialog is dismissed; the dialog does not wait
                    // for the reply.
                    deleteMember(familyId);
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 删除指定家庭指定成员
     */
    private void deleteMember(String id) {
        showLoading();
        // The request body nests the family id and member id under "data" in the common
        // parameters, turns the whole map into JSON and sends it as the single form field "data".
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("id", id);
        param.put("member_id", member.getId());
        commParam.put("data", param);
        String data = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/delHouseMember");
        request.add("data", data);
        request.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    handleResponse(s);
                }, (OnError) errorInfo -> onRequestError(errorInfo));
    }

    private void handleResponse(String response) throws Exception {
        // onComplete runs first on both the success and the error path, pairing with showLoading
        // in deleteMember.
        onComplete();
        // Removing yourself leaves the family, so the app moves to the main screen instead of
        // going back to the member list.
        if ("1".equals(member.getIs_self())) {
            ARouter.getInstance().build("/main/smart_home/MainActivity").navigation();
        }

        // The result is set before finish so the member list receives RESULT_OK and removes the
        // tapped row.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onRequestError(ErrorInfo errorInfo) throws Exception {
        onComplete();
        // On failure the screen stays open and shows the server's error message.
        showError(errorInfo.getErrorMsg());
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_view);
        headImage = findViewById(R.id.head_image);
        nameView = findViewById(R.id.member_name);
        TextView descText = findViewById(R.id.desc_text);
        mobileLabel = findViewById(R.id.mobile_label);
        detailView = findViewById(R.id.detail_view);
        sexView = findViewById(R.id.sex_view);
        roleView = findViewById(R.id.role_view);
        actionLayout = findViewById(R.id.action_layout);
        removeButton = findViewById(R.id.remove_button);
        RelativeLayout bindLayout = findViewById(R.id.bind_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_info;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because the network call is made directly in deleteMember, not through a
        // presenter.
        return null;
    }

    @Override
    public void onSuccess(Object obj) {

    }
}

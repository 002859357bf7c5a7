/*
 * Shows the user's profile loaded through UserInfoPresenter and sends each change back through it.
 * initEvents wires the rows and calls loadUserInfo, and the presenter answers through
 * showUserInfo, which fills the rows and caches the UserInfo that the account row needs later.
 * Nickname, signature, phone and avatar changes run through screens started for a result, and
 * onActivityResult tells them apart by request code. The avatar needs camera and storage
 * permissions first; the picked image is then shown at once, compressed with Luban and handed to
 * updateAvatar.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.RoomView;
import com.rallelin.SmartHome.entity.UserInfo;
import com.rallelin.SmartHome.mvp.presenter.UserInfoPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Profile screen: avatar, nickname, signature, sex, birthday and account. Nickname and signature
 * are typed on the edit screen, sex and birthday in the presenter's dialogs, the avatar is picked
 * with the image selector, and the account row leads to changing the phone number.
 */
@Route(path = "/main/smart_home/UserInfoActivity")
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements RoomView {
    /**
     * Request codes of the three screens started for a result; they must stay distinct so
     * onActivityResult can route each reply.
     */
    private static final int REQUEST_EDIT = 101;
    private static final int REQUEST_AVATAR = 102;
    private static final int REQUEST_MOBILE = 103;

    private ImageView avatarView;
    private RelativeLayout nickRow;
    private TextView nickText;
    private RelativeLayout signRow;
    private TextView signText;
    private RelativeLayout sexRow;
    private TextView sexText;
    private RelativeLayout birthdayRow;
    private TextView birthdayText;
    private RelativeLayout accountRow;
    private TextView accountText;
    /**
     * Null until the first non-null showUserInfo; openModifyMobile relies on it to find the
     * current number.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        avatarView = findViewById(R.id.main_info_heat_iv);
        nickRow = findViewById(R.id.main_info_nick_rl);
        nickText = findViewById(R.id.main_info_nick_tv);
        signRow = findViewById(R.id.main_info_sign_rl);
        signText = findViewById(R.id.main_info_sign_tv);
        sexRow = findViewById(R.id.main_info_sex_rl);
        sexText = findViewById(R.id.main_info_sex_tv);
        birthdayRow = findViewById(R.id.main_info_birthday_rl);
        birthdayText = findViewById(R.id.main_info_birthday_tv);
        accountRow = findViewById(R.id.main_info_mobile_rl);
        accountText = findViewById(R.id.main_info_mobile_tv);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.user_info_title));
        // Permission replies arrive in onPermissionGranted or onPermissionDenied, which both
        // ignore the request code 100.
        avatarView.setOnClickListener(v -> checkPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100));
        // The type string is also the extra key under which the edit screen returns the text, for
        // example "edit_nick" is read back from extra "edit_nick".
        nickRow.setOnClickListener(v -> openEdit("edit_nick", getString(R.string.user_info_nickname)));
        signRow.setOnClickListener(v -> openEdit("edit_sign", getString(R.string.user_info_signature)));
        // Sex and birthday are chosen in presenter dialogs, which receive the label to update.
        sexRow.setOnClickListener(v -> presenter.showSexDialog(sexText));
        birthdayRow.setOnClickListener(v -> presenter.showBirthdayPicker(birthdayText));
        accountRow.setOnClickListener(v -> openModifyMobile());
        presenter.loadUserInfo();
    }

    /**
     * Starts the edit screen with REQUEST_EDIT so its reply reaches onActivityResult.
     */
    private void openEdit(String type, String title) {
        ARouter.getInstance().build("/main/smart_home/EditActivity")
                .withString("edit_type", type)
                .withString("edit_title", title)
                .navigation(activity, REQUEST_EDIT);
    }

    /**
     * Only a phone account can be changed; an e-mail account row does nothing.
     */
    private void openModifyMobile() {
        // Before the profile has loaded, or when the account has no mobile, the tap opens nothing.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            ARouter.getInstance().build("/main/smart_home/ModifyMobileNextActivity")
                    .withString("modify_number", userInfo.getMobile())
                    .navigation(activity, REQUEST_MOBILE);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Opens the picker for one image, with the camera offered; its reply comes back under
        // REQUEST_AVATAR.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(activity, REQUEST_AVATAR);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        // A refusal only shows a message; the picker is not opened.
        onFailure(getString(R.string.avatar_permission_denied));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any edit type other than "edit_nick" is saved as the signature: "edit_sign" leads to
        // updateMemberInfo("signature", extra "edit_sign").
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            if ("edit_nick".equals(data.getStringExtra("edit_type"))) {
                presenter.updateMemberInfo("nickname", data.getStringExtra("edit_nick"));
            } else {
                presenter.updateMemberInfo("signature", data.getStringExtra("edit_sign"));
            }
        } else if (requestCode == REQUEST_AVATAR && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                GlideUtils.LoadCircular(activity, list.get(0), avatarView);
                uploadAvatar(list.get(0));
            }
        } else if (requestCode == REQUEST_MOBILE) {
            presenter.loadUserInfo();
        }
    }

    /**
     * The picked picture is compressed first (into Luban's cache folder, which the settings screen
     * clears), then uploaded.
     */
    private void uploadAvatar(String path) {
        // ignoreBy(100) makes Luban leave images under 100 KB uncompressed; onSuccess receives the
        // file to upload in either case.
        Luban.with(activity).load(Collections.singletonList(path)).ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        presenter.updateAvatar(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error nothing is uploaded, though the picked image is
                        // already shown.
                        onFailure(getString(R.string.rallelin_w3_compressio_failt));
                    }
                }).launch();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null reply keeps both the shown values and the cached profile.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        GlideUtils.LoadCircular(activity, userInfo.getAvatar(), avatarView);
        nickText.setText(userInfo.getNickname());
        signText.setText(userInfo.getSignature());
        // The sex dialog preselects from this label, comparing it with the male string.
        sexText.setText(userInfo.getSex() == 0 ? R.string.male : R.string.info_sex_female);
        birthdayText.setText(userInfo.getBirthday());
        // The mobile number is preferred; an empty mobile shows the e-mail instead.
        accountText.setText(TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getEmail() : userInfo.getMobile());
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this, this);
    }

    /**
     * Left empty; profile data reaches this screen through showUserInfo.
     */
    @Override
    public void onSuccess(Object object) {

    }
}

/*
 * Builds the Me tab: initData finds the views and wires every row to a route, and initEvents shows
 * the cached unread count and asks FragmentMePresenter for member info. The presenter replies
 * through onSuccess with a UserInfo, which fills the header and the family and device counts.
 * msgCount holds the latest unread count, so updateMsgBadge may be called from outside before or
 * after the badge view exists. A RESULT_OK reaching this fragment with any request code triggers a
 * fresh member-info load.
 */
package com.rallelin.SmartHome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.AppConfigData;
import com.rallelin.SmartHome.entity.UnReadMsg;
import com.rallelin.SmartHome.entity.UserInfo;
import com.rallelin.SmartHome.mvp.presenter.FragmentMePresenter;
import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.SPUtils;

/**
 * "Me" tab: the profile header (opens the profile screen) and the entries to families and devices
 * (with the user's counts), messages (with the unread count), notification settings, service
 * centre, help, feedback, about and settings.
 */
@Route(path = "/main/smart_home/FragmentMe")
public class FragmentMe extends BaseLazyFragment<FragmentMePresenter> {
    private View headBody;
    private ImageView headImage;
    private TextView nickText;
    private TextView signText;
    private TextView msgBadge;
    private TextView homeCount;
    private TextView deviceCount;
    /**
     * Last unread count received; 0 until one arrives.
     */
    private int msgCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        headBody = findView(R.id.me_head_body);
        headImage = (ImageView) findView(R.id.me_head_iv);
        nickText = (TextView) findView(R.id.me_nick_tv);
        signText = (TextView) findView(R.id.me_sign_tv);
        msgBadge = (TextView) findView(R.id.rtv_msg_tip);
        homeCount = (TextView) findView(R.id.me_home_num);
        deviceCount = (TextView) findView(R.id.me_device_num);
        // The result of the profile screen comes back through MainActivity, which forwards it to
        // this tab's onActivityResult.
        headBody.setOnClickListener(v -> ARouter.getInstance().build("/main/smart_home/UserInfoActivity")
                .navigation(activity, BaseLazyFragment.permissionRequestCode));
        // Each of these rows opens its screen with no extras and expects no result.
        setRoute(R.id.me_home_rl, "/main/smart_home/MyFamilyActivity");
        setRoute(R.id.me_device_rl, "/main/smart_home/MyDeviceActivity");
        setRoute(R.id.me_msg, "/main/smart_home/MsgActivity");
        setRoute(R.id.me_notify_rl, "/main/smart_home/NotifySetActivity");
        setRoute(R.id.me_service_rl, "/main/smart_home/ServiceCenterActivity");
        setRoute(R.id.me_feedback_rl, "/main/smart_home/FeedBackActivity");
        setRoute(R.id.me_about_rl, "/main/smart_home/AboutUsActivity");
        setRoute(R.id.me_set_rl, "/main/smart_home/SettingActivity");
        // Help is wired separately because it opens only when a configuration is stored.
        findView(R.id.me_help_rl).setOnClickListener(v -> openHelp());
    }

    private void setRoute(int viewId, String path) {
        // The route is built anew on each click, so a path string is all a row needs.
        findView(viewId).setOnClickListener(v -> ARouter.getInstance().build(path).navigation());
    }

    /**
     * The help page is the configuration's help_url; without a stored configuration nothing opens.
     */
    private void openHelp() {
        AppConfigData appConfig = SPUtils.getParcelable("app_config", AppConfigData.class);
        if (appConfig != null) {
            ARouter.getInstance().build("/main/smart_home/H5Activity")
                    .withString("h5_title", getString(R.string.me_help))
                    .withString("h5_link", appConfig.getHelp_url()).navigation();
        }
    }

    @Override
    protected void initEvents() {
        // MainActivity caches the last unread count; it only pushes new counts to existing tabs.
        UnReadMsg unReadMsg = ((MyApplication) activity.getApplication()).getUnReadMsg();
        // With no cached counts, msgCount keeps its current value, 0 unless updateMsgBadge was
        // called earlier.
        if (unReadMsg != null) {
            msgCount = unReadMsg.getMsgCount();
        }
        updateMsgBadge(msgCount);
        presenter.getMemberInfo();
    }

    /**
     * The count is stored before the null check, so a call made before initData is not lost;
     * initEvents shows it unless the application holds a cached count.
     */
    public void updateMsgBadge(int count) {
        msgCount = count;
        if (msgBadge == null) {
            return;
        }
        if (count > 0) {
            // 1 to 99 are shown as they are, 100 or more as "99+" (150 gives "99+"), and 0 or less
            // hides the badge.
            msgBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            msgBadge.setVisibility(View.VISIBLE);
        } else {
            msgBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile screen sets RESULT_OK after any saved change, so the header is reloaded.
        if (resultCode == Activity.RESULT_OK && presenter != null) {
            // Any request code counts, not only the profile screen's.
            presenter.getMemberInfo();
        }
    }

    @Override
    public FragmentMePresenter createPresenter() {
        return new FragmentMePresenter(this, this);
    }

    @Override
    public void onSuccess(Object object) {
        // Other reply objects are ignored, so only a UserInfo touches the header.
        if (!(object instanceof UserInfo)) {
            return;
        }
        UserInfo userInfo = (UserInfo) object;
        GlideUtils.LoadCircular(activity, userInfo.getAvatar(), headImage);
        nickText.setText(userInfo.getNickname());
        signText.setText(userInfo.getSignature());
        // Counts are numbers and are turned into text before display.
        homeCount.setText(String.valueOf(userInfo.getHouse_number()));
        deviceCount.setText(String.valueOf(userInfo.getDevice_number()));
    }
}

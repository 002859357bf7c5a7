/*
 * Drives the user profile screen for a RoomView: it fetches the member record, opens editors for
 * nickname, sex and birthday, and uploads a new avatar. Each field edit funnels through
 * updateMemberInfo, which wraps one key/value pair in the common parameters and posts it to
 * member/modifyMemberInfo. Requests observe on the main thread and are bound to this presenter
 * through RxLife, with failures returning via small ErrorConsumer classes that call the public
 * onLoadError, onSaveError and onAvatarError. A successful field save reloads the profile, so the
 * screen is refreshed from the server.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.callback.RoomView;
import com.rallelin.SmartHome.entity.UserInfo;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.view.DateWheelDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import rxhttp.RxHttp;

public class UserInfoPresenter extends BasePresenter<RoomView> {
    /**
     * Passes the lifecycle owner to BasePresenter and registers baseView as the view that the
     * callbacks below report to.
     */
    public UserInfoPresenter(LifecycleOwner lifecycleOwner, RoomView baseView) {
        super(lifecycleOwner);
        setView(baseView);
    }

    /**
     * Sends only the common parameters, serialized to JSON, as the form field data and parses the
     * reply into UserInfo. No loading indicator is shown here, so neither outcome hides one;
     * failures reach onLoadError through UserInfoLoadErrorHandler.
     */
    public void loadUserInfo() {
        Map<String, Object> map = ApiConstants.getCommParam();
        String dataJson = GsonUtils.objectToJson(map);
        RxHttp.postForm("member/getMemberInfo")
                .add("data", dataJson)
                .asResponse(UserInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<UserInfo>) userInfo -> {
                    onUserInfoLoaded(userInfo);
                }, new UserInfoLoadErrorHandler(this));
    }

    /**
     * Runs on the main thread because of observeOn in loadUserInfo, so it can update the view
     * directly.
     */
    private void onUserInfoLoaded(UserInfo userInfo) {
        view.showUserInfo(userInfo);
    }

    /**
     * Reached through onLoadError; it only shows the error message as a toast and leaves the
     * displayed fields untouched.
     */
    private void handleLoadError(ErrorInfo errorInfo) {
        view.showToast(errorInfo.getErrorMsg());
    }


    public void showNicknameDialog(final String nickname) {
        //昵称修改dialog
        new BaseDialog(activity, R.layout.dialog_update_nickname_layout, false) {

            @Override
            protected void getMView(final View view, final Dialog dialog) {
                TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
                EditText etNickname = view.findViewById(R.id.et_dialog_nickname);
                TextView btNo = view.findViewById(R.id.tv_dialog_no);
                TextView btYes = view.findViewById(R.id.tv_dialog_confirm);
                tvTitle.setText(R.string.update_nickname);
                etNickname.setText(nickname);
                // Puts the cursor after the last character; the nickname passed in must be
                // non-null for length() to work.
                etNickname.setSelection(nickname.length());

                btNo.setOnClickListener(v -> dialog.dismiss());

                btYes.setOnClickListener(v -> {
                    // 获取EditView中的输入内容
                    String newNickname = etNickname.getText().toString();
                    // Empty input keeps the dialog open and shows the update_nickname string as a
                    // toast; only non-empty text is sent, and the dialog closes without waiting
                    // for the server.
                    if (TextUtils.isEmpty(newNickname)) {
                        UserInfoPresenter.this.view.showToast(UserInfoPresenter.this.activity.getString(R.string.update_nickname));
                        return;
                    } else {
                        updateMemberInfo("nickname", newNickname);
                        dialog.dismiss();
                    }
                });
            }
        };

    }

    // 显示性别选择对话框
    public void showSexDialog(final TextView textView) {
        // The TextView is only read to preselect an option and is not written here; the shown
        // value changes when the successful save reloads the profile.
        BaseDialog sexDialog = new BaseDialog(activity, R.layout.dialog_update_sex_layout, true) {

            @Override
            protected void getMView(final View view, final Dialog dialog) {
                final RelativeLayout menRl =  view.findViewById(R.id.rl_sex_men);
                final RelativeLayout womenRl = view.findViewById(R.id.rl_sex_women);
                TextView btYes =  view.findViewById(R.id.tv_dialog_yes);
                ImageView btNo = view.findViewById(R.id.iv_dialog_no);

                // Exactly one row starts selected: the male row when the label equals the male
                // string, otherwise the female row, including for an empty label.
                if (textView.getText().toString().equals(UserInfoPresenter.this.activity.getString(R.string.male))) {
                    menRl.setSelected(true);
                } else {
                    womenRl.setSelected(true);
                }

                // 男性按钮点击事件
                menRl.setOnClickListener(v -> {
                    // The two row handlers keep the selection exclusive, so menRl.isSelected alone
                    // decides the value sent on confirm.
                    menRl.setSelected(true);
                    womenRl.setSelected(false);
                });
                // 女性按钮点击事件
                womenRl.setOnClickListener(v -> {
                    menRl.setSelected(false);
                    womenRl.setSelected(true);
                });
                // 取消按钮点击事件
                btNo.setOnClickListener(v -> dialog.dismiss());
                // 确定按钮点击事件
                btYes.setOnClickListener(v -> {
                    // 获取需要设定的性别
                    int sex = menRl.isSelected() ? 0 : 1;
                    // Sends 0 for the male row and 1 otherwise, as a string; with the male row
                    // selected the request carries sex = "0".
                    updateMemberInfo("sex", String.valueOf(sex));
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * Seeds the wheels from the label text, defaulting to year 1990 and the first month and day
     * when the text has no dash.
     */
    public void showBirthdayPicker(final TextView textView) {
        int year = 1990, month = 0, day = 0;
        // 转换textView显示的string
        String sourceDate = textView.getText().toString();
        // A dashed label must split into at least three numeric parts, otherwise parseInt or the
        // array index throws. The year is clamped to 1900 or later, while month and day become
        // zero-based; 1985-07-15 gives 1985, 6 and 14.
        if (sourceDate.contains("-")) {
            String[] birthdayArr = sourceDate.split("-");
            year = Math.max(Integer.parseInt(birthdayArr[0]), 1900);
            month = Integer.parseInt(birthdayArr[1]) - 1;
            day = Integer.parseInt(birthdayArr[2]) - 1;
        }
        final DateWheelDialog dateWheelDialog = new DateWheelDialog(activity);
        dateWheelDialog.setTitleText(activity.getString(R.string.set_birthday));
        dateWheelDialog.setLineSpacing(1.8f);// 设置间距
        // The wheels are set through setHour, setMinute and setSecond with the year as an offset
        // from 1900. For 1985-07-15 that is 85, 6 and 14, and for the defaults it is 90, 0 and 0.
        dateWheelDialog.setHour(year - 1900);
        dateWheelDialog.setMinute(month);
        dateWheelDialog.setSecond(day);
        dateWheelDialog.setCenterTextColor(activity.getResources().getColor(R.color.color_333333));
        // 日期确认的点击事件
        dateWheelDialog.setClickConfirmListener(view -> {
            // 获取所选日期对话框中的年月日，拼接成所需格式设定到textView中
            String birthday = dateWheelDialog.getDateString();
            // The label takes the picked date before the request is sent, so it shows that date
            // while the save is pending and also if the save fails.
            textView.setText(birthday);
            updateMemberInfo("birthday", birthday);
        });
        dateWheelDialog.show();
    }


    /**
     * Builds a nested body: the key and value go into the map from getParam, that map is stored
     * under data inside the common parameters, and the whole map is serialized and sent again as
     * the form field data. For key sex and value 1, the JSON holds the common fields plus a data
     * object containing sex. The showLoading here is undone by hideLoading in onMemberInfoSaved,
     * or in handleSaveError on failure.
     */
    public void updateMemberInfo(String key, String value) {
        view.showLoading();
        Map<String, Object> commParams = ApiConstants.getCommParam();
        Map<String, Object> params = ApiConstants.getParam();
        // 根据提供的key和value参数组成一个集合
        params.put(key, value);
        // 将上述结合放入到map的data中
        commParams.put("data", params);
        // 将map转换为json字符串
        String data = GsonUtils.objectToJson(commParams);
        // 请求服务器，修改账户信息
        RxHttp.postForm("member/modifyMemberInfo")
                .add("data", data)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<String>) this::onMemberInfoSaved, new UserInfoSaveErrorHandler(this));
    }

    // 修改头像
    public void updateAvatar(String path) {
        // Sends only the common parameters as data, plus the file at path as the part named
        // avatar, to the same endpoint used for field edits. Failures reach onAvatarError via
        // UserInfoUploadErrorHandler.
        view.showLoading();
        Map<String, Object> params = ApiConstants.getCommParam();
        String data = GsonUtils.objectToJson(params);
        RxHttp.postForm("member/modifyMemberInfo")
                .add("data", data)
                .addFile("avatar", path)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<String>) response -> {
                    onAvatarSaved(response);
                }, new UserInfoUploadErrorHandler(this));
    }



    /**
     * Does nothing if the view has been cleared. Otherwise it ends the loading state and sets
     * RESULT_OK on the activity for its caller. It then reloads the profile so the screen shows
     * the saved value; the response body is ignored.
     */
    private void onMemberInfoSaved(String response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        loadUserInfo();
        view.showToast(activity.getString(R.string.modify_success));
    }

    /**
     * Uses the same view guard as the success path and hides the loading state started by
     * updateMemberInfo before showing the message.
     */
    private void handleSaveError(ErrorInfo errorInfo) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showToast(errorInfo.getErrorMsg());
    }

    /**
     * Unlike onMemberInfoSaved, it does not call loadUserInfo; only the toast and RESULT_OK report
     * the new avatar, and the response body is ignored.
     */
    private void onAvatarSaved(String response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showToast(activity.getString(R.string.modify_head_success));
        activity.setResult(Activity.RESULT_OK);
    }

    /**
     * Hides the loading state started by updateAvatar, guarded like the other callbacks against a
     * cleared view.
     */
    private void handleAvatarError(ErrorInfo errorInfo) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showToast(errorInfo.getErrorMsg());
    }

    // Entry point for UserInfoLoadErrorHandler
    public void onLoadError(ErrorInfo errorInfo) {
        handleLoadError(errorInfo);
    }

    // Entry point for UserInfoSaveErrorHandler
    public void onSaveError(ErrorInfo errorInfo) {
        handleSaveError(errorInfo);
    }

    // Entry point for UserInfoUploadErrorHandler
    public void onAvatarError(ErrorInfo errorInfo) {
        handleAvatarError(errorInfo);
    }

}

/*
 * Drives the family screen: lists the member's houses and lets the member ask to join a house with
 * an invite code typed into a dialog. Both requests build a common parameter map, nest any payload
 * under "data", post the map as JSON in the form field "data", and handle the reply on the main
 * thread tied to this presenter's lifecycle. House results reach the SceneView through onSuccess.
 * The join request is wrapped in onStart and onComplete, and its outcome is shown as text through
 * onFailure.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.callback.SceneView;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttpFormParam;

public class MyFamilyPresenter extends BasePresenter<SceneView> {

    public MyFamilyPresenter(LifecycleOwner lifecycleOwner, SceneView sceneView) {
        super(lifecycleOwner);
        setView(sceneView);
    }

    /**
     * Sends only the common envelope; the parsed FamilyData list goes to onHousesLoaded, and any
     * error goes to handleHousesError.
     */
    public void loadHouses() {
        Map<String, Object> comParam = ApiConstants.getCommParam();

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/getMemberHouses");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponseList(FamilyData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<List>) t -> onHousesLoaded(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleHousesError(new ErrorInfo(t)));
    }

    /**
     * Builds the invite-code dialog: the left button closes it, and the right button checks the
     * code and sends the request.
     */
    public void showInviteDialog() {

        new BaseDialog(activity, R.layout.dialog_input_invite_code, false) {

            private void confirm(EditText code, Dialog dialog, View v) {
                String inviteCode = code.getText().toString();
                // An empty code shows an alert and returns without closing the dialog, so the user
                // can type again. A non-empty code is sent exactly as typed, with no trimming.
                if (TextUtils.isEmpty(inviteCode)) {
                    MyFamilyPresenter.this.view.onFailure(MyFamilyPresenter.this.activity.getString(R.string.input_invite_code_alert));
                    return;
                }
                MyFamilyPresenter.this.applyToHouse(inviteCode);

                dialog.dismiss();
            }

            @Override
            protected void getMView(View mView, Dialog dialog) {

                TextView title = (TextView) mView.findViewById(R.id.text_title);
                EditText tvInviteCode = (EditText) mView.findViewById(R.id.tv_invite_code);
                TextView left = (TextView) mView.findViewById(R.id.tv_left);
                TextView right = (TextView) mView.findViewById(R.id.tv_right);
                title.setText(R.string.invitation_code);

                tvInviteCode.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                tvInviteCode.setHint(R.string.input_invite_code_refresh);

                left.setOnClickListener(v -> dialog.dismiss());
                right.setOnClickListener(v -> {
                    confirm(tvInviteCode, dialog, v);
                });
            }
        };

    }

    /**
     * Starts the loading state, then posts the code as invite_code; any string reply counts as
     * success.
     */
    public void applyToHouse(String inviteCode) {
        view.onStart();
        Map<String, Object> comParam = ApiConstants.getCommParam();

        Map<String, Object> data = ApiConstants.getParam();
        data.put("invite_code", inviteCode);

        comParam.put("data", data);

        String json = GsonUtils.objectToJson(comParam);

        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/applyHouseMember");
        request.add("data", json);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) t -> onApplySuccess(t),
                        (io.reactivex.functions.Consumer<Throwable>) t -> handleApplyError(new ErrorInfo(t)));

    }

    private void onHousesLoaded(List t) {
        if (view == null) {
            return;
        }
        view.onSuccess(t);
    }

    private void onHousesError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        // On failure the view gets a null list before the error text, so its onSuccess must accept
        // null.
        view.onSuccess(null);
        view.onFailure(t.getErrorMsg());
    }

    private void onApplySuccess(String t) {
        if (view == null) {
            return;
        }
        view.onComplete();
        // The success text is shown through onFailure, the view's message output here; the house
        // list is not reloaded.
        view.onFailure(activity.getString(R.string.apply_send_success));
    }

    private void onApplyError(ErrorInfo t) {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(t.getErrorMsg());
    }

    /**
     * 查询家庭失败回调
     */
    public void handleHousesError(ErrorInfo errorInfo) {
        onHousesError(errorInfo);
    }

    public void handleApplyError(ErrorInfo errorInfo) {
        onApplyError(errorInfo);
    }
}

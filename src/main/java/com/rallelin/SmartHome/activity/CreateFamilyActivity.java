/*
 * Collects a house name and a location through two text-input dialogs, checks that both are
 * filled, and posts them to create a house. Each row click opens a dialog whose OK button copies
 * the typed text into that row's TextView, and onCreateClick reads those TextViews rather than the
 * dialogs. createFamily sends the request, and the result comes back on the main thread. On
 * success, onCreateSuccess broadcasts a home refresh and returns RESULT_OK; errors reach
 * handleCreateError, which shows the message. The loading indicator shown in createFamily is
 * hidden on both paths.
 */
package com.rallelin.SmartHome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/main/smart_home/CreateFamilyActivity")
public class CreateFamilyActivity extends BaseActivity{
    private RelativeLayout rl_name;
    private TextView tv_name;
    private RelativeLayout rl_locate;
    private TextView tv_locate;
    private TextView tv_create;


    private void onNameRowClick(View view) {
        showNameDialog();
    }

    private void onLocationRowClick(View view) {
        showLocationDialog();
    }

    /**
     * Name is checked before location, so with both empty only the name prompt is shown.
     */
    private void onCreateClick(View view) {
        String name = tv_name.getText().toString();
        String locate = tv_locate.getText().toString();
        if (TextUtils.isEmpty(name)){
            onFailure(getString(R.string.please_fill_house_name));
        } else if (TextUtils.isEmpty(locate)) {
            onFailure(getString(R.string.please_fill_house_locate));
        } else {
            createFamily(name,locate);
        }
    }

    /**
     * Hides the loading state, tells listeners of "com.rallelin.ovenmain.home_refresh" to reload the
     * home screen, and returns RESULT_OK to the caller.
     */
    private void onCreateSuccess(String s) throws Exception {
        onComplete();
        sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
        setResult(RESULT_OK);
        finish();
    }

    private void onCreateError(final ErrorInfo errorInfo) throws Exception {
        onComplete();
        onFailure(errorInfo.getErrorMsg());
    }

    /**
     * Cancel closes without touching the row; OK passes the EditText to updateLocationText.
     */
    private void showLocationDialog() {
        new BaseDialog(activity,R.layout.dialog_input_text,false) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                TextView tv_title = view.findViewById(R.id.dl_title);
                EditText ed_input = view.findViewById(R.id.input_et);
                TextView tv_cancle = view.findViewById(R.id.cancel_tv);
                TextView tv_ok = view.findViewById(R.id.ok_tv);
                tv_title.setText(R.string.please_fill_house_locate);

                tv_cancle.setOnClickListener((View v) -> {
                    mDialog.dismiss();
                });
                tv_ok.setOnClickListener((View v) -> {
                    updateLocationText(ed_input,mDialog,v);
                });

            }
        };
    }

    /**
     * Any text is accepted, empty included; an empty location is caught later by onCreateClick.
     */
    private void updateLocationText(EditText editText, Dialog mDialog, View v) {
        String location = editText.getText().toString();
        tv_locate.setText(location);
        mDialog.dismiss();
    }

    private void showNameDialog() {
        new BaseDialog(activity,R.layout.dialog_input_text,false) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                TextView tv_title = view.findViewById(R.id.dl_title);
                EditText ed_input = view.findViewById(R.id.input_et);
                TextView tv_cancle = view.findViewById(R.id.cancel_tv);
                TextView tv_ok = view.findViewById(R.id.ok_tv);
                tv_title.setText(R.string.please_fill_house_name);

                tv_cancle.setOnClickListener((View v) -> {
                    mDialog.dismiss();
                });
                tv_ok.setOnClickListener((View v) -> {
                    updateNameText(ed_input,mDialog,v);
                });

            }
        };
    }

    /**
     * Works like updateLocationText but fills the name row; an empty name is rejected later by
     * onCreateClick.
     */
    private void updateNameText(EditText editText, Dialog mDialog, View v) {
        String name = editText.getText().toString();
        tv_name.setText(name);
        mDialog.dismiss();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();

        setTitleText(getString(R.string.create_a_house));

        rl_name.setOnClickListener((View v) -> {onNameRowClick(v);});
        rl_locate.setOnClickListener((View v) -> {onLocationRowClick(v);});
        tv_create.setOnClickListener((View v) -> {onCreateClick(v);});

    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_tv);
        rl_name = findViewById(R.id.rl_fam_name);
        tv_name = findViewById(R.id.tv_fam_name);
        rl_locate = findViewById(R.id.rl_location);
        tv_locate = findViewById(R.id.tv_locate);
        tv_create = findViewById(R.id.tv_created);
    }

    /**
     * 新建家庭
     */
    public void createFamily(String name,String location){
        // The fields are wrapped twice. Name and location go into the param map, that map goes
        // under "data" in the common map, and the whole is sent as one JSON string in the form
        // field "data" to "member/createHouse".
        showLoading();
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("name", name);
        param.put("location", location);

        // For example, name "Home" and location "Beijing" give the common fields plus "data":
        // {..., "name": "Home", "location": "Beijing"}.
        commParam.put("data", param);
        String jsonString = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/createHouse");
        // Results are observed on the main thread, and RxLife binds the subscription to this
        // activity's lifecycle. A success goes to onCreateSuccess, and an error goes to the
        // CreateFamilyResultConsumer, which is given this activity.
        request.add("data", jsonString);
        ((ObservableLife) request.asResponse(String.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)))
                .subscribe((Consumer<String>) result -> onCreateSuccess(result),
                        new CreateFamilyResultConsumer(this));
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smarthome_create_house_activity;
    }

    /**
     * onCreateError declares a checked Exception, which this public method cannot declare.
     * Whatever it throws is therefore rethrown unchanged instead of being wrapped.
     */
    public void handleCreateError(ErrorInfo errorInfo) {
        try {
            onCreateError(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, the cast to T is not checked at run time, so a checked
        // exception passes through. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(t)" so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}

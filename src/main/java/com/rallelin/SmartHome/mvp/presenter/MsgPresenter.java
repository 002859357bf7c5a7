package com.rallelin.SmartHome.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.CheckFamilyAdapter;
import com.rallelin.SmartHome.callback.DeviceNotifyView;
import com.rallelin.SmartHome.entity.DeviceNotifyData;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.UnReadMsg;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

/**
 * Presenter for the device-notification screen. It loads houses, per-house device notifications
 * and unread counts, and shows the house picker popup.
 */
public class MsgPresenter extends BasePresenter<DeviceNotifyView> {
    /**
     * Position of the currently shown house in the families array. The popup resets it each time
     * it opens.
     */
    int selectedIndex;

    public MsgPresenter(LifecycleOwner lifecycleOwner,DeviceNotifyView iGlobalCallback) {
        super(lifecycleOwner);
        setView(iGlobalCallback);
    }


    public void loadHouseDeviceNotify(String houseId) {
        Map<String, Object> commParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("house_id", houseId);
        commParam.put("data",param);
        String json = GsonUtils.objectToJson(commParam);
        RxHttpFormParam request = RxHttp.postForm("member/getHouseAllDeviceNotify");
        request.add("data",json);
        request.asResponseList(DeviceNotifyData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(list -> {
            onHouseDeviceNotifyLoaded(list);
        },new HouseDeviceNotifyErrorHandler(this));
    }

    private void onHouseDeviceNotifyLoaded(List<DeviceNotifyData> list) throws Exception {
        if(view == null) return;
        view.showDeviceNotifies(list);
    }

    private void handleHouseDeviceNotifyError(ErrorInfo errorInfo) throws Exception {
        if(view == null) return;
        // onSuccess(null) comes before the error message, so the view can clear its state even
        // when loading fails.
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    public void onHouseDeviceNotifyError(ErrorInfo errorInfo) {
        try {
            handleHouseDeviceNotifyError(errorInfo);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }


    /**
     * 获取家庭LIST
     */
    public void loadMemberHouses() {
        String json = GsonUtils.objectToJson(ApiConstants.getCommParam());
        RxHttpFormParam request = RxHttp.postForm("member/getMemberHouses");
        request.add("data",json);
        request.asResponseList(FamilyData.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(list -> {
            onFamilyLoaded(list);
        },new MemberHousesErrorHandler(this));
    }

    private void onFamilyLoaded(List<FamilyData> familyDataList) throws Exception {
        if(view == null) return;
        view.showFamilies(familyDataList);
    }

    public void loadNotifyIndex() {
        String json = GsonUtils.objectToJson(ApiConstants.getCommParam());
        RxHttpFormParam request = RxHttp.postForm("member/getNotifyIndex");
        request.add("data",json);
        // Only a success callback is attached, so a failed unread-count request never reaches
        // onNotifyIndexError.
        request.asResponse(UnReadMsg.class).observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)).subscribe(msg -> {
            onUnReadLoaded(msg);
        });
    }

    private void handleNotifyIndexError(ErrorInfo errorInfo) throws Exception {
        if(view == null) return;
        view.onSuccess(null);
        view.onFailure(errorInfo.getErrorMsg());
    }

    public void onNotifyIndexError(ErrorInfo errorInfo) {
        try {
            handleNotifyIndexError(errorInfo);
        } catch (Exception e2){
            throw rethrow(e2);
        }
    }

    private void onUnReadLoaded(UnReadMsg unReadMsg) throws Exception {
        if(view == null) return;
        view.onSuccess(unReadMsg);
    }

    public void showFamilyPopup(TextView tvCheckFamily, ImageView ivFamilyArrow, String[] families) {
        // This defaults to 0 when the current label matches no entry in families, including when
        // the array is empty.
        this.selectedIndex = 0;
        final com.zyyoona7.popup.EasyPopup popup = new com.zyyoona7.popup.EasyPopup(this.activity);
        popup.setContentView(R.layout.popup_check_family);
        popup.setFocusAndOutsideEnable(true);
        popup.setBackgroundDimEnable(true);
        popup.setDimValue(0.4f);

        String fName = tvCheckFamily.getText().toString();
        // The current house is found by matching the displayed label. Duplicate names pick the
        // first match.
        for(int i=0;i<families.length;i++){
            if(fName.equals(families[i])){
                this.selectedIndex = i;
                break;
            }
        }
        popup.showAsDropDown(tvCheckFamily);
        popup.setOnDismissListener(() -> {
            ivFamilyArrow.setRotation(0);
        });
        // The adapter gets a list over a clone, so later changes to families do not alter the list
        // it shows.
        final List<String> strings = Arrays.asList(families.clone());
        RecyclerView rvFamily = popup.findViewById(R.id.rv_family);
        final CheckFamilyAdapter familyAdapter = new CheckFamilyAdapter(strings);
        familyAdapter.setSelectedPosition(this.selectedIndex);
        rvFamily.setLayoutManager(new LinearLayoutManager(activity));
        rvFamily.setAdapter(familyAdapter);
        familyAdapter.setOnItemClickListener((v,v2, position) -> {
            onFamilyItemSelected(popup,familyAdapter,tvCheckFamily,families,v,v2,position);
        });
        RelativeLayout rlCreateFamily = popup.findViewById(R.id.rl_create_family);
        rlCreateFamily.setVisibility(View.GONE);
    }

    private void onFamilyItemSelected(com.zyyoona7.popup.EasyPopup popup, CheckFamilyAdapter familyAdapter, TextView tvCheckFamily, String[] families, BaseQuickAdapter v, View v2, int position) {
        // Tapping the house that is already selected just closes the popup, with no reload.
        if(selectedIndex == position){
            popup.dismiss();
            return;
        }
        familyAdapter.setSelectedPosition(position);
        familyAdapter.notifyDataSetChanged();
        tvCheckFamily.setText(families[position]);
        // The view is told the new position. selectedIndex is not updated here, because the next
        // open recomputes it from the label.
        this.view.deleteNotify(position);
        // The popup closes after 150 ms so the new selection is visible briefly before it goes.
        tvCheckFamily.postDelayed(() -> popup.dismiss(),150L);
    }

    // Lets a checked exception pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

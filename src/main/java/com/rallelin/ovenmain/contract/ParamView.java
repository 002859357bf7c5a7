/*
 * Receives parameter data in three forms (ParamData, an OvenParam, or a device list), with loading
 * toggles and toast messages.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;

import java.util.List;

public interface ParamView extends UiCallback {
    void showParam(ParamData data);

    void showOvenParams(OvenParam param, String pickerTitle, boolean needRead);

    /**
     * Unlike showOvenParams, this also takes an emptyMessage string alongside the title and
     * needRead flag.
     */
    void showDeviceList(List<OvenDeviceParamData> items, String pickerTitle, boolean needRead, String emptyMessage);

    void showLoading();

    void hideLoading();

    void showToast(String message);
}

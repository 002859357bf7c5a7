/*
 * Receives oven data as either a single OvenParam or a list of device entries, plus a loading
 * signal.
 */
package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;

import java.util.List;

public interface OvenParamView extends UiCallback {
    void showOvenParam(OvenParam param);

    /**
     * The list comes with a picker title and a needRead flag for the implementer to act on.
     */
    void showDeviceParams(List<OvenDeviceParamData> items, String pickerTitle, boolean needRead);

    void showLoading();
}

package com.rallelin.ovenmain.contract;

import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.view2.UiCallback;

/**
 * Extends UiCallback with hooks to display ParamData or a result, gate power, and report progress
 * or toast text.
 */
public interface ControlView extends UiCallback {
    void showParamData(ParamData data);

    /**
     * The parameter is a plain Object, so implementers must check its runtime type themselves.
     */
    void showResult(Object data);

    void setPowerEnabled(boolean enabled);

    void hideProgress();

    void reset();

    void showToast(String message);
}

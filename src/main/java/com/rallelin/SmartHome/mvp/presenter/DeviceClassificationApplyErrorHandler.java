/*
 * Adapts ErrorConsumer to DeviceClassificationPresenter: each ErrorInfo is forwarded unchanged to
 * onApplyHouseFailure, so that presenter alone decides how a failed join request is shown.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family join request failures to DeviceClassificationPresenter.onApplyHouseFailure.
 */
public final class DeviceClassificationApplyErrorHandler implements ErrorConsumer {

    public final DeviceClassificationPresenter presenter;

    public DeviceClassificationApplyErrorHandler(DeviceClassificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onApplyHouseFailure(info);
    }
}

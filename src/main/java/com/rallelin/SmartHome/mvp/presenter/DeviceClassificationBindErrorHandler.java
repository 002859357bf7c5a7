/*
 * Adapts ErrorConsumer to DeviceClassificationPresenter. Each ErrorInfo that reaches
 * handleErrorInfo goes on unchanged to onBindDeviceFailure of the presenter fixed at construction,
 * with nothing filtered, copied or caught here.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes device bind failures to DeviceClassificationPresenter.onBindDeviceFailure.
 */
public final class DeviceClassificationBindErrorHandler implements ErrorConsumer {

    public final DeviceClassificationPresenter presenter;

    public DeviceClassificationBindErrorHandler(DeviceClassificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onBindDeviceFailure(info);
    }
}

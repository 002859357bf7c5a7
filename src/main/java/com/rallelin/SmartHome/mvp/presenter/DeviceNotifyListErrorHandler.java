/*
 * Adapts ErrorConsumer to DeviceNotifyListPresenter. Every ErrorInfo given to handleErrorInfo is
 * passed straight and unchanged to onLoadNotifyListFailure of the one presenter set in the
 * constructor, with no checks here.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes device notification page failures to DeviceNotifyListPresenter.onLoadNotifyListFailure.
 */
public final class DeviceNotifyListErrorHandler implements ErrorConsumer {

    public final DeviceNotifyListPresenter presenter;

    public DeviceNotifyListErrorHandler(DeviceNotifyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoadNotifyListFailure(info);
    }
}

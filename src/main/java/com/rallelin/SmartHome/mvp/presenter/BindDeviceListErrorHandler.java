/*
 * Adapts an error callback to BindDeviceListPresenter: each ErrorInfo given to handleErrorInfo is
 * forwarded unchanged to presenter.onLoadBindDevicesFailure, using the presenter fixed at
 * construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class BindDeviceListErrorHandler  implements ErrorConsumer {

    public final BindDeviceListPresenter presenter;
    
    public BindDeviceListErrorHandler(BindDeviceListPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoadBindDevicesFailure(info);
    }
}

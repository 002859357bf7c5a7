/*
 * Adapts an error callback to AddDeviceStockPresenter: each ErrorInfo given to handleErrorInfo is
 * forwarded unchanged to presenter.onAddDeviceFailure, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class AddDeviceStockLoadErrorHandler  implements ErrorConsumer {

    public final AddDeviceStockPresenter presenter;
    
    public AddDeviceStockLoadErrorHandler(AddDeviceStockPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onAddDeviceFailure(info);
    }
}

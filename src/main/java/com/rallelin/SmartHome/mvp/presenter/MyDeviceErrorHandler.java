/*
 * Adapts an error callback to MyDevicePresenter: each ErrorInfo given to handleErrorInfo goes
 * unchanged to presenter.handleDevicesError, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class MyDeviceErrorHandler  implements ErrorConsumer {

    public final MyDevicePresenter presenter;
    
    public MyDeviceErrorHandler(MyDevicePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.handleDevicesError(info);
    }
}

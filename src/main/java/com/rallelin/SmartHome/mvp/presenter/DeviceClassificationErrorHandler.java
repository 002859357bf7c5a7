/*
 * Adapts an error callback to DeviceClassificationPresenter: each ErrorInfo given to
 * handleErrorInfo is forwarded unchanged to presenter.onClassifyFailure, using the presenter fixed
 * at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class DeviceClassificationErrorHandler  implements ErrorConsumer {

    public final DeviceClassificationPresenter presenter;
    
    public DeviceClassificationErrorHandler(DeviceClassificationPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onClassifyFailure(info);
    }
}

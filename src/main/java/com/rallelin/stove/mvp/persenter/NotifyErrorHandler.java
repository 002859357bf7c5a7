/*
 * Adapts the notification-update request's error callback to the presenter: each ErrorInfo
 * received is passed to StoveSettingPresenter.onNotifyError.
 */
package com.rallelin.stove.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class NotifyErrorHandler implements ErrorConsumer {

    public final StoveSettingPresenter presenter;

    public NotifyErrorHandler(StoveSettingPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void handleErrorInfo( ErrorInfo it) {
        presenter.onNotifyError(it);
    }
}

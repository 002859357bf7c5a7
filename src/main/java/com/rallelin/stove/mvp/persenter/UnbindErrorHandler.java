/*
 * Adapts the unbind request's error callback to the presenter: each ErrorInfo received is passed
 * to StoveSettingPresenter.onUnbindError.
 */
package com.rallelin.stove.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class UnbindErrorHandler implements ErrorConsumer {

    public final StoveSettingPresenter presenter;

    public UnbindErrorHandler(StoveSettingPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void handleErrorInfo( ErrorInfo it) {
            presenter.onUnbindError(it);
    }
}

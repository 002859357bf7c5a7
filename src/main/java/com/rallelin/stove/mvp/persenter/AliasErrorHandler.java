/*
 * Adapts the alias-update request's error callback to the presenter: each ErrorInfo received is
 * passed to StoveSettingPresenter.onAliasError.
 */
package com.rallelin.stove.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class AliasErrorHandler implements ErrorConsumer {

    public final StoveSettingPresenter presenter;

    public AliasErrorHandler(StoveSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo( ErrorInfo it) {
        presenter.onAliasError(it);
    }

}

/*
 * Error handler for OvenSettingPresenter requests: every ErrorInfo it receives is passed,
 * unchanged, to onLoadFailed on the presenter supplied at construction.
 */
package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class OvenSettingCallback implements ErrorConsumer {
    public final OvenSettingPresenter presenter;

    public OvenSettingCallback(OvenSettingPresenter ovenSettingPresenter) {
        this.presenter = ovenSettingPresenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onLoadFailed(errorInfo);
    }
}

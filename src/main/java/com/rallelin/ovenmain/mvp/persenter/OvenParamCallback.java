/*
 * Error handler for OvenParamPresenter requests: each ErrorInfo it receives goes, unchanged, to
 * onParamFailed on the presenter supplied at construction.
 */
package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class OvenParamCallback implements ErrorConsumer {
    public final OvenParamPresenter presenter;

    public OvenParamCallback(OvenParamPresenter ovenParamPresenter) {
        this.presenter = ovenParamPresenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onParamFailed(errorInfo);
    }
}

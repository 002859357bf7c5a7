/*
 * Bridges ErrorConsumer to ForgetPwPresenter: handleErrorInfo passes each ErrorInfo straight to
 * onSendCodeError of the presenter set at construction, with no filtering, copying or exception
 * handling in between.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes verification code sending failures to ForgetPwPresenter.onSendCodeError.
 */
public final class ForgetPwSendCodeErrorCallback implements ErrorConsumer {

    public final ForgetPwPresenter presenter;

    public ForgetPwSendCodeErrorCallback(ForgetPwPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onSendCodeError(info);
    }
}

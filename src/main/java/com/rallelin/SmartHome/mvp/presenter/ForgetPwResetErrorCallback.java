/*
 * Bridges ErrorConsumer to ForgetPwPresenter: handleErrorInfo hands each ErrorInfo, unchanged, to
 * onResetPasswordError of the presenter fixed in the constructor, so one instance always reports
 * to one presenter.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes password reset failures to ForgetPwPresenter.onResetPasswordError.
 */
public final class ForgetPwResetErrorCallback implements ErrorConsumer {

    public final ForgetPwPresenter presenter;

    public ForgetPwResetErrorCallback(ForgetPwPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onResetPasswordError(info);
    }
}

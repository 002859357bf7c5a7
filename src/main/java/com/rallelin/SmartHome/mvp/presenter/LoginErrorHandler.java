/*
 * Forwards each ErrorInfo received through ErrorConsumer.handleErrorInfo, unchanged, to
 * onLoginError of the LoginPresenter fixed at construction; the handler holds no other state.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes login failures to LoginPresenter.onLoginError.
 */
public final class LoginErrorHandler implements ErrorConsumer {

    public final LoginPresenter presenter;

    public LoginErrorHandler(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoginError(info);
    }
}

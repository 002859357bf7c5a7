/*
 * Forwards each ErrorInfo received through ErrorConsumer.handleErrorInfo, unchanged, to
 * onSaveError of the UserInfoPresenter given to the constructor; the handler keeps no state beyond
 * that presenter.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes profile save failures to UserInfoPresenter.onSaveError.
 */
public final class UserInfoSaveErrorHandler implements ErrorConsumer {

    public final UserInfoPresenter presenter;

    public UserInfoSaveErrorHandler(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onSaveError(info);
    }
}

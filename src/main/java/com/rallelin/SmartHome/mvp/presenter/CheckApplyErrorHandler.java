/*
 * Adapts ErrorConsumer to MsgListPresenter: each ErrorInfo is forwarded unchanged to onCheckError,
 * so the presenter decides how a failed review is shown.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family application review failures to MsgListPresenter.onCheckError.
 */
public final class CheckApplyErrorHandler implements ErrorConsumer {

    public final MsgListPresenter presenter;

    public CheckApplyErrorHandler(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onCheckError(info);
    }
}

/*
 * Adapts ErrorConsumer to MsgListPresenter: each ErrorInfo is forwarded unchanged to
 * onRemoveError, so the presenter decides how a failed delete is shown.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes message delete failures to MsgListPresenter.onRemoveError.
 */
public final class DeleteNotifyErrorHandler implements ErrorConsumer {

    public final MsgListPresenter presenter;

    public DeleteNotifyErrorHandler(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onRemoveError(info);
    }
}

/*
 * Forwards each ErrorInfo received through ErrorConsumer.handleErrorInfo, unchanged, to
 * onSystemNotifyError of the MsgListPresenter given to the constructor, adding no checks or state
 * of its own.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes system message list failures to MsgListPresenter.onSystemNotifyError.
 */
public final class SystemNotifyErrorHandler implements ErrorConsumer {

    public final MsgListPresenter presenter;

    public SystemNotifyErrorHandler(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onSystemNotifyError(info);
    }
}

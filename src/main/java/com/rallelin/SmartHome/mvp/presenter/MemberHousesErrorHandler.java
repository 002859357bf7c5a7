/*
 * Forwards each ErrorInfo received through ErrorConsumer.handleErrorInfo, unchanged, to
 * onNotifyIndexError of the MsgPresenter supplied in the constructor, adding no checks or state of
 * its own.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family list loading failures to MsgPresenter.onNotifyIndexError.
 */
public final class MemberHousesErrorHandler implements ErrorConsumer {

    public final MsgPresenter presenter;

    public MemberHousesErrorHandler(MsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onNotifyIndexError(info);
    }
}

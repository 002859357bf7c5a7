/*
 * Forwards each ErrorInfo received through ErrorConsumer.handleErrorInfo, as is, to
 * onFeedbackError of the FeedBackPresenter passed in at construction; the handler adds no state or
 * checks of its own.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes feedback sending failures to FeedBackPresenter.onFeedbackError.
 */
public final class FeedBackSendErrorCallback implements ErrorConsumer {

    public final FeedBackPresenter presenter;

    public FeedBackSendErrorCallback(FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onFeedbackError(info);
    }
}

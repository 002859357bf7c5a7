/*
 * Forwards each ErrorInfo delivered through ErrorConsumer.handleErrorInfo, unchanged, to
 * onCategoriesError of the FeedBackPresenter given to the constructor; the presenter field is
 * final, so one handler serves one presenter.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes feedback category loading failures to FeedBackPresenter.onCategoriesError.
 */
public final class FeedBackCategoryErrorCallback implements ErrorConsumer {

    public final FeedBackPresenter presenter;

    public FeedBackCategoryErrorCallback(FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onCategoriesError(info);
    }
}

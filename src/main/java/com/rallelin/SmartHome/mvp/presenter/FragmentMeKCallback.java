/*
 * Hands every ErrorInfo that arrives through ErrorConsumer.handleErrorInfo, unchanged, to
 * notifyUserInfoError of the FragmentMePresenter fixed at construction; the handler keeps no state
 * beyond that presenter.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes user info loading failures to FragmentMePresenter.notifyUserInfoError.
 */
public final class FragmentMeKCallback implements ErrorConsumer {

    public final FragmentMePresenter presenter;

    public FragmentMeKCallback(FragmentMePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyUserInfoError(info);
    }
}

/*
 * Forwards each ErrorInfo given to ErrorConsumer.handleErrorInfo, unchanged, to notifyHousesError
 * of the FragmentHomePresenter supplied in the constructor, adding no state, checks or handling of
 * its own.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family list loading failures to FragmentHomePresenter.notifyHousesError.
 */
public final class FragmentHomeRCallback implements ErrorConsumer {

    public final FragmentHomePresenter presenter;

    public FragmentHomeRCallback(FragmentHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyHousesError(info);
    }
}

/*
 * Forwards each ErrorInfo given to ErrorConsumer.handleErrorInfo, unchanged, to notifyListError of
 * the FragmentHomePresenter supplied in the constructor; the public final field pins one presenter
 * per instance.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes device unbind failures to FragmentHomePresenter.notifyListError.
 */
public final class FragmentHomeMCallback implements ErrorConsumer {

    public final FragmentHomePresenter presenter;

    public FragmentHomeMCallback(FragmentHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyListError(info);
    }
}

/*
 * Holds the FragmentHomePresenter given at construction in a final public field and acts as an
 * ErrorConsumer, passing the ErrorInfo through as received with no filtering or transformation of
 * its own.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes general request failures to FragmentHomePresenter.notifyRequestError.
 */
public final class FragmentHomeRefreshErrorHandler  implements ErrorConsumer {

    public final FragmentHomePresenter presenter;
    
    public FragmentHomeRefreshErrorHandler(FragmentHomePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyRequestError(info);
    }
}

/*
 * Holds the FragmentHomePresenter given at construction in a final public field and acts as an
 * ErrorConsumer, doing no filtering or transformation of the ErrorInfo before handing it on.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes house info request failures to FragmentHomePresenter.notifyHouseInfoError.
 */
public final class FragmentHomeErrorHandler  implements ErrorConsumer {

    public final FragmentHomePresenter presenter;
    
    public FragmentHomeErrorHandler(FragmentHomePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyHouseInfoError(info);
    }
}

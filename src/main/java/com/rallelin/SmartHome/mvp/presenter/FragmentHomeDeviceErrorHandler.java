/*
 * Holds the FragmentHomePresenter given at construction in a final public field and acts as an
 * ErrorConsumer, doing no filtering or transformation of the ErrorInfo before handing it on.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes bind failures to FragmentHomePresenter.notifyBindError.
 */
public final class FragmentHomeDeviceErrorHandler  implements ErrorConsumer {

    public final FragmentHomePresenter presenter;
    
    public FragmentHomeDeviceErrorHandler(FragmentHomePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyBindError(info);
    }
}

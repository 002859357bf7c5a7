/*
 * Holds the FamilyPresenter given at construction in a final public field and acts as an
 * ErrorConsumer, doing no filtering or transformation of the ErrorInfo before handing it on.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family info loading failures to FamilyPresenter.onLoadHouseInfoError.
 */
public final class FamilyLoadErrorHandler  implements ErrorConsumer {

    public final FamilyPresenter presenter;
    
    public FamilyLoadErrorHandler(FamilyPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoadHouseInfoError(info);
    }
}

/*
 * Adapts an error callback to FamilyPresenter: each ErrorInfo given to handleErrorInfo goes
 * unchanged to presenter.onDeleteHouseError, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class FamilyUpdateErrorHandler  implements ErrorConsumer {

    public final FamilyPresenter presenter;
    
    public FamilyUpdateErrorHandler(FamilyPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onDeleteHouseError(info);
    }
}

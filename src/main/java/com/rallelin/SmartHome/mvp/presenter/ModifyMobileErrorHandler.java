/*
 * Adapts an error callback to ModifyMobilePresenter: each ErrorInfo given to handleErrorInfo goes
 * unchanged to presenter.onSendCodeError, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class ModifyMobileErrorHandler  implements ErrorConsumer {

    public final ModifyMobilePresenter presenter;
    
    public ModifyMobileErrorHandler(ModifyMobilePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onSendCodeError(info);
    }
}

/*
 * Adapts an error callback to MsgInfoPresenter: each ErrorInfo given to handleErrorInfo goes
 * unchanged to presenter.onInfoError, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class MsgInfoErrorHandler  implements ErrorConsumer {

    public final MsgInfoPresenter presenter;
    
    public MsgInfoErrorHandler(MsgInfoPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onInfoError(info);
    }
}

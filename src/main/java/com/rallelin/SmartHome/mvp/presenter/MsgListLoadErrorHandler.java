/*
 * Adapts an error callback to MsgListPresenter: each ErrorInfo given to handleErrorInfo goes
 * unchanged to presenter.onDeviceNotifyError, using the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class MsgListLoadErrorHandler  implements ErrorConsumer {

    public final MsgListPresenter presenter;
    
    public MsgListLoadErrorHandler(MsgListPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onDeviceNotifyError(info);
    }
}

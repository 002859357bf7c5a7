/*
 * Adapts ErrorConsumer to MsgPresenter. Each ErrorInfo passed to handleErrorInfo goes unchanged to
 * onHouseDeviceNotifyError of the presenter set in the constructor, with nothing filtered or
 * caught here.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes family device notification loading failures to MsgPresenter.onHouseDeviceNotifyError.
 */
public final class HouseDeviceNotifyErrorHandler implements ErrorConsumer {

    public final MsgPresenter presenter;

    public HouseDeviceNotifyErrorHandler(MsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onHouseDeviceNotifyError(info);
    }
}

/*
 * Error handler given to the device-detail request in SteamOvenHomePresenter.loadDevicesDetail.
 * Each ErrorInfo goes to onDetailResult, which ends the loading state and shows the message.
 */
package com.rallelin.ovenmain.mvp.persenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class SteamOvenHomeCallback implements ErrorConsumer {
    public final SteamOvenHomePresenter presenter;

    public SteamOvenHomeCallback(SteamOvenHomePresenter steamOvenHomePresenter) {
        this.presenter = steamOvenHomePresenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        this.presenter.onDetailResult(errorInfo);
    }
}

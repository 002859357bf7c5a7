/*
 * Serves as the failure callback of UserInfoPresenter.loadUserInfo, forwarding each ErrorInfo
 * unchanged to the public presenter.onLoadError of the presenter fixed at construction.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

public final class UserInfoLoadErrorHandler  implements ErrorConsumer {

    public final UserInfoPresenter presenter;
    
    public UserInfoLoadErrorHandler(UserInfoPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoadError(info);
    }
}

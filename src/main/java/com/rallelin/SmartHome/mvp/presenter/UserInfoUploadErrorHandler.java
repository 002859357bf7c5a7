package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes avatar upload failures to UserInfoPresenter.onAvatarError, which hides loading and shows
 * the message.
 */
public final class UserInfoUploadErrorHandler  implements ErrorConsumer {

    public final UserInfoPresenter presenter;
    
    public UserInfoUploadErrorHandler(UserInfoPresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onAvatarError(info);
    }
}

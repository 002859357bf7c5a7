package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes demo device loading failures to VirtualExperiencePresenter.onLoadError, which clears the
 * list and shows the message.
 */
public final class VirtualExperienceErrorHandler  implements ErrorConsumer {

    public final VirtualExperiencePresenter presenter;
    
    public VirtualExperienceErrorHandler(VirtualExperiencePresenter presenter) { 
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onLoadError(info);
    }
}

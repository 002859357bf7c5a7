/*
 * Bridges ErrorConsumer to ModifyMobilePresenter: handleErrorInfo passes each ErrorInfo unchanged
 * to onModifyError of the presenter fixed at construction, so every report from this instance
 * reaches that one presenter.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes phone number change failures to ModifyMobilePresenter.onModifyError.
 */
public final class ModifyAccountErrorHandler implements ErrorConsumer {

    public final ModifyMobilePresenter presenter;

    public ModifyAccountErrorHandler(ModifyMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.onModifyError(info);
    }
}

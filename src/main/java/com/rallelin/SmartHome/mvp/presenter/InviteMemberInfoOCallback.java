/*
 * Adapts ErrorConsumer to InviteMemberInfoPresenter: handleErrorInfo sends each ErrorInfo,
 * unchanged, to notifyCheckError of the presenter given at construction, with no filtering,
 * copying or error handling in between.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes application review failures to InviteMemberInfoPresenter.notifyCheckError.
 */
public final class InviteMemberInfoOCallback implements ErrorConsumer {

    public final InviteMemberInfoPresenter presenter;

    public InviteMemberInfoOCallback(InviteMemberInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyCheckError(info);
    }
}

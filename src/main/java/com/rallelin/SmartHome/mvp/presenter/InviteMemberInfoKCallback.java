/*
 * Adapts ErrorConsumer to InviteMemberInfoPresenter: handleErrorInfo sends each ErrorInfo,
 * unchanged, to notifyInviteError of the presenter given at construction, which the public final
 * field keeps for the handler's lifetime.
 */
package com.rallelin.SmartHome.mvp.presenter;

import com.rallelin.basecommom.toast.ErrorConsumer;
import com.rallelin.basecommom.toast.ErrorInfo;

/**
 * Passes application detail loading failures to InviteMemberInfoPresenter.notifyInviteError.
 */
public final class InviteMemberInfoKCallback implements ErrorConsumer {

    public final InviteMemberInfoPresenter presenter;

    public InviteMemberInfoKCallback(InviteMemberInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        presenter.notifyInviteError(info);
    }
}

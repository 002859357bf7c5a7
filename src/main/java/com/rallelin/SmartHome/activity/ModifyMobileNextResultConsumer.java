/*
 * Connects the shared error handling to the mobile-change step screen. Each throwable from accept
 * or onError goes, with this consumer, to the common ErrorHandlers routines. Error info given to
 * handleErrorInfo is routed to the activity's showLoginError method.
 */
package com.rallelin.SmartHome.activity;

public final class ModifyMobileNextResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final ModifyMobileNextActivity activity;

  public ModifyMobileNextResultConsumer(ModifyMobileNextActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) throws java.lang.Exception {
    activity.showLoginError(errorInfo);
  }

  @java.lang.Override
  public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
    com.rallelin.basecommom.toast.ErrorHandlers.accept(this, throwable);
  }

  @java.lang.Override
  public void onError(java.lang.Throwable throwable) throws java.lang.Exception {
    com.rallelin.basecommom.toast.ErrorHandlers.handleError(this, throwable);
  }
}

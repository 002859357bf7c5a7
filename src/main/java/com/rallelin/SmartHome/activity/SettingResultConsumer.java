/*
 * Routes errors for the settings screen. Each throwable from accept or onError goes, with this
 * consumer, to the shared ErrorHandlers routines. Error info delivered to handleErrorInfo goes to
 * the activity's account-deletion error callback.
 */
package com.rallelin.SmartHome.activity;

public final class SettingResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final SettingActivity activity;

  public SettingResultConsumer(SettingActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) {
    activity.onDeleteAccountError(errorInfo);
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

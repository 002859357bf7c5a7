/*
 * Routes errors for the start screen. Each throwable from accept or onError goes, with this
 * consumer, to the shared ErrorHandlers routines. Error info reaching handleErrorInfo is forwarded
 * to the activity's config-error callback.
 */
package com.rallelin.SmartHome.activity;

public final class StartResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final StartActivity activity;

  public StartResultConsumer(StartActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) {
    activity.onConfigError(errorInfo);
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

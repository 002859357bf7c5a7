package com.rallelin.SmartHome.activity;

/**
 * Bridges the shared error handling to the notification settings screen; error info goes to the
 * activity's notify-error callback.
 */
public final class NotifySetResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final NotifySetActivity activity;

  public NotifySetResultConsumer(NotifySetActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) {
    activity.onNotifyError(errorInfo);
  }

  @java.lang.Override
  public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
    // Delegates to the shared handler so this class only picks the activity callback that receives
    // errors.
    com.rallelin.basecommom.toast.ErrorHandlers.accept(this, throwable);
  }

  @java.lang.Override
  public void onError(java.lang.Throwable throwable) throws java.lang.Exception {
    com.rallelin.basecommom.toast.ErrorHandlers.handleError(this, throwable);
  }
}

/*
 * Adapts the shared error handling to the create-family screen. Throwables that arrive through
 * accept or onError are passed, together with this consumer, to the common ErrorHandlers routines.
 * Error info that reaches handleErrorInfo is forwarded to the activity's create-error callback.
 */
package com.rallelin.SmartHome.activity;

public final class CreateFamilyResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final CreateFamilyActivity activity;

  public CreateFamilyResultConsumer(CreateFamilyActivity activity) {
    this.activity = activity;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) {
    activity.handleCreateError(errorInfo);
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

/*
 * Routes errors for the smart-config screen through the shared ErrorHandlers routines, passing
 * this consumer along with each throwable. Error info reaching handleErrorInfo is forwarded to the
 * activity's bind-error callback with the Wi-Fi SSID.
 */
package com.rallelin.SmartHome.activity;

public final class SmartConfigResultConsumer implements com.rallelin.basecommom.toast.ErrorConsumer {
  public final SmartConfigActivity activity;

  /**
   * Final and fixed at construction, so reporting a different SSID needs a new consumer instance.
   */
  public final String wifiSsid;

  public SmartConfigResultConsumer(SmartConfigActivity activity, String wifiSsid) {
    this.activity = activity;
    this.wifiSsid = wifiSsid;
  }

  @java.lang.Override
  public final void handleErrorInfo(com.rallelin.basecommom.toast.ErrorInfo errorInfo) {
    activity.onBindError(wifiSsid, errorInfo);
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

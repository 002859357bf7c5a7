/*
 * Callbacks a page receives for a request: start, success with a result, failure message,
 * completion.
 */
package com.rallelin.basecommom.view2;

/**
 * 页面回调
 */
public interface UiCallback {
    void onStart();
    void onSuccess(Object object);
    void onFailure(String message);
    void onComplete();
}

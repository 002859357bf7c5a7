/*
 * Turns an RxJava error Consumer into a single method: accept and onError wrap the Throwable in an
 * ErrorInfo and pass it to handleErrorInfo, the one abstract method.
 */
package com.rallelin.basecommom.toast;

public interface ErrorConsumer extends io.reactivex.functions.Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Exception {
        accept2(throwable);
    }

    default void accept2(Throwable throwable) throws Exception {
        ErrorHandlers.handleError(this, throwable);
    }

    default void onError(Throwable throwable) throws Exception {
        ErrorHandlers.handleError(this, throwable);
    }

    void handleErrorInfo(ErrorInfo errorInfo) throws Exception;
}

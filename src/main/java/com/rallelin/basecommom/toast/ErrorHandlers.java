/*
 * Builds the ErrorInfo for a consumer and routes untyped errors into it; accept throws
 * ClassCastException unless object is a Throwable or null.
 */
package com.rallelin.basecommom.toast;

public final class ErrorHandlers {

    public static void handleError(ErrorConsumer fun, Throwable throwable) throws Exception {
        fun.handleErrorInfo(new ErrorInfo(throwable));
    }

    public static void accept(ErrorConsumer fun,Object object) throws Exception {
        fun.accept2((Throwable) object);
    }
}

package com.rallelin.basecommom.toast;

/**
 * Error consumer with two entry points: the raw throwable, or the resolved ErrorInfo.
 */
public interface ErrorConsumer extends f.a.j.c<Throwable> {
    void accept2(Throwable throwable) throws Exception;
    void handleErrorInfo(ErrorInfo errorInfo) throws Exception;
}

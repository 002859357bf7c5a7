package com.rallelin.basecommom.toast;

/**
 * An error consumer written as a lambda on the resolved ErrorInfo, e.g.
 * {@code (OnError) info -> showError(info)}.
 */
public interface OnError extends ErrorConsumer {
}

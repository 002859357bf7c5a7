// Stands in for RxHttp's rxhttp.wrapper.exception.ParseException (RxHttp is not served): thrown
// when a response can't be turned into what the caller asked for, e.g. an envelope whose status is
// false. getLocalizedMessage() is the error code, getMessage() the message.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + " " + getMessage();
    }
}

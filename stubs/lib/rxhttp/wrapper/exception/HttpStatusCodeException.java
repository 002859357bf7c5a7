// Stands in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException (RxHttp is not served):
// thrown for a response whose HTTP status is not 2xx. Its localized message is the status code.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String requestUrl;

    public HttpStatusCodeException(Response response) {
        super(response.message());
        this.statusCode = response.code();
        this.requestUrl = response.request().url().toString();
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + statusCode + " " + getMessage() + " (" + requestUrl + ")";
    }
}

package http;

import rxhttp.RxHttp;

/**
 * The app's entry to its HTTP API: each method starts a POST form request to a path relative to
 * the default domain, sent through RxHttp.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static Request postForm(String url) {
        return new Request(RxHttp.postForm(url));
    }

    /**
     * createRequest and request are aliases of postForm; all three build the same POST form
     * request.
     */
    public static Request createRequest(String url) {
        return postForm(url);
    }

    public static Request request(String url) {
        return postForm(url);
    }
}

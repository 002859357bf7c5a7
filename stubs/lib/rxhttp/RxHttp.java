// Stands in for rxhttp.RxHttp, the entry class that RxHttp's annotation processor generates into
// the app (RxHttp is not served): global setup (debug flag, OkHttpClient, param-assembly hook), the
// app's default domain, and postForm.
package rxhttp;

import com.rallelin.basecommom.utils.ApiConstants;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class RxHttp {
    private static boolean debug;
    private static OkHttpClient okHttpClient;
    private static Function<? super Param, ? extends Param> onParamAssembly;

    public static void setDebug(boolean debug) {
        RxHttp.debug = debug;
    }

    static boolean isDebug() {
        return debug;
    }

    public static void init(OkHttpClient okHttpClient) {
        RxHttp.okHttpClient = okHttpClient;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static void setOnParamAssembly(Function<? super Param, ? extends Param> onParamAssembly) {
        RxHttp.onParamAssembly = onParamAssembly;
    }

    /** Runs the param-assembly hook, if one is set, on a request about to be sent. */
    static Param onParamAssembly(Param param) throws Exception {
        Function<? super Param, ? extends Param> hook = onParamAssembly;
        if (hook == null) {
            return param;
        }
        Param result = hook.apply(param);
        return result != null ? result : param;
    }

    /**
     * A relative path is joined to the app's default domain, the field
     * com.rallelin.basecommom.utils.ApiConstants.baseUrl, read at each request.
     */
    static String addDefaultDomainIfAbsent(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String domain = ApiConstants.baseUrl;
        if (domain.endsWith("/") && url.startsWith("/")) {
            return domain + url.substring(1);
        }
        if (!domain.endsWith("/") && !url.startsWith("/")) {
            return domain + "/" + url;
        }
        return domain + url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new Param(url));
    }
}

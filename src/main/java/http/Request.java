package http;

import com.rallelin.basecommom.entity.PageList;

import java.util.List;

import io.reactivex.Observable;
import rxhttp.RxHttpFormParam;

/**
 * One request of the app's HTTP API: form fields, then one of the parse modes, each of which
 * unwraps the response envelope's data (see RxHttpFormParam).
 */
public class Request {
    private final RxHttpFormParam param;

    Request(RxHttpFormParam param) {
        this.param = param;
    }

    /**
     * Returns this so calls chain; the field goes into the wrapped RxHttp form.
     */
    public Request add(String key, String value) {
        param.add(key, value);
        return this;
    }

    /**
     * addParam, parseClass and parseAs are aliases that do exactly what add or asResponse does.
     */
    public Request addParam(String key, String value) {
        return add(key, value);
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return param.asResponse(type);
    }

    /**
     * These parse the envelope's data as a list, or as a page of one.
     */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        return param.asResponseList(type);
    }

    public <T> Observable<PageList<T>> asResponsePageList(Class<T> type) {
        return param.asResponsePageList(type);
    }

    public <T> Observable<T> parseClass(Class<T> type) {
        return asResponse(type);
    }

    public <T> Observable<T> parseAs(Class<T> type) {
        return asResponse(type);
    }
}

// Stands in for RxHttp's rxhttp.wrapper.callback.Function (RxHttp is not served): a function that
// may throw, used as the hook that sees every request's Param before it is sent.
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}

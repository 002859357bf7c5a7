// Stands in for rxhttp.RxHttpFormParam, the form-request class that RxHttp's annotation processor
// generates into the app (RxHttp is not served). It collects the form fields and file parts, and
// its as* methods send the request with OkHttp on the io scheduler and unwrap the app's response
// envelope {"status": true|false, "msg": "...", "data": ...}: status false becomes a
// ParseException("false", msg), a non-2xx status an HttpStatusCodeException.
package rxhttp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rallelin.basecommom.entity.PageList;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.Param;

public class RxHttpFormParam {
    private static final String TAG = "RxHttp";
    private static final Gson GSON = new Gson();

    protected final Param param;

    public RxHttpFormParam(Param param) {
        this.param = param;
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpFormParam addFile(String key, String filePath) {
        param.addFile(new UpFile(key, new File(filePath)));
        return this;
    }

    public RxHttpFormParam addFiles(List<? extends UpFile> files) {
        for (UpFile file : files) {
            param.addFile(file);
        }
        return this;
    }

    /** The envelope's data as one T. A missing data gives "" for String/Object and 0 for numbers. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return execute(data -> {
            if (data == null) {
                if (type == String.class || type == Object.class) {
                    return type.cast("");
                }
                if (Number.class.isAssignableFrom(type)) {
                    return GSON.fromJson("0", type);
                }
                return null;
            }
            if (type == String.class && !data.isJsonPrimitive()) {
                return type.cast(data.toString());
            }
            return GSON.fromJson(data, type);
        });
    }

    /** The envelope's data as a List of T; a missing data gives an empty list. */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return execute(data -> data == null ? new ArrayList<T>() : GSON.<List<T>>fromJson(data, listType));
    }

    /** The envelope's data as a PageList of T. */
    public <T> Observable<PageList<T>> asResponsePageList(Class<T> type) {
        Type pageType = TypeToken.getParameterized(PageList.class, type).getType();
        return execute(data -> data == null ? null : GSON.<PageList<T>>fromJson(data, pageType));
    }

    private interface DataParser<T> {
        /** data is null when the envelope has none; returning null means "nothing to emit". */
        T parse(JsonElement data);
    }

    private <T> Observable<T> execute(DataParser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                Param assembled = RxHttp.onParamAssembly(param);
                assembled.setUrl(RxHttp.addDefaultDomainIfAbsent(assembled.getUrl()));
                Request request = assembled.buildRequest();
                Call call = RxHttp.getOkHttpClient().newCall(request);
                emitter.setCancellable(call::cancel);
                if (RxHttp.isDebug()) {
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                }
                T value;
                try (Response response = call.execute()) {
                    value = parse(response, parser);
                }
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static <T> T parse(Response response, DataParser<T> parser) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new HttpStatusCodeException(response);
        }
        String text = body.string();
        if (RxHttp.isDebug()) {
            Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " " + text);
        }
        JsonElement root = JsonParser.parseString(text);
        if (!root.isJsonObject()) {
            throw new JsonSyntaxException("not a response envelope: " + text);
        }
        JsonObject envelope = root.getAsJsonObject();
        JsonElement statusElement = envelope.get("status");
        boolean status = statusElement != null && !statusElement.isJsonNull() && statusElement.getAsBoolean();
        JsonElement msgElement = envelope.get("msg");
        String msg = msgElement == null || msgElement.isJsonNull() ? null : msgElement.getAsString();
        if (!status) {
            throw new ParseException(String.valueOf(status), msg);
        }
        JsonElement data = envelope.get("data");
        T value = parser.parse(data == null || data.isJsonNull() ? null : data);
        if (value == null) {
            throw new ParseException(String.valueOf(status), msg);
        }
        return value;
    }
}

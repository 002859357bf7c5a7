// Stands in for RxHttp's rxhttp.wrapper.param.Param (RxHttp is not served): one POST form request
// (url, headers, form fields, file parts) that becomes an OkHttp request; a form body, or a
// multipart body once a file is added.
package rxhttp.wrapper.param;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.entity.UpFile;

/**
 * Unlike RxHttp's Param, an interface whose implementations cover GET, POST, PUT and other methods
 * as well as JSON bodies, this stub is one concrete class whose buildRequest always makes a POST
 * with a form body, or a multipart body once a file is added.
 */
public class Param {
    private String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<String[]> fields = new ArrayList<>();
    private final List<UpFile> files = new ArrayList<>();

    public Param(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Param setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Param setHeader(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public Param add(String key, Object value) {
        fields.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    public Param addFile(UpFile file) {
        files.add(file);
        return this;
    }

    public Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] field : fields) {
                multipart.addFormDataPart(field[0], field[1]);
            }
            for (UpFile file : files) {
                String name = file.getFile().getName();
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(file.getKey(), name, RequestBody.create(file.getFile(), mediaType));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).headers(headers.build()).post(body).build();
    }
}

/*
 * Logs each OkHttp call through L under one tag: the request line, the form fields of POST form
 * bodies, the response body and the elapsed milliseconds. Reading a body consumes it, so the
 * interceptor reads the whole response into a string and returns a copy of the response with a new
 * body made from that string. Failures from the rest of the chain are logged and rethrown
 * unchanged.
 */
package com.rallelin.basecommom.toast;

import com.rallelin.basecommom.utils.L;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogInterceptor implements Interceptor {

    /**
     * Tag shared by every log line written here.
     */
    public static String TAG = "log_http";
    private static SimpleDateFormat dateFormat;

    static {
        new SimpleDateFormat("yyyy-MM-dd");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Date date = new Date();
        String time = dateFormat.format(new Date());

        Request request = chain.request();
        // Taken before proceeding, so the logged duration covers both the network call and reading
        // the response body.
        long startTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("------Start->"+"时间：" + time);
        sb.append("| " + request.toString());

        L.i(TAG,"\n");
        L.i(TAG,"----------Start----------------");
        L.i(TAG,"| " + request.toString());

        // Only POST requests with FormBody bodies have their parameters logged; JSON or multipart
        // bodies and other methods log only the request line.
        if ("POST".equals(request.method())) {
            StringBuilder sb2 = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    // Builds encoded name=value pairs joined by commas, then URL-decodes them as
                    // UTF-8, so a field b=x%20y is logged as b=x y.
                    sb2.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + ",");
                }
                String q = URLDecoder.decode(sb2.toString(), "utf-8");
                // strip the trailing separator, if any
                if (sb2.length() > 0) {
                    sb2.delete(sb2.length() - 1, sb2.length());
                }
                sb.append("| RequestParams:{" + q + "}");
                L.i(TAG,"| RequestParams:{"+q+"}");
            }
        }

        try {
            // Proceeds with the original request; the interceptor does not alter what is sent.
            Response response = chain.proceed(chain.request());
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body into memory and closes it, so the full response is
            // held as text for the length of this call.
            String content = response.body().string();
            long endTime = System.currentTimeMillis();
            long dTime = (endTime - startTime);

            sb.append("| Response:" + content).append("----------End:" + dTime + "毫秒----------");
            L.i(TAG,"| Response:"+content);
            L.i(TAG,"----------End:" + dTime + "毫秒----------");

            Response.Builder newBuilder = response.newBuilder();
            // A fresh body with the original media type replaces the consumed one; without it,
            // code after this interceptor would find the body already read.
            newBuilder.body(ResponseBody.create(mediaType, content));

            return newBuilder.build();
        } catch (Exception e) {
            String eString = e.getMessage();
            L.e(TAG,"-------出错了-----请求-->"+eString);
            throw e;
        }

    }
}

package com.rallelin.basecommom.toast;

import com.rallelin.basecommom.utils.L;

import i.a0;
import i.e0;
import i.g0;
import i.h0;
import i.v;
import i.z;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Interceptor that logs each request, its form parameters for POST, the response body and elapsed
 * milliseconds.
 */
public class LogInterceptor implements z {

    public static String TAG = "log_http";
    /**
     * SimpleDateFormat is not thread-safe and this shared instance is used from every intercepted
     * call.
     */
    private static SimpleDateFormat dateFormat;

    static {
        new SimpleDateFormat("yyyy-MM-dd");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public g0 a(z.a chain) throws IOException {
        Date date = new Date();
        String time = dateFormat.format(new Date());

        e0 request = chain.D();
        long startTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("------Start->"+"时间：" + time);
        sb.append("| " + request.toString());

        L.i(TAG,"\n");
        L.i(TAG,"----------Start----------------");
        L.i(TAG,"| " + request.toString());

        if ("POST".equals(request.g())) {
            StringBuilder sb2 = new StringBuilder();
            if (request.a() instanceof v) {
                v formBody = (v) request.a();
                // Builds "name=value," pairs from the form body, for example a=1,b=2, before
                // URL-decoding them for the log.
                for (int i = 0; i < formBody.l(); i++) {
                    sb2.append(formBody.j(i) + "=" + formBody.k(i) + ",");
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
            // Reading the body as a string consumes it, so a new body holding the same content is
            // built below and returned in its place.
            g0 response = chain.a(chain.D());
            a0 mediaType = response.a().e();
            String content = response.a().j();
            long endTime = System.currentTimeMillis();
            long dTime = (endTime - startTime);

            sb.append("| Response:" + content).append("----------End:" + dTime + "毫秒----------");
            L.i(TAG,"| Response:"+content);
            L.i(TAG,"----------End:" + dTime + "毫秒----------");

            g0.a newBuilder = response.P();
            newBuilder.b(h0.f(mediaType, content));

            return newBuilder.c();
        } catch (Exception e) {
            String eString = e.getMessage();
            L.e(TAG,"-------出错了-----请求-->"+eString);
            throw e;
        }

    }
}

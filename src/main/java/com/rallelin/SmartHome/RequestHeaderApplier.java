/*
 * Runs on every outgoing RxHttp `Param`. It logs the current `sign` header, adds a `deviceid`
 * header with the Android ID, and sets `Accept-Language` to the default locale's language code,
 * then returns the same `Param`.
 */
package com.rallelin.SmartHome;

import com.rallelin.basecommom.utils.IMEIUtil;
import com.rallelin.basecommom.utils.L;

import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

import java.util.Locale;

public final class RequestHeaderApplier implements Function {
    public static final RequestHeaderApplier instance = new RequestHeaderApplier();

    private RequestHeaderApplier() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        Param request = (Param) t;
        final String sign = request.getHeader("sign");
        L.i("rxhttp", "sign=" + sign);
        request.addHeader("deviceid", IMEIUtil.getAndroidId());
        // `getLanguage` gives only the language part, e.g. "zh" for a Chinese locale, without the
        // region.
        request.setHeader("Accept-Language", Locale.getDefault().getLanguage());
        return request;
    }
}

/*
 * Sets the app up on creation. It turns off debug logging, starts push only with privacy consent,
 * and initialises routing. It builds the shared HTTP client for RxHttp with a per-request header
 * hook and installs the crash handler, and it also holds an unread-message object that other code
 * can get and set.
 */
package com.rallelin.SmartHome;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.entity.UnReadMsg;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.toast.LogInterceptor;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.SPUtils;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

public class MyApplication extends BaseApplication {
    /**
     * 消息提醒
     **/
    UnReadMsg unReadMsg;

    public UnReadMsg getUnReadMsg() {
        return unReadMsg;
    }

    /**
     * 初始化推送
     */
    public void initJPush() {
        // Push starts only when the `user_privacy` preference holds true; with nothing stored, the
        // `FALSE` default skips it.
        Boolean isAgree = (Boolean) SPUtils.get("user_privacy", Boolean.FALSE);
        if (isAgree) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
    }

    public void setUnReadMsg(UnReadMsg unReadMsg) {
        this.unReadMsg = unReadMsg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.isDebug = false;
        initJPush();

        ARouter.init(this);
        RxHttp.setDebug(false);
        // All three timeouts are 30 seconds. The built client becomes RxHttp's client, and
        // `RequestHeaderApplier` then runs on every request's parameters.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new LogInterceptor());
        RxHttp.init(builder.build());
        RxHttp.setOnParamAssembly(RequestHeaderApplier.instance);
        CrashHandler.getInstance().init(BaseApplication.instance, "brightnest_error_log_");
    }
}

/*
 * Central list of server endpoint paths and the base URL, plus builders for request parameter
 * maps. getCommParam gathers the fields common to requests: a request id, platform and app
 * version, device brand, model and OS release, a timestamp, and the saved login token when one
 * exists. The endpoint strings are plain relative paths, while the two page links are full URLs
 * built from baseUrl.
 */
package com.rallelin.basecommom.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiConstants {

    /**
     * Read from the smarthome.api system property, falling back to the built-in default, which
     * ends with a slash. The field is not final, but the two page links below are computed once
     * when the class initializes, so assigning baseUrl later leaves them pointing at the old
     * value.
     */
    public static String baseUrl = System.getProperty("smarthome.api", "http://203.0.113.10:8030/v1/");
    public static final String API_PRIVACY = baseUrl + "article/detail.html?code=privacy";
    public static final String API_USER_AGREE = baseUrl + "article/detail.html?code=agreement";

    /**
     * Builds a new mutable map on each call, so callers can add their own fields without affecting
     * later requests.
     */
    public static Map<String, Object> getCommParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("req_id", DateUtils.getReqId());
        map.put("sysos", "android");
        map.put("source", "android");
        map.put("appver", Utils.getVersionName());
        map.put("brand", Build.BRAND);
        map.put("sysver", Build.VERSION.RELEASE);
        // Seconds since the epoch, stored as a Long: for example 1700000000123 ms becomes
        // 1700000000.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("model", Build.MODEL);
        // The stored value is cast to String, so a non-string stored under token would fail the
        // cast; an empty or missing token leaves the key out entirely rather than sending an empty
        // value.
        String token = (String) SPUtils.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }

    /**
     * Returns an empty mutable map with none of the common fields, for requests that supply every
     * value themselves.
     */
    public static Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        return map;
    }

    /**
     * Endpoint paths from here on have no leading slash, matching the trailing slash on the
     * default baseUrl.
     */
    public static final String API_GET_COUNTRY = "app/getCountry";
    public static final String API_LOGIN = "member/login";
    public static final String API_REGISTER = "member/register";
    public static final String API_SEND_CODE = "member/sendVerifCode";
    public static final String API_FINDPW = "member/findpw";
    public static final String API_GET_CONFIG = "app/getAppConfig";

    public static final String API_GET_USER_INFO = "member/getMemberInfo";
    public static final String API_BIND_DEVICE = "member/bindDevice";
    public static final String API_USER_DEVICES = "member/getMemberDevices";
    public static final String API_UNBIND_DEVICE = "member/unbindDevice";
    public static final String API_UPDATE_DEVICE_INFO = "member/updateDeviceInfo";
    public static final String API_FEEDBACK = "member/sendFeedback";
    public static final String API_DEVICE_MSG_LIST = "member/getDeviceNotifyList";
    public static final String API_SYS_MSG_LIST = "member/getSystemNotifyList";
    public static final String API_BIND_DEVICE_LIST = "app/getAllDevices";
    public static final String API_FEEDBACK_CATEGORY = "app/getFeedbackCategorys";

    public static final String API_GET_MSG_COUNT_LIST = "member/getNotifyIndex";

    public static final String API_MODIFY_USER_INFO = "member/modifyMemberInfo";


    public static final String API_MODIFY_ACCOUNT = "member/modifyAccount";

    public static final String API_DEL_ACCOUNT = "member/deleteAccount";
    public static final String API_INVITE_MSG_LIST = "member/getApplyHouseMemberList";
    public static final String API_INVITE_MSG_INFO = "member/getApplyHouseMemberInfo";
    public static final String API_CHECK_INVITE_MSG = "member/checkMemberApplyHouse";
    public static final String API_DEL_INVITE_MSG = "member/delApplyHouseMemberInfo";
    public static final String API_APPLY_ADD_HOUSE = "member/applyHouseMember";
    public static final String API_GET_DEVICE_NOTIFY_LIST = "member/getHouseDeviceNotifyList";
    public static final String API_GET_ALL_DEVICE_NOTIFY = "member/getHouseAllDeviceNotify";
    public static final String API_HOUSE_LIST_INFO = "member/getMemberHouses";
    public static final String API_DEL_HOUSE_INFO = "member/delHouseInfo";
    public static final String API_DEL_SYSTEM_MSG = "member/delSystemNotifyInfo";
    public static final String API_SYSTEM_MSG_INFO = "member/getSystemNotifyInfo";
    public static final String API_HOUSE_USER_INFO = "member/getHouseInfo";
    public static final String API_DEL_HOUSE_USER_INFO = "member/delHouseMember";
    public static final String API_MODIFY_HOUSE_INFO = "member/modifyHouseInfo";
    public static final String API_CREATE_HOUSE = "member/createHouse";
    public static final String API_DEVICES_DETAIL_LIST = "app/getDevicesCmdList";
    public static final String API_DEVICES_DETAIL = "app/getDevicesDetail";
    public static final String API_GET_SERVICE_TIME = "app/getServerTime";
    public static final String API_ADD_DEVICE_STOCK = "factory/addNewDeviceStock";
    public static final String API_ADD_PRODUCT_STOCK = "factory/addNewProductStock";
    public static final String API_GET_DEVICE_LIST = "factory/getDeviceList";
    public static final String API_GET_PRODUCT_LIST = "factory/getProductList";
    public static final String API_GET_DEMO_DEVICES = "app/getDemoDevices";
    public static final String API_ACTIVE = "app/active";
    public static final String API_GET_DEVICE_COLLECT = "device/getFunCollect";
    public static final String API_DEVICES = "app/getDevices";
}

/*
 * Wraps the default MMKV store in untyped get and put calls that pick the typed encode or decode
 * method from the runtime class of the value passed. The key "token" is handled apart: put
 * encrypts it through KeyStoreUtil and get decrypts it, both with the same second argument. Every
 * method fetches the default instance anew, so MMKV must already be initialized.
 */
package com.rallelin.basecommom.utils;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;

/**
 * 描述：本地存储的工具类
 */
public class SPUtils {

    /**
     * The default's runtime class chooses the decode call, so get("count", 0) uses decodeInt while
     * get("count", 0L) uses decodeLong. A null or unlisted default returns null without reading.
     */
    public static Object get(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        // 建议使用mmkv作为默认的实例来读取
        if (value instanceof String) {
            String result = mmkv.decodeString(key, (String) value);
            L.i("token=>",result);
            if (key.equals("token") && !TextUtils.isEmpty(result)) {
                // Any non-empty result is decrypted, including a caller's default that is returned
                // for a missing key.
                result = KeyStoreUtil.get().decrypt( result, "smart_arda");
            }
            return result;
        } else if (value instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) value);
        } else if (value instanceof Float) {
            return mmkv.decodeFloat(key, (Float) value);
        } else if (value instanceof Long) {
            return mmkv.decodeLong(key, (Long) value);
        } else if (value instanceof Double) {
            return mmkv.decodeDouble(key, (Double) value);
        } else if (value instanceof Parcelable) {
            // Only the default's class is used here, not its contents.
            return mmkv.decodeParcelable(key, ((Parcelable) value).getClass());
        }
        return null;
    }

    public static void put(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (key.equals("token")) {
            // A null value throws here through toString. The encrypted result then runs through
            // the type dispatch below.
            value = KeyStoreUtil.get().encrypt(value.toString(), "smart_arda");
        }
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof Parcelable) {
            L.e("tag" ,"----------保存1---------->");
            mmkv.encode(key, (Parcelable) value);
        }else {
            L.e("tag" ,"----------保存2---------->");
            // Other types are stored as their toString text, so reading one back needs a String
            // default and yields text. A null value throws here.
            mmkv.encode(key, value.toString());
        }
    }

    public static boolean contains(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.contains(key);
    }

    public static void remove(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove(key);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.clear();
    }

    /***获取所有数据*/
    public static Map<String, ?> getAll() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.getAll();
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeParcelable(key, tClass);
    }

}

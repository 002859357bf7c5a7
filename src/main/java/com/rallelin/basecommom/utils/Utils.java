/*
 * Static helpers with no state of their own beyond BaseApplication's context: regex checks for
 * phone, e-mail and password text, the app version from its own PackageInfo, an active-network
 * check with an optional toast, the notification permission and its settings page, a temperature
 * symbol, and reading a stream into text. The version, connectivity and toast helpers need
 * BaseApplication.getContext to be ready before they are called.
 */
package com.rallelin.basecommom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.R;
import com.rallelin.basecommom.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Input checks, app version, connectivity, notification permission and the temperature unit.
 */
public class Utils {
    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6 to 20 characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");

    public static boolean isPhone(String text) {
        // Null gives false instead of throwing; matches() must cover the whole text, so a 12-digit
        // string fails.
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPassWord(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up this app's own package with no extra flags; if the package manager cannot find it,
     * null comes back and the two version getters turn that into "" and 0.
     */
    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Online only when there is an active network and it reports itself connected; a missing
        // service or no active network both count as offline.
        return info != null && info.isConnected();
    }

    /**
     * Like isConnected, and toasts that there is no network when there is none.
     */
    public static boolean isConnectedToast() {
        boolean connected = isConnected();
        if (!connected) {
            ToastUtils.showShort(BaseApplication.getContext().getString(R.string.txt_no_connnet_network));
        }
        return connected;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void gotoNotificationSetting(Activity activity) {
        Intent intent;
        // Android O and later have a notification page keyed by package name; older versions open
        // the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * "℃" for Celsius, "℉" otherwise.
     */
    public static String getTempUnit(boolean isCelsius) {
        return isCelsius ? "\u2103" : "\u2109";
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        // try-with-resources closes the caller's stream even when a read throws.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies 4096-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read each time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters whole when they are split
            // across chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

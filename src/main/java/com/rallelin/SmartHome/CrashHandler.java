/*
 * Catches crashes anywhere in the process once `init` has installed it as the default
 * uncaught-exception handler. For a non-null throwable it starts a thread that shows a fixed
 * toast. On the crashing thread it then records the package version and every `Build` field into
 * `deviceInfo` and writes those lines, followed by the stack trace and its cause chain, to a
 * timestamped file under `crashDir`. It then waits one second and exits the process. `init` must
 * run before any crash, because the context, file prefix, directory and previous handler it stores
 * are all used here.
 */
package com.rallelin.SmartHome;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, and the constructor is private, so `getInstance` is the only way in and
     * every caller shares the state `init` sets.
     */
    private static CrashHandler          instance       = new CrashHandler();
    /**
     * The handler that was installed before `init` replaced it. `uncaughtException` falls back to
     * it only when `handleException` declines.
     */
    private        Thread.UncaughtExceptionHandler defaultHandler;
    private        Context                   context;

    /**
     * Key/value lines written at the top of each crash file. It is cleared at the start of every
     * handled crash so earlier values are not carried over, and as a `HashMap` its lines come out
     * in no fixed order.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Set by `init` to the chosen cache directory plus `/crash`; `saveCrashLog` writes its files
     * there.
     */
    private static String crashDir  = "";

    /**
     * Produces a fourteen-digit stamp of year, month, day, hour, minute and second with no
     * separators, used in the file name.
     */
    private DateFormat dateFormat  = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    private String     filePrefix;
    private String     toastMessage = "应用开小差了，稍后重启下，亲！";

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable, which lets `uncaughtException` try the previous
     * handler. Otherwise it starts the toast thread, collects device info and writes the report on
     * the calling thread, and returns true.
     */
    private boolean handleException(final Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        deviceInfo.clear();
        new Thread() {
            @Override
            public void run() {
                // A `Toast` needs a `Looper` on the thread that creates it. `prepare` gives this
                // new thread one and `loop` keeps it running so the toast can actually be shown.
                Looper.prepare();
                throwable.printStackTrace();
                Toast toast = Toast.makeText(context, getToastMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Looper.loop();
            }
        }.start();
        // Relies on the context stored by `init`.
        collectDeviceInfo(context);
        Log.e("Tag", "----写错误日志----------->" + saveCrashLog(throwable));
        return true;
    }

    /**
     * Writes the device lines, then the stack trace, then each cause's trace found by walking
     * `getCause` until null. The file name is `filePrefix`, the timestamp and `_crash.txt`. The
     * intended path is returned whether or not the write succeeded; an `IOException` is only
     * printed.
     */
    private String saveCrashLog(Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter  printWriter  = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        buffer.append(stringWriter.toString());
        Log.e("tag", buffer.toString());
        String myCause = buffer.toString();
        File file = new File(crashDir, filePrefix + dateFormat.format(new Date()) + "_crash" +
                ".txt");
        FileWriter writer;
        try {
            writer = new FileWriter(file);
            writer.write(myCause);
            writer.flush();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public void collectDeviceInfo(Context context) {
        // A missing package leaves the version keys out, but the `Build` field scan below still
        // runs.
        try {
            PackageManager       pm   = context.getPackageManager();
            PackageInfo          pi   = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null `versionName` is stored as the text "null", so the map never holds a null
                // value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The fields of `android.os.Build` are static, so `get(null)` can read them. A field whose
        // value is null makes `toString` throw; the catch prints it and moves on, so one bad field
        // does not stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getToastMessage() {
        return toastMessage;
    }

    /**
     * Stores the context, file prefix and directory used on a crash, and only after that installs
     * this object as the default handler.
     */
    public void init(Context context, String suffix) {
        this.context = context;
        filePrefix = suffix;
        // The external cache is chosen when external storage is mounted or is not removable;
        // otherwise the app's internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            crashDir = context.getExternalCacheDir() + "/crash";
        } else {
            crashDir = context.getCacheDir() + "/crash";
        }
        // This local `File` shadows the static field of the same name, which is why the static is
        // qualified with the class name below.
        File crashDir = new File(CrashHandler.crashDir);
        // `mkdir` creates only the last path level; its boolean result is logged.
        if (!crashDir.exists()) {
            Log.e("tag", crashDir.mkdir() + "-----是否创建文件夹成功-->" + CrashHandler.crashDir);
        }
        Log.e("tag", "-----创建文件夹成功-->" + CrashHandler.crashDir);
        // Saved before being replaced so `uncaughtException` can hand declined cases back to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Delegation happens only when `handleException` returns false and a previous handler
        // exists. Every other case, including a null throwable with no previous handler, ends the
        // process here.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The one-second pause leaves time for the toast thread to show its message before
                // the process ends.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }
}

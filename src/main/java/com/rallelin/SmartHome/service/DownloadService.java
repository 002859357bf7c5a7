/*
 * Runs each update download off the main thread and reports back on it. onStartCommand works out
 * the target file and queues download on the executor, and the posted result shows a toast, opens
 * the installer on success and stops that start. With one worker thread, several starts download
 * one after another.
 */
package com.rallelin.SmartHome.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rallelin.SmartHome.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App update download. Started with the APK's URL as the intent data and "version_name" as an
 * extra; fetches the file into the app's download folder, says how it went, hands a fetched file
 * to the package installer, and stops.
 */
public class DownloadService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The result of each download is posted through this handler so the toast and startActivity
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri uri = intent == null ? null : intent.getData();
        // Without a URI there is nothing to fetch, so this start is ended at once.
        if (uri == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String versionName = intent.getStringExtra("version_name");
        // Null when external storage is unavailable; the internal files folder is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        // A missing extra makes the name end in "_null.apk"; a second start for the same version
        // overwrites the same file.
        File apk = new File(dir, getPackageName() + "_" + versionName + ".apk");
        Toast.makeText(this, R.string.download_update_start, Toast.LENGTH_SHORT).show();
        executor.execute(() -> {
            boolean ok = download(uri.toString(), apk);
            mainHandler.post(() -> {
                int message = ok ? R.string.download_update_done : R.string.download_update_failed;
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                if (ok) {
                    // The authority must name a FileProvider configured to share this folder, or
                    // getUriForFile throws.
                    Uri content = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(content, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
                // stopSelf(startId) stops the service only if no later start has come in since.
                stopSelf(startId);
            });
        });
        return START_NOT_STICKY;
    }

    private boolean download(String url, File target) {
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any 2xx passes, e.g. 206 / 100 = 2, while 304 or 404 give 3 or 4 and fail without
            // writing the file.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Removes a partly written file so a failed download leaves nothing to install.
            target.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

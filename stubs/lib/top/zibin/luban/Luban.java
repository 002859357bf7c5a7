// Stands in for Luban's top.zibin.luban.Luban (not served): compresses images on a background thread
// with android.graphics (decoded at a reduced sample size, written as JPEG) into luban_disk_cache
// under the app's external cache directory (the internal one when there is none) and reports each
// file to the listener on the main thread. A file the filter rejects, or one no bigger than ignoreBy
// kB, is handed back as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    /** The longer side of a compressed image stays at or under this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban");
        t.setDaemon(true);
        return t;
    });

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Files of at most this many kB are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            this.predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            final List<String> todo = new ArrayList<>(paths);
            final OnCompressListener l = listener;
            final CompressionPredicate p = predicate;
            final int ignore = ignoreBy;
            File cache = context.getExternalCacheDir();
            final File dir = new File(cache != null ? cache : context.getCacheDir(), CACHE_DIR);
            for (final String path : todo) {
                WORKER.execute(() -> {
                    if (l != null) {
                        main.post(l::onStart);
                    }
                    try {
                        File result = compress(path, p, ignore, dir);
                        if (l != null) {
                            main.post(() -> l.onSuccess(result));
                        }
                    } catch (IOException | RuntimeException e) {
                        if (l != null) {
                            main.post(() -> l.onError(e));
                        }
                    }
                });
            }
        }
    }

    static File compress(String path, CompressionPredicate predicate, int ignoreBy, File dir) throws IOException {
        File source = new File(path);
        if (predicate != null && !predicate.apply(path)) {
            return source;
        }
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Unlike Luban, which reads a JPEG's EXIF orientation and rotates the bitmap to match,
        // this stub decodes and writes the pixels as stored, so a photo taken rotated keeps its
        // stored orientation in the output.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("could not decode " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("could not write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}

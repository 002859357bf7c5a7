// Stands in for ImageSelector's com.donkingliang.imageselector.utils.ImageSelector (not served). There
// is no gallery screen here: start(..) hands the images a run supplies back to the calling activity
// as if the user had picked them. The run supplies them with setPickableImages(..) or with the system
// property "imageselector.images" (paths separated by the platform's path separator); of those, the
// files that exist are returned, at most the maximum count (one when single), as the string-list
// extra "select_result" with RESULT_OK through the activity's onActivityResult, posted on the main
// looper. With none to hand back the result is RESULT_CANCELED, as when the user backs out.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IMAGES_PROPERTY = "imageselector.images";

    private static volatile List<String> pickableImages;

    /** The images the "user" picks from now on; null to use the system property. */
    public static void setPickableImages(List<String> paths) {
        pickableImages = paths == null ? null : new ArrayList<>(paths);
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean isSingle;
        private boolean isCrop;
        private boolean canPreview = true;
        private int maxSelectCount;

        private ImageSelectorBuilder() {
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /** At most this many images; 0 or less for no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            int limit = isSingle ? 1 : (maxSelectCount > 0 ? maxSelectCount : Integer.MAX_VALUE);
            ArrayList<String> picked = new ArrayList<>();
            for (String path : supplied()) {
                if (picked.size() < limit && !path.isEmpty() && new File(path).isFile()) {
                    picked.add(path);
                }
            }
            Intent data = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (!picked.isEmpty()) {
                data = new Intent();
                data.putStringArrayListExtra(SELECT_RESULT, picked);
                resultCode = Activity.RESULT_OK;
            }
            final Intent resultData = data;
            final int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, code, resultData));
        }

        private static List<String> supplied() {
            List<String> images = pickableImages;
            if (images != null) {
                return images;
            }
            String property = System.getProperty(IMAGES_PROPERTY, "");
            return property.isEmpty() ? new ArrayList<>() : Arrays.asList(property.split(File.pathSeparator));
        }

        private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stands in for zxing-library's com.uuzuche.lib_zxing.activity.CaptureFragment (not served). There is
// no camera here: in its place the fragment reads the image file a run supplies, either with
// setImagePath(..) or with the system property "zxing.capture.image", and decodes it with the served
// com.google.zxing core once the fragment is resumed; the AnalyzeCallback then hears
// onAnalyzeSuccess(image, text) or onAnalyzeFailed(). With no image supplied it waits, as a camera
// with nothing in front of it would.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureFragment extends Fragment {

    public static final String IMAGE_PROPERTY = "zxing.capture.image";

    private static volatile String imagePath;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean analyzed;

    /** The image the "camera" sees: a path to a PNG or JPEG file, or null for none. */
    public static void setImagePath(String path) {
        imagePath = path;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        // With no layout id this stub returns an empty frame, where the library inflates its own
        // camera preview layout.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (analyzed) {
            return;
        }
        String path = imagePath != null ? imagePath : System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return;
        }
        analyzed = true;
        // decoded on the main looper after this resume, where a camera frame would have arrived
        new Handler(Looper.getMainLooper()).post(() -> {
            if (analyzeCallback == null || !isAdded()) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String text = bitmap == null ? null : decode(bitmap);
            if (text != null) {
                analyzeCallback.onAnalyzeSuccess(bitmap, text);
            } else {
                analyzeCallback.onAnalyzeFailed();
            }
        });
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            // The finder misses some crisp generated codes; an image that holds only the code is read whole.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

/*
 * Renders an activity's decor view into an ARGB_8888 bitmap and writes it to a PNG file, first
 * laying the view out at the display size when it has no size yet.
 */
package com.rallelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A PNG of a running activity (needs @GraphicsMode(NATIVE) for real pixels). */
public final class Screens {
    private Screens() {
    }

    public static File png(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // A view that was never laid out reports 0 by 0, and Bitmap.createBitmap rejects a zero
        // size, so the display metrics supply the size and an exact measure and layout pass sizes
        // the tree before it is drawn.
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile keeps getParentFile from being null for a bare name such as "shot.png";
        // the result of mkdirs is ignored, so a directory that already exists is fine.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress reports failure by returning false rather than throwing, so the false
            // result is turned into an IOException; PNG is lossless, so the quality of 100 has no
            // effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new IOException("compress failed");
            }
        }
        return out;
    }
}

package com.rallelin.basecommom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallelin.basecommom.R;

/**
 * Loads an image (URL or local path) into an ImageView with Glide.
 */
public class GlideUtils {

    /**
     * Glide.with(context) ties the request to that context's lifecycle, so loads for a finished
     * activity are dropped.
     */
    public static void LoadImag(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Same, cropped to a circle (avatars); a plain avatar shows while loading and when there is none.
     */
    public static void LoadCircular(Context context, String url, ImageView imageView) {
        // The default avatar shows while loading and when there is no image.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_avatar)).into(imageView);
    }
}

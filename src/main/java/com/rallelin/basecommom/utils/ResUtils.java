/*
 * Turns a color resource id into its color value through BaseApplication's context, using
 * ContextCompat.
 */
package com.rallelin.basecommom.utils;

import androidx.core.content.ContextCompat;

import com.rallelin.basecommom.BaseApplication;

/**
 * Resource look-ups through the application context.
 */
public class ResUtils {

    public static int getColorRes(int colorId) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorId);
    }
}

/*
 * Wraps str in a SpannableString whose characters from start up to, but not including, end are
 * drawn in the given color.
 */
package com.rallelin.basecommom.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

//字符串颜色工具类
public class SpannableUtils {
    public static SpannableString setColorFont(String str, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/*
 * Builds and immediately shows an AlertDialog around a view, optionally docked to the screen
 * bottom at full width with a pop animation, then hands the view and dialog to the subclass
 * through getMView to bind controls.
 */
package com.rallelin.basecommom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.rallelin.basecommom.R;

public abstract class BaseDialog {


    /**
     * Inflates the layout resource with no parent, so its root layout params are not applied.
     */
    protected BaseDialog(Activity activity, int layid, boolean isShowBottom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(layid, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.show();
        if (isShowBottom) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomPopAnim);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width and
            // fits its content's height.
            params.width = -1;
            params.height = -2;
            window.setAttributes(params);
        }
        // Called from the constructor, so subclass fields are not yet initialized when getMView
        // runs.
        getMView(view, dialog);
    }

    protected BaseDialog(Activity activity, View view, boolean isShowBottom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.show();
        if (isShowBottom) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomPopAnim);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = -2;
            window.setAttributes(params);
        }
        getMView(view, dialog);
    }

    protected abstract void getMView(View view, Dialog dialog);
}

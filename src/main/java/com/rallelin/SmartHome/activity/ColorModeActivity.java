/*
 * Lets the user choose between following the system theme and a fixed day or night look. The
 * choice is kept under the "color_mode" preference as "default", "day" or "night".
 * restoreColorMode draws the stored state once at start. After that, the toggle and the two rows
 * change the views, and showRestartDialog asks before a new value is written. The toggle's tag
 * holds its state: 1 means "default" is on and the day/night options are hidden, and 0 means a
 * fixed mode with the options shown. A confirmed change stores the value and ends the app's
 * process.
 */
package com.rallelin.SmartHome.activity;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.SPUtils;
import com.rallelin.basecommom.utils.ScreenUtils;

@Route(path = "/main/smart_home/ColorModeActivity")
public class ColorModeActivity extends BaseActivity {
    private ImageView modeToggle;
    private LinearLayout optionsLayout;
    private RelativeLayout dayLayout;
    private RelativeLayout nightLayout;
    private ImageView dayCheck;
    private ImageView nightCheck;

    private void toggleDefaultMode(View view) {
        // restoreColorMode sets the tag to an Integer before this listener is attached, so the
        // cast to int finds a value here.
        int active = (int) modeToggle.getTag();
        // Tag 0 means a fixed mode, so this click turns "default" on. The views switch at once,
        // and the dialog's cancel button puts them back.
        if (active == 0) {
            modeToggle.setTag(1);
            modeToggle.setImageResource(R.drawable.ic_tab_on);
            optionsLayout.setVisibility(View.GONE);
            showRestartDialog("default");
        } else {
            modeToggle.setTag(0);
            modeToggle.setImageResource(R.mipmap.open);
            // Turning "default" off writes, with no dialog, the mode the system shows right now.
            // For example, it writes "night" when the phone is in night mode.
            if(ScreenUtils.isNightMode(activity)){
                SPUtils.put("color_mode","night");
            }else {
                SPUtils.put("color_mode","day");
            }
            updateColorModeViews();

            optionsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void selectDayMode(View view) {
        // Only a change away from the stored mode does anything. The views are redrawn from the
        // value still stored, and "day" is written only when the dialog's OK is pressed.
        if (!"day".equals((String) SPUtils.get("color_mode", "default"))) {
            updateColorModeViews();
            showRestartDialog("day");
        }
    }

    private void selectNightMode(View view) {
        if (!"night".equals((String) SPUtils.get("color_mode", "default"))) {
            updateColorModeViews();
            showRestartDialog("night");
        }
    }

    private void restoreColorMode() {
        String colorMode = (String) SPUtils.get("color_mode", "default");
        // Start from 0 so the tag holds an Integer even when no branch below matches.
        modeToggle.setTag(0);
        if ("default".equals(colorMode)) {
            modeToggle.setTag(1);
            modeToggle.setImageResource(R.drawable.ic_tab_on);
            optionsLayout.setVisibility(View.GONE);
        } else if ("day".equals(colorMode)) {
            modeToggle.setImageResource(R.mipmap.open);
            dayCheck.setVisibility(View.VISIBLE);
        } else if ("night".equals(colorMode)) {
            modeToggle.setImageResource(R.mipmap.open);
            nightCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.color_mode);
        restoreColorMode();
        modeToggle.setOnClickListener((View v) -> {toggleDefaultMode(v);});
        dayLayout.setOnClickListener((View v) -> {selectDayMode(v);});
        nightLayout.setOnClickListener((View v) -> {selectNightMode(v);});
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_tv);
        modeToggle = findViewById(R.id.iv_mode_arrow);
        optionsLayout = findViewById(R.id.ll_mode_choice);
        dayLayout = findViewById(R.id.rl_mode_day);
        dayCheck = findViewById(R.id.iv_mode_day_check);
        nightLayout = findViewById(R.id.rl_mode_night);
        nightCheck = findViewById(R.id.iv_mode_night_check);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smarthome_color_mode_activity;
    }

    @Override
    public void onSuccess(Object object) {

    }


    /**
     * Only "day" and "night" change the views; for "default" or any other value nothing is
     * touched.
     */
    public void updateColorModeViews() {
        String colorMode = (String) SPUtils.get("color_mode", "default");
        if ("day".equals(colorMode)) {
            modeToggle.setImageResource(R.mipmap.open);
            dayCheck.setVisibility(View.VISIBLE);
            nightCheck.setVisibility(View.GONE);
        } else if ("night".equals(colorMode)) {
            modeToggle.setImageResource(R.mipmap.open);
            nightCheck.setVisibility(View.VISIBLE);
            dayCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    public void showRestartDialog(String string) {
        new BaseDialog(activity, R.layout.color_change_dialog, false) {
            @Override
            protected void getMView(View view, Dialog mDialog) {
                TextView tv_title = view.findViewById(R.id.dialog_title);
                TextView tv_cancle = view.findViewById(R.id.cancel_tv);
                TextView tv_ok = view.findViewById(R.id.ok_tv);

                tv_title.setText(R.string.color_change_dialog);

                tv_cancle.setOnClickListener((View v) -> {
                    // Cancelling a switch to "default" restores the fixed-mode look that was set
                    // before the dialog opened. For "day" or "night" nothing was changed yet, so
                    // the dialog just closes.
                    if ("default".equals(string)) {
                        modeToggle.setTag(0);
                        modeToggle.setImageResource(R.mipmap.open);
                        optionsLayout.setVisibility(View.VISIBLE);
                    }
                    mDialog.dismiss();
                });
                tv_ok.setOnClickListener((View v) -> {
                    SPUtils.put("color_mode",string);
                    // Saves the choice, closes SettingActivity, then ends this whole process, so
                    // code after this line does not run.
                    activityManager.killActivity(SettingActivity.class);
                    mDialog.dismiss();
                    Process.killProcess(Process.myPid());
                });

            }
        };
    }
}

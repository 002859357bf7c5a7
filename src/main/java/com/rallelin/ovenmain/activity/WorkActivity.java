/*
 * Shows the oven task that is running on the current device and lets the user pause, resume,
 * toggle the light or change temperature, probe temperature and cook time. Each EventBus
 * "oven_update" string makes refreshTask reload the OvenTask stored for MqttCmdUtils.device_sn and
 * redraw the screen; it may also open the finish dialog or hand over to the reservation or preheat
 * screen. Commands are sent to the device through MqttCmdUtils.sendCmd, and the screen only
 * changes when the next status update arrives. A main-looper Handler acts as a watchdog on
 * lastUpdateTime and closes the screen once the device stays silent. In virtual mode, parameters
 * come from the intent, and setup stops before EventBus, the database, the listeners and the
 * watchdog.
 */
package com.rallelin.ovenmain.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.HistoryView;
import com.rallelin.ovenmain.mvp.persenter.WorkPresenter;
import com.rallelin.ovenmain.view.RadiationView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/oven/activity/WorkActivity")
public class WorkActivity extends BaseActivity<WorkPresenter> implements HistoryView {

    /**
     * Lookups are done in initViews; click listeners are attached in initEvents, and only when not
     * in virtual mode.
     */
    private ImageView titleRightImage, lightImage;
    private TextView timeText, secondText, endTimeText, paramNameText, tempText, cookTimeText, endTimeLabel, paramEndTimeText, startText, probeText, reservationText, unitText;
    private RadiationView radiationView;
    private RelativeLayout tempLayout, cookTimeLayout, endTimeLayout, probeLayout;
    private ImageView tempArrow, cookTimeArrow, probeArrow;

    /**
     * Recipe data for the task; loaded lazily by refreshTask and cleared by showCookOverDialog so
     * the next task loads its own.
     */
    private ParamData paramData;
    private DatabaseManager dbManager;
    /**
     * True while the device reports the task as paused; set by showResumedUi and cleared by
     * showPausedUi.
     */
    private boolean paused;
    private boolean isVirtual;
    /**
     * SystemClock.elapsedRealtime of the last status update, or of the last watchdog tick while
     * paused; the watchdog measures silence from here.
     */
    private long lastUpdateTime;
    /**
     * Set for pid 12 to 17: recipe data is then looked up in the database by function id instead
     * of parsed from the task extras.
     */
    private boolean queryParamById;
    private int pid;
    private boolean isUnitC = true;
    /**
     * Set for pid 6 and 7: choosers step by 1 instead of 5, and heat-mode and mode "23" handling
     * apply.
     */
    private boolean isFineStepModel = false;

    /**
     * Message 1 counts remainTime down once per second. Messages 2 and 3 form the watchdog: 2
     * checks for silence every second, and 3 gives the device 3 more seconds after a status query.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Runs on the main looper, so the text views can be updated directly.
                --remainTime;
                timeText.setText(DateUtils.getTimeHMString(remainTime));
                secondText.setText(DateUtils.getSecondPart(remainTime));

                int total_time = totalTime;
                int remain_time = remainTime;

                // Reschedules itself until the count reaches zero and then closes the screen.
                if (remainTime > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Task over
                    finish();
                }
            } else if (msg.what == 2) {
                // While paused, the timestamp is refreshed on every tick, so a paused task can
                // never time out.
                if (paused) {
                    lastUpdateTime = SystemClock.elapsedRealtime();
                }

                long remain_offset = SystemClock.elapsedRealtime() - lastUpdateTime;
                // Example: last update at t=0 s; ticks at 1 to 5 s see at most 5000 ms and loop.
                // At about 6 s the offset passes 5000, so a status query is sent and message 3 is
                // due at about 9 s.
                if (remain_offset > 5 * 1000) {
                    // No status update for 5 seconds
                    handler.sendEmptyMessageDelayed(3, 3 * 1000);
                    // Query device status
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                } else {
                    // Update is recent enough: keep polling every second.
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                // Same paused exemption as message 2.
                if (paused) {
                    lastUpdateTime = SystemClock.elapsedRealtime();
                }

                long remain_offset = SystemClock.elapsedRealtime() - lastUpdateTime;
                // Still silent after the query: report disconnection, clear the stored task and
                // close.
                if (remain_offset > 5 * 1000) {
                    // This message is pending when finish runs; onDestroy removes it along with
                    // all other queued messages.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    // Close activity
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetTask();
                    finish();
                } else {
                    // An update arrived after the query, so return to the one-second check.
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    private int totalTime;
    /**
     * Seconds left, counted down only by message 1 of the handler.
     */
    private int remainTime;

    @Override
    public WorkPresenter createPresenter() {
        return new WorkPresenter(this, this);
    }

    /**
     * Only fine-step models can return true. The mode string is read as hex: "1A" is 26, which is
     * in range; "1B" is 27, which is not; 0x22 and 0x23 are also accepted; text that is not hex
     * returns false.
     */
    public boolean isHeatModeSupported(String str) {
        if (isFineStepModel) {
            try {
                int modeId = Integer.parseInt(str, 16);
                return (modeId > 12 && modeId <= 26) || modeId == 0x22 || modeId == 0x23;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        titleRightImage = findViewById(R.id.base_title_right_iv);

        radiationView = findViewById(R.id.heat_radial_rv);
        LinearLayout heat_oven_head_body_ll = findViewById(R.id.heat_oven_head_body_ll);

        reservationText = findViewById(R.id.heat_oven_reservation_tv);
        timeText = findViewById(R.id.heat_oven_time_tv);
        secondText = findViewById(R.id.heat_oven_second_tv);

        TextView heat_oven_end_time = findViewById(R.id.heat_oven_end_time);
        endTimeText = findViewById(R.id.heat_oven_end_time_tv);
        TextView oven_flag = findViewById(R.id.oven_flag);

        RelativeLayout oven_param_function_rl = findViewById(R.id.oven_param_function_rl);
        ImageView oven_function_img_iv = findViewById(R.id.oven_function_img_iv);
        TextView oven_run_mode = findViewById(R.id.oven_run_mode);
        paramNameText = findViewById(R.id.oven_param_name_tv);

        tempLayout = findViewById(R.id.oven_param_temp_rl);
        ImageView oven_function_temp_iv = findViewById(R.id.oven_function_temp_iv);
        TextView oven_temp = findViewById(R.id.oven_temp);
        tempText = findViewById(R.id.oven_param_temp_tv);

        cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);
        ImageView oven_function_cook_time_iv = findViewById(R.id.oven_function_cook_time_iv);
        TextView oven_cook_time = findViewById(R.id.oven_cook_time);
        cookTimeText = findViewById(R.id.oven_param_cook_time_tv);

        endTimeLayout = findViewById(R.id.oven_param_end_time_rl);
        ImageView oven_function_end_time_iv = findViewById(R.id.oven_function_end_time_iv);
        endTimeLabel = findViewById(R.id.oven_end_time);
        paramEndTimeText = findViewById(R.id.oven_param_end_time_tv);

        RelativeLayout bottom_rl = findViewById(R.id.bottom_rl);
        lightImage = findViewById(R.id.bottom_light_iv);
        startText = findViewById(R.id.oven_param_start);

        probeLayout = findViewById(R.id.oven_param_probe_rl);
        probeText = findViewById(R.id.oven_param_probe_tv);

        tempArrow = findViewById(R.id.oven_param_temp_arrow_iv);
        probeArrow = findViewById(R.id.oven_param_probe_arrow_iv);
        cookTimeArrow = findViewById(R.id.oven_param_cook_time_arrow_iv);

        unitText = findViewById(R.id.heat_oven_unit_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void back(View view) {
        // Virtual tasks and real tasks use different presenter prompts for cancelling.
        if (isVirtual) {
            presenter.showCancelWorkAlert();
        } else {
            presenter.showCancelWorkDialog();
        }
    }

    /**
     * Only reachable while paused, because showPausedUi disables the layout and showResumedUi
     * enables it.
     */
    private void onTempClick(View view) {
        if (paramData == null) return;

        // Changes are refused while the stored task has the child lock on.
        OvenTask oldTask = dbManager.findOvenTask(MqttCmdUtils.device_sn);
        if (oldTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        // Clicked so disable button
        tempLayout.setEnabled(false);
        // Step of the temperature chooser: 5 by default, 1 for fine-step models.
        int offset = 5;
        if (isFineStepModel) {
            offset = 1;
        }
        presenter.showCookTempChooser(
                paramData,
                tempText,
                isUnitC,
                tempLayout,
                offset
        );
    }

    private void onProbeClick(View view) {
        if (paramData == null) return;

        OvenTask oldTask = dbManager.findOvenTask(MqttCmdUtils.device_sn);
        if (oldTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        // Disabled before the chooser opens so further taps are not delivered; the layout is
        // passed to the presenter.
        probeLayout.setEnabled(false);
        int offset = 5;
        if (isFineStepModel) {
            offset = 1;
        }
        presenter.showProbeTempChooser(
                probeText,
                isUnitC,
                probeLayout,
                offset
        );
    }

    private void onCookTimeClick(View view) {
        if (paramData == null) return;

        OvenTask oldTask = dbManager.findOvenTask(MqttCmdUtils.device_sn);
        if (oldTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        // Same lock check and disabling as the temperature row, but the cook-time chooser gets no
        // step value.
        cookTimeLayout.setEnabled(false);
        presenter.showCookTimeChooser(
                paramData,
                cookTimeText,
                cookTimeLayout
        );
    }

    /**
     * Handles both directions. The button label tells which one applies: the start-up text is
     * shown while paused.
     */
    private void onPauseClick(View view) {
        OvenTask oldTask = dbManager.findOvenTask(MqttCmdUtils.device_sn);
        if (oldTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        // Resuming is only sent when the stored door status is 0; otherwise the user is asked to
        // close the door.
        if (startText.getText().toString().equals(getString(R.string.txt_start_up))) {
            if (oldTask.getDoor_status() == 0) {
                // Resume work
                MqttCmdUtils.sendCmd(new MqttData(
                        MqttCmdId.pause_id,
                        CmdDataType.Bool,
                        false
                ));
            } else {
                onFailure(getString(R.string.txt_ple_close_door));
            }
        } else {
            // Pause work
            MqttCmdUtils.sendCmd(new MqttData(
                    MqttCmdId.pause_id,
                    CmdDataType.Bool,
                    true
            ));
        }
    }

    /**
     * The selected state mirrors the device light flag set in refreshTask, so a tap sends the
     * opposite value. The icon changes only after the device reports back.
     */
    private void onLightClick(View view) {
        if (lightImage.isSelected()) {
            // Close light
            MqttCmdUtils.sendCmd(new MqttData(
                    MqttCmdId.light_id,
                    CmdDataType.Bool,
                    false
            ));
        } else {
            // Open light
            MqttCmdUtils.sendCmd(new MqttData(
                    MqttCmdId.light_id,
                    CmdDataType.Bool,
                    true
            ));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String event) {
        // Only this exact string triggers a refresh; other String events on the bus are ignored.
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(event)) {
            /**
             * Refresh task params
             */
            lastUpdateTime = SystemClock.elapsedRealtime();
            String device_sn = MqttCmdUtils.device_sn;
            OvenTask currentTask = dbManager.findOvenTask(device_sn);
            L.e("tag", device_sn + "<---device_sn------------getStart------->" + currentTask.toString());
            refreshTask(currentTask);
        }
    }

    /**
     * Step order matters: pause state first, then the end-of-task or hand-over checks, then lazy
     * recipe loading, then the texts, which depend on the loaded recipe. A null task is ignored.
     */
    private void refreshTask(OvenTask newTask) {
        if (newTask == null) {
            return;
        }
        // Kept so the choosers show the unit the device reports.
        isUnitC = newTask.getIsUnitC();

        // The names are the other way round: showResumedUi shows the paused, editable state. The
        // flag guards mean the UI only switches when the reported state differs from the current
        // one.
        if (newTask.getPause() && !paused) {
            showResumedUi();
        }

        if (!newTask.getPause() && paused) {
            showPausedUi();
        }

        // Not started with cook type 0 means the task has ended; the dialog appears once, because
        // showCookOverDialog returns while one is open.
        if (!newTask.getStart() && newTask.getCookType() == 0) {
            //work over
            onComplete();
            showCookOverDialog();
        } else if (newTask.getStart() && newTask.getCookType() == 3 && !navigated) {
            // navigated stops further updates from opening the reservation screen again before
            // this activity has finished.
            navigated = true;
            /**
             * 预约业务
             */
            ARouter.getInstance().build("/oven/activity/ReservationActivity").navigation();
            finish();
        } else if (newTask.getStart() && newTask.getCookType() == 2 && !navigated) {
            // Same guard for cook type 2, which hands over to the preheat screen.
            navigated = true;
            /**
             * Preheat
             */
            ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();

            finish();
        }

        // A task that starts again closes any open finish dialog; its dismiss listener then clears
        // overDialog.
        if (newTask.getStart()) {
            if (overDialog != null && overDialog.isShowing()) {
                overDialog.dismiss();
            }
        }

        // Loaded only once; if loading fails, paramData stays null and the next update tries
        // again.
        if (paramData == null) {
            if (queryParamById) {
                loadParamById(newTask.getFunction_id());
            } else {
                String extra = newTask.getExtras();
                if (!TextUtils.isEmpty(extra)) {
                    paramData = GsonUtils.jsonToObject(extra, new TypeToken<ParamData>() {
                    }.getType());
                }
            }
        }

        // Function type 5 counts as cleaning when the default temperature is 440 or the detail is
        // "ck_clean" or "gw_clean"; for these tasks the pause/start button is disabled.
        if (paramData != null &&
                paramData.getFunction_type() == 5 &&
                (
                    paramData.getDef_temp() == 440 ||
                    "ck_clean".equals(paramData.getDetail()) ||
                    "gw_clean".equals(paramData.getDetail())
                )
        ) {
            // 清洗参数禁用启动按钮
            startText.setEnabled(false);
        }

        /**
         爐沒設定名字時作override

         */
        if (!TextUtils.isEmpty(newTask.getCook_name())) {
            // A name set on the task wins over the recipe name.
            paramNameText.setText(newTask.getCook_name());
        } else {
            if (paramData != null) {
                paramNameText.setText(paramData.getName());
            }
        }

        // The tag holds the raw number next to the formatted text with its unit.
        tempText.setText(newTask.getCook_temp() + Utils.getTempUnit(newTask.getIsUnitC()));
        tempText.setTag(newTask.getCook_temp());

        cookTimeText.setText(DateUtils.getTimeHMString(newTask.getCook_time()));
        cookTimeText.setTag(newTask.getCook_time());

        // last_time is in seconds: with 90 left, the end time is now plus 90 000 ms.
        long endTimeStamp = System.currentTimeMillis() + newTask.getLast_time() * 1000;
        paramEndTimeText.setText(DateUtils.getDataHM(endTimeStamp));

        // Check probe
        if (newTask.getIsProbe()) {
            // Probe mode uses the large display for the current temperature with a unit, hides the
            // seconds, and shows elapsed duration instead of an end time.
            reservationText.setText(R.string.txt_oven_actual_temp);
            secondText.setVisibility(View.GONE);
            unitText.setVisibility(View.VISIBLE);
            probeLayout.setVisibility(View.VISIBLE);
            cookTimeLayout.setVisibility(View.GONE);
            endTimeLayout.setVisibility(View.GONE);

            probeText.setTag(newTask.getProbe_temp());
            probeText.setText(newTask.getProbe_temp() + Utils.getTempUnit(newTask.getIsUnitC()));
            // Display cur temp

            this.timeText.setText(String.valueOf(newTask.getCurrent_temp()));
            unitText.setText(Utils.getTempUnit(newTask.getIsUnitC()));
            endTimeLabel.setText(R.string.txt_duration);
            // In probe mode last_time is shown as minutes and seconds under the duration label.
            int duration = (int) newTask.getLast_time();
            endTimeText.setText(DateUtils.getTimeMSString(duration));
        } else {
            // Timed mode: the large display shows hours and minutes of last_time, and the smaller
            // one shows the seconds.
            probeLayout.setVisibility(View.GONE);
            cookTimeLayout.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.VISIBLE);

            int remain_time = (int) newTask.getLast_time();
            timeText.setText(DateUtils.getTimeHMString(remain_time));
            secondText.setText(DateUtils.getSecondPart(remain_time));

            if (isFineStepModel) {
                if (paramData != null) {
                    // On fine-step models, mode "23" hides the temperature row and leaves the
                    // end-time text as it was; every other case shows the computed end time.
                    if (paramData.getMode().equals("23")) {
                        tempLayout.setVisibility(View.GONE);
                    } else {
                        endTimeText.setText(DateUtils.getDataHM(endTimeStamp));
                    }
                } else {
                    endTimeText.setText(DateUtils.getDataHM(endTimeStamp));
                }
            } else {
                endTimeText.setText(DateUtils.getDataHM(endTimeStamp));
            }
        }

        // Keeps the light icon in step with the device, which onLightClick relies on.
        lightImage.setSelected(newTask.getLight());

        if (paramData != null) {
            isHeatModeSupported(paramData.getMode());
        }
    }

    /**
     * The open finish dialog, or null; used to show it only once and to close it when a task
     * starts again.
     */
    private Dialog overDialog;

    private void showCookOverDialog() {
        // Returns early so repeated end-of-task updates do not stack dialogs.
        if (overDialog != null) {
            return;
        }
        // Cleared so the next task loads its own recipe data in refreshTask.
        paramData = null;
        new BaseDialog(activity, R.layout.dialog_oven_cook_over_layout, false) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                overDialog = dialog;
                // Cannot be cancelled, so the dialog closes only through confirm or when a new
                // task starts.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                TextView confirm = view.findViewById(R.id.db_confirm);
                dialog.setOnDismissListener(dialog1 -> {
                    onOverDialogDismissed(dialog1);
                });
                confirm.setOnClickListener(v -> {
                    onConfirmClick(dialog, v);
                });
            }

            private void onOverDialogDismissed(DialogInterface dialog1) {
                // Allows a later task end to show a new dialog.
                overDialog = null;
            }

            private void onConfirmClick(Dialog dialog, View v) {
                dialog.dismiss();
                // Confirming also closes the work screen.
                finish();
            }
        };
    }

    private void loadParamFromIntent() {
        paramData = getIntent().getParcelableExtra("oven_param");
    }

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * Takes the first OvenFunction listed for pid, loads its OvenParam children sorted by sort key
     * ascending and then id descending, parses each content as JSON, and keeps the first whose id
     * equals the task's function id. With no match, paramData is left unchanged.
     */
    private void loadParamById(int itemId) {
        List<OvenFunction> sub_items = dbManager.queryOvenFunctions(pid);
        if (sub_items != null && sub_items.size() > 0) {
            QueryBuilder<OvenParam> parent_id1 = dbManager.getOvenParamDao().queryBuilder();
            parent_id1.where(OvenParamDao.Properties.Parent_id.eq(sub_items.get(0).getFunction_id()));
            // Sort by sort key
            parent_id1.orderAsc(OvenParamDao.Properties.Sort);
            // Sort by id
            parent_id1.orderDesc(OvenParamDao.Properties.Id);
            List<OvenParam> params = parent_id1.build().list();
            if (params != null && params.size() > 0) {
                for (OvenParam param : params) {
                    ParamData paramData1 = GsonUtils.jsonToObject(param.getContent(), new TypeToken<ParamData>() {
                    }.getType());
                    if (paramData1.getId() == itemId) {
                        paramData = paramData1;
                        break;
                    }
                }
            }
        }
    }

    private void openSetting(View view) {
        // Passes the virtual flag on, and waits for a result that onActivityResult uses to refresh
        // the title.
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withBoolean("is_virtual", isVirtual)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleRightImage.setImageResource(R.drawable.ic_tl_more);

        // Start of the watchdog's grace period: the first timeout can come at about 6 s.
        lastUpdateTime = SystemClock.elapsedRealtime();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        titleRightImage.setOnClickListener(v -> {
            openSetting(v);
        });

        // Virtual mode stops here, before EventBus registration, database access, listeners and
        // the watchdog.
        if (isVirtual) {
            loadParamFromIntent();
            return;
        }
        EventBus.getDefault().register(this);

        dbManager = DatabaseManager.getInstance(activity);
        DeviceSNId device_sn_id = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
        if (device_sn_id != null) {
            setTitleText(device_sn_id.getName());

            pid = device_sn_id.getPid();
            // pid 6 and 7 are fine-step models.
            if (pid == 6 || pid == 7) {
                isFineStepModel = true;
            }

            // pid 12 to 17 look up recipe data by function id.
            if (pid == 12 || pid == 13 || pid == 14 || pid == 15 || pid == 16 || pid == 17) {
                queryParamById = true;
            }
        }

        tempLayout.setOnClickListener(v -> {
            onTempClick(v);
        });
        probeLayout.setOnClickListener(v -> {
            onProbeClick(v);
        });
        cookTimeLayout.setOnClickListener(v -> {
            onCookTimeClick(v);
        });
        startText.setOnClickListener(v -> {
            onPauseClick(v);
        });
        lightImage.setOnClickListener(v -> {
            onLightClick(v);
        });

        // Starts from the running state; the refresh below switches to the paused state if the
        // stored task is paused.
        showPausedUi();
        String device_sn = MqttCmdUtils.device_sn;
        OvenTask new_task = dbManager.findOvenTask(device_sn);
        refreshTask(new_task);

        // Starts the watchdog only after the first refresh.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Running state: animation on, edit rows disabled with their arrows hidden, and the button
     * labelled pause.
     */
    public void showPausedUi() {
        onComplete();

        paused = false;
        radiationView.start();

        tempArrow.setVisibility(View.GONE);
        probeArrow.setVisibility(View.GONE);
        cookTimeArrow.setVisibility(View.GONE);

        tempLayout.setEnabled(false);
        cookTimeLayout.setEnabled(false);
        probeLayout.setEnabled(false);

        startText.setText(getString(R.string.txt_pause));
    }

    /**
     * Paused state: animation off, edit rows enabled with their arrows shown, and the button
     * labelled start-up, which is the label onPauseClick and onResume check.
     */
    public void showResumedUi() {
        onComplete();

        paused = true;
        radiationView.stop();

        tempArrow.setVisibility(View.VISIBLE);
        probeArrow.setVisibility(View.VISIBLE);
        cookTimeArrow.setVisibility(View.VISIBLE);

        tempLayout.setEnabled(true);
        cookTimeLayout.setEnabled(true);
        probeLayout.setEnabled(true);

        startText.setText(getString(R.string.txt_start_up));
    }

    /**
     * Sets the stored task back to idle values and saves it, so other screens reading the database
     * see no running task. Returns without change if none is stored.
     */
    public void resetTask() {
        String device_sn = MqttCmdUtils.device_sn;
        OvenTask oldTask = dbManager.findOvenTask(device_sn);
        if (oldTask == null) return;

        oldTask.setPause(false);
        oldTask.setLight(false);
        oldTask.setChild_lock(false);
        oldTask.setCookType(0);
        oldTask.setOrder_time(0);
        oldTask.setLast_time(0);
        oldTask.setCurrent_temp(0);
        oldTask.setCook_time(0);
        oldTask.setCook_temp(0);
        oldTask.setFunction_id(0);
        oldTask.setStart_time(0);
        oldTask.setEnd_time(0);
        oldTask.setTotal_time(0);
        oldTask.setCook_name("");
        oldTask.setExtras("");
        oldTask.setDoor_status(0);
        dbManager.updateOvenTask(oldTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from the settings screen means the device name may have changed; the
        // request code is not checked.
        if (resultCode == 1000) {
            DeviceSNId device_sn_id = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (device_sn_id != null) {
                setTitleText(device_sn_id.getName());
            }
        }
    }

    /**
     * Set once a hand-over to the reservation or preheat screen has started, so it happens only
     * once.
     */
    boolean navigated = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every pending handler message, so no watchdog or countdown tick runs after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation is stopped while the screen is not visible.
        radiationView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation only if the task is running; the label is the start-up text while
        // paused.
        if (!startText.getText().toString().equals(getString(R.string.txt_start_up))) {
            radiationView.start();
        }
    }
}

/*
 * Shows a booked, delayed-start cook for the device whose serial is in MqttCmdUtils.device_sn,
 * redrawing it from the stored OvenTask on each "oven_update" string event. Each event either
 * closes the screen when the task has stopped, moves to the preheat screen (cook type 2) or the
 * work screen (cook type 1), or refreshes start and end times, time left, temperature, cook time,
 * light and the preheat row. The booked parameter is resolved once: for product ids 12 to 17 by
 * matching the task's function id among stored parameters, and for other products by parsing the
 * task's extras. A main-looper watchdog queries the device after five quiet seconds and resets the
 * task and closes if nothing follows within three more. Virtual mode wires only the settings
 * button and the animation.
 */
package com.rallelin.ovenmain.activity;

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
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.SettingsView;
import com.rallelin.ovenmain.mvp.persenter.ReservationPresenter;
import com.rallelin.ovenmain.view.RadiationView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/oven/activity/ReservationActivity")
public class ReservationActivity extends BaseActivity<ReservationPresenter> implements SettingsView {
    private TextView ovenTimeText;
    private ImageView titleRightIcon;
    private TextView secondText;
    private TextView orderStartTimeText;
    private TextView paramNameText;
    private TextView paramTempText;
    private TextView cookTimeText;
    private RadiationView radiationView;
    private ImageView lightIcon;
    private TextView endTimeText;
    private int productId;
    private RelativeLayout preheatLayout;
    private TextView startButton;
    private DatabaseManager dbManager;
    /**
     * True for product ids 12 through 17. These look up the booked parameter in the database
     * instead of the task's extras.
     */
    private boolean isExtendedMode;
    private boolean isVirtual;
    /**
     * The booked parameter, read once from this screen's task and kept while it is open.
     */
    private ParamData reservedParam;
    private RelativeLayout startTimeLayout;
    private TextView paramStartTimeText;
    private ImageView functionImage;

    /**
     * Takes the product's functions and uses only the first one's id as the parent filter. It
     * sorts that function's parameters by Sort ascending, then Id descending, parses each content
     * JSON and keeps the first whose id equals the argument. With no functions, no parameters or
     * no match, reservedParam stays null and the next update tries again. Example: function_id 5
     * keeps the first parameter whose parsed id is 5.
     */
    private void loadParamById(int id) {
        List<OvenFunction> functions = dbManager.queryOvenFunctions(productId);
        if (null != functions && functions.size() > 0) {

            QueryBuilder<OvenParam> queryBuilder = dbManager.getOvenParamDao().queryBuilder();
            queryBuilder.where(OvenParamDao.Properties.Parent_id.eq(functions.get(0).getFunction_id()));
            queryBuilder.orderAsc(OvenParamDao.Properties.Sort);
            queryBuilder.orderDesc(OvenParamDao.Properties.Id);
            List<OvenParam> params = queryBuilder.build().list();

            if (null != params && params.size() > 0) {
                for (OvenParam param : params) {
                    ParamData paramData = (ParamData) GsonUtils.jsonToObject(param.getContent(), new TypeToken<ParamData>() {
                    }.getType());
                    if (paramData.getId() == id) {
                        reservedParam = paramData;
                        break;
                    }
                }
            }
        }
    }

    private void openSettings(View view) {
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withBoolean("is_virtual", isVirtual)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    /**
     * Refuses while the child lock is on. The start-time chooser opens only once the booked
     * parameter is known, with the row disabled so repeated taps cannot stack choosers.
     */
    private void onStartClick(View view) {
        String device_id = MqttCmdUtils.device_sn;
        OvenTask findOvenTask = dbManager.findOvenTask(device_id);
        if (findOvenTask.getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
            return;
        }

        if (null != reservedParam) {
            startTimeLayout.setEnabled(false);
            presenter.showTimeChooser(paramStartTimeText, startTimeLayout);
        }
    }

    /**
     * Sends the opposite of the icon's selected state. The icon is redrawn from the device's light
     * flag on the next update.
     */
    private void onLightClick(View view) {
        if (lightIcon.isSelected()) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, false));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, true));
        }
    }

    /**
     * This screen's bottom button only cancels the booking, through the presenter's dialog.
     */
    private void onCancelClick(View view) {
        presenter.showCancelWorkDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String event) {
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(event)) {
            // Refreshing lastUpdateTime first is what keeps the watchdog handler from resetting
            // the task.
            lastUpdateTime = SystemClock.elapsedRealtime();
            String device_id = MqttCmdUtils.device_sn;
            final OvenTask ovenTask = dbManager.findOvenTask(device_id);
            if (null == ovenTask)
                return;
            // If start is false and cook type is 0, the screen closes. If start is true, cook type
            // 2 opens preheat and cook type 1 opens work. hasNavigated keeps later events from
            // opening the target twice, and the fields below are still refreshed after finish().
            if (!ovenTask.getStart() && ovenTask.getCookType() == 0) {
                onComplete();
                finish();
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 2 && !hasNavigated) {
                hasNavigated = true;
                ARouter.getInstance()
                        .build("/oven/activity/PreHeatActivity")
                        .navigation();
                finish();
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 1 && !hasNavigated) {
                hasNavigated = true;
                ARouter.getInstance()
                        .build("/oven/activity/WorkActivity")
                        .navigation();
                finish();
            }

            // Resolved only while still null, so a found parameter is kept for the life of the
            // screen.
            if (null == reservedParam) {
                if (isExtendedMode) {
                    loadParamById(ovenTask.getFunction_id());
                } else if (!TextUtils.isEmpty(ovenTask.getExtras())) {
                    reservedParam = (ParamData) GsonUtils.jsonToObject(ovenTask.getExtras(), new TypeToken<ParamData>() {
                    }.getType());
                }
            }

            if (!TextUtils.isEmpty(ovenTask.getCook_name())) {
                this.paramNameText.setText(ovenTask.getCook_name());
            } else if (null != reservedParam) {
                this.paramNameText.setText(reservedParam.getName());
            }

            // The start time fills both the header and the parameter row. The row's tag keeps the
            // raw value for the time chooser.
            this.orderStartTimeText.setText(DateUtils.getTimeHMString(ovenTask.getStart_time()));
            this.paramStartTimeText.setText(DateUtils.getTimeHMString(ovenTask.getStart_time()));
            this.paramStartTimeText.setTag(ovenTask.getStart_time());
            this.endTimeText.setText(DateUtils.getTimeHMString(ovenTask.getEnd_time()));
            this.paramTempText.setText(ovenTask.getCook_temp() + Utils.getTempUnit(ovenTask.getIsUnitC()));
            this.cookTimeText.setText(DateUtils.getTimeHMString(ovenTask.getCook_time()));
            if (null != reservedParam) {
                // The preheat row shows only when Is_preheat is exactly "Y". While reservedParam
                // is null the row keeps its layout visibility.
                if (reservedParam.getIs_preheat().equals("Y")) {
                    this.preheatLayout.setVisibility(View.VISIBLE);
                } else {
                    this.preheatLayout.setVisibility(View.GONE);
                }
            }

            this.lightIcon.setSelected(ovenTask.getLight());

            // Time left is split into an hour-minute text and a separate seconds text from the
            // same last_time value.
            this.ovenTimeText.setText(DateUtils.getTimeHMString((int) ovenTask.getLast_time()));
            this.secondText.setText(DateUtils.getSecondPart((int) ovenTask.getLast_time()));
        }
    }

    /**
     * Not set in initEvents, so the first watchdog check compares against zero. Unless an update
     * has arrived by then, that first check queries the device.
     */
    private long lastUpdateTime;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        titleRightIcon.setImageResource(R.drawable.ic_tl_more);
        // Started without a pause check; this screen has no pause state, and the animation stops
        // only in onDestroy.
        radiationView.start();
        functionImage.setVisibility(View.GONE);
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        titleRightIcon.setOnClickListener(v -> openSettings(v));
        
        if (isVirtual) return;

        EventBus.getDefault().register(this);

        dbManager = DatabaseManager.getInstance(activity);
        DeviceSNId deviceSNId = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
        if (null != deviceSNId) {
            this.setTitleText(deviceSNId.getName());
            productId = deviceSNId.getPid();
            // Product ids 12 to 17 enable the database lookup of the booked parameter; any other
            // id, or a missing DeviceSNId, uses the task's extras.
            if (productId == 12 || productId == 13 || productId == 14 || productId == 15 || productId == 16 || productId == 17) {
                this.isExtendedMode = true;
            }
        }

        startTimeLayout.setOnClickListener(v -> onStartClick(v));
        lightIcon.setOnClickListener(v -> onLightClick(v));
        startButton.setOnClickListener(v -> onCancelClick(v));

        // Starts the watchdog with message 2 one second from now.
        handler.sendEmptyMessageDelayed(2, 1000);

    }

    @Override
    protected void initViews() {
        this.titleView = findViewById(R.id.base_title_tv);
        this.titleRightIcon = findViewById(R.id.base_title_right_iv);

        this.radiationView = findViewById(R.id.order_radial_rv);
        LinearLayout headBodyLayout = findViewById(R.id.order_oven_head_body_ll); //烤箱状态操作区域

        TextView reservationText = findViewById(R.id.order_oven_reservation_tv); //预约提示
        this.ovenTimeText = findViewById(R.id.order_oven_time_tv); //烤箱时长
        this.secondText = findViewById(R.id.order_oven_second_tv); //烤箱秒
        this.orderStartTimeText = findViewById(R.id.order_oven_start_time_tv); //开始时间

        this.functionImage = findViewById(R.id.oven_function_img_iv); //功能布局图标
        TextView runModeText = findViewById(R.id.oven_run_mode); //功能布局运行的方式提示
        this.paramNameText = findViewById(R.id.oven_param_name_tv); //功能布局参数设置(名称)

        this.paramTempText = findViewById(R.id.oven_param_temp_tv); //温度参数设置(结果)

        this.cookTimeText = findViewById(R.id.oven_param_cook_time_tv); //烹饪时间
        this.endTimeText = findViewById(R.id.oven_param_end_time_tv); //预约完成时间

        this.preheatLayout = findViewById(R.id.oven_param_preheat_rl);//预热布局，如果需要的话
        ImageView preheatSwitchIcon = findViewById(R.id.oven_function_preheat_sw_iv); //预热开关

        RelativeLayout bottomLayout = findViewById(R.id.bottom_rl); //底部布局的灯开关
        this.lightIcon = findViewById(R.id.bottom_light_iv);
        this.startButton = findViewById(R.id.oven_param_start); //取消
        this.startTimeLayout = findViewById(R.id.oven_param_start_time_rl); //启动时间
        this.paramStartTimeText = findViewById(R.id.oven_param_start_time_tv); //启动时间
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation;
    }

    @Override
    public void back(View v) {
        if (isVirtual)
            presenter.showCancelWorkAlert();
        else
            presenter.showCancelWorkDialog();
    }

    @Override
    public ReservationPresenter createPresenter() {
        return new ReservationPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from the settings screen makes the title re-read the device's stored
        // name.
        if (1000 == resultCode) {
            DeviceSNId deviceSNId = dbManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (null != deviceSNId) {
                this.setTitleText(deviceSNId.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        radiationView.stop();
        EventBus.getDefault().unregister(this);
        // Drops queued watchdog messages so no query, reset or finish runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same watchdog as the preheat screen, except lastUpdateTime is never pushed forward here.
     * Message 2 checks each second and, after more than 5000 ms of silence, queries the device and
     * schedules message 3 three seconds later. Message 3 shows the disconnected message, resets
     * the task and finishes if still silent, otherwise resumes message 2. Example: last update at
     * 20.0 s, query at about 26 s, give up at about 29 s.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5 * 1000) {
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                    handler.sendEmptyMessageDelayed(3, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5 * 1000) {
                    handler.sendEmptyMessageDelayed(3, 1000);
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetTask();
                    finish();
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    @Override
    public void onSuccess(Object obj) {

    }

    /**
     * Called when the device is treated as disconnected. It zeroes the stored task's cook type,
     * times, temperatures and flags, empties its name and extras, and saves it. A missing task is
     * skipped.
     */
    public void resetTask() {
        String device_id = MqttCmdUtils.device_sn;
        OvenTask ovenTask = dbManager.findOvenTask(device_id);
        if (null == ovenTask)
            return;
        ovenTask.setPause(false);
        ovenTask.setLight(false);
        ovenTask.setChild_lock(false);
        ovenTask.setCookType(0);
        ovenTask.setOrder_time(0);
        ovenTask.setLast_time(0);
        ovenTask.setCurrent_temp(0);
        ovenTask.setCook_time(0);
        ovenTask.setCook_temp(0);
        ovenTask.setFunction_id(0);
        ovenTask.setStart_time(0);
        ovenTask.setEnd_time(0);
        ovenTask.setTotal_time(0);
        ovenTask.setCook_name("");
        ovenTask.setExtras("");
        ovenTask.setDoor_status(0);

        dbManager.updateOvenTask(ovenTask);
    }

    /**
     * Set before the first screen change so later events do not navigate again while this screen
     * is finishing.
     */
    boolean hasNavigated = false;
}

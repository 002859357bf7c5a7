/*
 * Shows a booked (delayed-start) oven cook as a countdown, in one of two modes chosen by the
 * is_virtual extra. In virtual mode the parameter comes from the intent, showError works out the
 * seconds until the start time, and handler message 1 ticks the wave progress until zero, then the
 * screen closes. In live mode the screen is driven by oven_update EventBus events: each one stamps
 * lastUpdateTime, reads the stored OvenTask, fills the views and moves on to the preheat or work
 * screen once the device starts. Handler messages 2 and 3 watch lastUpdateTime and, if a status
 * query gets no answer, reset the stored task and close the screen.
 */
package com.rallelin.ovenmain.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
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
import com.rallelin.ovenmain.contract.ErrorView;
import com.rallelin.ovenmain.mvp.persenter.OvenOrderPresenter;
import com.rallelin.ovenmain.view.DiffuseView;
import com.rallelin.ovenmain.view.WaveProgress;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;

@Route(path="/oven/activity/OvenOrderActivity")
public class OvenOrderActivity extends BaseActivity<OvenOrderPresenter> implements ErrorView {
    private RelativeLayout startTimeLayout;
    private TextView tempText;
    private TextView setStartText;
    private TextView setEndText;
    private TextView startTimeText;
    private DiffuseView diffuseView;
    private LinearLayout cancelButton;
    private WaveProgress waveProgress;
    private TextView contentText;
    /**
     * The booked parameter of this screen; the live path only parses extras into it when it is
     * null.
     */
    private ParamData paramData;
    private LinearLayout childLockView;

    /**
     * Set only in live mode; onOrderStartTimeClick, OvenStatusUpdate and resetOvenTask read it,
     * and in this class they are reached only from live-mode listeners, events or the watchdog
     * messages.
     */
    private DatabaseManager dataManager;
    /**
     * Read once from the is_virtual extra; it decides which listeners are attached and which
     * dialog back opens.
     */
    private boolean isVirtual;

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        diffuseView = findViewById(R.id.oven_diffuse);
        tempText = findViewById(R.id.order_set_temp);
        setStartText = findViewById(R.id.order_set_stime);
        setEndText = findViewById(R.id.order_set_etime);
        startTimeText = findViewById(R.id.order_start_time);
        cancelButton = findViewById(R.id.order_cancel_btn);
        waveProgress = findViewById(R.id.order_wave_pro);
        ImageView yingHuaImg = findViewById(R.id.oven_out_yh);
        contentText = findViewById(R.id.oven_content_tv);
        childLockView = findViewById(R.id.oven_heat_child_lock);
        startTimeLayout = findViewById(R.id.oven_order_startTime_rl);
    }

    /**
     * Virtual-mode start-time tap: the layout is disabled so further taps are ignored while the
     * presenter's picker is open, and it is handed to the presenter together with paramData and
     * startTimeText.
     */
    private void onStartTimeClick(View view){
        startTimeLayout.setEnabled(false);
        presenter.showStartTimePicker(paramData, startTimeText, startTimeLayout);
    }

    private void onOrderStartTimeClick(View view) {
        String device_sn = MqttCmdUtils.device_sn;
        // While the device reports child lock on, rescheduling is refused and no picker opens;
        // paramData stays null until an oven_update event has parsed it from the task extras, so
        // earlier taps do nothing.
        if (dataManager.findOvenTask(device_sn).getChild_lock()) {
            onFailure(getString(R.string.txt_ple_close_child_lock));
        } else if (paramData != null) {
            startTimeLayout.setEnabled(false);
            presenter.showOrderTimePicker(paramData, startTimeText, startTimeLayout);
        }
    }

    /**
     * Virtual-mode child lock only flips the view's selected state locally; no command is sent.
     */
    private void toggleChildLock(View view) {
        if (!childLockView.isSelected()) {
            childLockView.setSelected(true);
        } else {
            childLockView.setSelected(false);
        }
    }

    private void onCancelOrderClick(View view){
        presenter.showExitWorkDialog();
    }

    @Override
    public OvenOrderPresenter createPresenter() {
        return new OvenOrderPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown and watchdog messages are dropped so none of them touches views or the
        // database after the screen is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_order;
    }

    @Override
    protected void initEvents() {
        setStatusBarColorPrimary();
        // Seeds the watchdog clock so message 2 measures the 5 s silence from the moment the
        // screen starts.
        lastUpdateTime = SystemClock.elapsedRealtime();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        // The settings screen is opened on top right away, carrying the same device serial and
        // virtual flag.
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withString("device_sn", MqttCmdUtils.device_sn)
                .withBoolean("is_virtual", isVirtual)
                .navigation();
        if (isVirtual) {
            loadParamFromIntent();
        } else {
            EventBus.getDefault().register(this);
            dataManager = DatabaseManager.getInstance(activity);
            DeviceSNId deviceSNId = dataManager.findDeviceSNId(MqttCmdUtils.device_sn);
            if (deviceSNId != null) {
                setTitleText(deviceSNId.getName());
            }
            startTimeLayout.setOnClickListener((view)->onOrderStartTimeClick(view));
            cancelButton.setOnClickListener((view)->onBackClick(view));
            childLockView.setOnClickListener((view)->onChildLockClick(view));
            // Starts the device-alive watchdog after one second; it keeps rescheduling itself
            // until message 3 closes the screen or showError clears the queue.
            handler.sendEmptyMessageDelayed(2,1000);
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    private void onBackClick(View view){
        presenter.showCancelWorkDialog();
    }

    private void enableChildLockButton() {
        childLockView.setEnabled(true);
    }

    /**
     * Live child lock: the button is disabled for 1.5 s to absorb repeat taps, and the command
     * asks for the opposite of the current selection. The selection itself is not changed here;
     * the next oven_update event sets it from OvenTask.getChild_lock().
     */
    private void onChildLockClick(View view) {
        childLockView.setEnabled(false);
        childLockView.postDelayed(()->enableChildLockButton(), 1500);
        if (!childLockView.isSelected()) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, true));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.child_lock_id, CmdDataType.Bool, false));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        diffuseView.startDiffuse();
    }

    @Override
    protected void onPause() {
        super.onPause();
        diffuseView.resetDiffuse();
    }

    @Override
    public void back(View view) {
        if (isVirtual) {
            presenter.showExitWorkDialog();
        } else {
            presenter.showCancelWorkDialog();
        }
    }

    /**
     * Seconds covered by the wave progress; set from the computed countdown in showError or from
     * the task's total_time in OvenStatusUpdate.
     */
    int totalTime;
    Handler handler = new Handler(Looper.getMainLooper()){
        //1：倒计时；2：检查设备状态是否更新；3：查询后仍无更新则视为断开
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick removes one second and shows the elapsed part totalTime -
            // remainingSeconds; e.g. with totalTime 9000 the first tick shows 1 and the last shows
            // 9000, when remainingSeconds hits 0, no further tick is posted and the screen closes.
            if(msg.what == 1){
                remainingSeconds--;
                int time =totalTime - remainingSeconds;
                if(time >0) {
                    waveProgress.setValue(time);
                    waveProgress.setmProValue(time);
                }
                contentText.setText(DateUtils.getTimeHMSString(remainingSeconds));
                if(remainingSeconds>0){
                    handler.sendEmptyMessageDelayed(1,1000);
                }else{
                    finish();
                }
            }else if (msg.what == 2) {
                // No event for over 5 s: ask the device for its status once and give it 3 s to
                // answer before message 3 judges it.
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5000) {
                    MqttCmdUtils.queryHandle(MqttCmdUtils.device_sn);
                    handler.sendEmptyMessageDelayed(3, 3 * 1000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 3) {
                // Still silent after the query: report the disconnect, clear the stored task and
                // close; if an event arrived meanwhile, control goes back to the 1 s checks of
                // message 2.
                if (SystemClock.elapsedRealtime() - lastUpdateTime > 5000) {
                    handler.sendEmptyMessageDelayed(3, 1000);
                    onFailure(getString(R.string.txt_device_disconnected));
                    resetOvenTask();
                    finish();
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    private int remainingSeconds;
    @Override
    public void showError() {
        // The start time is read back from startTimeText's tag as seconds of the day, so the tag
        // must be set before this runs, as loadParamFromIntent and OvenStatusUpdate do.
        int hm = (int) startTimeText.getTag(); //预约开始时间，秒
        Calendar js_cal = Calendar.getInstance(); //结束时间，当前时间
        long now_time = js_cal.getTime().getTime() / 1000; //当前时间，秒
        // Only hour and minute are replaced; the seconds stay those of now in both values, so
        // sTime - now_time is a whole number of minutes today up to the start.
        js_cal.set(Calendar.HOUR_OF_DAY, DateUtils.getHourPart(hm));
        js_cal.set(Calendar.MINUTE, DateUtils.getMinutePart(hm));
        long sTime = js_cal.getTime().getTime() / 1000;
        long remaining = sTime - now_time; //当前时间到开始时间的秒数
        if (remaining > 0) { //还没开始
            remainingSeconds = (int)remaining;
        } else { //已经开始或者已经过了开始时间未开机，先算当前时间到24点的秒数，再算从00:00到开始时间的秒数，两者相加得到当前时间到开始时间的秒数
            String startTimeStr = DateUtils.getTimeHMString(hm);
            // A 00:00 start becomes 24:00, and the modulo below turns that back into 0, so only
            // the seconds until midnight count.
            if ("00:00".equals(startTimeStr)) { //00:00按24:00处理
                startTimeStr = "24:00";
            }
            int midNightSecond = DateUtils.getHmStrToSecond("24:00");
            int offset = DateUtils.getHmStrToSecond(startTimeStr) % midNightSecond;
            Calendar now_cal = Calendar.getInstance();
            int hour = now_cal.get(Calendar.HOUR_OF_DAY);
            int minute = now_cal.get(Calendar.MINUTE); //当前时间，小时跟分钟
            // Example, taking 24:00 as 86400 s: now 22:30 and start 01:00 (3600 s) gives a
            // negative today value, so remainingSeconds = 86400 - 81000 + 3600 = 9000. A start
            // equal to the current minute (remaining 0) also lands here and yields a full day,
            // 86400.
            remainingSeconds = midNightSecond - (hour * 60 + minute) * 60 + offset;
        }
        totalTime = remainingSeconds;
        int time = paramData.getDef_time();  //预约标准时间
        // js_cal still holds today at the start hour and minute; adding def_time/60 minutes
        // (def_time counts seconds here) gives the end, and Calendar's lenient default rolls past
        // 23:59, so minutesOfDay wraps: start 23:30 with def_time 3600 ends at 00:30, eTime 1800.
        js_cal.set(Calendar.MINUTE, js_cal.get(Calendar.MINUTE) + time / 60);
        int minutesOfDay = js_cal.get(Calendar.HOUR_OF_DAY) * 60 + js_cal.get(Calendar.MINUTE);
        int newETime = minutesOfDay * 60; //预约结束时间
        paramData.seteTime(newETime);

        waveProgress.setMaxValue(totalTime);
        waveProgress.setmProMaxValue(totalTime);
        // Progress starts at 0.1 on the totalTime scale, just above zero, until the first tick
        // sets 1.
        float val = 0.1f;
        waveProgress.setValue(val);
        waveProgress.setmProValue(val);
        setEndText.setText(DateUtils.getTimeHMString(newETime));
        // Clearing the queue also drops any watchdog message 2 or 3, so only the countdown chain
        // runs from here.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1,1000);
    }

    boolean navigated = false;
    private long lastUpdateTime;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String key) {
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(key)) {
            // Every matching event counts as a sign of life for the watchdog, even when no task is
            // stored for the device.
            lastUpdateTime = SystemClock.elapsedRealtime();
            String device_sn = MqttCmdUtils.device_sn;
            OvenTask ovenTask = dataManager.findOvenTask(device_sn);
            if (ovenTask == null) return;
            // Not started with cookType 0 means no booking is running, so the screen closes; a
            // started task with cookType 2 or 1 hands over to the preheat or work screen.
            if (!ovenTask.getStart() && ovenTask.getCookType() == 0) {
                onComplete();
                finish();
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 2) {
                // navigated keeps a burst of events from opening the next screen more than once
                // before finish takes effect; the rest of this method still fills the views for
                // this event.
                if (!navigated) {
                    navigated = true;
                    ARouter.getInstance().build("/oven/activity/PreHeatActivity")
                            .navigation();
                    finish();
                }
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 1) {
                if (!navigated) {
                    navigated = true;
                    ARouter.getInstance().build("/oven/activity/WorkActivity")
                            .navigation();
                    finish();
                }
            }

            // The booked parameter is parsed from the task's JSON extras at most once per screen;
            // later events keep the first parsed object.
            if (paramData == null && !TextUtils.isEmpty(ovenTask.getExtras())) {
                paramData = GsonUtils.jsonToObject(ovenTask.getExtras(), new TypeToken<ParamData>() {
                }.getType());
            }
            if (!TextUtils.isEmpty(ovenTask.getCook_name())) {
                setTitleText(ovenTask.getCook_name() + "-" + getString(R.string.txt_reservation));
            } else {
                if (paramData != null) {
                    setTitleText(paramData.getName() + "-" + getString(R.string.txt_reservation));
                }
            }
            startTimeText.setText(DateUtils.getTimeHMString(ovenTask.getStart_time()));
            // The tag keeps the raw start time as an int so showError can read it back.
            startTimeText.setTag(ovenTask.getStart_time());
            setEndText.setText(DateUtils.getTimeHMString(ovenTask.getEnd_time()));

            tempText.setText(ovenTask.getCook_temp() + Utils.getTempUnit(ovenTask.getIsUnitC()));
            setStartText.setText(DateUtils.getTimeHMString(ovenTask.getCook_time()));
            if (ovenTask.getChild_lock()) {
                childLockView.setSelected(true);
            } else {
                childLockView.setSelected(false);
            }

            contentText.setText(DateUtils.getTimeHMSString((int) ovenTask.getLast_time()));
            totalTime = ovenTask.getTotal_time();
            // The scale is only reset when the device reports a new positive total, so a total of
            // 0 keeps the previous scale.
            if (totalTime > 0 && totalTime != waveProgress.getMaxValue()) {
                waveProgress.setMaxValue(totalTime);
                waveProgress.setmProMaxValue(totalTime);
            }
            // Elapsed seconds: total 3600 with last_time 3500 shows 100; an elapsed 0 is raised to
            // 1, and a negative value (last_time above total) leaves the progress unchanged.
            int time = (int) (totalTime - ovenTask.getLast_time());
            if (time >= 0) {
                time = Math.max(1, time);
                waveProgress.setValue(time);
                waveProgress.setmProValue(time);
            }
        }
    }

    public void loadParamFromIntent() {
        // The parceled oven_param gives eTime (seconds of the day) and def_time; the start is
        // their difference, e.g. eTime 5400 and def_time 1800 give 3600, shown as 01:00. Without
        // the extra nothing is shown and no listeners are attached.
        paramData = getIntent().getParcelableExtra("oven_param");
        if (paramData != null) {
            setTitleText(paramData.getName() + "-" + getString(R.string.txt_reservation));
            int startTime = (paramData.geteTime() - paramData.getDef_time());
            startTimeText.setText(DateUtils.getTimeHMString(startTime));
            // The tag must be set before showError, which reads it.
            startTimeText.setTag(startTime);

            showError();

            // Passes true as the unit flag, where the live path passes the task's getIsUnitC().
            tempText.setText(paramData.getDef_temp() + Utils.getTempUnit(true));
            setStartText.setText(DateUtils.getTimeHMString(paramData.getDef_time()));

            startTimeLayout.setOnClickListener((view) -> onStartTimeClick(view));
            cancelButton.setOnClickListener((view) -> onCancelOrderClick(view));
            childLockView.setOnClickListener((view) -> toggleChildLock(view));
        }
    }

    public void resetOvenTask() {
        // Puts the device's stored task back to idle (not started, cookType 0, times,
        // temperatures, names and extras cleared) and saves it through updateOvenTask; a missing
        // task is skipped.
        OvenTask ovenTask = dataManager.findOvenTask(MqttCmdUtils.device_sn);
        if (ovenTask == null) return;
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
        dataManager.updateOvenTask(ovenTask);
    }
}

/*
 * Lets the user pick an oven function and its settings, then sends a cook, probe or delayed-start
 * command to the device over MQTT. These settings are temperature, cook time or probe temperature,
 * steam level, preheat and finish time. The function comes in as an intent extra in one of three
 * forms (collection entry, recent entry or catalogue entry) and becomes a ParamData that every
 * handler reads and edits. Picker dialogs are handed to the presenter together with the target
 * text view. The text views' tags hold the numeric values that refreshParamUi and
 * updateCookTimeDisplay reset and sendCookCommand reads. Once a command is sent, a ten-second
 * offline timer runs until an EventBus update shows the oven started; the screen then opens the
 * reservation, preheat or work screen and closes.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.ControlView;
import com.rallelin.ovenmain.mvp.persenter.OvenFunctionParamPresenter;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Reached through ARouter by this path; initEvents reads the extras is_virtual, oven_is_recipe,
 * oven_is_collect, oven_is_popular, title and oven_param.
 */
@Route(path = "/oven/activity/AQKFunctionParamActivity")
public class AQKFunctionParamActivity extends BaseActivity<OvenFunctionParamPresenter> implements ControlView {

    private String deviceId;
    private String deviceSn;
    /**
     * Seeded from the stored OvenTask and replaced on each oven update; it decides whether the
     * temperature tags hold Celsius or Fahrenheit.
     */
    private boolean isCelsius = true;
    /**
     * True while the oven reports a probe inserted; with a function that supports probes it turns
     * the cook time row into a probe temperature row.
     */
    private boolean isProbe;
    private boolean isRecipe;
    private String title;

    private ImageView thumbImage;//烤箱图片
    private ImageView titleRightIcon;//右边菜单
    private ImageView functionImage;//功能图片
    private TextView nameText;//功能名称
    private TextView tempText;//温度
    private ImageView cookTimeIcon;//时间对应模式，烤箱时间，探针温度
    /**
     * Its tag holds an int whose meaning follows the row mode: cook time in seconds, or probe
     * target temperature in the current unit.
     */
    private TextView cookTimeText;//时间对应值，烤制时间/探针温度
    private TextView endTimeText;//完成时间
    private TextView startButton;

    private RelativeLayout functionLayout;
    private RelativeLayout tempLayout;
    private RelativeLayout cookTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout preheatLayout;

    private ImageView preheatSwitch;

    private OvenParam ovenParam;//当前功能
    /**
     * Parsed from the function's JSON content; sendCookCommand writes the values it sends back
     * into it.
     */
    private ParamData paramData;//当前功能参数
    private DeviceParamData deviceParam;

    private ImageView lightIcon;

    /**
     * Increment passed to the temperature pickers: 5 by default, 1 for probe devices.
     */
    private int stepValue = 5;
    /**
     * Cleared by setPowerEnabled(false) so minute ticks stop refreshing the end time.
     */
    boolean isForeground = true;
    boolean isVirtual = false;

    DatabaseManager dataManager;
    /**
     * Function default time in seconds, used for the end time while the cook time row shows a
     * probe temperature.
     */
    private int probeDefTime;
    /**
     * Set from the device pid; only probe devices go through the probe checks and tip dialogs on
     * start.
     */
    private boolean isProbeDevice;
    private boolean isPopular;
    private boolean isCollect;
    DeviceStatusReceiver statusReceiver;
    private RelativeLayout humidityLayout;
    /**
     * Tag holds the chosen steam level, or -1 (set in initEvents) when none has been chosen.
     */
    private TextView humidityText;

    private TextView cookTimeLabel;
    private RelativeLayout offlineLayout;

    /**
     * A message posted here when a command is sent ends the loading state and reports the device
     * as offline, unless the screen has closed on the oven's reply first: a reply timeout.
     */
    Handler offlineHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onComplete();
            onFailure(getString(R.string.txt_check_device_offline));
        }
    };

    /**
     * Sends the opposite of the icon's selected state; the icon itself only changes when
     * OvenStatusUpdate reads the light flag from the stored task.
     */
    private void toggleLight(View view) {
        if (lightIcon.isSelected()) {
            MqttData data = new MqttData(MqttCmdId.light_id, CmdDataType.Bool, false);
            MqttCmdUtils.sendCmd(data);
        } else {
            MqttData data = new MqttData(MqttCmdId.light_id, CmdDataType.Bool, true);
            MqttCmdUtils.sendCmd(data);
        }
    }

    /**
     * Refuses to start while the device is offline; for probe devices it checks probe support and
     * may show a tip dialog before anything is sent.
     */
    private void onStartClick(View view) {
        if (!deviceParam.isOnLine()) {
            onFailure(getString(R.string.txt_device_offline));
            return;
        }
        //判断设备是否是探针设备
        if (isProbeDevice) {
            // A probe is rejected when the function doesn't support it, and also for mode 0C even
            // if it does.
            if (isProbe && (!"Y".equals(paramData.getIs_support_probe()) || "0C".equals(paramData.getMode()))) {
                L.e("tag", "---------isProbe-->" + isProbe + "---------Is_support_probe--->" + !"Y".equals(paramData.getIs_support_probe()) + "------->"
                        + paramData.getMode());
                onFailure(getString(R.string.txt_not_suppert_probe));
                return;
            }
            boolean isNeedPreheat = "Y".equals(paramData.getIs_preheat());
            // The mode is a hex string, e.g. "1C" becomes 28; a non-hex mode throws
            // NumberFormatException here.
            int mode = Integer.parseInt(paramData.getMode(), 16);
            //判断是否需要提示加水
            if ((mode >= 0x0C && mode <= 0x1A) || mode == 0x22) {
                presenter.showFillTankTips(isNeedPreheat);
            } else if (isNeedPreheat) {
                presenter.showPreheatTips();
            } else if (mode == 0x23) {
                presenter.showDescalingTips();
            } else {
                sendCookCommand();
            }
        } else {
            sendCookCommand();
        }
    }

    /**
     * 更新耗时
     */
    private void updateCookTimeDisplay() {
        if (paramData != null) {
            int sTime;
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                cookTimeLabel.setText(R.string.txt_probe_temp);
                cookTimeIcon.setImageResource(R.drawable.ic_oven_probe);
                // Kept so updateEndTime can still project a finish time while the row shows a
                // temperature.
                probeDefTime = paramData.getDef_time() * 60;
                if (isCelsius) {
                    cookTimeText.setText(60 + Utils.getTempUnit(isCelsius));
                    cookTimeText.setTag(60);
                } else {
                    cookTimeText.setText(TempUtils.ssdToHsd(60) + Utils.getTempUnit(isCelsius));
                    cookTimeText.setTag(TempUtils.ssdToHsd(60));
                }
            } else {
                cookTimeIcon.setImageResource(R.drawable.ic_oven_cook_time);
                cookTimeLabel.setText(R.string.txt_Cooking_time);
                sTime = paramData.getDef_time() * 60;
                cookTimeText.setText(DateUtils.getFormatTimeStr(sTime));
                cookTimeText.setTag(sTime);
            }
        }
    }

    /**
     * Builds the final settings from the view tags and sends a delayed start, a probe cook or a
     * plain cook; each send shows loading and arms the offline timer.
     */
    private void sendCookCommand() {
        if (paramData != null) {//工作下发
            int cookTime;
            int probeTemp = 0;
            // In probe mode the cook time falls back to the function default and the tag supplies
            // the probe temperature.
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                cookTime = paramData.getDef_time() * 60;
                probeTemp = (int) cookTimeText.getTag();
            } else {
                cookTime = (int) cookTimeText.getTag();
            }
            //功能id为12~15时，按水分档位更新mode
            if (paramData.getId() >= 12 && paramData.getId() <= 15) {
                int humidityValue = (int) humidityText.getTag();
                if (humidityValue != -1) {
                    paramData.setMode(presenter.getModeCode(paramData.getId(), humidityValue));
                }
            }
            // An end time of 00:00 parses to zero and is treated as 24:00, so the delay arithmetic
            // lands on the next day.
            int eTime = DateUtils.getHmStrToSecond(endTimeText.getText().toString());
            if (eTime == 0) {
                eTime = 24 * 60 * 60;
            }
            // Delay before starting: with now 10:00, end 12:30 and 60 minutes of cooking, 45000 -
            // 3600 - 36000 = 5400 seconds.
            int sTime = computeDelaySeconds(cookTime, eTime);
            int temp = (int) tempText.getTag();
            // From here paramData holds the values sent: def_time in seconds and def_temp in the
            // shown unit.
            paramData.setsTime(sTime);
            paramData.setDef_time(cookTime);
            paramData.seteTime(eTime);
            paramData.setDef_temp(temp);
            //  sTime是否需要预约，isProbe是否是探针

            boolean isNeedReserve = "Y".equals(paramData.getIs_preheat());
            L.e("tag", cookTime + "---------------" + eTime + "----------------是否需要预约---->" + sTime);
            L.e("tag", DateUtils.getTimeHMString(cookTime) + "---------------" + DateUtils.getTimeHMString(eTime));
            paramData.setName(paramData.getName());
            // Each start of a catalogue or recent function is stored as a recent entry for this
            // device id; collection starts are not stored.
            if (ovenParam != null && !isCollect) {
                PopularFunction function = new PopularFunction();
                function.setService_id(ovenParam.getFunction_id());
                function.setFunction_id(paramData.getId());
                function.setDevice_id(deviceId);
                function.setStart_time(System.currentTimeMillis());
                function.setName(ovenParam.getName());
                function.setIcon(ovenParam.getIcon());
                function.setIcon_sel(ovenParam.getIcon_sel());
                function.setContent(ovenParam.getContent());
                dataManager.savePopularFunction(function);
            }
            // A positive delay is checked first, so a delayed start is sent as an order command
            // even with a probe in.
            if (sTime > 0) {//预约
                L.e("tag", "-------------------------预约--->");
                showLoading();
                MqttCmdUtils.sendOrderCmd(paramData.getsTime(), paramData.getDef_time(), paramData.getDef_temp(), paramData, 1);
                // Ten seconds; onDestroy drops the message, and that happens when OvenStatusUpdate
                // finishes the screen after the oven starts.
                offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            } else if (isProbe && !"Y".equals(paramData.getIs_support_probe())) {
                L.e("tag", "-------------------------不支持探针--->");
                onFailure(getString(R.string.txt_not_suppert_probe));
            } else if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                L.e("tag", "-------------------------探针--->");
                showLoading();
                MqttCmdUtils.sendProbeCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(), probeTemp, paramData, 1);
                offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            } else {//工作
                L.e("tag", "-------------------------工作--->");
                showLoading();
                MqttCmdUtils.sendCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(), paramData, 1);
                offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            }
        } else {
            onFailure(getString(R.string.txt_ple_choose_function));
        }
    }

    /**
     * Opened for a result; onActivityResult refreshes the device name when 1000 comes back.
     */
    private void openSetting(View view) {//右边设置
        ARouter.getInstance()
                .build("/oven/activity/OvenSettingActivity")
                .withBoolean("is_virtual", isVirtual)
                .navigation(activity, permissionRequestCode);
    }

    /**
     * Lists alternatives from the source the screen came from. That is the device's stored
     * collection, its recent functions, or catalogue entries sharing the current function's parent
     * id. The row is disabled and passed to the presenter with the list.
     */
    private void onFunctionClick(View view) {
        if (isCollect) {
            // Looks the collection up by serial number; an entry must exist here.
            List<ParamData> oldParams = (List<ParamData>) GsonUtils.jsonToObject(dataManager.findOvenCollect(deviceSn).getData(), new TypeToken<List<ParamData>>() {
            }.getType());
            presenter.showCollectParams(oldParams);
        } else if (isPopular) {
            List<PopularFunction> popularFunctions = dataManager.queryPopularFunctions(deviceId);
            if (!popularFunctions.isEmpty()) {
                functionLayout.setEnabled(false);
                presenter.showPopularFunctions(popularFunctions, title, functionLayout);
            }
        } else {
            QueryBuilder<OvenParam> builder = dataManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Parent_id.eq(ovenParam.getParent_id()));
            List<OvenParam> subParams = builder.build().list();
            if (subParams != null && subParams.size() > 0) {
                functionLayout.setEnabled(false);
                presenter.showFunctionParams(subParams, title, isRecipe, functionLayout);
            }
        }
    }

    /**
     * Toggles the preheat flag only when the chosen temperature is at least 110 °C, converting
     * from Fahrenheit first; taps below that are ignored.
     */
    private void onPreheatClick(View view) {
        if (paramData != null) {
            int temp = (int) tempText.getTag();
            int hTemp = isCelsius ? temp : TempUtils.FToC(temp);
            if (hTemp >= 110) {
                if ("Y".equals(paramData.getIs_preheat())) {
                    paramData.setIs_preheat("N");
                    preheatSwitch.setImageResource(R.mipmap.ic_oven_close);
                } else {
                    paramData.setIs_preheat("Y");
                    preheatSwitch.setImageResource(R.drawable.ic_sw_open);
                }
            }
        }
    }

    private void onTempClick(View view) {
        if (paramData != null) {
            // Type 5 functions with mode 1C have a fixed temperature, so taps do nothing.
            if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
                return;
            }
            tempLayout.setEnabled(false);
            presenter.showTempRangeChooser(paramData, tempText, isCelsius, tempLayout, stepValue);
        }
    }

    /**
     * Picks the chooser from the row mode: probe temperature, preset times for type 5 mode 1C, or
     * a working time range from paramData.
     */
    private void onCookTimeClick(View view) {
        if (paramData != null) {
            cookTimeLayout.setEnabled(false);
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {//探针
                presenter.showTempChooser(cookTimeText, isCelsius, cookTimeLayout, stepValue);
            } else {
                //功能类型为5且mode为1C时，选择预设时间
                if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
                    presenter.showPresetTimeChooser(cookTimeText, cookTimeLayout);
                } else {
                    presenter.showWorkTimeChooser(paramData, cookTimeText, cookTimeLayout);
                }
            }
        }
    }

    private void onEndTimeClick(View view) {
        if (paramData != null) {
            // Type 5 functions have no finish time setting; refreshParamUi also disables this row
            // for them.
            if (paramData.getFunction_type() != 5) {
                endTimeLayout.setEnabled(false);
                presenter.showEndTimePicker(endTimeText, endTimeLayout);
            }
        }
    }

    /**
     * 选择水分档位
     */
    private void onHumidityClick(View view) {
        if (paramData != null) {
            humidityLayout.setEnabled(false);
            presenter.showSteamLevelChooser(humidityText, humidityLayout);
        }
    }

    /**
     * Takes a PopularFunction in recent mode and an OvenParam otherwise. Recent entries are copied
     * into a new OvenParam so later code sees one type. paramData is replaced only when the
     * content parses to an object.
     */
    @Override
    public void showResult(Object object) {
        if (isPopular) {
            PopularFunction function = (PopularFunction) object;
            ovenParam = new OvenParam();
            ovenParam.setFunction_id(function.getService_id());
            ovenParam.setName(function.getName());
            ovenParam.setIcon(function.getIcon());
            ovenParam.setIcon_sel(function.getIcon_sel());
            ovenParam.setContent(function.getContent());
        } else {
            ovenParam = (OvenParam) object;
        }
        functionImage.setVisibility(View.GONE);
        nameText.setText(ovenParam.getName());
        ParamData tempData = (ParamData) GsonUtils.jsonToObject(ovenParam.getContent(), new TypeToken<ParamData>() {
        }.getType());
        if (tempData != null) {
            paramData = tempData;
            paramData.setName(ovenParam.getName());
            refreshParamUi();
        }
    }


    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Projects the finish time as now plus the cook time in whole minutes. Calendar carries the
     * overflow into hours and days, so 23:50 plus 30 minutes shows 00:20. The seconds of the
     * current time are dropped.
     */
    public void updateEndTime() {
        if (paramData != null) {
            int cookTime = 0;
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                cookTime = probeDefTime;
            } else {
                cookTime = (int) cookTimeText.getTag();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + cookTime / 60);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = (hour * 60 + minute) * 60;
            endTimeText.setText(DateUtils.getFormatTimeStr(second));
        }
    }

    /**
     * Resets every setting row from paramData's defaults, replacing any value the user picked; it
     * runs on each function change and unit change.
     */
    public void refreshParamUi() {
        if (paramData == null) return;
        int temp = 0;
        if (isCelsius) {
            temp = paramData.getDef_temp();
        } else {
            temp = paramData.getDef_tempF();
        }
        endTimeLayout.setEnabled(true);
        tempLayout.setEnabled(true);
        cookTimeLayout.setEnabled(true);
        tempLayout.setVisibility(View.VISIBLE);
        //功能类型为5时不可设置结束时间和温度
        if (paramData.getFunction_type() == 5) {
            endTimeLayout.setEnabled(false);
            tempLayout.setEnabled(false);
            if ("23".equals(paramData.getMode())) {
                tempLayout.setVisibility(View.GONE);
                cookTimeLayout.setEnabled(false);
            }
        }
        // A function with a single allowed temperature has nothing to pick.
        if (paramData.getMinTemp() == paramData.getMaxTemp()) {
            tempLayout.setEnabled(false);
        }
        // A type 5 default of 440 shows a label instead of a number, while the tag still holds the
        // numeric default.
        if (paramData.getFunction_type() == 5 && paramData.getDef_temp() == 440) {
            tempText.setText(R.string.txt_all_high_temp);
        } else {
            tempText.setText(temp + Utils.getTempUnit(isCelsius));
        }
        tempText.setTag(temp);
        //是否显示水分档位
        if ("Y".equals(paramData.getIsShowLevel())) {
            humidityLayout.setVisibility(View.VISIBLE);
            // def_level is parsed as a decimal int and must be numeric whenever the row is shown.
            int lv = Integer.parseInt(paramData.getDef_level());
            humidityText.setText(presenter.getSteamLevelName(lv));
            humidityText.setTag(lv);
        } else {
            humidityLayout.setVisibility(View.GONE);
        }
        updateCookTimeDisplay();
        //是否需要隐藏预热
        if ("Y".equals(paramData.getIs_hide_preheat())) {
            preheatLayout.setVisibility(View.GONE);
        } else {//显示预热,并获取预热默认值，需要预热，不需要预热
            preheatLayout.setVisibility(View.VISIBLE);
            if ("Y".equals(paramData.getIs_preheat())) {
                preheatSwitch.setImageResource(R.drawable.ic_sw_open);
            } else {
                preheatSwitch.setImageResource(R.mipmap.ic_oven_close);
            }
        }
        updateEndTime();
    }


    /**
     * On becoming active it refreshes the end time at once, since minute ticks were skipped while
     * inactive.
     */
    @Override
    public void setPowerEnabled(boolean isOn) {
        this.isForeground = isOn;
        if (isOn) {
            updateEndTime();
        }
    }

    /**
     * Keeps the preheat rule that onPreheatClick enforces: below 110 °C preheat is forced off.
     * Requires paramData to be set.
     */
    @Override
    public void hideProgress() {
        int temp = (int) tempText.getTag();
        int hTemp = isCelsius ? temp : TempUtils.FToC(temp);//华氏度转化成摄氏
        if (hTemp < 110) {//低于110，默认关闭预热
            paramData.setIs_preheat("N");
            preheatSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    /**
     * Sends with the current selections directly, without the online check and tip dialogs of
     * onStartClick.
     */
    @Override
    public void reset() {
        sendCookCommand();
    }

    /**
     * Used for collection entries, which carry a ParamData directly; id -1 keeps sendCookCommand
     * from remapping the mode.
     */
    @Override
    public void showParamData(ParamData data) {
        paramData = data;
        paramData.setId(-1);
        functionImage.setVisibility(View.GONE);
        nameText.setText(paramData.getName());
        refreshParamUi();
    }

    public void killMainActivity() {
        activityManager.killActivity(OvenMainActivity.class);
    }

    /**
     * Order matters. The stored task sets the unit and probe state before the first showResult or
     * showParamData, so defaults appear in the right unit. The humidity tag is set to -1 before
     * anything reads it.
     */
    @Override
    protected void initEvents() {
        setStatusBarStyle();
        humidityText.setTag(-1);
        titleRightIcon.setImageResource(R.drawable.ic_tl_more);
        dataManager = DatabaseManager.getInstance(activity);
        deviceParam = app.getDeviceParamData();
        deviceId = deviceParam.getDevice_id();
        deviceSn = deviceParam.getDevice_sn();
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        isRecipe = getIntent().getBooleanExtra("oven_is_recipe", false);
        isCollect = getIntent().getBooleanExtra("oven_is_collect", false);
        isPopular = getIntent().getBooleanExtra("oven_is_popular", false);
        title = getIntent().getStringExtra("title");
        EventBus.getDefault().register(this);
        titleRightIcon.setOnClickListener(this::openSetting);
        // The task for this serial number must exist; its unit and probe flags seed the screen.
        OvenTask task = dataManager.findOvenTask(deviceSn);
        isCelsius = task.getIsUnitC();
        isProbe = task.getIsProbe();
        // Minute ticks keep the end time current; onDestroy unregisters it.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        DeviceSNId deviceSNId = dataManager.findDeviceSNId(deviceSn);
        if (deviceSNId != null) {//展示设备名称和图片
            setTitleText(deviceSNId.getName());
            String thumb = ScreenUtils.isNightMode(activity) ? deviceSNId.getThumb_dark() : deviceSNId.getThumb();
            GlideUtils.LoadImag(activity, thumb, thumbImage);
            // Device pids 6 and 7 take the probe path and use a step of 1.
            if (deviceSNId.getPid() == 6 || deviceSNId.getPid() == 7) {//探针设备
                isProbeDevice = true;
                stepValue = 1;
            }
        }

        if (!deviceParam.isOnLine()) {
            offlineLayout.setVisibility(View.VISIBLE);
        }
        statusReceiver = new DeviceStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver, filter);

        // The type of the oven_param extra follows the mode flags: ParamData for collections,
        // PopularFunction for recent entries, OvenParam otherwise.
        if (isCollect) {//展示收藏的功能
            paramData = getIntent().getParcelableExtra("oven_param");
            showParamData(paramData);
        } else if (isPopular) {
            PopularFunction function = getIntent().getParcelableExtra("oven_param");
            showResult(function);
        } else {
            OvenParam ovenParam = getIntent().getParcelableExtra("oven_param");
            showResult(ovenParam);
        }


        //事件
        functionLayout.setOnClickListener(this::onFunctionClick);
        // Handlers are attached only after the first function is shown, so taps find paramData and
        // the view tags already filled.
        preheatSwitch.setOnClickListener(this::onPreheatClick);
        tempLayout.setOnClickListener(this::onTempClick);
        cookTimeLayout.setOnClickListener(this::onCookTimeClick);
        endTimeLayout.setOnClickListener(this::onEndTimeClick);
        humidityLayout.setOnClickListener(this::onHumidityClick);
        lightIcon.setOnClickListener(this::toggleLight);
        startButton.setOnClickListener(this::onStartClick);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        thumbImage = findViewById(R.id.oven_img_iv);
        titleRightIcon = findViewById(R.id.base_title_right_iv);
        thumbImage = findViewById(R.id.oven_img_iv);
        functionImage = findViewById(R.id.oven_function_img_iv);
        nameText = findViewById(R.id.oven_param_name_tv);
        tempText = findViewById(R.id.oven_param_temp_tv);
        cookTimeIcon = findViewById(R.id.oven_function_cook_time_iv);
        cookTimeText = findViewById(R.id.oven_param_cook_time_tv);
        endTimeText = findViewById(R.id.oven_param_end_time_tv);
        preheatSwitch = findViewById(R.id.oven_function_preheat_sw_iv);
        startButton = findViewById(R.id.oven_param_start);
        functionLayout = findViewById(R.id.oven_param_function_rl);
        tempLayout = findViewById(R.id.oven_param_temp_rl);
        cookTimeLayout = findViewById(R.id.oven_param_cook_time_rl);
        endTimeLayout = findViewById(R.id.oven_param_end_time_rl);
        preheatLayout = findViewById(R.id.oven_param_preheat_rl);
        cookTimeLabel = findViewById(R.id.oven_cook_time);
        lightIcon = findViewById(R.id.bottom_light_iv);
        humidityLayout = findViewById(R.id.oven_param_humidity_rl);
        humidityText = findViewById(R.id.oven_param_humidity_tv);
        offlineLayout = findViewById(R.id.device_off_rl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_function_param;
    }

    /**
     * The system sends this tick once a minute.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isForeground) {
                updateEndTime();
            }
        }
    };

    /**
     * Tracks online state for this device only; broadcasts without a serial number or for another
     * one are ignored. The deviceParam flag it sets is the one onStartClick checks.
     */
    class DeviceStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.rallelin.ovenmain.device_status_update".equals(action)) {
                DeviceStatusData statusData = intent.getParcelableExtra("device_data");
                if (statusData != null) {
                    if (!TextUtils.isEmpty(statusData.getDevice_sn())) {
                        if (deviceSn.equals(statusData.getDevice_sn())) {
                            boolean isOnLine = "1".equals(statusData.getIs_online());
                            deviceParam.setOnLine(isOnLine);
                            if (!deviceParam.isOnLine()) {
                                offlineLayout.setVisibility(View.VISIBLE);
                            } else {
                                offlineLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(timeTickReceiver);
        // Drops a pending offline timeout so it can't fire after the screen is gone.
        offlineHandler.removeCallbacksAndMessages(null);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * On each oven_update event it re-reads the stored task to sync the light icon, unit and probe
     * state. Once the oven reports a start, it leaves for the matching screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String action) {
        if (isVirtual) return;
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(action)) {
            OvenTask task = dataManager.findOvenTask(deviceSn);
            lightIcon.setSelected(task.getLight());
            L.e("tag", "----------握手-------------------------->" + task.toString());
            //判断是否需要更新温度单位
            if (task.getIsUnitC() && !isCelsius) {
                isCelsius = task.getIsUnitC();
                refreshParamUi();
            } else if (!task.getIsUnitC() && isCelsius) {
                isCelsius = task.getIsUnitC();
                refreshParamUi();
            }
            if (task.getIsProbe() && !isProbe) {//探针插入
                isProbe = true;
                updateCookTimeDisplay();
            } else if (isProbe && !task.getIsProbe()) {
                isProbe = false;
                updateCookTimeDisplay();
            }
            // Cook types 3, 2 and 1 lead to the reservation, preheat and work screens; the main
            // oven screen and this one are then closed.
            if (task.getStart() && task.getCookType() == 3 && !hasNavigated) {//判断是否需要进入预约界面
                hasNavigated = true;
                onComplete();
                ARouter.getInstance()
                        .build("/oven/activity/ReservationActivity")
                        .navigation();
                killMainActivity();
                finish();
            } else if (task.getStart() && task.getCookType() == 2 && !hasNavigated) {
                hasNavigated = true;
                onComplete();
                ARouter.getInstance()
                        .build("/oven/activity/PreHeatActivity")
                        .navigation();
                killMainActivity();
                finish();
            } else if (task.getStart() && task.getCookType() == 1 && !hasNavigated) {
                hasNavigated = true;
                onComplete();
                ARouter.getInstance()
                        .build("/oven/activity/WorkActivity")
                        .navigation();
                killMainActivity();
                finish();
            }
        }
    }


    /**
     * Set on the first navigation so update events arriving before finish completes don't open a
     * second screen.
     */
    boolean hasNavigated = false;

    @Override
    public OvenFunctionParamPresenter createPresenter() {
        return new OvenFunctionParamPresenter(this, this);
    }

    /**
     * Seconds to wait before starting so that sTime seconds of cooking end at eTime: eTime - sTime
     * - now, plus a day when negative. E.g. now 22:00 (79200), end 01:00 (3600), cook 3600 gives a
     * negative result; adding 86400 makes 7200, a start at 00:00. Zero means start now.
     */
    public int computeDelaySeconds(int sTime, int eTime) {
        Calendar calendar = Calendar.getInstance();
        // Hours and minutes only, so now carries no seconds.
        String str = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        int nowValue = DateUtils.getHmStrToSecond(str);
        int dayValue = DateUtils.getHmStrToSecond("24:00");
        int resValue = eTime - sTime - nowValue;
        return resValue < 0 ? resValue + dayValue : resValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the title on result code 1000, whatever the request code.
        if (1000 == resultCode) {//更新设备名称
            DeviceSNId deviceSNId = dataManager.findDeviceSNId(deviceSn);
            if (deviceSNId != null) {
                setTitleText(deviceSNId.getName());
            }
        }
    }
}

/*
 * Shows and edits the cooking parameters of one oven function for the current device, then sends
 * the start command over MQTT. initEvents reads the device and its stored task, picks the
 * parameter source from intent extras (a collected ParamData, a popular function, or an OvenParam
 * whose JSON content becomes ParamData), and refreshParamView fills the temperature, cook time,
 * humidity, preheat and end-time rows. Row clicks hand a TextView and its layout to presenter
 * choosers, and chosen values live in view tags that startCooking reads back. Device status
 * broadcasts and EventBus oven updates keep online state, unit, probe and light in step, and a
 * started-task update moves to the reservation, preheat or work screen.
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

@Route(path = "/oven/activity/OvenFunctionParamActivity")
public class OvenFunctionParamActivity extends BaseActivity<OvenFunctionParamPresenter> implements ControlView {
    /**
     * Unit in use; it picks def_temp or def_tempF for display, and the temperature tag holds a
     * value in this unit.
     */
    private boolean isCelsius = true;
    private OvenParam ovenParam;
    /**
     * Probe attached; when the function also supports a probe, the cook time row holds a probe
     * target temperature instead of a duration.
     */
    private boolean isProbe;
    private String deviceSn, deviceId;
    private DeviceParamData deviceParam;
    /**
     * Seconds of the default cook time while in probe mode, used by updateEndTime because the cook
     * time tag then holds a temperature.
     */
    private int probeTime;
    /**
     * isSpecialDevice is set for product ids 6 and 7 and unlocks the probe check, fill-tank and
     * descaling branches in onStartClick.
     */
    private boolean isSpecialDevice, isRecipe, isPopular, isCollect;
    private ImageView functionImage, ovenImage, cookTimeIcon, preheatSwitch, lightIcon;
    private ImageView titleRightIcon;
    private TextView paramNameText, tempText, cookTimeText, endTimeText, startButton, cookTimeLabel;
    private RelativeLayout functionLayout, tempLayout, cookTimeLayout, endTimeLayout, preheatLayout, humidityLayout;
    private RelativeLayout deviceOffLayout;
    /**
     * Working parameters for the chosen function; it stays null until a source is loaded, and most
     * click handlers do nothing while it is null.
     */
    private ParamData paramData;
    private String title;
    private TextView humidityText;
    DatabaseManager dataManager;
    DeviceStatusReceiver statusReceiver;
    /**
     * Step handed to the temperature choosers: 5 by default, 1 for product ids 6 and 7.
     */
    private int checkInterval = 5;
    /**
     * Set through setPowerEnabled; while false, minute ticks stop refreshing the end time.
     */
    boolean isForeground = true;
    /**
     * Taken from the intent; when true, oven update events are ignored, and the flag is passed on
     * to the settings screen.
     */
    boolean isVirtual = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_function_param;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        ovenImage = findViewById(R.id.oven_img_iv);
        titleRightIcon = findViewById(R.id.base_title_right_iv);
        ovenImage = findViewById(R.id.oven_img_iv);
        functionImage = findViewById(R.id.oven_function_img_iv);
        paramNameText = findViewById(R.id.oven_param_name_tv);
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
        deviceOffLayout = findViewById(R.id.device_off_rl);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // A tag of -1 means no steam level is chosen, and startCooking then keeps the function's
        // own mode; refreshParamView replaces it when the level row is shown.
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
        titleRightIcon.setOnClickListener(view -> openSettings(view));
        // The stored task for this device gives the first unit and probe state; later oven updates
        // can change both.
        OvenTask task = dataManager.findOvenTask(deviceSn);
        isCelsius = task.getIsUnitC();
        isProbe = task.getIsProbe();
        // ACTION_TIME_TICK arrives once a minute so the default end time follows the clock; it is
        // unregistered in onDestroy.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        DeviceSNId deviceSNId = dataManager.findDeviceSNId(deviceSn);
        if (deviceSNId != null) {
            setTitleText(deviceSNId.getName());
            String url;
            if (ScreenUtils.isNightMode(activity)) {
                url = deviceSNId.getThumb_dark();
            } else {
                url = deviceSNId.getThumb();
            }
            GlideUtils.LoadImag(activity, url, ovenImage);
            // Product ids 6 and 7 get the extra start checks and a finer temperature step.
            if (deviceSNId.getPid() == 6 || deviceSNId.getPid() == 7) {
                isSpecialDevice = true;
                checkInterval = 1;
            }
        }
        // The overlay covers the screen while offline; DeviceStatusReceiver shows or hides it
        // later.
        if (!deviceParam.isOnLine()) {
            deviceOffLayout.setVisibility(View.VISIBLE);
        }

        statusReceiver = new DeviceStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver, intentFilter);

        // A collected entry already is a ParamData and goes to showParamData, which sets its id to
        // -1. Popular and plain functions go through showResult, which parses the JSON content.
        if (isCollect) {
            ParamData param = getIntent().getParcelableExtra("oven_param");
            this.paramData = param;
            showParamData(param);
        } else if (isPopular) {
            PopularFunction popularFunction = getIntent().getParcelableExtra("oven_param");
            showResult(popularFunction);
        } else {
            OvenParam ovenParam = getIntent().getParcelableExtra("oven_param");
            showResult(ovenParam);
        }

        // Listeners are attached after paramData is loaded, so the first tap already sees the
        // chosen function.
        functionLayout.setOnClickListener(this::onFunctionClick);
        preheatSwitch.setOnClickListener(this::onPreheatToggle);
        tempLayout.setOnClickListener(this::onTempClick);
        cookTimeLayout.setOnClickListener(this::onCookTimeClick);
        endTimeLayout.setOnClickListener(this::onEndTimeClick);
        humidityLayout.setOnClickListener(this::onHumidityClick);
        lightIcon.setOnClickListener(this::toggleLight);
        startButton.setOnClickListener(this::onStartClick);
    }

    /**
     * Sends the opposite of the icon's selected state. The icon itself only changes when an oven
     * update reports the light state.
     */
    private void toggleLight(View v) {
        if (lightIcon.isSelected()) {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, false));
        } else {
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool, true));
        }
    }

    /**
     * The checks run in order: the device must be online, then a function must be chosen, then the
     * device-specific rules apply.
     */
    private void onStartClick(View v) {
        if (!deviceParam.isOnLine()) {
            onFailure(getString(R.string.txt_device_offline));
        } else if (paramData == null) {
            onFailure(getString(R.string.txt_ple_choose_function));
        } else {
            if (isSpecialDevice) {
                // On special devices a probe start is refused when the function does not support a
                // probe or its mode is "0C".
                if (isProbe && (!"Y".equals(paramData.getIs_support_probe()) || "0C".equals(paramData.getMode()))) {
                    L.e("tag", "---------isProbe-->" + isProbe + "---------Is_support_probe--->" + !"Y".equals(paramData.getIs_support_probe()) + "------->" + paramData.getMode());
                    onFailure(getString(R.string.txt_not_suppert_probe));
                    return;
                }
                boolean isPreheat = "Y".equals(paramData.getIs_preheat());
                // The mode string is parsed as hex, so "1A" gives 26 and "23" gives 35. A mode
                // that is not valid hex throws NumberFormatException.
                int mode = Integer.parseInt(paramData.getMode(), 16);
                // Modes 0x0C to 0x1A and 0x22 show the fill-tank tips with the preheat flag. For
                // example mode "1A" lands here, while "23" (35) without preheat goes to the
                // descaling tips.
                if ((mode >= 0x0C && mode <= 0x1A) || (mode == 0x22)) {
                    // The tips branches do not start cooking here; reset() in this class is what
                    // runs startCooking.
                    presenter.showFillTankTips(isPreheat);
                } else {
                    if (isPreheat) {
                        presenter.showPreheatTips();
                    } else if (mode == 35) {
                        presenter.showDescalingTips();
                    } else {
                        startCooking();
                    }
                }
            } else {
                if ("Y".equals(paramData.getIs_preheat())) {
                    presenter.showPreheatTips();
                } else {
                    startCooking();
                }
            }
        }
    }

    /**
     * The cook time row is either a probe target temperature or a duration, and the tag type
     * follows the choice: a temperature in the current unit or a count of seconds.
     */
    private void updateCookTimeDisplay() {
        if (paramData != null) {
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                cookTimeLabel.setText(R.string.txt_probe_temp);
                cookTimeIcon.setImageResource(R.drawable.ic_oven_probe);

                // Default probe target is 60 °C, or 60 converted by ssdToHsd when in Fahrenheit,
                // and the tag stores the shown number.
                probeTime = paramData.getDef_time() * 60;
                if (isCelsius) {
                    cookTimeText.setText("60" + Utils.getTempUnit(isCelsius));
                    cookTimeText.setTag(60);
                } else {
                    cookTimeText.setText(TempUtils.ssdToHsd(60) + Utils.getTempUnit(isCelsius));
                    cookTimeText.setTag(TempUtils.ssdToHsd(60));
                }
            } else {
                cookTimeIcon.setImageResource(R.drawable.ic_oven_cook_time);
                cookTimeLabel.setText(R.string.txt_Cooking_time);

                // def_time is in minutes, so a default of 30 gives a tag of 1800 seconds.
                int def_time = paramData.getDef_time() * 60;
                cookTimeText.setText(DateUtils.getFormatTimeStr(def_time));
                cookTimeText.setTag(def_time);
            }
        }
    }

    /**
     * Collects the values from the view tags and the end-time text, decides between a delayed or
     * an immediate start, and sends the matching MQTT command.
     */
    private void startCooking() {
        if (paramData == null) {
            onFailure(getString(R.string.txt_ple_choose_function));
            return;
        }
        int cookTime, probeTemp, endTime;
        // In probe mode the cook time comes from def_time and the tag holds the probe temperature.
        // Otherwise the tag holds the chosen cook time in seconds.
        if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
            cookTime = paramData.getDef_time() * 60;
            probeTemp = (int) cookTimeText.getTag();
        } else {
            cookTime = (int) cookTimeText.getTag();
            probeTemp = 0;
        }
        // For function ids 12 to 15 a chosen steam level replaces the mode with the presenter's
        // code. Collected parameters have id -1 and never match.
        if (paramData.getId() >= 0x0C && paramData.getId() <= 0x0F) {
            int level = (int) humidityText.getTag();
            if (level != -1) {
                paramData.setMode(presenter.getModeCode(paramData.getId(), level));
            }
        }
        String time = endTimeText.getText().toString();
        endTime = DateUtils.getHmStrToSecond(time);
        // An end time of 0 seconds counts as 24:00, so the delay is measured to the coming
        // midnight and not to the one just past.
        if (endTime == 0) {
            endTime = 24 * 60 * 60;
        }
        // With the default end time set to now plus cook time, the delay comes out as 0 and
        // cooking starts at once. An end time picked later than that gives a positive delay and a
        // reservation.
        int sTime = calcDelaySeconds(cookTime, endTime);
        int temp = (int) tempText.getTag();

        paramData.setsTime(sTime);
        // Def_time is overwritten in seconds here, although it is read as minutes elsewhere; it is
        // set back to minutes once the commands below are sent.
        paramData.setDef_time(cookTime);
        paramData.seteTime(endTime);
        // The temperature is stored in the shown unit, so in Fahrenheit mode def_temp holds a
        // Fahrenheit value when it is sent.
        paramData.setDef_temp(temp);

        boolean isPreheat = "Y".equals(paramData.getIs_preheat());
        L.e("tag", cookTime + "---------------" + endTime + "----------------是否需要预约---->" + sTime);
        L.e("tag", DateUtils.getTimeHMString(cookTime) + "---------------" + DateUtils.getTimeHMString(endTime));
        // param refers to the same object as paramData, so the commands send the values written
        // just above.
        ParamData param = this.paramData;
        param.setName(paramData.getName());
        // A history entry is saved for function and popular sources; a popular source gets a fresh
        // start time because showResult built ovenParam from it. Collected parameters are not
        // saved.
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

        // A positive delay sends a reservation. Otherwise probe mode needs probe support, then a
        // probe start, preheat start or plain start is sent.
        if (sTime > 0) {
            L.e("tag", "-------------------------预约--->");
            showLoading();
            MqttCmdUtils.sendOrderCmd(param.getsTime(), param.getDef_time(), param.getDef_temp(), param, 0);
            // If no started-task update closes the screen first, the handler reports the device as
            // offline after ten seconds.
            offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        } else {
            if (isProbe && !"Y".equals(paramData.getIs_support_probe())) {
                L.e("tag", "-------------------------不支持探针--->");
                onFailure(getString(R.string.txt_not_suppert_probe));
            } else {
                if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                    L.e("tag", "-------------------------探针--->");
                    showLoading();
                    MqttCmdUtils.sendProbeCookCmd(1, param.getDef_time(), param.getDef_temp(), probeTemp, param, 0);
                    offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                } else {
                    if (isPreheat) {
                        L.e("tag", "-------------------------预热--->");
                        showLoading();
                        MqttCmdUtils.sendCookCmd(2, param.getDef_time(), param.getDef_temp(), param, 0);
                        offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                    } else {
                        L.e("tag", "-------------------------工作--->");
                        showLoading();
                        MqttCmdUtils.sendCookCmd(1, param.getDef_time(), param.getDef_temp(), param, 0);
                        offlineHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                    }
                }
            }
        }
        // Runs on every path, including the error for an unsupported probe, so def_time always
        // goes back to minutes.
        paramData.setDef_time(cookTime / 60);
    }

    private void openSettings(View v) {
        // The request code lets onActivityResult reload the title when settings returns result
        // 1000.
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity").withBoolean("is_virtual", isVirtual).navigation(activity, permissionRequestCode);
    }

    /**
     * Opens the function chooser that matches the source the screen was opened from.
     */
    private void onFunctionClick(View v) {
        if (isCollect) {
            // The collect list is stored as a JSON array of ParamData for this device serial.
            List<ParamData> list = GsonUtils.jsonToObject(dataManager.findOvenCollect(deviceSn).getData(), new TypeToken<List<ParamData>>() {
            }.getType());
            presenter.showCollectParams(list);
        } else if (isPopular) {
            List<PopularFunction> popularFunctions = dataManager.queryPopularFunctions(deviceId);
            if (!popularFunctions.isEmpty()) {
                // The row is disabled before it is handed to the presenter, which blocks a second
                // tap. refreshParamView re-enables the temperature, time and end-time rows but not
                // this one.
                functionLayout.setEnabled(false);
                presenter.showPopularFunctions(popularFunctions, title, functionLayout);
            }
        } else {
            QueryBuilder<OvenParam> ovenParamQueryBuilder = dataManager.getOvenParamDao().queryBuilder();
            // Offers the functions that share the current function's parent_id.
            ovenParamQueryBuilder.where(OvenParamDao.Properties.Parent_id.eq(ovenParam.getParent_id()));
            List<OvenParam> paparams = ovenParamQueryBuilder.build().list();
            if (paparams != null && paparams.size() > 0) {
                functionLayout.setEnabled(false);
                presenter.showFunctionParams(paparams, title, isRecipe, functionLayout);
            }
        }
    }

    /**
     * Preheat can only be toggled at 110 °C or above. A Fahrenheit tag is first converted with
     * FToC, and at 100 °C the tap is ignored.
     */
    private void onPreheatToggle(View v) {
        if (paramData != null) {
            int temp = (int) tempText.getTag();
            int tempC = isCelsius ? temp : TempUtils.FToC(temp);
            if (tempC >= 110) {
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

    private void onTempClick(View v) {
        if (paramData != null) {
            // Function type 5 with mode "1C" shows a fixed high-temperature label and has no
            // chooser.
            if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
                return;
            }
            tempLayout.setEnabled(false);
            presenter.showTempRangeChooser(paramData, tempText, isCelsius, tempLayout, checkInterval);
        }
    }

    /**
     * The chooser follows the row's meaning: a probe temperature, a preset time for type 5 mode
     * "1C", or the function's work time range.
     */
    private void onCookTimeClick(View v) {
        if (paramData != null) {
            cookTimeLayout.setEnabled(false);
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                presenter.showTempChooser(cookTimeText, isCelsius, cookTimeLayout, checkInterval);
            } else {
                if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
                    presenter.showPresetTimeChooser(cookTimeText, cookTimeLayout);
                } else {
                    presenter.showWorkTimeChooser(paramData, cookTimeText, cookTimeLayout);
                }
            }
        }
    }

    private void onEndTimeClick(View v) {
        // Function type 5 has no end time to pick, which matches refreshParamView disabling the
        // row.
        if (paramData != null && paramData.getFunction_type() != 5) {
            endTimeLayout.setEnabled(false);
            presenter.showEndTimePicker(endTimeText, endTimeLayout);
        }
    }

    private void onHumidityClick(View v) {
        if (paramData != null) {
            humidityLayout.setEnabled(false);
            presenter.showSteamLevelChooser(humidityText, humidityLayout);
        }
    }

    @Override
    public void showResult(Object obj) {
        // A popular function is turned into an OvenParam so that function lists and the history
        // save in startCooking can use one type.
        if (isPopular) {
            PopularFunction popularFunction = (PopularFunction) obj;
            ovenParam = new OvenParam();
            ovenParam.setFunction_id(popularFunction.getService_id());
            ovenParam.setName(popularFunction.getName());
            ovenParam.setIcon(popularFunction.getIcon());
            ovenParam.setIcon_sel(popularFunction.getIcon_sel());
            ovenParam.setContent(popularFunction.getContent());
        } else {
            ovenParam = (OvenParam) obj;
        }
        functionImage.setVisibility(View.GONE);
        paramNameText.setText(ovenParam.getName());
        // The function's content is a ParamData JSON string. If it fails to parse to an object,
        // the previous paramData and view stay as they are.
        ParamData param = GsonUtils.jsonToObject(ovenParam.getContent(), new TypeToken<ParamData>() {
        }.getType());
        if (param != null) {
            paramData = param;
            paramData.setName(ovenParam.getName());
            refreshParamView();
        }
    }

    /**
     * Shows the clock time at which cooking would end if started now, using the probe default time
     * in probe mode and the cook time tag otherwise.
     */
    public void updateEndTime() {
        if (paramData != null) {
            int tempTime;
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                tempTime = probeTime;
            } else {
                tempTime = (int) cookTimeText.getTag();
            }
            Calendar instance = Calendar.getInstance();
            // Calendar rolls minute overflow into hours and days, so 23:50 plus 1800 seconds
            // becomes 00:20, shown from 1200 seconds. Seconds below a full minute are dropped by
            // the division.
            instance.set(Calendar.MINUTE, instance.get(Calendar.MINUTE) + tempTime / 60);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            endTimeText.setText(DateUtils.getFormatTimeStr((minute + hour * 60) * 60));
        }
    }

    /**
     * Rebuilds every row from paramData. Enablement is reset first so that rules from a previous
     * function do not remain.
     */
    public void refreshParamView() {
        if (paramData == null) {
            return;
        }
        int temp;
        if (isCelsius) {
            temp = paramData.getDef_temp();
        } else {
            temp = paramData.getDef_tempF();
        }
        endTimeLayout.setEnabled(true);
        tempLayout.setEnabled(true);
        cookTimeLayout.setEnabled(true);
        tempLayout.setVisibility(View.VISIBLE);
        // Type 5 functions lock temperature and end time, and mode "23" also hides the temperature
        // row and locks the cook time.
        if (paramData.getFunction_type() == 5) {
            endTimeLayout.setEnabled(false);
            tempLayout.setEnabled(false);
            if ("23".equals(paramData.getMode())) {
                tempLayout.setVisibility(View.GONE);
                cookTimeLayout.setEnabled(false);
            }
        }
        // A fixed range such as min 200 and max 200 leaves nothing to choose, so the row is
        // locked.
        if (paramData.getMinTemp() == paramData.getMaxTemp()) {
            tempLayout.setEnabled(false);
        }
        if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
            tempText.setText(R.string.txt_all_high_temp);
        } else {
            tempText.setText(temp + Utils.getTempUnit(isCelsius));
        }
        // The tag keeps the number even when the label shows text, because startCooking and the
        // preheat checks read it.
        tempText.setTag(temp);
        if ("Y".equals(paramData.getIsShowLevel())) {
            humidityLayout.setVisibility(View.VISIBLE);
            // def_level is a numeric string; the tag stores the level so startCooking can turn it
            // into a mode code.
            int level = Integer.parseInt(paramData.getDef_level());
            String humidity = presenter.getSteamLevelName(level);
            humidityText.setText(humidity);
            humidityText.setTag(level);
        } else {
            humidityLayout.setVisibility(View.GONE);
        }
        // The cook time row must be set before updateEndTime reads its tag or probeTime.
        updateCookTimeDisplay();

        if ("Y".equals(paramData.getIs_hide_preheat())) {
            preheatLayout.setVisibility(View.GONE);
        } else {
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
     * Coming back to true refreshes the end time at once, since ticks were skipped meanwhile.
     */
    @Override
    public void setPowerEnabled(boolean isEnabled) {
        isForeground = isEnabled;
        if (isForeground) {
            updateEndTime();
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    /**
     * Drops preheat when the temperature is below 110 °C, using the same Celsius check as
     * onPreheatToggle.
     */
    @Override
    public void hideProgress() {
        int temp = (int) tempText.getTag();
        int tempC = isCelsius ? temp : TempUtils.FToC(temp);
        if (tempC < 110) {
            paramData.setIs_preheat("N");
            preheatSwitch.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    @Override
    public void reset() {
        startCooking();
    }

    @Override
    public void showParamData(ParamData data) {
        // Collected parameters take id -1, which keeps them out of the steam-level mode rewrite in
        // startCooking.
        paramData = data;
        paramData.setId(-1);
        functionImage.setVisibility(View.GONE);
        paramNameText.setText(paramData.getName());
        refreshParamView();
    }

    @Override
    public OvenFunctionParamPresenter createPresenter() {
        return new OvenFunctionParamPresenter(this, this);
    }

    // Seconds from now until cooking must start to finish at endTime, wrapped to the next day
    public int calcDelaySeconds(int cookTime, int endTime) {
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // Seconds are ignored here, in step with the minute-rounded end time from updateEndTime.
        String nowTime = hour + ":" + minute;

        int nowS = DateUtils.getHmStrToSecond(nowTime);
        int startS = DateUtils.getHmStrToSecond("24:00");
        int sTimeS = endTime - cookTime - nowS;
        return sTimeS < 0 ? sTimeS + startS : sTimeS;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from settings means the device name may have changed, so the title is
        // read again from the database.
        if (1000 == resultCode) {
            DeviceSNId deviceSNId = dataManager.findDeviceSNId(deviceSn);
            if (deviceSNId != null) {
                setTitleText(deviceSNId.getName());
            }
        }
    }

    /**
     * Runs on the main looper because it touches the UI. It ends loading, then shows the offline
     * message.
     */
    Handler offlineHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onComplete();
            onFailure(getString(R.string.txt_check_device_offline));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(timeTickReceiver);
        // Clears any pending offline timeout so it cannot fire after the screen is gone.
        offlineHandler.removeCallbacksAndMessages(null);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Refreshes the default end time each minute while the screen is marked foreground.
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
     * Updates online state from device status broadcasts. Entries for other serials or with an
     * empty serial are ignored.
     */
    class DeviceStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())) {
                DeviceStatusData deviceData = intent.getParcelableExtra("device_data");
                if (deviceData != null && !TextUtils.isEmpty(deviceData.getDevice_sn())) {
                    if (deviceSn.equals(deviceData.getDevice_sn())) {
                        // Only is_online "1" counts as online; the shared deviceParam is changed,
                        // so onStartClick sees the new state.
                        deviceParam.setOnLine("1".equals(deviceData.getIs_online()));
                        if (!deviceParam.isOnLine()) {
                            deviceOffLayout.setVisibility(View.VISIBLE);
                        } else {
                            deviceOffLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String event) {
        if (isVirtual) {
            return;
        }
        // Compares each oven update with the local flags and acts only on changes.
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(event)) {
            OvenTask ovenTask = dataManager.findOvenTask(deviceSn);
            lightIcon.setSelected(ovenTask.getLight());
            L.e("tag", "----------握手-------------------------->" + ovenTask.toString());
            // A unit change redraws everything, since temperatures and tags must switch unit.
            if (ovenTask.getIsUnitC() && !isCelsius) {
                isCelsius = ovenTask.getIsUnitC();
                refreshParamView();
            } else if (!ovenTask.getIsUnitC() && isCelsius) {
                isCelsius = ovenTask.getIsUnitC();
                refreshParamView();
            }

            // A probe change only rebuilds the cook time row.
            if (ovenTask.getIsProbe() && !isProbe) {
                isProbe = true;
                updateCookTimeDisplay();
            } else if (isProbe && !ovenTask.getIsProbe()) {
                isProbe = false;
                updateCookTimeDisplay();
            }

            // A started task moves to the screen for its cook type: 3 reservation, 2 preheat, 1
            // work. hasNavigated stops repeated updates from opening the screen twice before
            // finish completes.
            if (ovenTask.getStart() && ovenTask.getCookType() == 3 && !hasNavigated) {
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/ReservationActivity").navigation();
                finishOvenMain();
                finish();
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 2 && !hasNavigated) {
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();
                finishOvenMain();
                finish();
            } else if (ovenTask.getStart() && ovenTask.getCookType() == 1 && !hasNavigated) {
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/WorkActivity").navigation();
                finishOvenMain();
                finish();
            }
        }
    }

    /**
     * Set once the first started-task update moves to another screen.
     */
    boolean hasNavigated = false;

    /**
     * Closes OvenMainActivity as well, so going back from the cooking screen does not return to
     * it.
     */
    public void finishOvenMain() {
        activityManager.killActivity(OvenMainActivity.class);
    }
}

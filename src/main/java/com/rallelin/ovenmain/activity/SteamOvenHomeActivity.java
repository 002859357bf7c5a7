/*
 * Runs the steam oven's home screen. A top tab bar picks a cooking function, and a second tab bar
 * with a pager lists that function's modes. The chosen mode arrives as an EventBus message
 * carrying JSON parameters, which fill the rows for temperature, steam level, cook time or probe
 * temperature, end time and preheat. Several views keep their current values in their tags, and
 * sendCookCommand reads those tags back when Start is pressed to choose an appointment, probe,
 * preheat or plain cook command over MQTT. A device status event rereads the stored task, syncs
 * the unit and probe mode, and leaves for the order, preheat or work screen once cooking has
 * started.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.HomeViewPagerAdapter;
import com.rallelin.ovenmain.contract.ActionView;
import com.rallelin.ovenmain.entity.EventBusMsg;
import com.rallelin.ovenmain.entity.MsgType;
import com.rallelin.ovenmain.fragment.OvenParamFragment;
import com.rallelin.ovenmain.mvp.persenter.SteamOvenHomePresenter;
import com.rallelin.ovenmain.view.ScaleTransitionPagerTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Opened by ARouter path; initEvents reads the device_id, device_sn and is_virtual extras, and
 * device_id must be a decimal integer string because setupFunctionTabs parses it.
 */
@Route(path = "/oven/activity/SteamOvenHomeActivity")
public class SteamOvenHomeActivity extends BaseActivity<SteamOvenHomePresenter> implements ActionView {

    /**
     * Replaced with a new adapter each time setupParamTabs rebuilds the mode pages.
     */
    HomeViewPagerAdapter pagerAdapter;
    private MagicIndicator steamIndicator;
    private ImageView settingIv;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private TextView paramNameTv;
    private RelativeLayout tempRl;
    private TextView paramTempTv;
    private RelativeLayout cookTimeRl;
    private LinearLayout probeLayout;
    private ImageView cookTimeIv;
    private TextView cookTimeLabel;
    private TextView startTimeTv;
    private RelativeLayout endTimeRl;
    private TextView endTimeTv;
    private RelativeLayout reheatRl;
    private ImageView reheatIv;
    private LinearLayout startBtn;
    private RelativeLayout humidityRl;
    private TextView humidityLevelTv;
    private View humidityLine;
    private View tempLine;

    /**
     * Holds one OvenParamFragment per mode of the selected function; it is cleared and refilled on
     * each rebuild and handed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String deviceId;
    boolean isVirtual;
    private String deviceSn;

    /**
     * Index into functions of the top tab last clicked; it starts at 0, so the first function's
     * modes show first.
     */
    private int selectedFunctionIndex = 0;
    /**
     * Mode from the last param_set event; paramData below is its JSON content parsed, and it stays
     * null until a parsable mode is chosen.
     */
    private OvenParam selectedParam;
    private ParamData paramData;

    private DatabaseManager dataManager;
    /**
     * Display unit, synced from the stored task; it decides whether the temperature tags hold
     * Celsius or Fahrenheit values.
     */
    private boolean isCelsius = true;
    List<OvenFunction> functions;
    List<OvenFunctionType> functionTypes;
    FragmentContainerHelper navigatorHelper;
    /**
     * Cook seconds kept aside in probe mode, because startTimeTv's tag then holds the probe target
     * temperature instead of seconds.
     */
    private int probeTime;
    private boolean isProbe;
    /**
     * Gates the minute-tick refresh of the end time; only setButtonEnabled changes it.
     */
    boolean isActive = true;

    @Override
    protected void initEvents() {
        setStatusBarColorPrimary();
        // The extras and dataManager must be set before setupFunctionTabs, which parses deviceId
        // and queries the database with it.
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        deviceId = getIntent().getStringExtra("device_id");
        deviceSn = getIntent().getStringExtra("device_sn");
        EventBus.getDefault().register(this);
        // Gives the tag an Integer before any mode is chosen, since later code casts it without
        // checking.
        startTimeTv.setTag(0);
        dataManager = DatabaseManager.getInstance(activity);
        // If this first setupFunctionTabs call finds no functions, onSuccess calls it again once
        // the presenter reports back.
        presenter.loadDevicesDetail(deviceId);
        MqttCmdUtils.queryHandle(deviceSn);

        setupFunctionTabs(); // 设置功能模式标签
        settingIv.setOnClickListener(v -> onSettingClick(v)); // 设置按钮点击事件
        // ACTION_TIME_TICK fires once a minute and reaches only receivers registered in code;
        // onDestroy unregisters it.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        reheatIv.setOnClickListener(v -> onReheatClick(v)); // 预热按钮
        tempRl.setOnClickListener(v -> {
            onTempClick(v);
        });
        humidityRl.setOnClickListener(v -> {
            onHumidityClick(v);
        });
        cookTimeRl.setOnClickListener(v -> {
            onCookTimeClick(v);
        });
        endTimeRl.setOnClickListener(v -> {
            onEndTimeClick(v);
        });
        startBtn.setOnClickListener(v -> {
            onStartClick(v);
        });
    }

    // 点击开始按钮
    private void onStartClick(View v) {
        // Returns at once for a virtual device. Otherwise, after the probe check, the mode string
        // is read as hexadecimal: "0E" gives 14, which is inside 12–26, so the fill-tank hint
        // shows. A mode of 34 ("22") also shows that hint, 35 ("23") shows the descaling hint, and
        // any other mode sends the command at once.
        if (isVirtual) return;
        if (paramData != null) {
            // With a probe inserted, Start is refused when the mode does not support a probe or
            // its mode code is "0C".
            if (isProbe && (!"Y".equals(paramData.getIs_support_probe()) || "0C".equals(paramData.getMode()))) {
                L.e("tag", "---------isProbe-->" + isProbe + "---------Is_support_probe--->"
                        + !"Y".equals(paramData.getIs_support_probe()) + "------->" + paramData.getMode());
                onFailure(getString(R.string.txt_not_suppert_probe));
                return;
            }

            //做判断，看是否需要加水，根据模式传入结果来显示加水模式。
            int steamModeValue = Integer.parseInt(paramData.getMode(), 16);
            //加水，type为蒸汽模式
            if (steamModeValue >= 12 && steamModeValue <= 26 || steamModeValue == 34)
                presenter.showFillTankHint();
            else if (steamModeValue == 35)
                presenter.showDescalingHint();
            else //否则无需加点水。
                sendCookCommand();
        } else {
            // Reached when no mode has been chosen yet, or when the chosen mode's content failed
            // to parse.
            onFailure(getString(R.string.txt_ple_choose_function));
        }
    }


    // 更新工作时间
    private void updateCookTimeView() {
        // Switches the cook-time row between two meanings. With a probe it shows a target
        // temperature, and without one it shows a duration in seconds. Both the text and the tag
        // change, since later code reads the tag.
        if (paramData != null) {
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) { // 探针处理
                cookTimeIv.setVisibility(View.GONE);
                probeLayout.setVisibility(View.VISIBLE);
                cookTimeLabel.setText(R.string.txt_probe_temp);
                // The duration is kept even in probe mode, because updateEndTime and the probe
                // command still need it.
                probeTime = 60 * paramData.getDef_time();
                if (isCelsius) {
                    // The probe target defaults to 60 °C; in Fahrenheit the same value is
                    // converted through TempUtils before being shown and stored.
                    startTimeTv.setText(60 + Utils.getTempUnit(isCelsius));
                    startTimeTv.setTag(60);
                } else {
                    startTimeTv.setText(TempUtils.ssdToHsd(60) + Utils.getTempUnit(isCelsius));
                    startTimeTv.setTag(TempUtils.ssdToHsd(60));
                }
            } else {
                cookTimeIv.setVisibility(View.VISIBLE);
                probeLayout.setVisibility(View.GONE);
                // 默认工作时间
                int ssd = 60 * paramData.getDef_time();
                // def_time is in minutes, so a def_time of 25 stores 1500 seconds here.
                startTimeTv.setText(DateUtils.getFormatTimeStr(ssd));
                startTimeTv.setTag(ssd);
                cookTimeLabel.setText(R.string.txt_Cooking_time);
            }
        }
    }

    // 发送烹饪命令
    private void sendCookCommand() {
        // 功能 12~15 根据所选等级换算模式码
        if (paramData.getId() >= 12 && paramData.getId() <= 15) {
            // Functions 12 to 15 encode the chosen steam level in the mode code. The level is read
            // from the tag refreshParamView set, so it must hold an Integer.
            int bakeLevel = (int) humidityLevelTv.getTag();
            String mode = getModeCode(paramData.getId(), bakeLevel);
            paramData.setMode(mode);
        }
        int defTime, probeTemp;
        // 如果是探针模式
        if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
            // In probe mode the duration comes from def_time and the tag is the probe temperature;
            // otherwise the tag is the duration and the probe temperature is 0.
            defTime = 60 * paramData.getDef_time();
            probeTemp = (Integer) startTimeTv.getTag();
        } else {
            defTime = (Integer) startTimeTv.getTag();
            probeTemp = 0;
        }

        // 计算需要运行的工作时间，和预约开始时间
        String endTimeStr = endTimeTv.getText().toString();
        // A parsed end of 0 is taken as 86400 seconds, so the delay is measured to the coming
        // midnight rather than the one already past.
        int endTime = DateUtils.getHmStrToSecond(endTimeStr);
        if (endTime == 0) endTime = 24 * 60 * 60;

        // The default end time is now plus the duration, at minute precision, so it yields a delay
        // of 0 and an immediate start; only a later end gives a positive delay.
        int appointTime = computeDelaySeconds(defTime, endTime);
        int defTemp = (int) paramTempTv.getTag();

        // These values are written back into paramData because every MQTT helper below receives
        // paramData along with them.
        paramData.setDef_time(defTime);
        paramData.seteTime(endTime);
        paramData.setDef_temp(defTemp);
        paramData.setEnd_time(endTimeStr);

        // 是否预热
        boolean isPrehot = "Y".equals(paramData.getIs_preheat());

        L.e("tag", defTime + "---------------" + endTime + "----------------是否需要预约---->"
                + appointTime);
        L.e("tag", DateUtils.getTimeHMString(defTime) + "---------------" + DateUtils.getTimeHMString(endTime));

        paramData.setName(paramData.getName());

        // 如果延时结束的时间大于0 开启预约
        if (appointTime > 0) {
            // An appointment takes precedence over probe, preheat and plain cooking, since a
            // positive delay is checked first; it sends the end time, not a start code.
            L.e("tag", "-------------------------预约--->" + paramData.geteTime());
            showLoading();
            MqttCmdUtils.sendOrderCmd(paramData.geteTime(), paramData.getDef_time(),
                    paramData.getDef_temp(), paramData, 0);
        } else if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
            // The probe command carries the probe temperature read from startTimeTv's tag, with 1
            // as its first argument.
            L.e("tag", "-------------------------探针--->");
            // 探针模式
            showLoading();
            MqttCmdUtils.sendProbeCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(),
                    probeTemp, paramData, 0);
        } else if (isPrehot) {
            // Preheat and plain cooking differ only in the first argument, 2 here and 1 in the
            // last branch.
            L.e("tag", "-------------------------预热--->");
            showLoading();
            MqttCmdUtils.sendCookCmd(2, paramData.getDef_time(), paramData.getDef_temp(), paramData, 0);
        } else {
            L.e("tag", "-------------------------工作--->");
            showLoading();
            MqttCmdUtils.sendCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(), paramData, 0);
        }
    }

    /**
     * 计算距离开始工作还需等待的秒数，大于0时需要预约。
     *
     * @param time          工作时长
     * @param orderEndTime  工作结束时间
     */
    public int computeDelaySeconds(int time, int orderEndTime) {
        Calendar calendar = Calendar.getInstance(); // 当前时间
        // Only hours and minutes are used, matching updateEndTime, so the default end time gives a
        // wait of exactly 0 rather than a few stray seconds.
        String currentTimeStr = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        // 当前时间的秒数
        int currentSeconds = DateUtils.getHmStrToSecond(currentTimeStr);
        String endTimeStr = "24:00";
        int nextDaySeconds = DateUtils.getHmStrToSecond(endTimeStr);
        // 计算等待秒数
        int waitTime = orderEndTime - time - currentSeconds;
        // Example: now 64800 s, end 72000 s and duration 3600 s give a wait of 3600, so an
        // appointment is sent. A negative wait means the start falls past midnight, so the seconds
        // for "24:00" are added to move it into the next day.
        return waitTime < 0 ? waitTime + nextDaySeconds : waitTime;
    }

    /**
     * @param functionId 功能id
     * @param level      蒸烤等级 1 2 3
     */
    public String getModeCode(int functionId, int level) {
        // Each function has three codes picked by level. Any level other than 1 or 2 takes the
        // third code, and any function other than 12, 13 or 14 takes the default row; for example,
        // function 13 with level 2 gives "12".
        switch (functionId) {
            case 12:
                if (level == 1)
                    return "0E";
                else if (level == 2)
                    return "0F";
                else return "10";
            case 13:
                if (level == 1)
                    return "11";
                else if (level == 2)
                    return "12";
                else return "13";
            case 14:
                if (level == 1)
                    return "14";
                else if (level == 2)
                    return "15";
                else return "16";
            default:
                if (level == 1)
                    return "17";
                else if (level == 2)
                    return "18";
                else return "19";
        }
    }

    // 更新结束时间显示
    public void updateEndTime() {
        // Shows the end time as now plus the cook duration. It is called after each parameter
        // refresh, from setButtonEnabled(true), and on every minute tick while isActive is true,
        // so it overwrites whatever end time the row showed before.
        if (paramData != null) {
            int defTime;
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                // In probe mode the tag is a temperature, so the stored probeTime seconds are used
                // instead.
                defTime = probeTime;
            } else defTime = (int) startTimeTv.getTag();

            // 结束时间
            Calendar calendar = Calendar.getInstance();
            // Calendar is lenient by default, so minutes past 59 roll over into hours and days.
            // For example, 23:50 plus 30 minutes sets minute 80, which becomes 00:20 and is shown
            // from 1200 seconds.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + (defTime / 60));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            endTimeTv.setText(DateUtils.getFormatTimeStr((hour * 60 + minute) * 60));
        }
    }

    // 点击参数设置温度
    private void onTempClick(View v) {
        // Mode "1C" of function type 5 keeps its fixed temperature, so the click is ignored.
        if (paramData != null) {
            if (paramData.getFunction_type() == 5) {
                if ("1C".equals(paramData.getMode())) return;
            }

            // The row is disabled before the dialog opens and is handed to the presenter along
            // with it, so repeated taps cannot stack dialogs.
            tempRl.setEnabled(false);
            presenter.showTempDialog(paramData, paramTempTv, isCelsius, tempRl);
        }
    }

    // 点击蒸汽等级 1， 2， 3
    private void onHumidityClick(View v) {
        if (paramData != null) {
            // The presenter's dialog writes the chosen level into humidityLevelTv, whose tag
            // sendCookCommand later reads.
            humidityRl.setEnabled(false);
            presenter.showStartTimeDialog(humidityLevelTv, humidityRl);
        }
    }

    // 点击工作时间
    private void onCookTimeClick(View v) {
        if (paramData != null) {
            cookTimeRl.setEnabled(false);
            // The dialog follows the row's current meaning: a probe temperature in probe mode,
            // otherwise a work time. For function type 5, the flag is true only for mode "1C".
            if (isProbe && "Y".equals(paramData.getIs_support_probe())) {
                presenter.showProbeTempDialog(startTimeTv, isCelsius, cookTimeRl);
            } else if (paramData.getFunction_type() == 5) {
                if ("1C".equals(paramData.getMode())) {
                    presenter.showWorkTimeDialog(paramData, startTimeTv, true, cookTimeRl);
                } else {
                    presenter.showWorkTimeDialog(paramData, startTimeTv, false, cookTimeRl);
                }
            } else presenter.showWorkTimeDialog(paramData, startTimeTv, false, cookTimeRl);
        }
    }

    // 点击预定结束时间
    private void onEndTimeClick(View v) {
        if (paramData != null) {
            // Like the other rows, this one is disabled until the presenter's dialog is done with
            // it.
            endTimeRl.setEnabled(false);
            presenter.showEndTimeDialog(endTimeTv, endTimeRl);
        }
    }

    /**
     * Refreshes the end time once a minute, but only while isActive is true.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isActive) {
                updateEndTime();
            }
        }
    };

    /**
     * Opens the settings screen for the same device, passing the serial number and the virtual
     * flag through.
     */
    private void onSettingClick(View v) {
        ARouter.getInstance()
                .build("/oven/activity/OvenSettingActivity")
                .withString("device_sn", deviceSn)
                .withBoolean("is_virtual", isVirtual)
                .navigation();
    }

    /**
     * 点击预热开关
     */
    private void onReheatClick(View v) {
        if (paramData != null) {
            // Reads the tag rather than the text, converting Fahrenheit to Celsius. Preheat can be
            // toggled only at 110 °C or more, so at 100 °C a tap changes nothing.
            int temp = (int) paramTempTv.getTag();
            int cTemp = isCelsius ? temp : TempUtils.FToC(temp);
            if (cTemp >= 110) {
                if ("Y".equals(paramData.getIs_preheat())) {
                    // 关闭预热
                    paramData.setIs_preheat("N");
                    reheatIv.setImageResource(R.mipmap.ic_oven_close);
                } else {
                    paramData.setIs_preheat("Y");
                    reheatIv.setImageResource(R.mipmap.ic_oven_open);
                }
            }
        }
    }

    private void setupFunctionTabs() {
        // Requires deviceId to be a decimal integer string; an empty query result builds no tabs
        // at all.
        int devId = Integer.parseInt(deviceId);
        functions = dataManager.queryOvenFunctions(devId);
        if (functions != null && functions.size() > 0) {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return functions.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(2);
                    linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                    linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 40.0));
                    linePagerIndicator.setColors(Color.WHITE);
                    return linePagerIndicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                    scaleTransitionPagerTitleView.setNormalColor(Color.WHITE);
                    scaleTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                    scaleTransitionPagerTitleView.setTextSize(18);
                    scaleTransitionPagerTitleView.setText(functions.get(index).getName());
                    scaleTransitionPagerTitleView.setOnClickListener(v -> {
                        // A tab click records the function, animates the indicator through
                        // navigatorHelper, and rebuilds the mode tabs and pages for that function.
                        selectedFunctionIndex = index;
                        navigatorHelper.handlePageSelected(index);
                        setupParamTabs();
                    });
                    return scaleTransitionPagerTitleView;
                }
            });
            steamIndicator.setNavigator(commonNavigator);
            // navigatorHelper is assigned after the adapter is set; the click lambdas only read it
            // later, when a tab is tapped.
            navigatorHelper = new FragmentContainerHelper(steamIndicator);
            navigatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
            navigatorHelper.setDuration(300);

            setupParamTabs();
        }
    }

    private void setupParamTabs() {
        // 初始化选中的功能标签
        int ovenParentId = functions.get(selectedFunctionIndex).getFunction_id();
        int devId = Integer.parseInt(deviceId);
        // The old fragments are dropped before the query, so a function with no modes leaves the
        // list empty.
        fragments.clear();
        functionTypes = null;

        functionTypes = dataManager.queryOvenFunctionTypes(ovenParentId, devId);
        if (functionTypes != null && functionTypes.size() > 0) {
            for (OvenFunctionType funType : functionTypes) {
                // Each mode page receives its OvenFunctionType under the key "data".
                Fragment fragment = new OvenParamFragment();
                Bundle args = new Bundle();
                args.putParcelable("data", funType);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
            // 设置模式标签
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }
            // A fresh adapter over the refilled list replaces the old one on every rebuild.
            pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so every mode page stays alive while the
            // user swipes.
            viewPager.setOffscreenPageLimit(functionTypes.size());

            CommonNavigator commonNavigator = new CommonNavigator(activity);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return functionTypes.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    WrapPagerIndicator pagerIndicator = new WrapPagerIndicator(context);
                    pagerIndicator.setHorizontalPadding(ScreenUtils.dp2px(20));
                    pagerIndicator.setFillColor(Color.parseColor("#FBA52A"));
                    return pagerIndicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                    pagerTitleView.setPadding(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), 0);
                    pagerTitleView.setText(functionTypes.get(index).getName());
                    pagerTitleView.setTextSize(15f);
                    pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                    pagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                    pagerTitleView.setOnClickListener(v -> {
                        viewPager.setCurrentItem(index);
                    });
                    return pagerTitleView;
                }
            });
            tabIndicator.setNavigator(commonNavigator);
            // Binding links the indicator to the pager, so swipes move the highlight and taps move
            // the pager.
            ViewPagerHelper.bind(tabIndicator, viewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_steam_oven_home;
    }

    @Override
    protected void initViews() {
        steamIndicator = findViewById(R.id.steam_oven_home_root_stl);
        settingIv = findViewById(R.id.oven_setting_iv);
        tabIndicator = findViewById(R.id.oven_home_stl_tablayout);
        viewPager = findViewById(R.id.oven_home_view_pager);
        RelativeLayout functionRl = findViewById(R.id.oven_home_function_rl);
        paramNameTv = findViewById(R.id.param_set_name);
        tempRl = findViewById(R.id.oven_home_temp_rl);
        paramTempTv = findViewById(R.id.param_set_temp);
        cookTimeRl = findViewById(R.id.oven_home_cookTime_rl);
        probeLayout = findViewById(R.id.oven_param_probe_iv);
        cookTimeIv = findViewById(R.id.oven_param_cooktime_iv);
        cookTimeLabel = findViewById(R.id.oven_param_cooktime);
        startTimeTv = findViewById(R.id.param_set_stime);
        endTimeRl = findViewById(R.id.oven_home_endTime_rl);
        endTimeTv = findViewById(R.id.param_set_etime);
        reheatRl = findViewById(R.id.oven_reheat_rl);
        reheatIv = findViewById(R.id.param_set_reheat);
        startBtn = findViewById(R.id.oven_home_start);
        humidityRl = findViewById(R.id.oven_home_humidity_rl);
        humidityLevelTv = findViewById(R.id.oven_home_humidity_l_tv);
        humidityLine = findViewById(R.id.steam_oven_humidity_line);
        tempLine = findViewById(R.id.oven_home_temp_line);
    }

    @Override
    public SteamOvenHomePresenter createPresenter() {
        // The activity serves as both the context and the ActionView callback target for the
        // presenter.
        return new SteamOvenHomePresenter(this, this);
    }

    @Override
    public void setButtonEnabled(boolean flag) {
        // While false, minute ticks leave the end time alone; passing true resumes the refresh and
        // updates it at once.
        isActive = flag;
        if (flag) {
            updateEndTime();
        }
    }

    @Override
    public void resetState() {
        // 关闭预热
        int temp = (int) paramTempTv.getTag();

        // Below 110 °C preheat is switched off and its icon closed; this uses the same threshold
        // as onReheatClick and needs paramData to be set.
        int cTemp = isCelsius ? temp : TempUtils.FToC(temp);
        if (cTemp < 110) {
            paramData.setIs_preheat("N");
            reheatIv.setImageResource(R.mipmap.ic_oven_close);
        }
    }

    @Override
    public void finishAction() {
        // Sends the cook command; this is the path Start takes when a water or descaling hint
        // comes first.
        sendCookCommand();
    }

    /**
     * No thread mode is given, so this runs on the posting thread, which must be the main thread
     * since it touches views.
     */
    @Subscribe
    public void eventSelectData(EventBusMsg<OvenParam> msg) {
        // Only param_set messages carrying an object select a mode; any other message clears the
        // selection and shows placeholders.
        if (msg != null && msg.getObj() != null && msg.getMsgType() == MsgType.param_set) {
            selectedParam = msg.getObj(); // 获取选中的模式
            paramNameTv.setText(selectedParam.getName());

            // The mode's content is JSON for a ParamData; if it does not parse, paramData is
            // cleared, and Start then reports that no function was chosen.
            ParamData data = (ParamData) GsonUtils.jsonToObject(selectedParam.getContent(),
                    new TypeToken<ParamData>() {
                    }.getType());
            if (data != null) {
                paramData = data;
                paramData.setName(selectedParam.getName());
                refreshParamView();
            } else {
                paramData = null;
                paramTempTv.setText("--");
                startTimeTv.setText("--");
                endTimeTv.setText("--");
                humidityLevelTv.setText("--");
            }
        } else {
            paramData = null;
            selectedParam = null;
            paramNameTv.setText("--");
            paramTempTv.setText("--");
            startTimeTv.setText("--");
            endTimeTv.setText("--");
            humidityLevelTv.setText("--");
        }
    }

    // 刷新参数视图
    public void refreshParamView() {
        // The temperature tag holds whichever default matches the current unit, Celsius or
        // Fahrenheit.
        if (paramData == null) return;
        int defTemp = isCelsius ? paramData.getDef_temp() : paramData.getDef_tempF();
        paramTempTv.setText(defTemp + Utils.getTempUnit(isCelsius));
        paramTempTv.setTag(defTemp);
        tempRl.setVisibility(View.VISIBLE);
        tempLine.setVisibility(View.VISIBLE);
        endTimeRl.setEnabled(true);
        tempRl.setEnabled(true);

        // Function type 5 locks both temperature and end time, and it hides the temperature row
        // entirely for mode "23".
        if (paramData.getFunction_type() == 5) {
            endTimeRl.setEnabled(false);
            tempRl.setEnabled(false);
            if ("23".equals(paramData.getMode())) {
                tempRl.setVisibility(View.GONE);
                tempLine.setVisibility(View.GONE);
            }

        }

        // The steam level row shows only when isShowLevel is "Y"; def_level must be a decimal
        // string, and its number is kept in the tag for sendCookCommand.
        if ("Y".equals(paramData.getIsShowLevel())) {
            // isShowLevel=Y
            // 显示蒸烤校正按钮
            humidityRl.setVisibility(View.VISIBLE);
            humidityLine.setVisibility(View.VISIBLE);
            int defLevel = Integer.parseInt(paramData.getDef_level());
            String defLevelName = presenter.getSteamModeName(defLevel);
            humidityLevelTv.setText(defLevelName);
            humidityLevelTv.setTag(defLevel);
        } else {
            // 隐藏蒸烤校正按钮
            humidityRl.setVisibility(View.GONE);
            humidityLine.setVisibility(View.GONE);
        }

        // 工作时间

        updateCookTimeView();

        // Preheat shows only when is_hide_preheat is not "Y". The closing updateEndTime call runs
        // after updateCookTimeView because it reads the duration that call has just stored.
        if ("Y".equals(paramData.getIs_hide_preheat())) {
            reheatRl.setVisibility(View.GONE);
        } else {
            reheatRl.setVisibility(View.VISIBLE);
            if ("Y".equals(paramData.getIs_preheat())) {
                reheatIv.setImageResource(R.mipmap.ic_oven_open);
            } else {
                reheatIv.setImageResource(R.mipmap.ic_oven_close);
            }
        }

        // 结束时间
        updateEndTime();
    }

    @Override
    public void onSuccess(Object result) {
        // setupFunctionTabs is retried only while no functions are loaded, so a later success does
        // not rebuild tabs that already exist.
        if (functions == null || functions.size() == 0) {
            setupFunctionTabs();
        }
    }

    /**
     * Ensures that status messages arriving in a burst cause only one move to another screen.
     */
    boolean hasNavigated = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String message) {
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(message)) {
            // Reads the stored task for this device; the unit and the probe state trigger a view
            // refresh only when they actually change.
            OvenTask task = dataManager.findOvenTask(deviceSn);
            L.e("tag", "----------握手-------------------------->" + task.toString());
            if (task.getIsUnitC() && !isCelsius) {
                isCelsius = task.getIsUnitC();
                refreshParamView();
            } else if (!task.getIsUnitC() && isCelsius) {
                isCelsius = task.getIsUnitC();
                refreshParamView();
            }

            if (task.getIsProbe() && !isProbe) {
                isProbe = true;
                updateCookTimeView();
            } else if (isProbe && !task.getIsProbe()) {
                isProbe = false;
                updateCookTimeView();
            }

            // Once the task reports it has started, cookType picks the next screen: 3 for the
            // order screen, 2 for preheat and 1 for work. The activity then finishes.
            if (task.getStart() && task.getCookType() == 3 && !hasNavigated) { // 預約
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/OvenOrderActivity").navigation();
                finish();
            } else if (task.getStart() && task.getCookType() == 2 && !hasNavigated) { // 预热
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();
                finish();
            } else if (task.getStart() && task.getCookType() == 1 && !hasNavigated) { // 工作
                hasNavigated = true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/WorkActivity").navigation();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in initEvents are undone here; without this, events and ticks
        // would keep reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(timeTickReceiver);
    }
}

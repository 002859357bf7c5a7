/*
 * Runs the home screen for one oven: it builds a row of function tabs and, under it, a pager of
 * parameter pages from database rows, shows the chosen parameter set (temperature, cook time or
 * probe temperature, end time, preheat), and starts cooking. A selection arrives as an EventBus
 * message and is parsed into paramData. The edit rows open presenter dialogs, and the numeric
 * values sit in the tags of tempText and cookTimeText. Start either opens a cooking page for a
 * virtual device or sends an MQTT command guarded by a 10 s timeout. Device state flows back
 * through an EventBus string, which triggers a reload of the stored OvenTask, and through a
 * handshake broadcast, and can switch the unit or probe mode or jump to a running page. initEvents
 * must set dataManager, deviceId and deviceSn before initListeners builds the tabs.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.entity.SendMqttMess;
import com.rallelin.basecommom.utils.DateUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.basecommom.utils.TempUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.HomeViewPagerAdapter;
import com.rallelin.ovenmain.contract.StatusView;
import com.rallelin.ovenmain.entity.EventBusMsg;
import com.rallelin.ovenmain.entity.MsgType;
import com.rallelin.ovenmain.fragment.OvenParamFragment;
import com.rallelin.ovenmain.mvp.persenter.OvenHomePresenter;
import com.rallelin.ovenmain.view.ScaleTransitionPagerTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

@Route(path = "/oven/activity/OvenHomeActivity")
public class OvenHomeActivity extends BaseActivity<OvenHomePresenter> implements StatusView {
    /**
     * Parameter set last picked from a parameter page. It is set to null when a popular function
     * is chosen, so sendCookCommand records a popular function only for page selections.
     */
    OvenParam selectedParam;
    private ImageView settingIcon;
    /**
     * One OvenParamFragment per function type of the selected function; cleared and refilled by
     * setupParamTabs on every function change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<OvenFunction> functions;               // 功能
    private MagicIndicator functionIndicator, tabIndicator;
    private ViewPager viewPager;
    /**
     * Moves the function indicator by hand. The function tabs have no ViewPager, so selectFunction
     * calls handlePageSelected itself.
     */
    private net.lucode.hackware.magicindicator.FragmentContainerHelper functionIndicatorHelper;
    private List<OvenFunctionType> functionTypes;
    private TextView nameText, tempText, cookTimeText, endTimeText, cookTimeLabel;
    private ImageView reheatIcon;
    private ImageView cookTimeIcon; //时间 icon
    private RelativeLayout reheatLayout, tempLayout, cookTimeLayout, endTimeLayout;
    private LinearLayout startLayout, probeLayout;
    /**
     * Parsed from the selected item's content JSON. def_time holds minutes when loaded, and the
     * start paths overwrite it with seconds before sending or navigating.
     */
    private ParamData paramData;
    HomeViewPagerAdapter pagerAdapter;

    private String deviceId;
    /**
     * Toggled from the stored task's probe flag in OvenStatusUpdate and from the tz_ms field of a
     * handshake reply.
     */
    private boolean probeSupported;
    /**
     * Unit of the number in tempText's tag and of every temperature shown. It is taken from the
     * stored task for real devices and stays Celsius for virtual ones.
     */
    private boolean useCelsius = true;
    /**
     * Switched by setRunning; while false, the minute tick leaves the end time alone.
     */
    boolean refreshEnabled = true;
    /**
     * When true, the next handshake reply cancels the timeout, hides loading and calls
     * sendCookCommand.
     */
    boolean awaitingReply = false;
    /// 是否是虚拟设备
    boolean isVirtual = false;

    /// 是否收到过握手回复
    boolean hasReceivedStatus;
    /// 最近一次收到握手回复的时间
    long lastStatusTime;
    /// 保存模式状态
    String status;
    /**
     * Any message reaching this handler hides loading and reports the device offline. Each command
     * send posts one with a 10 s delay; a handshake reply while awaitingReply and onDestroy remove
     * it.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLoading();
            showToast(getString(R.string.txt_check_device_offline));
        }
    };
    /**
     * Set at the start of initEvents; every database lookup in this class depends on it.
     */
    DatabaseManager dataManager;
    // 每分钟刷新预约时间
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshEnabled) {
                updateEndTime();
            }
        }
    };

    /**
     * Preheat can be toggled only when the set temperature is at least 110 °C. A Fahrenheit value
     * is converted first, so the same threshold applies in both units.
     */
    private void onPreheatClick(View v) {
        if (paramData != null) {
            // The tag is an Integer written by refreshParamViews; tapping before any selection
            // leaves paramData null, so this cast is not reached.
            int curTemp = (int) tempText.getTag();
            if (!useCelsius) {
                // 华氏度转化摄氏度
                curTemp = TempUtils.FToC(curTemp);
            }
            // Below the threshold the tap does nothing. stop() also forces preheat off when the
            // temperature drops under 110.
            if (curTemp >= 110) {
                if ("Y".equals(paramData.getIs_preheat())) {
                    // 预热关闭, 显示关闭图片
                    paramData.setIs_preheat("N");
                    reheatIcon.setImageResource(R.mipmap.ic_oven_close);
                } else {
                    // 预热开启图片
                    paramData.setIs_preheat("Y");
                    reheatIcon.setImageResource(R.mipmap.ic_oven_open);
                }

            }
        }
    }

    private void onTempClick(View v) {

        if (paramData != null) {
            // For function type 5 in mode "1C" the row shows a fixed high-temperature label
            // instead of a number, so taps are ignored.
            if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
            } else {
                // The row is disabled before the dialog opens so repeated taps do not stack
                // dialogs. The presenter is given the row along with the text view it updates.
                tempLayout.setEnabled(false);
                presenter.showProbeTempDialog(paramData, tempText, useCelsius, tempLayout);
            }
        }
    }

    private void onCookTimeClick(View v) {
        if (paramData != null) {
            cookTimeLayout.setEnabled(false);
            // In probe mode this row holds the probe target temperature, so it opens a temperature
            // dialog instead of a duration dialog.
            if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                presenter.showTempDialog(cookTimeText, useCelsius, cookTimeLayout);
            } else {
                /// 判断大快烧烤
                if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
                    presenter.showWorkTimeDialog(paramData, cookTimeText, true, cookTimeLayout);
                } else {
                    presenter.showWorkTimeDialog(paramData, cookTimeText, false, cookTimeLayout);
                }

            }
        }
    }

    private void onEndTimeClick(View v) {
        if (paramData == null) return;
        // Function type 5 cannot be scheduled; refreshParamViews also disables this row for that
        // type.
        if (paramData.getFunction_type() == 5) return;
        endTimeLayout.setEnabled(false);
        presenter.showTimeDialog(endTimeText, endTimeLayout);
    }

    private OvenTask task;

    /**
     * A virtual device skips every check and just opens the matching page. A real device is
     * checked for network, MQTT link, closed door and child lock in that order, and the first
     * failure shows its toast and stops.
     */
    private void onStartClick(View v) {
        if (isVirtual) {
            // 虚拟设备, 直接进入页面
            navigateToCook();
        } else {
            // Reread on every tap so the door and lock checks use the latest stored state.
            task = dataManager.findOvenTask(deviceSn);
            if (!Utils.isConnected()) {
                showToast(getString(R.string.txt_no_connnet_network));
            } else if (!app.isMqttConnected()) {
                showToast(getString(R.string.txt_mobile_not_conn_mqtt));
            } else {
                // Any nonzero door_status blocks the start.
                if (task.getDoor_status() != 0) {
                    // 提醒关门
                    showToast(getString(R.string.txt_ple_close_door));
                    return;
                }
                if (task.getChild_lock()) {
                    // 提醒关闭童锁
                    showToast(getString(R.string.txt_ple_close_child_lock));
                    return;
                }
                sendCookCommand();
            }
        }
    }


    /**
     * Needed because in probe mode cookTimeText's tag carries a temperature. The duration is kept
     * here (def_time × 60) and restored when probe support goes away.
     */
    private int cookTimeSeconds;    // 探针烹饪时间, 秒

    /**
     * Switches the cook-time row between probe mode and time mode. Probe mode shows the 60 °C
     * default, or its Fahrenheit conversion, with that number in the tag. Time mode shows the
     * formatted duration with seconds in the tag. Example: def_time 25 gives tag 1500.
     */
    private void updateCookTimeView() {
        if (paramData != null) {
            if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                cookTimeIcon.setVisibility(View.GONE);
                probeLayout.setVisibility(View.VISIBLE);
                cookTimeLabel.setText(R.string.txt_probe_temp);
                // 时间
                cookTimeSeconds = paramData.getDef_time() * 60;
                // 探针温度60 摄氏度
                if (useCelsius) {

                    cookTimeText.setText(60 + Utils.getTempUnit(useCelsius));
                    cookTimeText.setTag(60);

                } else {
                    /// 摄氏度转化华氏度
                    cookTimeText.setText(TempUtils.ssdToHsd(60) + Utils.getTempUnit(useCelsius));
                    cookTimeText.setTag(TempUtils.ssdToHsd(60));

                }
            } else {
                cookTimeIcon.setVisibility(View.VISIBLE);
                probeLayout.setVisibility(View.GONE);
                int totalSeconds = paramData.getDef_time() * 60;
                cookTimeText.setText(DateUtils.getFormatTimeStr(totalSeconds));
                cookTimeText.setTag(totalSeconds);
                cookTimeLabel.setText(R.string.txt_Cooking_time);
            }
        }
    }

    /**
     * 发送烹饪命令
     */
    private void sendCookCommand() {
        int cookTime;
        int probeTemp = 0;
        if (paramData != null) {
            if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                cookTime = cookTimeSeconds;
                // In probe mode the tag is the probe temperature, not a time, so the duration is
                // taken from the saved probe cook time instead.
                probeTemp = (int) cookTimeText.getTag();
            } else {
                cookTime = (int) cookTimeText.getTag();
            }
            // End time is read back from its label as seconds of the day. A result of 0 is treated
            // as 86400 so that 00:00 means the end of today.
            int endTime = DateUtils.getHmStrToSecond(endTimeText.getText().toString());
            if (endTime == 0) endTime = 24 * 3600;
            // 计算延时
            int delay = getDelaySeconds(cookTime, endTime);
            int temp = (int) tempText.getTag();
            // sTime carries the delay and eTime the end; the order command below reads sTime back.
            paramData.setsTime(delay);
            // def_time goes from minutes to seconds here; the duration above is not read back
            // from def_time.
            paramData.setDef_time(cookTime);
            paramData.seteTime(endTime);
            paramData.setDef_temp(temp);

            // Read after any preheat toggle or forced off by stop().
            boolean isPreHeat = "Y".equals(paramData.getIs_preheat());

            L.e("tag", cookTime + "---------------" + endTime + "----------------是否需要预约---->" + delay);
            L.e("tag", DateUtils.getTimeHMString(cookTime) + "---------------" + DateUtils.getTimeHMString(endTime));
            paramData.setName(paramData.getName());
            // Each start from a page selection hands a new record to savePopularFunction. The
            // temperature is stored in both units whichever one is shown, and the time is stored
            // in seconds.
            if (selectedParam != null){
                //增加常用功能
                PopularFunction fn1 = new PopularFunction();
                fn1.setDevice_id("");  // the home's Common tab (OvenParamFragment) lists device ""
                // 设置属性
                fn1.setParent_id(selectedParam.getParent_id());  // 分组id
                fn1.setService_id(selectedParam.getFunction_id());  // 功能id
                fn1.setFunction_id(paramData.getId());  // 参数id
                if (useCelsius) {
                    fn1.setTemp(temp); //摄氏度
                    fn1.setTempF(TempUtils.ssdToHsd(temp)); // 华氏度
                } else {
                    fn1.setTempF(temp); // 华氏度
                    fn1.setTemp(TempUtils.hsdToSsd(temp)); //摄氏度

                }
                fn1.setTime( cookTime);    // 时间(秒)
                fn1.setIsPreheat(isPreHeat); // 是否预热
                fn1.setStart_time(System.currentTimeMillis());
                fn1.setName(selectedParam.getName()); // 名称
                fn1.setIcon(selectedParam.getIcon());   // 图标
                fn1.setIcon_sel(selectedParam.getIcon_sel());   // 图标(选中)
                fn1.setContent(selectedParam.getContent());  // 内容
                // 保存到数据库
                dataManager.savePopularFunction(fn1);
            }
            // Order matters. A positive delay wins, so a delayed probe or preheat start sends the
            // order command. A device with a probe but a parameter set without probe support gets
            // a toast and no command.
            if (delay > 0) {
                L.e("tag", "-------------------------预约--->");
                // 开启预约
                showLoading();
                MqttCmdUtils.sendOrderCmd(paramData.getsTime(), paramData.getDef_time(), paramData.getDef_temp(), paramData, 0);//预约指令
                timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);

            } else if (probeSupported && !"Y".equals(paramData.getIs_support_probe())) {
                L.e("tag", "-------------------------不支持探针--->");
                showToast(getString(R.string.txt_not_suppert_probe));
            } else if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                L.e("tag", "-------------------------探针--->");
                showLoading();
                MqttCmdUtils.sendProbeCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(), probeTemp, paramData, 0);//探针指令
                timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            } else if (isPreHeat) {
                L.e("tag", "-------------------------预热--->");
                // 开启预热
                showLoading();
                MqttCmdUtils.sendCookCmd(2, paramData.getDef_time(), paramData.getDef_temp(), paramData, 0);//预热指令
                timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            } else {
                L.e("tag", "-------------------------工作--->");
                // 工作
                showLoading();
                MqttCmdUtils.sendCookCmd(1, paramData.getDef_time(), paramData.getDef_temp(), paramData, 0);
                timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            }

        } else {
            showToast(getString(R.string.txt_ple_choose_function));
        }
    }

    /**
     * Does the same duration, end time and delay calculation as sendCookCommand, but sends
     * nothing. It picks the order, preheat or work page by the same delay-then-preheat rule and
     * passes the filled paramData. There is no probe branch.
     */
    private void navigateToCook() {
        int cookTime;
        if (paramData != null) {
            if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                cookTime = cookTimeSeconds;
            } else {
                cookTime = (int) cookTimeText.getTag();
            }
            int endTime = DateUtils.getHmStrToSecond(endTimeText.getText().toString());
            if (endTime == 0) endTime = 24 * 3600;
            // 计算延时
            int delay = getDelaySeconds(cookTime, endTime);
            int temp = (int) tempText.getTag();
            paramData.setsTime(delay);
            paramData.setDef_time(cookTime);
            paramData.seteTime(endTime);
            paramData.setDef_temp(temp);
            boolean isPreHeat = "Y".equals(paramData.getIs_preheat());
            paramData.setName(paramData.getName());
            if (delay > 0) {
                L.e("tag", "-------------------------预约--->");
                // 进入预约页面
                ARouter.getInstance().build("/oven/activity/OvenOrderActivity")
                        .withBoolean("is_virtual", isVirtual)
                        .withParcelable("oven_param", paramData)
                        .navigation();
            } else if (isPreHeat) {
                L.e("tag", "-------------------------预热--->");
                // 进入预热页面
                ARouter.getInstance().build("/oven/activity/PreHeatActivity")
                        .withBoolean("is_virtual", isVirtual)
                        .withParcelable("oven_param", paramData)
                        .navigation();
            } else {
                L.e("tag", "-------------------------工作--->" + paramData.toString());
                // 工作
                ARouter.getInstance().build("/oven/activity/WorkActivity")
                        .withBoolean("is_virtual", isVirtual)
                        .withParcelable("oven_param", paramData)
                        .navigation();
            }
        } else {
            showToast(getString(R.string.txt_ple_choose_function));
        }
    }

    /**
     * The cook-time tag starts at Integer 0 so later int casts do not fail before a selection
     * exists. The function tabs are built from stored rows first, then the device detail is
     * requested; onSuccess rebuilds the tabs if there were none.
     */
    private void initListeners() {
        cookTimeText.setTag(0);//设置tag

        setupFunctionTabs();

        presenter.loadDeviceDetail(deviceId);
        settingIcon.setOnClickListener(this::openSetting);
        reheatIcon.setOnClickListener(this::onPreheatClick);
        tempLayout.setOnClickListener(this::onTempClick);
        cookTimeLayout.setOnClickListener(this::onCookTimeClick);
        endTimeLayout.setOnClickListener(this::onEndTimeClick);
        startLayout.setOnClickListener(this::onStartClick);
    }

    /**
     * Rebuilds the parameter pager for functions[selectedFunctionIndex]. device_id must parse as
     * an int and is used as the device type for the query. When no types are found, the previous
     * pager and tabs are not replaced.
     */
    private void setupParamTabs() {
        int functionId = functions.get(selectedFunctionIndex).getFunction_id();
        int deviceType = Integer.parseInt(deviceId);
        // 找出类型
        fragments.clear();
        functionTypes = null;
        functionTypes = dataManager.queryOvenFunctionTypes(functionId, deviceType);
        if (functionTypes != null && functionTypes.size() > 0) {
            /// 动态标题, 默认添加
            if (selectedFunctionIndex == 0) {
                OvenFunctionType  defaultType = new OvenFunctionType();
                defaultType.setId(-1L);
                defaultType.setFunction_id(-1);
                defaultType.setName(getString(R.string.txt_oven_common));
                functionTypes.add(defaultType);
            }
            OvenParamFragment fragment;
            Bundle bundle ;
            for (OvenFunctionType type : functionTypes) {
                fragment = new OvenParamFragment();
                bundle = new Bundle();
                bundle.putParcelable("data", type);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            if (pagerAdapter != null){
                pagerAdapter= null;
            }
            pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            //缓存所有页面
            viewPager.setOffscreenPageLimit(functionTypes.size());
            CommonNavigator navigator = new CommonNavigator(activity);
            net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

                // A title click only moves the pager. ViewPagerHelper.bind then moves the
                // indicator, and also follows swipes.
                private void selectTab(int index, View view) {

                    viewPager.setCurrentItem(index);
                }

                @Override
                public int getCount() {
                    return functionTypes.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                    indicator.setHorizontalPadding(ScreenUtils.dp2px(20));
                    indicator.setFillColor(Color.parseColor("#FBA52A"));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setPadding(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), 0);
                    titleView.setText(functionTypes.get(index).getName());
                    titleView.setTextSize(15);
                    titleView.setNormalColor(Color.parseColor("#333333"));
                    titleView.setSelectedColor(Color.parseColor("#ffffff"));
                    titleView.setOnClickListener(view -> selectTab(index, view));
                    return titleView;
                }
            };
            navigator.setAdapter(adapter);
            tabIndicator.setNavigator(navigator);
            net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tabIndicator, viewPager);

        }
    }

    /**
     * Starts at 0, so the first build shows the first function together with its common tab.
     */
    private int selectedFunctionIndex;
    /**
     * Builds the top function row from the stored functions for this device type. Selection is
     * animated through functionIndicatorHelper with an overshoot over 300 ms, and ends by
     * rebuilding the parameter pages. It does nothing when no functions are stored.
     */
    private void setupFunctionTabs() {
        int deviceType = Integer.parseInt(deviceId);
        functions = dataManager.queryOvenFunctions(deviceType);

        if (functions != null && functions.size() > 0) {
            CommonNavigator navigator = new CommonNavigator(this);
            net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return functions.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                    indicator.setLineWidth(UIUtil.dip2px(context, 40.0));
                    indicator.setColors(Color.WHITE);
                    return indicator;
                }

                private void selectFunction(int index, View view) {
                    selectedFunctionIndex = index;
                    functionIndicatorHelper.handlePageSelected(index);
                    setupParamTabs();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                    titleView.setNormalColor(Color.WHITE);
                    titleView.setSelectedColor(Color.WHITE);
                    titleView.setTextSize(18);
                    titleView.setText(functions.get(index).getName());
                    titleView.setOnClickListener(view -> selectFunction(index, view));
                    return titleView;
                }
            };
            navigator.setAdapter(adapter);
            functionIndicator.setNavigator(navigator);

            // Created after the navigator is attached. Title clicks use it, and clicks can only
            // occur after this method has returned.
            functionIndicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper(functionIndicator);
            functionIndicatorHelper.setInterpolator(new OvershootInterpolator(2.0f));
            functionIndicatorHelper.setDuration(300);
            setupParamTabs();
        }
    }

    private void openSetting(View view) {
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withString("device_sn", deviceSn)
                .withBoolean("is_virtual", isVirtual)
                .navigation();
    }

    @Override
    public void onSuccess(Object obj) {
        if (functions == null || functions.size() == 0) {
            // When the device detail loads and no functions were shown yet, the function tabs
            // (and with them the parameter tabs) are built from the rows just saved.
            setupFunctionTabs();
        }
    }

    /**
     * Shows the default end time as now plus the cook time in whole minutes. The lenient Calendar
     * rolls extra minutes into hours and days. Example: at 14:50 with 1500 s, the label shows
     * 15:15, formatted from 54900 s. Seconds of the cook time and of the clock are dropped.
     */
    public void updateEndTime() {
        int cookTime;
        if (paramData != null) {
            if (probeSupported && "Y".equals(paramData.getIs_support_probe())) {
                // 探针
                cookTime = cookTimeSeconds;
            } else {
                cookTime = (int) cookTimeText.getTag();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + cookTime / 60);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            endTimeText.setText(DateUtils.getFormatTimeStr((hour * 60 + minute) * 60));
        }
    }

    /**
     * Redraws every row from paramData in the current unit. tempText's tag always gets the number,
     * even under the high-temperature label, so later casts work. updateCookTimeView runs before
     * updateEndTime because the end time reads the cook-time tag it writes.
     */
    public void refreshParamViews() {
        if (paramData == null) return;

        //  摄氏度 华氏度
        int temp;
        if (useCelsius) {
            // 摄氏度
            temp = paramData.getDef_temp();
        } else {
            temp = paramData.getDef_tempF();
        }
        // Re-enabled on every refresh, then disabled again for function type 5, whose end time
        // cannot be edited.
        endTimeLayout.setEnabled(true);
        if (paramData.getFunction_type() == 5) {
            endTimeLayout.setEnabled(false);
        }

        //  预设温度单位
        if (paramData.getFunction_type() == 5 && "1C".equals(paramData.getMode())) {
            // 大烤快烤模式
            tempText.setText(R.string.txt_all_high_temp);

        } else {
            tempText.setText(temp + Utils.getTempUnit(useCelsius));

        }
        tempText.setTag(temp);

        // 烹饪时间
        updateCookTimeView();
        // 预热
        if ("Y".equals(paramData.getIs_hide_preheat())) {
            reheatLayout.setVisibility(View.GONE);
        } else {
            reheatLayout.setVisibility(View.VISIBLE);
            if ("Y".equals(paramData.getIs_preheat())) {
                reheatIcon.setImageResource(R.mipmap.ic_oven_open);
            } else {
                reheatIcon.setImageResource(R.mipmap.ic_oven_close);
            }

        }
        // ~ 预约时间
        updateEndTime();

    }


    // 接收设备状态更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String msg) {
        // Virtual devices ignore device updates. For real devices the stored OvenTask holds the
        // latest reported state.
        if (isVirtual) { return;}

        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(msg)) {

            OvenTask task = dataManager.findOvenTask(deviceSn);
            L.e("tag", "----------握手-------------------------->" + task.toString());
            // A unit change needs a full refresh because both temperature rows and their tags
            // change unit.
            if (task.getIsUnitC() && !useCelsius) {
                // 从华氏度转到摄氏度
                useCelsius = task.getIsUnitC();
                refreshParamViews();
            } else if (!task.getIsUnitC() && useCelsius) {
                // 从摄氏度转到华氏度
                useCelsius = task.getIsUnitC();
                refreshParamViews();
            }
            // A probe change only affects the cook-time row, so only that row is redrawn.
            if (task.getIsProbe() && !probeSupported) {
                // 不支持转支持探针
                probeSupported = true;
                updateCookTimeView();
            } else if (probeSupported && !task.getIsProbe()) {
                // 从支持切换到不支持
                probeSupported = false;
                updateCookTimeView();
            }

            /// 判断是否已经启动
            if (task.getStart() && task.getCookType() == 3 && !navigated) {
                // 当前模式为预约
                navigated = true;
                // navigated is set before leaving so further status events that arrive before
                // finish() completes do not open a second page. Unlike navigateToCook, these jumps
                // pass no extras.
                hideLoading();
                ARouter.getInstance().build("/oven/activity/OvenOrderActivity").navigation();
                finish();
            } else if (task.getStart() && task.getCookType() == 2 && !navigated) {
                // 当前模式为预热
                navigated = true;
                hideLoading();
                ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();
                finish();
            } else if (task.getStart() && task.getCookType() == 1 && !navigated) {
                // 当前模式为工作
                navigated = true;
                hideLoading();
                ARouter.getInstance().build("/oven/activity/WorkActivity").navigation();
                finish();
            }
        }
    }


    /// 是否已经跳转到其它页面
    boolean navigated = false;

    /**
     * 初始化页面相关数据
     */
    @Override
    protected void initEvents() {
        beforeInit();
        // Must come first; the task lookup and tab building below both query the database.
        dataManager = DatabaseManager.getInstance(activity);
        //获取设备id 设备类型相一致 使用
        deviceId = getIntent().getStringExtra("device_id");
        isVirtual = getIntent().getBooleanExtra("is_virtual", false);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // A virtual device gets tabs and listeners but no receivers, handshake or stored task.
        // useCelsius stays true and deviceSn stays null.
        if (isVirtual) {
            // 虚拟设备
            initListeners();
            return;
        }
        // 注册时间广播
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        //初始化广播接收者
        handleMsgReceiver = new HandleMsgReceiver();
        //设置过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rallelin.ovenmain.handle_msg");
        // Not exported, so only broadcasts from inside this app reach the handshake receiver.
        ContextCompat.registerReceiver(activity, handleMsgReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        deviceSn = getIntent().getStringExtra("device_sn");
        //送握手指令
        MqttCmdUtils.device_sn = deviceSn;
        // The static device_sn is set before the query, and HandleMsgReceiver filters replies
        // against it.
        MqttCmdUtils.queryHandle(deviceSn);

        //本地存储
        task = dataManager.findOvenTask(deviceSn);
        // A stored task for this serial is assumed to exist; the unit must be known before the
        // tabs and values are drawn.
        useCelsius =task.getIsUnitC();  // 温度单位
        // Runs last so the tabs are built with deviceSn and useCelsius already set.
        initListeners();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        ImageView imageView = findViewById(R.id.main_title_tv);
        settingIcon = findViewById(R.id.oven_setting_iv);
        functionIndicator = findViewById(R.id.oven_home_root_stl);
        tabIndicator = findViewById(R.id.oven_home_stl_tablayout);
        viewPager = findViewById(R.id.oven_home_view_pager);
        nameText = findViewById(R.id.param_set_name);
        tempText = findViewById(R.id.param_set_temp); // 预制温度
        cookTimeText = findViewById(R.id.param_set_stime); // 烹饪时间
        endTimeText = findViewById(R.id.param_set_etime); // 预约时间
        tabIndicator = findViewById(R.id.oven_home_stl_tablayout);
        viewPager = findViewById(R.id.oven_home_view_pager);
        reheatIcon = findViewById(R.id.param_set_reheat); //预热
        startLayout = findViewById(R.id.oven_home_start); // 开始
        cookTimeLabel = findViewById(R.id.oven_param_cooktime);
        reheatLayout = findViewById(R.id.oven_reheat_rl); //预热
        probeLayout = findViewById(R.id.oven_param_probe_iv);
        cookTimeIcon = findViewById(R.id.oven_param_cooktime_iv);//烹饪时间
        RelativeLayout functionLayout = findViewById(R.id.oven_home_function_rl);//功能按钮
        tempLayout = findViewById(R.id.oven_home_temp_rl);//预制温度
        cookTimeLayout = findViewById(R.id.oven_home_cookTime_rl);//烹饪时间
        endTimeLayout = findViewById(R.id.oven_home_endTime_rl);//预约时间
    }

    /**
     * 绑定页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_oven;
    }

    /**
     * When running resumes, the end time is refreshed at once, so minutes skipped while paused are
     * caught up.
     */
    @Override
    public void setRunning(boolean running) {
        refreshEnabled = running;
        if (refreshEnabled) {
            updateEndTime();
        }
    }
    /**
     * Forces preheat off when the set temperature is under 110 °C (Fahrenheit converted first),
     * the same limit onPreheatClick uses. paramData must be non-null here.
     */
    @Override
    public void stop() {
        int curTemp = (int) tempText.getTag();

        if (!useCelsius) {
            // 华氏度转化摄氏度
            curTemp = TempUtils.FToC(curTemp);
        }
        if (curTemp < 110) {
            // 预热关闭, 显示关闭图片
            paramData.setIs_preheat("N");
            reheatIcon.setImageResource(R.mipmap.ic_oven_close);
        }
    }


    /**
     * 订阅消息: 选中的功能参数
     */
    @Subscribe
    public void eventSelectData(EventBusMsg<OvenParam> msg) {
        //设置选中数据
        if (msg != null && msg.getObj() != null && msg.getMsgType() == MsgType.param_set) {
            // EventBus matches subscribers by raw class, so both EventBusMsg handlers receive
            // every such post, and each one checks the message type. A parse failure clears the
            // values but keeps the name and selectedParam.
            selectedParam = msg.getObj();
            //设置名称
            nameText.setText(selectedParam.getName());
            //参数
            paramData = (ParamData) GsonUtils.jsonToObject(selectedParam.getContent(), new TypeToken<ParamData>() {
            }.getType());
            if (paramData != null) {
                paramData.setName(selectedParam.getName());
                refreshParamViews();
            } else {
                paramData = null;
                tempText.setText("--");
                cookTimeText.setText("--");
                endTimeText.setText("--");
            }
        } else if (msg == null || msg.getMsgType() != MsgType.popular_set) {
            // 清空选中
            paramData = null;
            // Any other message clears the selection, including a param_set message with no
            // object. popular_set is left to eventSelectPopularData so the two handlers do not
            // undo each other.
            selectedParam = null;
            nameText.setText("--");
            tempText.setText("--");
            cookTimeText.setText("--");
            endTimeText.setText("--");
        }
    }

    /**
     * 订阅消息/订阅常用功能
     */
    @Subscribe
    public void eventSelectPopularData(EventBusMsg<PopularFunction> msg) {
        //设置选中数据
        if (msg != null && msg.getObj() != null && msg.getMsgType() == MsgType.popular_set) {
            // Cleared so that starting from a popular function does not record it again.
            selectedParam = null;
            //设置名称
            PopularFunction param = msg.getObj();
            nameText.setText(param.getName());
            //参数
            paramData = (ParamData) GsonUtils.jsonToObject(param.getContent(), new TypeToken<ParamData>() {
            }.getType());
            if (paramData != null) {
                paramData.setName(param.getName());
                // The stored time is in seconds and def_time is in minutes: 1500 becomes 25, and
                // updateCookTimeView multiplies it back.
                paramData.setDef_time(param.getTime() / 60);// (单位分钟)
                paramData.setDef_temp(param.getTemp());
                paramData.setDef_tempF(param.getTempF());
                refreshParamViews();
            } else {
                paramData = null;
                tempText.setText("--");
                cookTimeText.setText("--");
                endTimeText.setText("--");
            }
        }
    }

    /**
     * 绑定订阅销毁代码
     */
    @Override
    protected void onDestroy() {
        // Virtual devices return before the receivers are unregistered because they were never
        // registered.
        super.onDestroy();
        //移除订阅
        EventBus.getDefault().unregister(this);
        if (isVirtual) return;
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(handleMsgReceiver);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 绑定Presenter
     */
    @Override
    public OvenHomePresenter createPresenter() {
        return new OvenHomePresenter(this, this);
    }


    /**
     * 计算延时
     *
     * @param useSecond 烹饪时长的秒数
     * @param endSecond 结束时间的秒数
     * @return 距离开始烹饪的秒数
     */
    public int getDelaySeconds(int useSecond, int endSecond) {
        // 计算现在时间秒数
        Calendar calendar = Calendar.getInstance();
        // Now is taken to the minute as seconds of the day. A negative result wraps by one day.
        // Example (taking "24:00" as 86400): now 22:00 (79200), cook 3600, end 01:00 (3600) gives
        // −79200 + 86400 = 7200, which starts at 00:00.
        int currentSecond = DateUtils.getHmStrToSecond(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        int daySecond = DateUtils.getHmStrToSecond("24:00");
        int delay = endSecond - useSecond - currentSecond;
        return delay < 0 ? daySecond + delay : delay;
    }

    //判断是否有探针握手
    class HandleMsgReceiver extends BroadcastReceiver {
        /**
         * Each reply records its arrival time and status before the device check, for any device.
         * Probe handling runs only for replies whose device id matches MqttCmdUtils.device_sn.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallelin.ovenmain.handle_msg".equals(intent.getAction())) {
                SendMqttMess sendMqttMess = (SendMqttMess) intent.getSerializableExtra("oven_handle_data");
                if (sendMqttMess == null) {
                    return;
                }
                hasReceivedStatus = true;
                lastStatusTime = SystemClock.elapsedRealtime();
                status = sendMqttMess.getStatus();
                // Handles a start that was waiting for a handshake: the timeout is cancelled and
                // the cook command is sent now.
                if (awaitingReply) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    hideLoading();
                    awaitingReply = false;
                    sendCookCommand();
                }
                if (MqttCmdUtils.device_sn.equals(sendMqttMess.getDevice_id())) {
                    if (sendMqttMess.getCmd_data() != null) {
                        Map<?, ?> map = GsonUtils.jsonToMap(sendMqttMess.getCmd_data().toString());
                        // tz_ms is read as a String. A leading "1" turns probe mode on and a
                        // leading "0" turns it off; empty or other values change nothing.
                        String equipBit = (String) map.get("tz_ms");
                        //处理是否支持探针业务
                        if (!TextUtils.isEmpty(equipBit) && equipBit.startsWith("1") && !probeSupported) {
                            // 不支持转支持探针
                            probeSupported = true;
                            updateCookTimeView();
                        } else if (!TextUtils.isEmpty(equipBit) && equipBit.startsWith("0") && probeSupported) {
                            // 从支持切换到不支持
                            probeSupported = false;
                            // Leaving probe mode puts the stored duration back into the text and
                            // tag, so later casts read seconds again.
                            cookTimeText.setText(DateUtils.getFormatTimeStr(cookTimeSeconds));
                            cookTimeText.setTag(cookTimeSeconds);
                            cookTimeLabel.setText(R.string.txt_Cooking_time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Created and registered only for real devices in initEvents.
     */
    HandleMsgReceiver handleMsgReceiver;

    /// 设备序列号
    private String deviceSn;
}

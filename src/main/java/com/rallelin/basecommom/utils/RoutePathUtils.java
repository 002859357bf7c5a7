/*
 * Holds the app's navigation route paths as public string constants, grouped by feature module:
 * the main smart-home screens, the integrated stove, the ovens, the ventilators and the timer.
 * Each value has the form /group/section/Name, where the first segment names the module group. The
 * class keeps no state and has no behaviour. Code that opens or registers a screen can name a
 * constant instead of repeating the literal, so a path edited here changes for every user of that
 * constant.
 */
package com.rallelin.basecommom.utils;

public class RoutePathUtils {
    /**
     * 智能家居模块 - 启动Activity
     */
    public static final String main_start_activity = "/main/smart_home/StartActivity";
    /**
     * The account entry routes follow the start screen and share the /main/smart_home prefix with
     * every other route in this block, so they all fall in one group.
     */
    public static final String main_main_activity = "/main/smart_home/MainActivity";
    public static final String main_login_activity = "/main/smart_home/LoginActivity";
    public static final String main_register_activity = "/main/smart_home/RegisterActivity";
    public static final String main_forget_pw_activity = "/main/smart_home/ForgetPwActivity";
    public static final String main_pick_country_activity = "/main/smart_home/PickCountryActivity";

    /**
     * A path must match the string its target registers character for character, and the field
     * name need not agree with the path segment; for example, main_modify_mobil_activity points to
     * ModifyMobileActivity.
     */
    public static final String main_user_info_activity = "/main/smart_home/UserInfoActivity";
    public static final String main_edit_activity = "/main/smart_home/EditActivity";
    public static final String main_modify_mobil_activity = "/main/smart_home/ModifyMobileActivity";
    public static final String main_modify_mobile_next_activity = "/main/smart_home/ModifyMobileNextActivity";

    /**
     * Family and member routes, including the virtual experience screen, sit in the same main
     * group as the rest of this block.
     */
    public static final String main_create_family_activity = "/main/smart_home/CreateFamilyActivity";
    public static final String main_my_family_activity = "/main/smart_home/MyFamilyActivity";
    public static final String main_family_member_info_activity = "/main/smart_home/FamilyMemberInfoActivity";
    public static final String main_family_member_activity = "/main/smart_home/FamilyMemberActivity";
    public static final String main_invite_member_info_activity = "/main/smart_home/InviteMemberInfoActivity";
    public static final String main_virtual_experience_activity = "/main/smart_home/VirtualExperienceActivity";

    /**
     * main_sys_msg_info_activity resolves to MsgInfoActivity, so the words in a constant's name
     * are not the path.
     */
    public static final String main_msg_activity = "/main/smart_home/MsgActivity";
    public static final String main_msg_list_activity = "/main/smart_home/MsgListActivity";
    public static final String main_sys_msg_info_activity = "/main/smart_home/MsgInfoActivity";

    /**
     * These four fields end in _activity, but their paths end in FragmentHome, FragmentTimer,
     * FragmentMsg and FragmentMe. The suffix in a field name has no effect on its value.
     */
    public static final String main_fragment_home_activity = "/main/smart_home/FragmentHome";
    public static final String main_fragment_timer_activity = "/main/smart_home/FragmentTimer";
    public static final String main_fragment_msg_activity = "/main/smart_home/FragmentMsg";
    public static final String main_fragment_me_activity = "/main/smart_home/FragmentMe";

    /**
     * Settings and support routes, all still under the main group and its smart_home section.
     */
    public static final String main_setting_activity = "/main/smart_home/SettingActivity";
    public static final String main_notify_set_activity = "/main/smart_home/NotifySetActivity";
    public static final String main_feedback_activity = "/main/smart_home/FeedBackActivity";
    public static final String main_about_us_activity = "/main/smart_home/AboutUsActivity";
    public static final String main_service_center_activity = "/main/smart_home/ServiceCenterActivity";
    public static final String main_h5_activity = "/main/smart_home/H5Activity";

    /**
     * The segment DeviceNotifyListActivty is kept exactly as written, and a target must register
     * this same string for the constant to reach it.
     */
    public static final String main_device_notify_list_activity = "/main/smart_home/DeviceNotifyListActivty";

    /**
     * Device binding routes, covering the scan, device list, permission request, guide and
     * classification screens.
     */
    public static final String main_scan_activity = "/main/smart_home/MyScanActivity";
    public static final String main_bind_device_list_activity = "/main/smart_home/BindDeviceListActivity";
    public static final String main_apply_permission_activity = "/main/smart_home/ApplyPermissionActivity";
    public static final String main_bind_device_guide_activity = "/main/smart_home/BindDeviceGuideActivity";
    public static final String main_device_classification_activity = "/main/smart_home/DeviceClassificationActivity";

    /**
     * Device setup and device list routes in the main group.
     */
    public static final String main_smart_config_activity = "/main/smart_home/SmartConfigActivity";
    public static final String main_my_device_activity = "/main/smart_home/MyDeviceActivity";

    public static final String main_color_mode_activity = "/main/smart_home/ColorModeActivity";


    /**
     * 集成灶模块 - 启动Activity
     */
    public static final String stove_home_activity = "/stove/activity/StoveHomeActivity";
    /**
     * Stove routes use the stove group with an activity section, unlike the main group's
     * smart_home section.
     */
    public static final String stove_setting_activity = "/stove/activity/StoveSettingActivity";
    /**
     * AQK烤箱模块 - 启动Activity
     */
    public static final String oven_main_activity = "/oven/activity/OvenMainActivity";
    //AQK烤箱
    public static final String oven_aqk_oven_home_activity = "/oven/activity/AQKOvenHomeActivity";
    /**
     * The oven constants are split by the model comments above them, and each model has its own
     * home route under the oven group.
     */
    public static final String oven_aqk_function_param_activity = "/oven/activity/AQKFunctionParamActivity";
    //蒸烤箱
    public static final String oven_steam_oven_home_activity = "/oven/activity/SteamOvenHomeActivity";
    /**
     * oven_genera_oven_timer_activity points to GeneralOvenTimerActivity, so the field name is
     * shorter than its path segment.
     */
    public static final String oven_genera_oven_timer_activity = "/oven/activity/GeneralOvenTimerActivity";
    //直流变频烤箱设备
    public static final String oven_oven_home_activity = "/oven/activity/OvenHomeActivity";
    /**
     * The routes in this run, from function parameters through work, heat, preheat, reservation,
     * food and order screens, sit under the comment for the direct-current variable-frequency
     * oven.
     */
    public static final String oven_oven_function_param_activity = "/oven/activity/OvenFunctionParamActivity";
    public static final String oven_work_activity = "/oven/activity/WorkActivity";
    public static final String oven_setting_activity = "/oven/activity/OvenSettingActivity";
    public static final String oven_timer_setting_activity = "/oven/activity/OvenTimerSettingActivity";
    public static final String oven_timer_work_activity = "/oven/activity/OvenTimerWorkActivity";
    public static final String oven_timer_reservation_activity = "/oven/activity/OvenTimerReservationActivity";
    public static final String oven_function_activity = "/oven/activity/FunctionActivity";
    public static final String oven_heat_activity = "/oven/activity/HeatActivity";
    public static final String oven_preheat_activity = "/oven/activity/PreHeatActivity";
    public static final String oven_param_set_activity = "/oven/activity/ParamSetActivity";
    public static final String oven_reservation_activity = "/oven/activity/ReservationActivity";
    public static final String oven_food_activity = "/oven/activity/FoodActivity";
    public static final String oven_order_activity = "/oven/activity/OvenOrderActivity";

    //fragment
    public static final String oven_function_fragment = "/oven/fragment/OvenFunctionFragment";

    /**
     * Ventilator routes use the ventilator group: the sliding, plain and AC sliding home screens
     * each get their own path, while only one settings route is declared.
     */
    public static final String sliding_ventilator_home_activity = "/ventilator/activity/SlidingVentilatorHomeActivity";
    public static final String ventilator_home_activity = "/ventilator/activity/VentilatorHomeActivity";
    public static final String ventilator_setting_activity = "/ventilator/activity/VentilatorSettingActivity";
    public static final String ac_sliding_ventilator_home_activity = "/ventilator/activity/ACSlidingVentilatorHomeActivity";
    /**
     * 定时器模块 - 启动Activity
     */
    public static final String timer_home_activity = "/timer/activity/TimerHomeActivity";

}

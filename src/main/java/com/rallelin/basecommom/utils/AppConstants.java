/*
 * String keys, action names and one result code, shared as constants. Nothing here has behaviour,
 * so the values themselves are the contract: changing one breaks any code that matches on the old
 * string, and two names with the same value address the same slot.
 */
package com.rallelin.basecommom.utils;

public class AppConstants {

    /**
     * Result code value 1000; any code checking for it must use this same constant.
     */
    public static final int RESULT_UPDATE_OK_CODE = 1000;

    public static final String H5_title="h5_title";
    public static final String H5_link="h5_link";
    /**
     * Action string in the smart_home namespace, unlike the oven broadcasts further down, which
     * use ovenmain.
     */
    public static final String MQTT_SUBSCRIBE_BROADCAST = "com.rallelin.smart_home.mqtt_subscribe";

    public static final String Device_id="device_id";
    public static final String Device_sn="device_sn";
    public static final String App_config="app_config";
    public static final String Family_id="family_id";
    public static final String Msg_id="msg_id";
    public static final String Msg_type="msg_type";
    public static final String Net_config_type="net_config_type";
    public static final String sys_msg="sys_msg";
    public static final String invite_msg="invite_msg";
    public static final String device_msg="device_msg";
    public static final String version_name="version_name";
    public static final String update_time="update_time";
    public static final String Family_member="family_member";
    public static final String Family_member_list="family_member_list";
    public static final String Family_is_manager="family_is_manager";
    /**
     * Holds the same string as Family_id above, so the two names refer to one and the same key and
     * cannot carry two separate values.
     */
    public static final String Family_Id="family_id";
    public static final String Family_num="family_num";
    public static final String Family_invite_code="family_invite_code";
    public static final String Family_invite_url="family_invite_url";
    public static final String Oven_start_time="oven_start_time";
    public static final String Oven_isRecipe="oven_is_recipe";
    public static final String Oven_isCollect="oven_is_collect";
    public static final String Oven_isPopular="oven_is_popular";
    public static final String Oven_handle_data="oven_handle_data";
    public static final String Oven_is_pause="oven_is_pause";
    public static final String Oven_Param="oven_param";
    public static final String Oven_Set_Id="oven_set_id";
    public static final String Oven_temp_unit="oven_temp_unit";
    public static final String Oven_Not_Send_Cmd="oven_not_send_cmd";
    /**
     * Prefix ending in a colon; text built with it starts with this exact sequence, so matching
     * code must include the colon.
     */
    public static final String Family_Invite_head="rallelin_invite_join_family:";
    public static final String Invite_msg_data="invite_msg_data";
    public static final String Is_virtual="is_virtual";
    public static final String User_Privacy="user_privacy";
    public static final String IS_LOGIN="is_login";
    /**
     * Its value is android_id, not a form of the constant's name.
     */
    public static final String SECRET_IS_ACTIVE="android_id";
    /**
     * Value is modify_number, which differs from the constant's name.
     */
    public static final String MOBILE_NUMBER="modify_number";
    public static final String EDIT_TYPE="edit_type";
    public static final String EDIT_SIGN="edit_sign";
    public static final String EDIT_NICK="edit_nick";
    public static final String EDIT_TITLE="edit_title";
    public static final String Title="title";
    public static final String Color_mode="color_mode";
    /**
     * Values paired with the Color_mode key name: default, day and night.
     */
    public static final String Color_mode_default="default";
    public static final String Color_mode_day="day";
    public static final String Color_mode_night="night";
    public static final String Device_Data="device_data";
    /**
     * Broadcast action strings, all in the ovenmain namespace, including the home refresh and
     * device status ones whose names are not oven specific.
     */
    public static final String OVEN_MQTT_CONN_BROADCAST="com.rallelin.ovenmain.mqtt_connect";
    public static final String OVEN_MQTT_CONN_LOST_BROADCAST="com.rallelin.ovenmain.mqtt_connectionLost";
    public static final String OVEN_HANDLE_BROADCAST="com.rallelin.ovenmain.handle_msg";
    public static final String OVEN_ORDER_BROADCAST="com.rallelin.ovenmain.order_msg";
    public static final String OVEN_PREHEAT_BROADCAST="com.rallelin.ovenmain.preheat_msg";
    public static final String OVEN_WORK_BROADCAST="com.rallelin.ovenmain.work_msg";
    public static final String HOME_REFRESH_BROADCAST="com.rallelin.ovenmain.home_refresh";
    public static final String DEVICE_STATUS_BROADCAST="com.rallelin.ovenmain.device_status_update";
    /**
     * Event tags rather than broadcasts, marked by the eventbus segment; the stove and ventilator
     * tags use their own namespaces.
     */
    public static final String OVEN_EVENTBUS_OVEN_UPDATE="com.rallelin.ovenmain.eventbus.oven_update";
    public static final String TIMER_OVEN_EVENTBUS_OVEN_UPDATE="com.rallelin.ovenmain.eventbus.timer_oven_update";
    public static final String STOVE_EVENTBUS_UPDATE="com.rallelin.stove.eventbus.stove_update";
    public static final String VENTILATOR_EVENTBUS_UPDATE="com.rallelin.ventilator.eventbus.ventilator_update";
    public static final String IS_MAC="is_mac";

}

package com.rallelin.basecommom.mqtt;

/**
 * mqtt 指令id
 **/
public class MqttCmdId {

    /**
     * Command ids for MqttData's cmd_id. They run 0x01 to 0x29 with no gaps, and each must stay
     * distinct.
     */
    public static int start_id = 0x01;//开始 开机

    public static int pause_id = 0x02;//暂停

    public static int light_id = 0x03;//灯

    public static int child_lock_id = 0x04;//童锁

    public static int unitC_id = 0x05;//摄氏度华氏度

    /**
     * The comment's values 1 and 2 equal CmdDataType.cook_type_work and cook_type_preheat.
     */
    public static int cookType_id = 0x06;//模式 (1 工作 2 预热)

    public static int cookMode_id = 0x07;//烹饪模式

    public static int order_time_id = 0x08;//指定时间

    public static int last_time_id = 0x09;

    public static int current_temp_id = 0x0A;//当前温度

    public static int cook_time_id = 0x0B;//烹饪时间

    public static int cook_temp_id = 0x0C;//烹饪温度

    public static int probe_id = 0x0D;//探针

    public static int function_id = 0x0E;

    public static int extras_id = 0x0F;//附加数据

    public static int query_id = 0x10;//查询

    public static int start_time_id = 0x11;//开始时间

    public static int end_time_id = 0x12;//结束时间

    public static int total_time_id = 0x13;//总时间

    public static int cook_name_id = 0x14;//烹饪名称

    public static int door_id = 0x15;//门打开

    public static int probe_temp_id = 0x16;//探针当前温度

    public static int msg_notify_id = 0x17;//消息提醒

    public static int error_notify_id = 0x18;//错误提醒

    public static int water_tank_id = 0x19;//水箱水量

    public static int water_tank_status_id = 0x1A;

    public static int water_tank_level_id = 0x1B;

    public static int water_mmol_id = 0x1C;

    public static int firepower_id = 0x1D;//火力

    public static int stove_sn_id = 0x1E;//炉盘

    public static int pot_cover_sn_id = 0x1F;//盖子

    public static int battery_id = 0x20;//电池电量数据

    public static int fan_id = 0x21;//风力

    public static int delay_shutdown_id = 0x22;//延时关闭

    public static int clean_status_id = 0x24;//清洗状态

    public static int light_color_id = 0x25;//灯光颜色

    /**
     * Declared out of order: 0x23 sits between 0x24 and 0x25 in this list.
     */
    public static int mode_id = 0x23;//模式

    public static int delay_time_id = 0x26;//延时关闭时间

    public static int time_aligned = 0x27;//时间对齐

    public static int alarm_id = 0x28;//报警

    public static int preheat_id = 0x29;//是否预热
}

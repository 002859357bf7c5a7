/*
 * Integer codes for the kind of value an MQTT command carries, plus the cook-type values.
 */
package com.rallelin.basecommom.mqtt;

/**
 * 数据类型
 **/
public class CmdDataType {
    public static int Int = 1;//整数类型
    public static int Str = 2;//字符串类型
    public static int Raw = 3;//二进制类型
    public static int Enum = 4;//枚举类型
    public static int Bool = 0;//布尔类型
    public static int Bitmap = 5;

    /**
     * Cook-type codes reuse 1 to 3, so they overlap the data-type numbers and are read separately.
     */
    public static int cook_type_work = 1;
    public static int cook_type_preheat = 2;
    public static int cook_type_order = 3;
}

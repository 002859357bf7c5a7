/*
 * Carries one MQTT command: an int command id as MqttCmdId lists, a data-type code as CmdDataType
 * lists, optional text, and an untyped value.
 */
package com.rallelin.basecommom.mqtt;

public class MqttData {
    private int cmd_id;
    private int data_type;
    private String msg;
    /**
     * Held as Object, so a reader casts it according to data_type, e.g. 2 (Str) for a String.
     */
    private Object value;

    /**
     * Leaves data_type at 0, the same number as Bool, and msg and value null.
     */
    public MqttData() { }

    public int getCmd_id() {
        return cmd_id;
    }

    public int getData_type() {
        return data_type;
    }

    public String getMsg() {
        return msg;
    }

    public Object getValue() {
        return value;
    }

    public void setCmd_id(int cmd_id) {
        this.cmd_id = cmd_id;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Leaves msg null; setMsg fills it afterwards.
     */
    public MqttData(int cmd_id, int data_type, Object value) {
        this.cmd_id = cmd_id;
        this.data_type = data_type;
        this.value = value;
    }
}

package com.rallelin.basecommom.entity;

import java.io.Serializable;

/**
 * Handshake message of an oven, handed to the oven home screen in the "oven_handle_data" extra of
 * the com.rallelin.ovenmain.handle_msg broadcast.
 */
public class SendMqttMess implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the fields changes the serialized form. Sender
     * and receiver must share the same class.
     */
    private String status;

    private String device_id;

    /** Device capability data as JSON object text (e.g. holding "tz_ms"). */
    private String cmd_data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCmd_data() {
        return cmd_data;
    }

    public void setCmd_data(String cmd_data) {
        this.cmd_data = cmd_data;
    }
}

/*
 * Holds three text fields of a reply (status, msg and set_id) with plain accessors and no parsing
 * or checks, so each field stays null until it is set.
 */
package com.rallelin.basecommom.entity;

public class MqttResult {
    /**
     * status : Error
     * msg : Param error, please check your set_id and parameters
     * set_id : 1642491244
     */

    private String status;
    private String msg;
    private String set_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSet_id() {
        return set_id;
    }

    public void setSet_id(String set_id) {
        this.set_id = set_id;
    }
}

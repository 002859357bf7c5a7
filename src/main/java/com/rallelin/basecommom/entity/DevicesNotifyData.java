/*
 * Holds one stored notification for a device: an optional Long key, a serial, error and message
 * texts, and a notify time. DevicesNotifyDataDao builds it through the five-argument constructor
 * when reading rows, and reads the getters when binding statements.
 */
package com.rallelin.basecommom.entity;

public class DevicesNotifyData {

    private Long id;
    private String devices_sn;
    private String error_notify;
    private String msg_notify;
    /**
     * A boxed Long, so it may be null; in that case the DAO leaves the column NULL.
     */
    private Long notify_time;

    /**
     * Argument order follows the table's column order, which is how
     * DevicesNotifyDataDao.readEntity passes its cursor values.
     */
    public DevicesNotifyData(Long id, String devices_sn, String error_notify,
            String msg_notify, Long notify_time) {
        this.id = id;
        this.devices_sn = devices_sn;
        this.error_notify = error_notify;
        this.msg_notify = msg_notify;
        this.notify_time = notify_time;
    }

    public DevicesNotifyData() {
    }

    public String getDevices_sn() {
        return this.devices_sn;
    }

    public void setDevices_sn(String devices_sn) {
        this.devices_sn = devices_sn;
    }

    public String getError_notify() {
        return this.error_notify;
    }

    public void setError_notify(String error_notify) {
        this.error_notify = error_notify;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg_notify() {
        return this.msg_notify;
    }

    public void setMsg_notify(String msg_notify) {
        this.msg_notify = msg_notify;
    }

    public Long getNotify_time() {
        return this.notify_time;
    }

    public void setNotify_time(Long notify_time) {
        this.notify_time = notify_time;
    }

}

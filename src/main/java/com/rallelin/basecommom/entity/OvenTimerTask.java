/*
 * Holds one oven timer record keyed by device serial: start and pause flags, cook type, the last
 * local update time, cook, start and end times, and an alignment time. OvenTimerTaskDao writes the
 * record through the getters and reads it back through the setters or the ten-argument
 * constructor. The order of that constructor's parameters follows the table's column order.
 */
package com.rallelin.basecommom.entity;

public class OvenTimerTask {

    private Long id;
    private String device_sn;
    private boolean start;// 开始
    private boolean pause;// 暂停
    private int cookType;
    private long last_time;// 上次更新的时间 本机时间
    private int cook_time;
    private int start_time;
    private int end_time;

    /**
     * Unlike the fields it shares with OvenTask, time_aligned has no counterpart there; it is kept
     * as a long in the TIME_ALIGNED column.
     */
    private long time_aligned;

    public int getCookType() {
        return cookType;
    }

    public int getCook_time() {
        return cook_time;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getEnd_time() {
        return end_time;
    }

    public Long getId() {
        return id;
    }

    public long getLast_time() {
        return last_time;
    }

    public boolean getPause() {
        return pause;
    }

    public boolean getStart() {
        return start;
    }

    public int getStart_time() {
        return start_time;
    }

    public long getTime_aligned() {
        return time_aligned;
    }

    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setCook_time(int cook_time) {
        this.cook_time = cook_time;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTime_aligned(long time_aligned) {
        this.time_aligned = time_aligned;
    }

    /**
     * Prints every field and wraps device_sn in single quotes, so a null serial shows as 'null'.
     */
    @Override
    public String toString() {
        return "OvenTimerTask{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", start=" + start +
                ", pause=" + pause +
                ", cookType=" + cookType +
                ", last_time=" + last_time +
                ", cook_time=" + cook_time +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", time_aligned=" + time_aligned +
                '}';
    }

    /**
     * Leaves id and device_sn null and every primitive at its Java default (false or 0). Inserting
     * such an object lets the database assign the id.
     */
    public OvenTimerTask(){
        super();
    }

    /**
     * Parameter order must match OvenTimerTaskDao.readEntity, which passes cursor columns 0 to 9
     * positionally. Swapping two int arguments would still compile but would put values into the
     * wrong fields.
     */
    public OvenTimerTask(Long id, String device_sn, boolean start, boolean pause, int cookType, long last_time, int cook_time, int start_time, int end_time, long time_aligned) {
        this.id = id;
        this.device_sn = device_sn;
        this.start = start;
        this.pause = pause;
        this.cookType = cookType;
        this.last_time = last_time;
        this.cook_time = cook_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.time_aligned = time_aligned;
    }
}

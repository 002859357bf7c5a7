/*
 * Carries one timer's state for the TIMER_DATA table handled by TimerDataDao: whether it runs, its
 * length, the time already elapsed, a display string, an end timestamp and an alarm id. The class
 * only holds and returns these values. It does not keep time, has_time and end_time consistent
 * with each other; that is left to the code that sets them.
 */
package com.rallelin.basecommom.entity;

/**
 * 定时数据
 */
public class TimerData {

    /**
     * Left null for a new timer so the DAO's insert assigns the row id and writes it back.
     */
    private Long id; //ID 主键

    /**
     * Stored as 1 or 0 in the IS_RUN column, and read back as true for any non-zero value.
     */
    private boolean isRun;

    private int time; //定时时长

    private int has_time; //已走时间

    /**
     * May be null, as may alarm_id; a null is stored as NULL in its column.
     */
    private String timeStr;

    /**
     * Kept as a long and bound with bindLong, so values beyond the int range survive the round
     * trip.
     */
    private long end_time;   //结束时间戳

    private String alarm_id; //闹钟id


    public String getAlarm_id() {
        return this.alarm_id;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public int getHas_time() {
        return this.has_time;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsRun() {
        return this.isRun;
    }

    public int getTime() {
        return this.time;
    }

    public String getTimeStr() {
        return this.timeStr;
    }

    public void setAlarm_id(String alarm_id) {
        this.alarm_id = alarm_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setHas_time(int has_time) {
        this.has_time = has_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }


    @Override
    public String toString() {
        return "TimerData{"
                + "id="
                + id
                + ", isRun="
                + isRun
                + ", time="
                + time
                + ", has_time="
                + has_time
                + ", timeStr='"
                + timeStr
                + '\''
                + ", end_time="
                + end_time
                + ", alarm_id='"
                + alarm_id
                + '\''
                + '}';
    }

    /**
     * Argument order follows the column order that TimerDataDao.readEntity reads, offsets 0 to 6.
     */
    public TimerData(Long id, boolean isRun, int time, int has_time,
            String timeStr, long end_time, String alarm_id) {
        this.id = id;
        this.isRun = isRun;
        this.time = time;
        this.has_time = has_time;
        this.timeStr = timeStr;
        this.end_time = end_time;
        this.alarm_id = alarm_id;
    }

    public TimerData() {
    }
}

/*
 * Plain data holder for one stove-head row in STOVE_HEAD: a device serial, a stove index, a start
 * value, a delay and the id of the stove task it belongs to. StoveHeadDao fills it through the
 * full constructor or the setters and reads it back through the getters.
 */
package com.rallelin.basecommom.entity;

public class StoveHead {

    /**
     * Boxed so it can be null before insert; the DAO's insert then writes the generated row id
     * back here.
     */
    private Long id; //ID 主键

    private String device_sn;  //设备sn

    private int stove_sn;        //当前灶台下标

    private int start;

    private int delay_time; //延时时间

    /**
     * Matched against STOVE_TASK_ID when a StoveTask loads its heads, so it must hold the owning
     * task's id for this head to appear in that list.
     */
    private long stove_task_id; //关联id

    public int getDelay_time() {
        return this.delay_time;
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public Long getId() {
        return this.id;
    }

    public int getStart() {
        return this.start;
    }

    public int getStove_sn() {
        return this.stove_sn;
    }

    public long getStove_task_id() {
        return this.stove_task_id;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStove_sn(int stove_sn) {
        this.stove_sn = stove_sn;
    }

    public void setStove_task_id(long stove_task_id) {
        this.stove_task_id = stove_task_id;
    }

    @Override
    public String toString() {
        return "StoveHead{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", stove_sn=" + stove_sn +
                ", start=" + start +
                ", delay_time=" + delay_time +
                ", stove_task_id=" + stove_task_id +
                '}';
    }

    /**
     * Argument order matches the cursor offsets 0 to 5 that StoveHeadDao.readEntity reads.
     */
    public StoveHead(Long id, String device_sn, int stove_sn, int start,
                     int delay_time, long stove_task_id) {
        this.id = id;
        this.device_sn = device_sn;
        this.stove_sn = stove_sn;
        this.start = start;
        this.delay_time = delay_time;
        this.stove_task_id = stove_task_id;
    }

    public StoveHead() {
    }
}

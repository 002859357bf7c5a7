/*
 * Plain data holder for one fan device's saved settings and status, with one field per column of
 * the VENTILATOR_TASK table. VentilatorTaskDao builds instances through the full constructor when
 * reading rows, refills existing ones through the setters, and reads every field back through the
 * getters when writing. The id stays null until a row has been inserted.
 */
package com.rallelin.basecommom.entity;

/**
 * 风扇场景
 */
public class VentilatorTask {
    /**
     * id
     */
    private Long id;
    /**
     * 设备序列号
     */
    private String device_sn;
    /**
     * 风速档位
     */
    private int fan_level;
    /**
     * 灯光亮度
     */
    private int light_brightness;
    /**
     * 延时关机时间
     */
    private int delay_shutdown;
    /**
     * 工作模式
     */
    private int mode;
    /**
     * 工作总时长
     */
    private int total_work_time;
    /**
     * 修改时间戳
     */
    private long update_time;

    /**
     * 童锁状态
     */
    private boolean child_lock;
    /**
     * Has no doc of its own; stored in the LAST_TIME column as INTEGER NOT NULL, so a row always
     * carries a value, and 0 is the default on a new instance.
     */
    private int last_time;

    /**
     * 清洁状态
     */
    private int clean_status;

    /**
     * 灯光颜色
     */
    private int light_color;

    /**
     * Parameter order matches column order 0 to 11, and VentilatorTaskDao.readEntity passes cursor
     * values by position, so reordering parameters of the same type would silently swap values
     * without a compile error.
     */
    public VentilatorTask(Long id, String device_sn, int fan_level,
                          int light_brightness, int delay_shutdown, int mode,
                          int total_work_time, long update_time, boolean child_lock,
                          int last_time, int clean_status, int light_color) {
        // A null id means the row is not yet stored; the DAO leaves it unbound on insert and
        // writes the new row id back afterwards.
        this.id = id;
        // May be null, and the DAO then binds NULL; non-null serials must be unique because the
        // DEVICE_SN column is UNIQUE.
        this.device_sn = device_sn;
        this.fan_level = fan_level;
        this.light_brightness = light_brightness;
        this.delay_shutdown = delay_shutdown;
        this.mode = mode;
        this.total_work_time = total_work_time;
        this.update_time = update_time;
        // Stored as 1 or 0 in CHILD_LOCK and read back as true for any nonzero value.
        this.child_lock = child_lock;
        this.last_time = last_time;
        this.clean_status = clean_status;
        this.light_color = light_color;
    }

    /**
     * Leaves id and device_sn null, every int and long at 0 and child_lock false; the DAO's
     * readEntity(Cursor, entity, offset) can then fill such an instance through the setters.
     */
    public VentilatorTask() {
    }
    
    /**
     * Named getChild_lock rather than isChild_lock; the DAO calls this exact name when binding, so
     * renaming it means changing both places.
     */
    public boolean getChild_lock() {
        return this.child_lock;
    }

    public int getClean_status() {
        return this.clean_status;
    }

    public int getDelay_shutdown() {
        return this.delay_shutdown;
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public int getFan_level() {
        return this.fan_level;
    }

    public Long getId() {
        return this.id;
    }

    public int getLast_time() {
        return this.last_time;
    }

    public int getLight_brightness() {
        return this.light_brightness;
    }

    public int getLight_color() {
        return this.light_color;
    }

    public int getMode() {
        return this.mode;
    }

    public int getTotal_work_time() {
        return this.total_work_time;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
    }

    public void setClean_status(int clean_status) {
        this.clean_status = clean_status;
    }

    public void setDelay_shutdown(int delay_shutdown) {
        this.delay_shutdown = delay_shutdown;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFan_level(int fan_level) {
        this.fan_level = fan_level;
    }

    /**
     * Called by the DAO after an insert with the new row id, so the same object can then be
     * updated or deleted by key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public void setLight_brightness(int light_brightness) {
        this.light_brightness = light_brightness;
    }

    public void setLight_color(int light_color) {
        this.light_color = light_color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTotal_work_time(int total_work_time) {
        this.total_work_time = total_work_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // Every field is listed and device_sn is quoted, so a null serial prints as 'null'.
        return "VentilatorTask{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", fan_level=" + fan_level +
                ", light_brightness=" + light_brightness +
                ", delay_shutdown=" + delay_shutdown +
                ", mode=" + mode +
                ", total_work_time=" + total_work_time +
                ", update_time=" + update_time +
                ", child_lock=" + child_lock +
                ", last_time=" + last_time +
                ", clean_status=" + clean_status +
                ", light_color=" + light_color +
                '}';
    }
}

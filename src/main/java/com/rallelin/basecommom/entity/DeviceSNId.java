/*
 * Holds one device record: a nullable Long key, a serial string, an int pid and text fields for
 * name, mode, product id and two thumbnails. DeviceSNIdDao builds it through the eight-argument
 * constructor when reading rows, and reads it back through the getters when binding insert and
 * update statements.
 */
package com.rallelin.basecommom.entity;

public class DeviceSNId {

    private Long id;
    private String device_sn;
    /**
     * A primitive, so it starts at 0 and can never be null; the DAO always binds it, which matches
     * the NOT NULL PID column.
     */
    public int pid;
    private String name;
    private String mode;
    private String thumb;
    private String product_id;
    private String thumb_dark;

    /**
     * Argument order follows the table's column order, which is how DeviceSNIdDao.readEntity
     * passes its cursor values.
     */
    public DeviceSNId(Long id, String device_sn, int pid, String name, String mode,
            String thumb, String product_id, String thumb_dark) {
        this.id = id;
        this.device_sn = device_sn;
        this.pid = pid;
        this.name = name;
        this.mode = mode;
        this.thumb = thumb;
        this.product_id = product_id;
        this.thumb_dark = thumb_dark;
    }

    public DeviceSNId() {
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return this.pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_dark() {
        return this.thumb_dark;
    }

    public void setThumb_dark(String thumb_dark) {
        this.thumb_dark = thumb_dark;
    }
}

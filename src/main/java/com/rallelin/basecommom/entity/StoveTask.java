/*
 * Represents one device's stove task row. Once attached to a DaoSession it acts as an active
 * entity: delete, refresh and update go through its own StoveTaskDao, and getStoveHeads loads the
 * linked StoveHead rows by this task's id. The session and DAO reach it through __setDaoSession,
 * which StoveTaskDao calls when it attaches an entity. Until then those methods throw
 * DaoException.
 */
package com.rallelin.basecommom.entity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class StoveTask {
    private Long id; //ID 主键

    private String device_sn;  //设备sn

    private String error_notify;

    private boolean child_lock; //童锁状态

    private String pot_cover_sn;

    private int battery; //电量

    /**
     * Cached result of the head query, where null means not loaded yet. StoveTaskDao binds no
     * column for it, so it is never stored in STOVE_TASK.
     */
    private List<StoveHead> stoveHeads;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StoveTaskDao myDao;

    /**
     * A null session clears both references and detaches the entity again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getStoveTaskDao() : null;
    }

    public void delete() {
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            myDao.delete(this);
        }
    }

    public int getBattery() {
        return this.battery;
    }

    public boolean getChild_lock() {
        return this.child_lock;
    }

    public String getDevice_sn() {
        return this.device_sn;
    }

    public String getError_notify() {
        return this.error_notify;
    }

    public Long getId() {
        return this.id;
    }

    public String getPot_cover_sn() {
        return this.pot_cover_sn;
    }

    /**
     * The query runs outside the lock and only the assignment is guarded. Two threads may both
     * query, but the first list stored is kept and both calls return that same list.
     */
    public List<StoveHead> getStoveHeads() {
        if (this.stoveHeads == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // The task must already have an id, because the Long is unboxed to the long parameter.
            List<StoveHead> list = daoSession.getStoveHeadDao()._queryStoveTask_StoveHeads(this.id);
            synchronized (this) {
                if (this.stoveHeads == null) {
                    this.stoveHeads = list;
                }
            }
        }

        return this.stoveHeads;
    }

    public void refresh() {
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            myDao.refresh(this);
        }
    }

    /**
     * The next getStoveHeads call queries the table again, so heads inserted after the first load
     * only show up after this reset.
     */
    public synchronized void resetStoveHeads() {
        this.stoveHeads = null;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChild_lock(boolean child_lock) {
        this.child_lock = child_lock;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setError_notify(String error_notify) {
        this.error_notify = error_notify;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPot_cover_sn(String pot_cover_sn) {
        this.pot_cover_sn = pot_cover_sn;
    }

    @Override
    public String toString() {
        return "StoveTask{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", error_notify='" + error_notify + '\'' +
                ", child_lock=" + child_lock +
                ", pot_cover_sn='" + pot_cover_sn + '\'' +
                ", battery=" + battery +
                ", stoveHeads=" + stoveHeads +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    public void update() {
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        } else {
            myDao.update(this);
        }
    }

    /**
     * Leaves the session unset and stoveHeads null; relation and active-entity calls need the DAO
     * to attach the task first.
     */
    public StoveTask(Long id, String device_sn, String error_notify, boolean child_lock, String pot_cover_sn, int battery) {
        this.id = id;
        this.device_sn = device_sn;
        this.error_notify = error_notify;
        this.child_lock = child_lock;
        this.pot_cover_sn = pot_cover_sn;
        this.battery = battery;
    }

    public StoveTask() {
    }


}

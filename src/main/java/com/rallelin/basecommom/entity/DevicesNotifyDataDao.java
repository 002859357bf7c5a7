/*
 * Maps DevicesNotifyData objects to the DEVICES_NOTIFY_DATA SQLite table for greenDAO, with the
 * same flow as DeviceSNIdDao. bindValues fills insert and update statements from the getters,
 * readEntity and readKey rebuild entities from cursor rows, and updateKeyAfterInsert records the
 * assigned row id. Every field is bound or read only after a null check. The column order (id,
 * devices_sn, error_notify, msg_notify, notify_time) ties together the Properties ordinals, the
 * parameter numbers and the cursor offsets.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DevicesNotifyDataDao extends AbstractDao<DevicesNotifyData, Long> {

    public static final String TABLENAME = "DEVICES_NOTIFY_DATA";

    /**
     * Properties of entity DevicesNotifyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Devices_sn = new Property(1, String.class, "devices_sn", false, "DEVICES_SN");
        public final static Property Error_notify = new Property(2, String.class, "error_notify", false, "ERROR_NOTIFY");
        public final static Property Msg_notify = new Property(3, String.class, "msg_notify", false, "MSG_NOTIFY");
        /**
         * Notify_time is a Long property stored in an INTEGER column and read back with getLong.
         */
        public final static Property Notify_time = new Property(4, Long.class, "notify_time", false, "NOTIFY_TIME");
    }


    public DevicesNotifyDataDao(DaoConfig config) {
        super(config);
    }
    
    public DevicesNotifyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite may reuse the id of a deleted row that held the largest
        // id. DEVICES_SN is UNIQUE, so each non-null serial can appear in only one row, and a
        // second insert with the same serial fails.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICES_NOTIFY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICES_SN\" TEXT UNIQUE ," + // 1: devices_sn
                "\"ERROR_NOTIFY\" TEXT," + // 2: error_notify
                "\"MSG_NOTIFY\" TEXT," + // 3: msg_notify
                "\"NOTIFY_TIME\" INTEGER);"); // 4: notify_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICES_NOTIFY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevicesNotifyData entity) {
        // Clearing resets all five parameters to NULL, so null fields skipped below don't inherit
        // values bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String devices_sn = entity.getDevices_sn();
        if (devices_sn != null) {
            stmt.bindString(2, devices_sn);
        }
 
        String error_notify = entity.getError_notify();
        if (error_notify != null) {
            stmt.bindString(3, error_notify);
        }
 
        String msg_notify = entity.getMsg_notify();
        if (msg_notify != null) {
            stmt.bindString(4, msg_notify);
        }
 
        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            // notify_time goes to parameter 5, which is cursor offset+4 in readEntity, since
            // parameters count from 1 and offsets from 0.
            stmt.bindLong(5, notify_time);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevicesNotifyData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String devices_sn = entity.getDevices_sn();
        if (devices_sn != null) {
            stmt.bindString(2, devices_sn);
        }
 
        String error_notify = entity.getError_notify();
        if (error_notify != null) {
            stmt.bindString(3, error_notify);
        }
 
        String msg_notify = entity.getMsg_notify();
        if (msg_notify != null) {
            stmt.bindString(4, msg_notify);
        }
 
        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            stmt.bindLong(5, notify_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2 in a joined cursor, the key is read from column 2 and notify_time from
        // column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DevicesNotifyData readEntity(Cursor cursor, int offset) {
        DevicesNotifyData entity = new DevicesNotifyData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // devices_sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // error_notify
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg_notify
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // notify_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevicesNotifyData entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevices_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setError_notify(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg_notify(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotify_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DevicesNotifyData entity, long rowId) {
        // Stores the row id that SQLite chose, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DevicesNotifyData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevicesNotifyData entity) {
        // True once an id exists, whether it was set by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

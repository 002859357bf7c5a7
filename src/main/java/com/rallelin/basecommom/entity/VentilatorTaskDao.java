/*
 * greenDAO mapping between VentilatorTask objects and the VENTILATOR_TASK SQLite table, keyed by
 * the Long id. createTable and dropTable manage the schema, the two bindValues methods copy fields
 * into statement parameters 1 to 12, and readEntity reads cursor columns offset+0 to offset+11
 * back. readKey, getKey, hasKey and updateKeyAfterInsert tie the entity's id to the row id.
 * Property ordinals, the CREATE TABLE column order, the 1-based bind indexes and the 0-based
 * cursor offsets must all stay aligned; changing one without the others stores or reads values in
 * the wrong columns.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VENTILATOR_TASK".
*/
public class VentilatorTaskDao extends AbstractDao<VentilatorTask, Long> {

    /**
     * The same name is also written as a literal inside the CREATE and DROP statements below, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "VENTILATOR_TASK";

    /**
     * Properties of entity VentilatorTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps to column "_id", the primary key; it is bind index 1 and cursor offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Fan_level = new Property(2, int.class, "fan_level", false, "FAN_LEVEL");
        public final static Property Light_brightness = new Property(3, int.class, "light_brightness", false, "LIGHT_BRIGHTNESS");
        public final static Property Delay_shutdown = new Property(4, int.class, "delay_shutdown", false, "DELAY_SHUTDOWN");
        public final static Property Mode = new Property(5, int.class, "mode", false, "MODE");
        public final static Property Total_work_time = new Property(6, int.class, "total_work_time", false, "TOTAL_WORK_TIME");
        public final static Property Update_time = new Property(7, long.class, "update_time", false, "UPDATE_TIME");
        /**
         * Declared as boolean but stored in an INTEGER column, converted to 1 or 0 when binding
         * and from nonzero when reading.
         */
        public final static Property Child_lock = new Property(8, boolean.class, "child_lock", false, "CHILD_LOCK");
        public final static Property Last_time = new Property(9, int.class, "last_time", false, "LAST_TIME");
        public final static Property Clean_status = new Property(10, int.class, "clean_status", false, "CLEAN_STATUS");
        public final static Property Light_color = new Property(11, int.class, "light_color", false, "LIGHT_COLOR");
    }


    /**
     * Constructor without a session; the second one also links the DAO to a DaoSession.
     */
    public VentilatorTaskDao(DaoConfig config) {
        super(config);
    }
    
    public VentilatorTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS ", so calling it
        // on an existing database does nothing; with false SQLite raises an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign _id when it is bound as NULL. The UNIQUE constraint on
        // DEVICE_SN makes a second insert with the same non-null serial fail, while SQLite allows
        // several NULL serials. The other columns are NOT NULL and always receive a primitive
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"VENTILATOR_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_SN\" TEXT UNIQUE ," + // 1: device_sn
                "\"FAN_LEVEL\" INTEGER NOT NULL ," + // 2: fan_level
                "\"LIGHT_BRIGHTNESS\" INTEGER NOT NULL ," + // 3: light_brightness
                "\"DELAY_SHUTDOWN\" INTEGER NOT NULL ," + // 4: delay_shutdown
                "\"MODE\" INTEGER NOT NULL ," + // 5: mode
                "\"TOTAL_WORK_TIME\" INTEGER NOT NULL ," + // 6: total_work_time
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: update_time
                "\"CHILD_LOCK\" INTEGER NOT NULL ," + // 8: child_lock
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 9: last_time
                "\"CLEAN_STATUS\" INTEGER NOT NULL ," + // 10: clean_status
                "\"LIGHT_COLOR\" INTEGER NOT NULL );"); // 11: light_color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VENTILATOR_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VentilatorTask entity) {
        // Bindings are cleared first because null id and device_sn are skipped below; without
        // clearing, a reused statement would keep the previous entity's values in those slots
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id goes in as NULL, so SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, entity.getFan_level());
        stmt.bindLong(4, entity.getLight_brightness());
        stmt.bindLong(5, entity.getDelay_shutdown());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getTotal_work_time());
        stmt.bindLong(8, entity.getUpdate_time());
        // true is bound as 1 and false as 0.
        stmt.bindLong(9, entity.getChild_lock() ? 1L: 0L);
        stmt.bindLong(10, entity.getLast_time());
        stmt.bindLong(11, entity.getClean_status());
        stmt.bindLong(12, entity.getLight_color());
    }

    /**
     * Mirror of the method above for android's SQLiteStatement; both must bind the same indexes in
     * the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VentilatorTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, entity.getFan_level());
        stmt.bindLong(4, entity.getLight_brightness());
        stmt.bindLong(5, entity.getDelay_shutdown());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getTotal_work_time());
        stmt.bindLong(8, entity.getUpdate_time());
        stmt.bindLong(9, entity.getChild_lock() ? 1L: 0L);
        stmt.bindLong(10, entity.getLast_time());
        stmt.bindLong(11, entity.getClean_status());
        stmt.bindLong(12, entity.getLight_color());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentilatorTask readEntity(Cursor cursor, int offset) {
        // Values are passed positionally into the 12-argument constructor. CHILD_LOCK is read with
        // getShort and compared to 0, so a stored 1 gives true. id and device_sn keep null where
        // the column is NULL, while numeric columns go through getInt or getLong directly.
        VentilatorTask entity = new VentilatorTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
            cursor.getInt(offset + 2), // fan_level
            cursor.getInt(offset + 3), // light_brightness
            cursor.getInt(offset + 4), // delay_shutdown
            cursor.getInt(offset + 5), // mode
            cursor.getInt(offset + 6), // total_work_time
            cursor.getLong(offset + 7), // update_time
            cursor.getShort(offset + 8) != 0, // child_lock
            cursor.getInt(offset + 9), // last_time
            cursor.getInt(offset + 10), // clean_status
            cursor.getInt(offset + 11) // light_color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentilatorTask entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor-based read,
        // overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFan_level(cursor.getInt(offset + 2));
        entity.setLight_brightness(cursor.getInt(offset + 3));
        entity.setDelay_shutdown(cursor.getInt(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        entity.setTotal_work_time(cursor.getInt(offset + 6));
        entity.setUpdate_time(cursor.getLong(offset + 7));
        entity.setChild_lock(cursor.getShort(offset + 8) != 0);
        entity.setLast_time(cursor.getInt(offset + 9));
        entity.setClean_status(cursor.getInt(offset + 10));
        entity.setLight_color(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VentilatorTask entity, long rowId) {
        // The row id of the insert becomes the entity's id; for example, if SQLite returns 7,
        // getId() then returns 7 and later updates target row 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VentilatorTask entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VentilatorTask entity) {
        // True once the caller has set an id or an insert has filled it through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity.
        return true;
    }
    
}

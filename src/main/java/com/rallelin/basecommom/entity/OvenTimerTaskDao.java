/*
 * Maps OvenTimerTask objects to the OVEN_TIMER_TASK SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when saving and loading. bindValues copies the ten fields into statement
 * parameters 1 to 10, and readEntity reads cursor columns offset + 0 to offset + 9 back into a new
 * or existing object. Property ordinals, the CREATE TABLE column list, bind indexes and cursor
 * offsets share one order and must be changed together. The key is the Long id, which
 * updateKeyAfterInsert fills from SQLite's row id after an insert.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OvenTimerTaskDao extends AbstractDao<OvenTimerTask, Long> {

    public static final String TABLENAME = "OVEN_TIMER_TASK";

    /**
     * Properties of entity OvenTimerTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based column position: Time_aligned at 9 is bound as parameter 10
         * and read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Start = new Property(2, boolean.class, "start", false, "START");
        public final static Property Pause = new Property(3, boolean.class, "pause", false, "PAUSE");
        public final static Property CookType = new Property(4, int.class, "cookType", false, "COOK_TYPE");
        public final static Property Last_time = new Property(5, long.class, "last_time", false, "LAST_TIME");
        public final static Property Cook_time = new Property(6, int.class, "cook_time", false, "COOK_TIME");
        public final static Property Start_time = new Property(7, int.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(8, int.class, "end_time", false, "END_TIME");
        public final static Property Time_aligned = new Property(9, long.class, "time_aligned", false, "TIME_ALIGNED");
    }


    public OvenTimerTaskDao(DaoConfig config) {
        super(config);
    }

    public OvenTimerTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_SN is UNIQUE, so at most one row can exist per non-null serial, and inserting a
        // duplicate breaks the constraint. Every column except _id and DEVICE_SN is NOT NULL,
        // which works only because bindValues always binds the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_TIMER_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_SN\" TEXT UNIQUE ," + // 1: device_sn
                "\"START\" INTEGER NOT NULL ," + // 2: start
                "\"PAUSE\" INTEGER NOT NULL ," + // 3: pause
                "\"COOK_TYPE\" INTEGER NOT NULL ," + // 4: cookType
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 5: last_time
                "\"COOK_TIME\" INTEGER NOT NULL ," + // 6: cook_time
                "\"START_TIME\" INTEGER NOT NULL ," + // 7: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 8: end_time
                "\"TIME_ALIGNED\" INTEGER NOT NULL );"); // 9: time_aligned
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_TIMER_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenTimerTask entity) {
        // Null fields are skipped below, so clearing ensures a reused statement sends NULL for
        // them instead of an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound on insert lets AUTOINCREMENT choose the row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        // true and false are stored as 1 and 0.
        stmt.bindLong(3, entity.getStart() ? 1L: 0L);
        stmt.bindLong(4, entity.getPause() ? 1L: 0L);
        stmt.bindLong(5, entity.getCookType());
        // last_time and time_aligned are longs; the int fields between them widen to long for
        // binding.
        stmt.bindLong(6, entity.getLast_time());
        stmt.bindLong(7, entity.getCook_time());
        stmt.bindLong(8, entity.getStart_time());
        stmt.bindLong(9, entity.getEnd_time());
        stmt.bindLong(10, entity.getTime_aligned());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenTimerTask entity) {
        // Binds the same ten parameters as the DatabaseStatement overload, so the two bodies must
        // be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, entity.getStart() ? 1L: 0L);
        stmt.bindLong(4, entity.getPause() ? 1L: 0L);
        stmt.bindLong(5, entity.getCookType());
        stmt.bindLong(6, entity.getLast_time());
        stmt.bindLong(7, entity.getCook_time());
        stmt.bindLong(8, entity.getStart_time());
        stmt.bindLong(9, entity.getEnd_time());
        stmt.bindLong(10, entity.getTime_aligned());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is SQL NULL, otherwise its value as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenTimerTask readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order. A nonzero START or PAUSE reads
        // as true, and only id and device_sn can come back as null.
        OvenTimerTask entity = new OvenTimerTask(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
                cursor.getShort(offset + 2) != 0, // start
                cursor.getShort(offset + 3) != 0, // pause
                cursor.getInt(offset + 4), // cookType
                cursor.getLong(offset + 5), // last_time
                cursor.getInt(offset + 6), // cook_time
                cursor.getInt(offset + 7), // start_time
                cursor.getInt(offset + 8), // end_time
                cursor.getLong(offset + 9) // time_aligned
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenTimerTask entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets and null handling
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.getShort(offset + 2) != 0);
        entity.setPause(cursor.getShort(offset + 3) != 0);
        entity.setCookType(cursor.getInt(offset + 4));
        entity.setLast_time(cursor.getLong(offset + 5));
        entity.setCook_time(cursor.getInt(offset + 6));
        entity.setStart_time(cursor.getInt(offset + 7));
        entity.setEnd_time(cursor.getInt(offset + 8));
        entity.setTime_aligned(cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenTimerTask entity, long rowId) {
        // After this call the entity carries the row id SQLite assigned, and the same value is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OvenTimerTask entity) {
        if (entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OvenTimerTask entity) {
        // The entity passed in must not be null here; a new OvenTimerTask with no id yet gives
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

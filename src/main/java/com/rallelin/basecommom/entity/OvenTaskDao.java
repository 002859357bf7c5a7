/*
 * Maps OvenTask objects to rows of the OVEN_TASK SQLite table for the greenDAO AbstractDao base
 * class, which calls these hooks to insert, update and load entities. Writing goes through
 * bindValues, which fills statement parameters 1 to 28 from the getters. Reading goes through
 * readEntity, which takes cursor columns offset + 0 to offset + 27 into either the all-field
 * constructor or the setters. Property ordinals, createTable's column list, bind indexes and
 * cursor offsets all share one column order, so a column that is added or moved must change in
 * every one of them together. After an insert, the new row id is written back into the entity
 * through updateKeyAfterInsert.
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
 * The primary key is the entity's Long id, stored in the _id column.
 */
public class OvenTaskDao extends AbstractDao<OvenTask, Long> {

    /**
     * This is the same table name that createTable and dropTable spell out inline, so renaming it
     * means changing all three.
     */
    public static final String TABLENAME = "OVEN_TASK";

    /**
     * Properties of entity OvenTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's 0-based position, so Cook_name at 25 is bound as
         * parameter 26 and read from offset + 25.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        /**
         * Boolean properties are kept in INTEGER columns as 1 or 0.
         */
        public final static Property Start = new Property(2, boolean.class, "start", false, "START");
        public final static Property Pause = new Property(3, boolean.class, "pause", false, "PAUSE");
        public final static Property Light = new Property(4, boolean.class, "light", false, "LIGHT");
        public final static Property Child_lock = new Property(5, boolean.class, "child_lock", false, "CHILD_LOCK");
        public final static Property IsProbe = new Property(6, boolean.class, "isProbe", false, "IS_PROBE");
        public final static Property IsUnitC = new Property(7, boolean.class, "isUnitC", false, "IS_UNIT_C");
        public final static Property CookType = new Property(8, int.class, "cookType", false, "COOK_TYPE");
        public final static Property CookMode = new Property(9, String.class, "cookMode", false, "COOK_MODE");
        public final static Property Order_time = new Property(10, int.class, "order_time", false, "ORDER_TIME");
        /**
         * Apart from the id, Last_time is the only 64-bit field here, so it is bound with bindLong
         * and read back with getLong rather than getInt.
         */
        public final static Property Last_time = new Property(11, long.class, "last_time", false, "LAST_TIME");
        public final static Property Current_temp = new Property(12, int.class, "current_temp", false, "CURRENT_TEMP");
        public final static Property Cook_time = new Property(13, int.class, "cook_time", false, "COOK_TIME");
        public final static Property Cook_temp = new Property(14, int.class, "cook_temp", false, "COOK_TEMP");
        public final static Property Probe_temp = new Property(15, int.class, "probe_temp", false, "PROBE_TEMP");
        public final static Property Function_id = new Property(16, int.class, "function_id", false, "FUNCTION_ID");
        public final static Property Start_time = new Property(17, int.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(18, int.class, "end_time", false, "END_TIME");
        public final static Property Total_time = new Property(19, int.class, "total_time", false, "TOTAL_TIME");
        public final static Property Door_status = new Property(20, int.class, "door_status", false, "DOOR_STATUS");
        public final static Property Water_tank_status = new Property(21, int.class, "water_tank_status", false, "WATER_TANK_STATUS");
        public final static Property Water_tank_level = new Property(22, int.class, "water_tank_level", false, "WATER_TANK_LEVEL");
        public final static Property Mmol = new Property(23, int.class, "mmol", false, "MMOL");
        public final static Property Work_total_time = new Property(24, int.class, "work_total_time", false, "WORK_TOTAL_TIME");
        public final static Property Cook_name = new Property(25, String.class, "cook_name", false, "COOK_NAME");
        public final static Property Extras = new Property(26, String.class, "extras", false, "EXTRAS");
        public final static Property Alarm = new Property(27, int.class, "alarm", false, "ALARM");
    }


    public OvenTaskDao(DaoConfig config) {
        super(config);
    }

    public OvenTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_SN is UNIQUE, so a second row with the same non-null serial breaks the
        // constraint, while SQLite still lets several rows hold NULL there. Primitive fields are
        // NOT NULL because bindValues always binds them; only _id and the four TEXT columns can be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_SN\" TEXT UNIQUE ," + // 1: device_sn
                "\"START\" INTEGER NOT NULL ," + // 2: start
                "\"PAUSE\" INTEGER NOT NULL ," + // 3: pause
                "\"LIGHT\" INTEGER NOT NULL ," + // 4: light
                "\"CHILD_LOCK\" INTEGER NOT NULL ," + // 5: child_lock
                "\"IS_PROBE\" INTEGER NOT NULL ," + // 6: isProbe
                "\"IS_UNIT_C\" INTEGER NOT NULL ," + // 7: isUnitC
                "\"COOK_TYPE\" INTEGER NOT NULL ," + // 8: cookType
                "\"COOK_MODE\" TEXT," + // 9: cookMode
                "\"ORDER_TIME\" INTEGER NOT NULL ," + // 10: order_time
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 11: last_time
                "\"CURRENT_TEMP\" INTEGER NOT NULL ," + // 12: current_temp
                "\"COOK_TIME\" INTEGER NOT NULL ," + // 13: cook_time
                "\"COOK_TEMP\" INTEGER NOT NULL ," + // 14: cook_temp
                "\"PROBE_TEMP\" INTEGER NOT NULL ," + // 15: probe_temp
                "\"FUNCTION_ID\" INTEGER NOT NULL ," + // 16: function_id
                "\"START_TIME\" INTEGER NOT NULL ," + // 17: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 18: end_time
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 19: total_time
                "\"DOOR_STATUS\" INTEGER NOT NULL ," + // 20: door_status
                "\"WATER_TANK_STATUS\" INTEGER NOT NULL ," + // 21: water_tank_status
                "\"WATER_TANK_LEVEL\" INTEGER NOT NULL ," + // 22: water_tank_level
                "\"MMOL\" INTEGER NOT NULL ," + // 23: mmol
                "\"WORK_TOTAL_TIME\" INTEGER NOT NULL ," + // 24: work_total_time
                "\"COOK_NAME\" TEXT," + // 25: cook_name
                "\"EXTRAS\" TEXT," + // 26: extras
                "\"ALARM\" INTEGER NOT NULL );"); // 27: alarm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes execSQL fail; when it
        // is true, that case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenTask entity) {
        // Clearing first matters because null fields below are skipped rather than bound. On a
        // reused statement they would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert passes NULL for _id and AUTOINCREMENT
        // picks the new row id, which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        // Each boolean becomes 1 or 0, which readEntity turns back into true or false with its
        // getShort != 0 test.
        stmt.bindLong(3, entity.getStart() ? 1L: 0L);
        stmt.bindLong(4, entity.getPause() ? 1L: 0L);
        stmt.bindLong(5, entity.getLight() ? 1L: 0L);
        stmt.bindLong(6, entity.getChild_lock() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsProbe() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUnitC() ? 1L: 0L);
        // int getters widen to long for bindLong without any loss of value.
        stmt.bindLong(9, entity.getCookType());

        String cookMode = entity.getCookMode();
        if (cookMode != null) {
            stmt.bindString(10, cookMode);
        }
        stmt.bindLong(11, entity.getOrder_time());
        stmt.bindLong(12, entity.getLast_time());
        stmt.bindLong(13, entity.getCurrent_temp());
        stmt.bindLong(14, entity.getCook_time());
        stmt.bindLong(15, entity.getCook_temp());
        stmt.bindLong(16, entity.getProbe_temp());
        stmt.bindLong(17, entity.getFunction_id());
        stmt.bindLong(18, entity.getStart_time());
        stmt.bindLong(19, entity.getEnd_time());
        stmt.bindLong(20, entity.getTotal_time());
        stmt.bindLong(21, entity.getDoor_status());
        stmt.bindLong(22, entity.getWater_tank_status());
        stmt.bindLong(23, entity.getWater_tank_level());
        stmt.bindLong(24, entity.getMmol());
        stmt.bindLong(25, entity.getWork_total_time());

        String cook_name = entity.getCook_name();
        if (cook_name != null) {
            stmt.bindString(26, cook_name);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(27, extras);
        }
        stmt.bindLong(28, entity.getAlarm());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenTask entity) {
        // This overload takes Android's SQLiteStatement instead of greenDAO's DatabaseStatement
        // but must bind exactly the same indexes. Otherwise a row would be stored differently
        // depending on which statement type the base class hands in.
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
        stmt.bindLong(5, entity.getLight() ? 1L: 0L);
        stmt.bindLong(6, entity.getChild_lock() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsProbe() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUnitC() ? 1L: 0L);
        stmt.bindLong(9, entity.getCookType());

        String cookMode = entity.getCookMode();
        if (cookMode != null) {
            stmt.bindString(10, cookMode);
        }
        stmt.bindLong(11, entity.getOrder_time());
        stmt.bindLong(12, entity.getLast_time());
        stmt.bindLong(13, entity.getCurrent_temp());
        stmt.bindLong(14, entity.getCook_time());
        stmt.bindLong(15, entity.getCook_temp());
        stmt.bindLong(16, entity.getProbe_temp());
        stmt.bindLong(17, entity.getFunction_id());
        stmt.bindLong(18, entity.getStart_time());
        stmt.bindLong(19, entity.getEnd_time());
        stmt.bindLong(20, entity.getTotal_time());
        stmt.bindLong(21, entity.getDoor_status());
        stmt.bindLong(22, entity.getWater_tank_status());
        stmt.bindLong(23, entity.getWater_tank_level());
        stmt.bindLong(24, entity.getMmol());
        stmt.bindLong(25, entity.getWork_total_time());

        String cook_name = entity.getCook_name();
        if (cook_name != null) {
            stmt.bindString(26, cook_name);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(27, extras);
        }
        stmt.bindLong(28, entity.getAlarm());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when it is SQL NULL; offset is
        // where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenTask readEntity(Cursor cursor, int offset) {
        // The arguments are passed positionally, so their order must match the OvenTask
        // constructor's parameter order. Nullable columns go through isNull so that SQL NULL
        // becomes a Java null; primitive columns are read directly, and the NOT NULL constraints
        // keep NULLs out of them.
        OvenTask entity = new OvenTask(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
                cursor.getShort(offset + 2) != 0, // start
                cursor.getShort(offset + 3) != 0, // pause
                cursor.getShort(offset + 4) != 0, // light
                cursor.getShort(offset + 5) != 0, // child_lock
                cursor.getShort(offset + 6) != 0, // isProbe
                cursor.getShort(offset + 7) != 0, // isUnitC
                cursor.getInt(offset + 8), // cookType
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cookMode
                cursor.getInt(offset + 10), // order_time
                cursor.getLong(offset + 11), // last_time
                cursor.getInt(offset + 12), // current_temp
                cursor.getInt(offset + 13), // cook_time
                cursor.getInt(offset + 14), // cook_temp
                cursor.getInt(offset + 15), // probe_temp
                cursor.getInt(offset + 16), // function_id
                cursor.getInt(offset + 17), // start_time
                cursor.getInt(offset + 18), // end_time
                cursor.getInt(offset + 19), // total_time
                cursor.getInt(offset + 20), // door_status
                cursor.getInt(offset + 21), // water_tank_status
                cursor.getInt(offset + 22), // water_tank_level
                cursor.getInt(offset + 23), // mmol
                cursor.getInt(offset + 24), // work_total_time
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cook_name
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extras
                cursor.getInt(offset + 27) // alarm
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenTask entity, int offset) {
        // Refills an existing instance in place through setters, with the same column order and
        // null handling as the constructor path, and overwrites every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setStart(cursor.getShort(offset + 2) != 0);
        entity.setPause(cursor.getShort(offset + 3) != 0);
        entity.setLight(cursor.getShort(offset + 4) != 0);
        entity.setChild_lock(cursor.getShort(offset + 5) != 0);
        entity.setIsProbe(cursor.getShort(offset + 6) != 0);
        entity.setIsUnitC(cursor.getShort(offset + 7) != 0);
        entity.setCookType(cursor.getInt(offset + 8));
        entity.setCookMode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrder_time(cursor.getInt(offset + 10));
        entity.setLast_time(cursor.getLong(offset + 11));
        entity.setCurrent_temp(cursor.getInt(offset + 12));
        entity.setCook_time(cursor.getInt(offset + 13));
        entity.setCook_temp(cursor.getInt(offset + 14));
        entity.setProbe_temp(cursor.getInt(offset + 15));
        entity.setFunction_id(cursor.getInt(offset + 16));
        entity.setStart_time(cursor.getInt(offset + 17));
        entity.setEnd_time(cursor.getInt(offset + 18));
        entity.setTotal_time(cursor.getInt(offset + 19));
        entity.setDoor_status(cursor.getInt(offset + 20));
        entity.setWater_tank_status(cursor.getInt(offset + 21));
        entity.setWater_tank_level(cursor.getInt(offset + 22));
        entity.setMmol(cursor.getInt(offset + 23));
        entity.setWork_total_time(cursor.getInt(offset + 24));
        entity.setCook_name(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtras(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAlarm(cursor.getInt(offset + 27));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenTask entity, long rowId) {
        // Receives SQLite's new row id after an insert, stores it as the entity's id and returns
        // the same value as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OvenTask entity) {
        // A null entity gives a null key here rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OvenTask entity) {
        // Unlike getKey, this method dereferences entity directly, so the entity passed in must
        // not be null. A new OvenTask that has no id yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports OvenTask as mutable to the base class. Both readEntity into an existing object
        // and updateKeyAfterInsert write through setters.
        return true;
    }

}

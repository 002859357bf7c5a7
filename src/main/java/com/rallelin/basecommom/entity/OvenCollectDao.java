/*
 * Maps OvenCollect objects to rows of the OVEN_COLLECT SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads or deletes entities. Each column has one
 * position that is shared across the class: Property ordinals 0 to 3, the CREATE TABLE column
 * order, the 1-based bind indices 1 to 4 in bindValues, and the cursor offsets +0 to +3 in readKey
 * and readEntity. A column change must therefore be made in all of them together. The table has to
 * exist, for example via createTable, before entities are saved.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OvenCollectDao extends AbstractDao<OvenCollect, Long> {

    /** 映射到的表名 */
    public static final String TABLENAME = "OVEN_COLLECT";

    /**
     * 表所拥有的属性
     */
    public static class Properties {

        /**
         * Id is the primary key (fourth argument true) and maps to the "_id" column. The other
         * properties map to upper-case column names and can be used in greenDAO query conditions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property AddTime = new Property(3, long.class, "addTime", false, "ADD_TIME");

    }

    /**
     * 构造器,创建OvenCollectDao类的一个实例
     * @param config DaoConfig后所连接的数据库
     */
    public  OvenCollectDao(DaoConfig config) {
        super(config);
    }

    public  OvenCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建Table */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) issues CREATE TABLE IF NOT EXISTS "OVEN_COLLECT"
        // (...), which does nothing when the table is already present. With false, a second call
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DEVICE_SN is UNIQUE, so inserting a second row with the same non-null serial fails with
        // a constraint error. SQLite still allows several rows whose DEVICE_SN is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_COLLECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_SN\" TEXT UNIQUE ," + // 1: device_sn
                "\"DATA\" TEXT," + // 2: data
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 3: addTime

    }

    /** 删除Table */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenCollect entity) {
        // The statement can be reused for several entities, so bindings are cleared first.
        // Otherwise a field that is null now would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so the AUTOINCREMENT key lets SQLite
        // choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        // addTime is a primitive long and is always bound, which satisfies the NOT NULL constraint
        // on ADD_TIME. An unset value is stored as 0.
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenCollect entity) {
        // Same bindings as the SQLiteStatement overload, but for greenDAO's DatabaseStatement
        // wrapper. The two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        stmt.bindLong(4, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenCollect readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. Nullable columns are checked with isNull so
        // that NULL becomes a Java null, while ADD_TIME is read directly because the schema
        // forbids NULL there.
        OvenCollect entity = new OvenCollect( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
                cursor.getLong(offset + 3) // addTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenCollect entity, int offset) {
        // Fills an existing entity in place, using the same columns and offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenCollect entity, long rowId) {
        // After an insert, the row id chosen by SQLite is written back into the entity, so getKey
        // and hasKey report it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OvenCollect entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenCollect entity) {
        // entity must not be null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities of this type as changeable in place, which matches the setter-based
        // readEntity and updateKeyAfterInsert.
        return true;
    }

}

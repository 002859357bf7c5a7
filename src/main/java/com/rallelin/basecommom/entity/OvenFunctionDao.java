/*
 * Maps OvenFunction objects to the OVEN_FUNCTION table for greenDAO's AbstractDao, following the
 * same pattern as the other DAOs in this package. Property ordinals 0 to 5, the CREATE TABLE
 * column order, bind indices 1 to 6 and cursor offsets +0 to +5 all name the same columns and must
 * change together. Inserts and updates flow through bindValues, loads go through readKey and
 * readEntity, and updateKeyAfterInsert copies the generated row id back onto the entity. The three
 * int fields map to NOT NULL columns, while name and icon may be NULL.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OvenFunctionDao extends AbstractDao<OvenFunction, Long> {

    /** 映射到的表名 */
    public static final String TABLENAME = "OVEN_FUNCTION";

    /**
     * 表所拥有的属性
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Function_id, Device_id and Sort are primitive ints, so their columns never hold NULL. An
         * entity that never set them stores 0.
         */
        public final static Property Function_id = new Property(1, int.class, "function_id", false, "FUNCTION_ID");
        public final static Property Device_id = new Property(2, int.class, "device_id", false, "DEVICE_ID");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");

    }

    /**
     * 构造器,创建OvenFunctionDao类的一个实例
     * @param config DaoConfig后所连接的数据库
     */
    @SuppressWarnings("ConstantConditions")
    public  OvenFunctionDao(DaoConfig config) {
        super(config);
    }

    @SuppressWarnings("ConstantConditions")
    public  OvenFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建Table */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists false yields CREATE TABLE "OVEN_FUNCTION" (...), which fails if the
        // table already exists. true adds IF NOT EXISTS and makes the call repeatable.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FUNCTION_ID is NOT NULL UNIQUE, so two entities with the same function_id cannot both be
        // inserted. Because unset ints become 0, a second entity left at 0 collides with the
        // first.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_FUNCTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FUNCTION_ID\" INTEGER NOT NULL UNIQUE ," + // 1: function_id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: device_id
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT);"); // 5: icon

    }

    /** 删除Table */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_FUNCTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenFunction entity) {
        // Cleared first because a reused statement would otherwise keep an earlier entity's name
        // or icon when this entity's field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id stays NULL, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indices follow column order: 2 is FUNCTION_ID, 3 is DEVICE_ID and 4 is SORT, then 5 is
        // NAME and 6 is ICON below.
        stmt.bindLong(2, entity.getFunction_id());
        stmt.bindLong(3, entity.getDevice_id());
        stmt.bindLong(4, entity.getSort());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenFunction entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement. Keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFunction_id());
        stmt.bindLong(3, entity.getDevice_id());
        stmt.bindLong(4, entity.getSort());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenFunction readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order, with isNull checks only on the nullable id, name and
        // icon. The NOT NULL int columns are read with getInt directly.
        OvenFunction entity = new OvenFunction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // function_id
                cursor.getInt(offset + 2), // device_id
                cursor.getInt(offset + 3), // sort
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // icon
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenFunction entity, int offset) {
        // In-place counterpart of the readEntity above, using the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFunction_id(cursor.getInt(offset + 1));
        entity.setDevice_id(cursor.getInt(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenFunction entity, long rowId) {
        // Stores the SQLite row id on the entity so that later updates and deletes can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OvenFunction entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenFunction entity) {
        // Requires a non-null entity. A null id means no key is set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

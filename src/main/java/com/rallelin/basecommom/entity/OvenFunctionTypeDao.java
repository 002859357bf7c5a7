/*
 * Maps OvenFunctionType objects to the OVEN_FUNCTION_TYPE table for greenDAO's AbstractDao.
 * Property ordinals 0 to 6 line up with the CREATE TABLE columns, the bind indices 1 to 7 and the
 * cursor offsets +0 to +6. Several neighbouring columns are ints, so a swap among them would not
 * fail but would store values in the wrong column. Saves go through bindValues and then
 * updateKeyAfterInsert, which writes the new row id back. Loads go through readKey and the two
 * readEntity forms: one builds a new object through the seven-argument constructor, and one fills
 * an existing object through setters.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OvenFunctionTypeDao extends AbstractDao<OvenFunctionType, Long> {

    /** 映射到的表名 */
    public static final String TABLENAME = "OVEN_FUNCTION_TYPE";

    /**
     * 表所拥有的属性
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Parent_id, Device_id, Function_id and Sort are primitive ints, so entities that never
         * set them store 0 rather than NULL.
         */
        public final static Property Parent_id = new Property(1, int.class, "parent_id", false, "PARENT_ID");
        public final static Property Device_id = new Property(2, int.class, "device_id", false, "DEVICE_ID");
        public final static Property Function_id = new Property(3, int.class, "function_id", false, "FUNCTION_ID");
        public final static Property Sort = new Property(4, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");

    }

    /**
     * 构造器,创建OvenFunctionTypeDao类的一个实例
     * @param config DaoConfig后所连接的数据库
     */
    @SuppressWarnings("ConstantConditions")
    public  OvenFunctionTypeDao(DaoConfig config) {
        super(config);
    }

    @SuppressWarnings("ConstantConditions")
    public  OvenFunctionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建Table */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) emits CREATE TABLE IF NOT EXISTS "OVEN_FUNCTION_TYPE"
        // (...), which has no effect when the table exists. With false, a second call raises an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FUNCTION_ID is NOT NULL UNIQUE while PARENT_ID is not unique, so many rows may share one
        // parent but each function_id appears only once. Two unset entities that both hold 0 would
        // conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_FUNCTION_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: device_id
                "\"FUNCTION_ID\" INTEGER NOT NULL UNIQUE ," + // 3: function_id
                "\"SORT\" INTEGER NOT NULL ," + // 4: sort
                "\"NAME\" TEXT," + // 5: name
                "\"ICON\" TEXT);"); // 6: icon

    }

    /** 删除Table */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_FUNCTION_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenFunctionType entity) {
        // Clearing first keeps a reused statement from carrying an earlier entity's name or icon
        // into this row when those fields are null.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound binds NULL, which lets AUTOINCREMENT pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index 2 is PARENT_ID, 3 is DEVICE_ID, 4 is FUNCTION_ID and 5 is SORT. All four are
        // always bound, which satisfies NOT NULL.
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getDevice_id());
        stmt.bindLong(4, entity.getFunction_id());
        stmt.bindLong(5, entity.getSort());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenFunctionType entity) {
        // Same as the SQLiteStatement version, for greenDAO's DatabaseStatement. A change to one
        // must be copied to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getDevice_id());
        stmt.bindLong(4, entity.getFunction_id());
        stmt.bindLong(5, entity.getSort());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, otherwise the Long in the table's first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenFunctionType readEntity(Cursor cursor, int offset) {
        // Cursor values are passed in the constructor's parameter order (id, parent_id, device_id,
        // function_id, sort, name, icon). Only id, name and icon need isNull checks, because the
        // int columns are NOT NULL.
        OvenFunctionType entity = new OvenFunctionType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // parent_id
                cursor.getInt(offset + 2), // device_id
                cursor.getInt(offset + 3), // function_id
                cursor.getInt(offset + 4), // sort
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // icon
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenFunctionType entity, int offset) {
        // Applies the same columns and offsets as the constructor path, through setters on an
        // existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getInt(offset + 1));
        entity.setDevice_id(cursor.getInt(offset + 2));
        entity.setFunction_id(cursor.getInt(offset + 3));
        entity.setSort(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenFunctionType entity, long rowId) {
        // Copies SQLite's new row id into id so that getKey and hasKey reflect the stored row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OvenFunctionType entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenFunctionType entity) {
        // Throws NullPointerException for a null entity, unlike getKey, which handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

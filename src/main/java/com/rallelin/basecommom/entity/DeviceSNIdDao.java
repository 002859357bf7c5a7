/*
 * Maps DeviceSNId objects to the DEVICE_SNID SQLite table for greenDAO. createTable and dropTable
 * manage the schema. bindValues copies an entity's fields into a prepared statement for insert or
 * update, readEntity and readKey turn a cursor row back into an entity, and updateKeyAfterInsert
 * stores the row id that SQLite assigns. Every method relies on one fixed column order, with id
 * first and thumb_dark last, so the Properties ordinals, the CREATE TABLE column list, the
 * statement parameter numbers and the cursor offsets must all change together.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceSNIdDao extends AbstractDao<DeviceSNId, Long> {

    public static final String TABLENAME = "DEVICE_SNID";

    /**
     * Properties of entity DeviceSNId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column position that readEntity reads at offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Pid = new Property(2, int.class, "pid", false, "PID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Mode = new Property(4, String.class, "mode", false, "MODE");
        public final static Property Thumb = new Property(5, String.class, "thumb", false, "THUMB");
        public final static Property Product_id = new Property(6, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Thumb_dark = new Property(7, String.class, "thumb_dark", false, "THUMB_DARK");
    }


    public DeviceSNIdDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceSNIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. DEVICE_SN is UNIQUE, so
        // inserting a second row with the same non-null serial fails with a constraint error,
        // while several rows with a null serial are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SNID\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_SN\" TEXT UNIQUE ," + // 1: device_sn
                "\"PID\" INTEGER NOT NULL ," + // 2: pid
                "\"NAME\" TEXT," + // 3: name
                "\"MODE\" TEXT," + // 4: mode
                "\"THUMB\" TEXT," + // 5: thumb
                "\"PRODUCT_ID\" TEXT," + // 6: product_id
                "\"THUMB_DARK\" TEXT);"); // 7: thumb_dark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SNID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSNId entity) {
        // Clearing first sets every parameter to NULL, so fields skipped below because they are
        // null are written as NULL instead of keeping a value bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1 while cursor offsets count from 0, so id is
            // parameter 1 here but column offset+0 in readEntity; a null id is left unbound and
            // SQLite assigns one on insert.
            stmt.bindLong(1, id);
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, entity.getPid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(5, mode);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(7, product_id);
        }
 
        String thumb_dark = entity.getThumb_dark();
        if (thumb_dark != null) {
            stmt.bindString(8, thumb_dark);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's own
     * SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSNId entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, entity.getPid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(5, mode);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(7, product_id);
        }
 
        String thumb_dark = entity.getThumb_dark();
        if (thumb_dark != null) {
            stmt.bindString(8, thumb_dark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a wider cursor: with offset 3,
        // id is read from column 3 and thumb_dark from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceSNId readEntity(Cursor cursor, int offset) {
        DeviceSNId entity = new DeviceSNId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
            cursor.getInt(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // product_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // thumb_dark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceSNId entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column layout as
        // the constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Has no null check, because pid is a primitive and its column is NOT NULL.
        entity.setPid(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumb_dark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceSNId entity, long rowId) {
        // Writes the id that SQLite assigned back into the entity, so later updates and deletes by
        // key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceSNId entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSNId entity) {
        // True once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps PopularFunction objects to rows of the popular_function table for greenDAO. createTable and
 * dropTable manage the schema. Both bindValues overloads write an entity's fields into statement
 * parameters 1 to 16, and the two readEntity methods read them back from a cursor starting at a
 * given offset. After an insert, updateKeyAfterInsert copies the new row id into the entity. The
 * same column order runs through Properties, the CREATE statement, the bind indexes and the cursor
 * offsets, so a column added or moved must change in all four places.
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
 * DAO mapping PopularFunction rows (recently used functions) to popular_function.
 */
public class PopularFunctionDao extends AbstractDao<PopularFunction, Long> {

    /**
     * Matches the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "popular_function";

    /**
     * Each ordinal is the cursor offset in readEntity and one less than the bind index in
     * bindValues.
     */
    public static class Properties {
        /**
         * This is the only property marked as the primary key, and it maps to the "_id" column
         * rather than to an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, int.class, "parent_id", false, "PARENT_ID");
        public final static Property Service_id = new Property(2, int.class, "service_id", false, "SERVICE_ID");
        public final static Property Function_id = new Property(3, int.class, "function_id", false, "FUNCTION_ID");
        public final static Property Temp = new Property(4, int.class, "temp", false, "TEMP");
        public final static Property TempF = new Property(5, int.class, "tempF", false, "TEMP_F");
        public final static Property Time = new Property(6, int.class, "time", false, "TIME");
        /**
         * A boolean field is stored as an INTEGER column holding 1 or 0.
         */
        public final static Property IsPreheat = new Property(7, boolean.class, "isPreheat", false, "IS_PREHEAT");
        /**
         * Long and String properties map to nullable columns; the int and boolean ones are
         * declared NOT NULL in createTable.
         */
        public final static Property Start_time = new Property(8, Long.class, "start_time", false, "START_TIME");
        public final static Property Device_id = new Property(9, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Create_time = new Property(10, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Def_level = new Property(11, String.class, "def_level", false, "DEF_LEVEL");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(13, String.class, "icon", false, "ICON");
        public final static Property Icon_sel = new Property(14, String.class, "icon_sel", false, "ICON_SEL");
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
    }

    public PopularFunctionDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also passes the DaoSession to the base DAO; the other leaves it out.
     */
    public PopularFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so it does
        // nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets the next
        // row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"popular_function\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 2: service_id
                "\"FUNCTION_ID\" INTEGER NOT NULL ," + // 3: function_id
                "\"TEMP\" INTEGER NOT NULL ," + // 4: temp
                "\"TEMP_F\" INTEGER NOT NULL ," + // 5: tempF
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"IS_PREHEAT\" INTEGER NOT NULL ," + // 7: isPreheat
                "\"START_TIME\" INTEGER," + // 8: start_time
                "\"DEVICE_ID\" TEXT," + // 9: device_id
                "\"CREATE_TIME\" INTEGER," + // 10: create_time
                "\"DEF_LEVEL\" TEXT," + // 11: def_level
                "\"NAME\" TEXT," + // 12: name
                "\"ICON\" TEXT," + // 13: icon
                "\"ICON_SEL\" TEXT," + // 14: icon_sel
                "\"CONTENT\" TEXT);"); // 15: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"popular_function\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopularFunction entity) {
        // Clearing first matters because nullable fields below are skipped when null. Their
        // parameters must read as NULL and must not keep the previous entity's values in a reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, at the property ordinal plus one; Parent_id has
        // ordinal 1 and binds at index 2.
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getService_id());
        stmt.bindLong(4, entity.getFunction_id());
        stmt.bindLong(5, entity.getTemp());
        stmt.bindLong(6, entity.getTempF());
        stmt.bindLong(7, entity.getTime());
        // true is bound as 1 and false as 0, which is what readEntity turns back into a boolean.
        stmt.bindLong(8, entity.getIsPreheat() ? 1L : 0L);

        Long start_time = entity.getStart_time();
        // Each nullable field binds only when set; a null start_time leaves parameter 9 as NULL.
        if (start_time != null) {
            stmt.bindLong(9, start_time);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(10, device_id);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(11, create_time);
        }

        String def_level = entity.getDef_level();
        if (def_level != null) {
            stmt.bindString(12, def_level);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(14, icon);
        }

        String icon_sel = entity.getIcon_sel();
        if (icon_sel != null) {
            stmt.bindString(15, icon_sel);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
    }

    /**
     * This repeats the overload above for greenDAO's DatabaseStatement type, and the two must keep
     * the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PopularFunction entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getService_id());
        stmt.bindLong(4, entity.getFunction_id());
        stmt.bindLong(5, entity.getTemp());
        stmt.bindLong(6, entity.getTempF());
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsPreheat() ? 1L : 0L);

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(9, start_time);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(10, device_id);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(11, create_time);
        }

        String def_level = entity.getDef_level();
        if (def_level != null) {
            stmt.bindString(12, def_level);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(14, icon);
        }

        String icon_sel = entity.getIcon_sel();
        if (icon_sel != null) {
            stmt.bindString(15, icon_sel);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, and the key is the
        // first of them; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PopularFunction readEntity(Cursor cursor, int offset) {
        // The arguments follow the full constructor's order. NOT NULL columns are read directly,
        // and each nullable one becomes null when the cursor holds NULL.
        PopularFunction entity = new PopularFunction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // parent_id
                cursor.getInt(offset + 2), // service_id
                cursor.getInt(offset + 3), // function_id
                cursor.getInt(offset + 4), // temp
                cursor.getInt(offset + 5), // tempF
                cursor.getInt(offset + 6), // time
                cursor.getShort(offset + 7) != 0, // isPreheat
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // start_time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // device_id
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // create_time
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // def_level
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // icon
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // icon_sel
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PopularFunction entity, int offset) {
        // Fills an existing entity in place, with the same offsets and null handling as the
        // version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getInt(offset + 1));
        entity.setService_id(cursor.getInt(offset + 2));
        entity.setFunction_id(cursor.getInt(offset + 3));
        entity.setTemp(cursor.getInt(offset + 4));
        entity.setTempF(cursor.getInt(offset + 5));
        entity.setTime(cursor.getInt(offset + 6));
        // Any non-zero stored value reads as true.
        entity.setIsPreheat(cursor.getShort(offset + 7) != 0);
        entity.setStart_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDevice_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreate_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDef_level(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIcon(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIcon_sel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(PopularFunction entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so it has a key after insert;
        // the first insert into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PopularFunction entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PopularFunction entity) {
        // True once an id is set, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps OvenParam objects to rows of the OVEN_PARAM SQLite table through greenDAO's AbstractDao,
 * which runs inserts, loads and key handling by calling the hooks overridden here. createTable and
 * dropTable manage the schema. On write, bindValues copies entity fields into statement slots 1 to
 * 9. On read, readEntity and readKey take columns offset+0 to offset+8 from a cursor, and after an
 * insert updateKeyAfterInsert writes the new row id back into the entity. Property ordinals,
 * CREATE TABLE column order, bind indexes and cursor offsets all follow one nine-column order, so
 * adding or moving a column means changing all of them together.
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
 * 蒸烤箱功能参数表 DAO
 */
public class OvenParamDao extends AbstractDao<OvenParam, Long> {

    public static final String TABLENAME = "OVEN_PARAM";

    /**
     * The first argument of each Property is its ordinal, which equals the cursor offset used in
     * readEntity and is one less than the bind index; Sort, ordinal 8, is read from offset+8 and
     * bound at index 9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");//表id
        public final static Property Parent_id = new Property(1, int.class, "parent_id", false, "PARENT_ID");//父级id
        public final static Property Function_id = new Property(2, int.class, "function_id", false, "FUNCTION_ID");//功能id
        public final static Property IsPreheat = new Property(3, boolean.class, "isPreheat", false, "IS_PREHEAT");//是否需要预热
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");//功能名称
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");//功能图标
        public final static Property Icon_sel = new Property(6, String.class, "icon_sel", false, "ICON_SEL");//选中后功能图标
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");//参数
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");//排序
    }


    public OvenParamDao(DaoConfig config) {
        super(config);
    }

    public OvenParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FUNCTION_ID is UNIQUE, so inserting a second row with an existing function_id fails with
        // a constraint error. Primitive fields map to NOT NULL columns, while the four TEXT
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_PARAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id  表id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id  父级id
                "\"FUNCTION_ID\" INTEGER NOT NULL UNIQUE ," + // 2: function_id  功能id
                "\"IS_PREHEAT\" INTEGER NOT NULL ," + // 3: isPreheat  是否需要预热
                "\"NAME\" TEXT," + // 4: name  功能名称
                "\"ICON\" TEXT," + // 5: icon  功能图标
                "\"ICON_SEL\" TEXT," + // 6: icon_sel  选中后功能图标
                "\"CONTENT\" TEXT," + // 7: content  参数
                "\"SORT\" INTEGER NOT NULL );"); // 8: sort  排序
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_PARAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenParam entity) {
        // Clearing first resets every slot to NULL; if the statement is bound again for another
        // entity, a null name or icon would otherwise keep the previous entity's string.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so _id is NULL on insert and the INTEGER PRIMARY KEY
        // AUTOINCREMENT column gets a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getFunction_id());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(4, entity.getIsPreheat() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String icon_sel = entity.getIcon_sel();
        if (icon_sel != null) {
            stmt.bindString(7, icon_sel);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenParam entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getFunction_id());
        stmt.bindLong(4, entity.getIsPreheat() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String icon_sel = entity.getIcon_sel();
        if (icon_sel != null) {
            stmt.bindString(7, icon_sel);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; the isNull check returns null for a NULL _id, where getLong
        // alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OvenParam readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: with offset 0, _id is
        // column 0 and sort column 8; with offset 3 they are columns 3 and 11. Any nonzero
        // IS_PREHEAT reads as true.
        OvenParam entity = new OvenParam( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // parent_id
                cursor.getInt(offset + 2), // function_id
                cursor.getShort(offset + 3) != 0, // isPreheat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon_sel
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.getInt(offset + 8) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OvenParam entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null checks as the
        // factory version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getInt(offset + 1));
        entity.setFunction_id(cursor.getInt(offset + 2));
        entity.setIsPreheat(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon_sel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(OvenParam entity, long rowId) {
        // Receives the row id SQLite assigned to the insert; storing it lets getKey and hasKey
        // report the new key, so an entity inserted with a null id and given rowId 5 ends up with
        // id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OvenParam entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenParam entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; unlike getKey
        // this calls entity.getId() directly, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

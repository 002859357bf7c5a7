/*
 * Maps StoveHead objects to the STOVE_HEAD SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into statement
 * slots 1 to 6, and readEntity and readKey rebuild entities from cursor columns starting at a
 * given offset. The CREATE column order, the one-based bind indexes, the zero-based cursor offsets
 * and the Properties ordinals must all agree. _queryStoveTask_StoveHeads supplies StoveTask with
 * its heads by filtering on STOVE_TASK_ID.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StoveHeadDao extends AbstractDao<StoveHead, Long> {

    public static final String TABLENAME = "STOVE_HEAD";
    /**
     * Compiled on the first call and reused afterwards; it holds one parameter for the task id.
     */
    private Query<StoveHead> stoveTask_StoveHeadsQuery;

    public StoveHeadDao(DaoConfig config) {
        super(config);
    }

    /**
     * DEVICE_SN is the only column besides _id without NOT NULL. With ifNotExists false the
     * statement fails if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }

        db.execSQL("CREATE TABLE " + constraint + "\"STOVE_HEAD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DEVICE_SN\" TEXT,\"STOVE_SN\" INTEGER NOT NULL ,\"START\" INTEGER NOT NULL ,\"DELAY_TIME\" INTEGER NOT NULL ,\"STOVE_TASK_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ");
        String existsClause;
        if (ifExists) {
            existsClause = "IF EXISTS ";
        } else {
            existsClause = "";
        }

        builder.append(existsClause);
        builder.append("\"STOVE_HEAD\"");
        db.execSQL(builder.toString());
    }

    public List<StoveHead> _queryStoveTask_StoveHeads(long stoveTaskId) {
        synchronized (this) {
            // The null check sits inside the lock, so concurrent first calls build the query only
            // once.
            if (this.stoveTask_StoveHeadsQuery == null) {
                QueryBuilder<StoveHead> builder = this.queryBuilder();
                // placeholder parameter, set per call below
                builder.where(StoveHeadDao.Properties.Stove_task_id.eq((Object)null));
                this.stoveTask_StoveHeadsQuery = builder.build();
            }
        }

        // Each call works on its own copy from forCurrentThread(), so setting parameter 0 does not change the
        // cached query other threads use.
        Query<StoveHead> query = this.stoveTask_StoveHeadsQuery.forCurrentThread();
        // For a task with id 7 the list holds only rows whose STOVE_TASK_ID is 7; with no match it
        // is empty.
        query.setParameter(0, stoveTaskId);
        return query.list();
    }

    public StoveHeadDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * Returns null both for a null head and for a head that has not been inserted yet.
     */
    public Long getKey(StoveHead head) {
        return head != null ? head.getId() : null;
    }

    public boolean hasKey(StoveHead head) {
        return head.getId() != null;
    }

    /**
     * Offset+0 is _id; a NULL there gives a null key rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Stores the SQLite row id in the entity, so later updates and deletes find the right row.
     */
    protected final Long updateKeyAfterInsert(StoveHead head, long rowId) {
        head.setId(rowId);
        return rowId;
    }

    /**
     * clearBindings removes values left from an earlier use of the statement, so a skipped null id
     * or device_sn binds as NULL. A NULL _id lets SQLite generate the key.
     */
    protected final void bindValues(DatabaseStatement stmt, StoveHead head) {
        stmt.clearBindings();
        Long id = head.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = head.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }
        stmt.bindLong(3, head.getStove_sn());
        stmt.bindLong(4, head.getStart());
        stmt.bindLong(5, head.getDelay_time());
        stmt.bindLong(6, head.getStove_task_id());
    }

    /**
     * Offsets 2 to 5 are NOT NULL columns, so they are read without an isNull check.
     */
    public StoveHead readEntity(Cursor cursor, int offset) {
        int idIndex = offset + 0;
        Long id;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = cursor.getLong(idIndex);
        }

        int deviceSnIndex = offset + 1;
        String device_sn;
        if (cursor.isNull(deviceSnIndex)) {
            device_sn = null;
        } else {
            device_sn = cursor.getString(deviceSnIndex);
        }

        return new StoveHead(id,
                device_sn,
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getLong(offset + 5));
    }

    /**
     * Same column layout as the constructor-based readEntity, but overwrites every field of the
     * given head in place.
     */
    public void readEntity(Cursor cursor, StoveHead head, int offset) {
        int index = offset + 0;
        Long id;
        if (cursor.isNull(index)) {
            id = null;
        } else {
            id = cursor.getLong(index);
        }

        head.setId(id);
        index = offset + 1;
        String device_sn;
        if (cursor.isNull(index)) {
            device_sn = null;
        } else {
            device_sn = cursor.getString(index);
        }

        head.setDevice_sn(device_sn);
        head.setStove_sn(cursor.getInt(offset + 2));
        head.setStart(cursor.getInt(offset + 3));
        head.setDelay_time(cursor.getInt(offset + 4));
        head.setStove_task_id(cursor.getLong(offset + 5));
    }

    /**
     * Same bindings as the DatabaseStatement form, for the platform SQLiteStatement; both must
     * change together when a column is added.
     */
    protected final void bindValues(SQLiteStatement statement, StoveHead head) {
        statement.clearBindings();
        Long id = head.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String device_sn = head.getDevice_sn();
        if (device_sn != null) {
            statement.bindString(2, device_sn);
        }
        statement.bindLong(3, head.getStove_sn());
        statement.bindLong(4, head.getStart());
        statement.bindLong(5, head.getDelay_time());
        statement.bindLong(6, head.getStove_task_id());
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for StoveHead rows.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals equal cursor offsets and bind index minus one; Stove_task_id is the property the
     * task-id query filters on.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public static final Property Stove_sn = new Property(2, Integer.TYPE, "stove_sn", false, "STOVE_SN");
        public static final Property Start = new Property(3, Integer.TYPE, "start", false, "START");
        public static final Property Delay_time = new Property(4, Integer.TYPE, "delay_time", false, "DELAY_TIME");
        public static final Property Stove_task_id = new Property(5, Long.TYPE, "stove_task_id", false, "STOVE_TASK_ID");

        public Properties() {
        }
    }
}

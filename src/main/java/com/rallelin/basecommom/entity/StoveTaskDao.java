/*
 * Maps StoveTask objects to the STOVE_TASK table through greenDAO's AbstractDao. Each entity it
 * attaches receives the session this DAO was built with, so the task's own delete, refresh, update
 * and getStoveHeads calls work. bindValues writes fields into one-based statement slots,
 * readEntity reads them back from zero-based cursor offsets, and Properties lists the same order.
 * The CREATE statement, both bindValues forms, both readEntity forms and Properties must stay in
 * step. child_lock is kept in an INTEGER column as 1 or 0.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StoveTaskDao  extends AbstractDao<StoveTask, Long> {

    public static final String TABLENAME = "STOVE_TASK";
    /**
     * Null when the config-only constructor is used; tasks attached by such a DAO then get a null
     * session and stay detached.
     */
    private DaoSession daoSession;

    public StoveTaskDao(DaoConfig config) {
        super(config);
    }

    /**
     * The base attach step runs first, then the task gets the session it needs for its
     * active-entity methods and relation loading.
     */
    protected final void attachEntity(StoveTask task) {
        super.attachEntity(task);
        task.__setDaoSession(this.daoSession);
    }

    public StoveTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * DEVICE_SN is UNIQUE, so inserting a second task with the same non-null serial fails with a
     * constraint error, while SQLite still allows several rows whose serial is NULL. With
     * ifNotExists false the statement fails if the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }

        db.execSQL("CREATE TABLE " + constraint + "\"STOVE_TASK\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DEVICE_SN\" TEXT UNIQUE ,\"ERROR_NOTIFY\" TEXT,\"CHILD_LOCK\" INTEGER NOT NULL ,\"POT_COVER_SN\" TEXT,\"BATTERY\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that does not exist raises an error.
     */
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
        builder.append("\"STOVE_TASK\"");
        db.execSQL(builder.toString());
    }

    /**
     * Null both for a null task and for a task not yet inserted.
     */
    public Long getKey(StoveTask task) {
        return task != null ? task.getId() : null;
    }

    /**
     * A task whose id is still null has no key, so it counts as not yet stored.
     */
    public boolean hasKey(StoveTask task) {
        return task.getId() != null;
    }

    /**
     * A NULL in the _id column gives a null key rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Writes the new row id into the task, so its own update and delete calls target that row
     * afterwards.
     */
    protected final Long updateKeyAfterInsert(StoveTask task, long rowId) {
        task.setId(rowId);
        return rowId;
    }

    /**
     * After clearBindings, each null text field leaves its slot NULL, and a null id lets SQLite
     * generate _id. child_lock is bound as 1 for true and 0 for false.
     */
    protected final void bindValues(DatabaseStatement stmt, StoveTask task) {
        stmt.clearBindings();
        Long id = task.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = task.getDevice_sn();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = task.getError_notify();
        if (text != null) {
            stmt.bindString(3, text);
        }

        long childLock;
        if (task.getChild_lock()) {
            childLock = 1L;
        } else {
            childLock = 0L;
        }

        stmt.bindLong(4, childLock);
        text = task.getPot_cover_sn();
        if (text != null) {
            stmt.bindString(5, text);
        }

        stmt.bindLong(6, task.getBattery());
    }

    /**
     * Offset 3 is read as a short and any non-zero value counts as true, so a stored 2 also reads
     * as locked. Only BATTERY and CHILD_LOCK skip the isNull check, being NOT NULL columns.
     */
    public StoveTask readEntity(Cursor cursor, int offset) {
        int idIndex = offset + 0;
        Long id;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = cursor.getLong(idIndex);
        }

        int index = offset + 1;
        String device_sn;
        if (cursor.isNull(index)) {
            device_sn = null;
        } else {
            device_sn = cursor.getString(index);
        }

        index = offset + 2;
        String error_notify;
        if (cursor.isNull(index)) {
            error_notify = null;
        } else {
            error_notify = cursor.getString(index);
        }

        short childLockValue = cursor.getShort(offset + 3);
        boolean child_lock;
        if (childLockValue != 0) {
            child_lock = true;
        } else {
            child_lock = false;
        }

        index = offset + 4;
        String pot_cover_sn;
        if (cursor.isNull(index)) {
            pot_cover_sn = null;
        } else {
            pot_cover_sn = cursor.getString(index);
        }

        return new StoveTask(id, device_sn, error_notify, child_lock, pot_cover_sn, cursor.getInt(offset + 5));
    }

    /**
     * Overwrites every field of the given task in place, using the same offsets and the same
     * non-zero rule for child_lock as the other readEntity.
     */
    public void readEntity(Cursor cursor, StoveTask task, int offset) {
        int index = offset + 0;
        Long id;
        if (cursor.isNull(index)) {
            id = null;
        } else {
            id = cursor.getLong(index);
        }

        task.setId(id);
        index = offset + 1;
        String text;
        if (cursor.isNull(index)) {
            text = null;
        } else {
            text = cursor.getString(index);
        }

        task.setDevice_sn(text);
        index = offset + 2;
        if (cursor.isNull(index)) {
            text = null;
        } else {
            text = cursor.getString(index);
        }

        task.setError_notify(text);
        short childLockValue = cursor.getShort(offset + 3);
        boolean child_lock;
        if (childLockValue != 0) {
            child_lock = true;
        } else {
            child_lock = false;
        }

        task.setChild_lock(child_lock);
        index = offset + 4;
        if (cursor.isNull(index)) {
            text = null;
        } else {
            text = cursor.getString(index);
        }

        task.setPot_cover_sn(text);
        task.setBattery(cursor.getInt(offset + 5));
    }

    /**
     * Same bindings as the DatabaseStatement form, for the platform SQLiteStatement; a new column
     * needs adding to both.
     */
    protected final void bindValues(SQLiteStatement statement, StoveTask task) {
        statement.clearBindings();
        Long id = task.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String text = task.getDevice_sn();
        if (text != null) {
            statement.bindString(2, text);
        }

        text = task.getError_notify();
        if (text != null) {
            statement.bindString(3, text);
        }

        long childLock;
        if (task.getChild_lock()) {
            childLock = 1L;
        } else {
            childLock = 0L;
        }

        statement.bindLong(4, childLock);
        text = task.getPot_cover_sn();
        if (text != null) {
            statement.bindString(5, text);
        }
        statement.bindLong(6, task.getBattery());
    }

    /**
     * Returning true lets AbstractDao issue UPDATE statements for tasks.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals equal cursor offsets. Child_lock is typed boolean here though its column is
     * INTEGER, matching the 1 or 0 conversion in bindValues and readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public static final Property Error_notify = new Property(2, String.class, "error_notify", false, "ERROR_NOTIFY");
        public static final Property Child_lock = new Property(3, Boolean.TYPE, "child_lock", false, "CHILD_LOCK");
        public static final Property Pot_cover_sn = new Property(4, String.class, "pot_cover_sn", false, "POT_COVER_SN");
        public static final Property Battery = new Property(5, Integer.TYPE, "battery", false, "BATTERY");

        public Properties() {
        }
    }
}

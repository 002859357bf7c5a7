/*
 * Maps TimerData objects to the TIMER_DATA table through greenDAO's AbstractDao, one row per timer
 * with no link to other tables. bindValues writes fields into one-based slots 1 to 7, and
 * readEntity reads them back from zero-based offsets 0 to 6, in the order the CREATE statement and
 * Properties use. isRun is kept as 1 or 0, and timeStr and alarm_id are the only nullable data
 * columns.
 */
package com.rallelin.basecommom.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

//定时数据
public class TimerDataDao extends AbstractDao<TimerData, Long> {

    public static final String TABLENAME = "TIMER_DATA";

    public TimerDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; unlike StoveTaskDao, this DAO keeps no copy and
     * attaches none to its entities.
     */
    public TimerDataDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * Every column except _id, TIME_STR and ALARM_ID is NOT NULL. With ifNotExists false the
     * statement fails if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }

        db.execSQL("CREATE TABLE " + constraint + "\"TIMER_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"IS_RUN\" INTEGER NOT NULL ,\"TIME\" INTEGER NOT NULL ,\"HAS_TIME\" INTEGER NOT NULL ,\"TIME_STR\" TEXT,\"END_TIME\" INTEGER NOT NULL ,\"ALARM_ID\" TEXT);");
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
        builder.append("\"TIMER_DATA\"");
        db.execSQL(builder.toString());
    }

    /**
     * Returns null both for a null timer and for one not inserted yet.
     */
    public Long getKey(TimerData data) {
        return data != null ? data.getId() : null;
    }

    /**
     * A null id means the timer has not been stored.
     */
    public boolean hasKey(TimerData data) {
        return data.getId() != null;
    }

    /**
     * A NULL _id yields a null key rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Copies the new row id into the timer, so later updates and deletes address that row.
     */
    protected final Long updateKeyAfterInsert(TimerData data, long rowId) {
        data.setId(rowId);
        return rowId;
    }

    /**
     * clearBindings drops earlier values, so a null id or null text leaves its slot NULL, and a
     * NULL id lets SQLite generate _id.
     */
    protected final void bindValues(DatabaseStatement stmt, TimerData data) {
        stmt.clearBindings();
        Long id = data.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The boolean is turned into a number by hand: true is bound as 1 and false as 0.
        long isRun;
        if (data.getIsRun()) {
            isRun = 1L;
        } else {
            isRun = 0L;
        }

        stmt.bindLong(2, isRun);
        stmt.bindLong(3, data.getTime());
        stmt.bindLong(4, data.getHas_time());
        String text = data.getTimeStr();
        if (text != null) {
            stmt.bindString(5, text);
        }

        stmt.bindLong(6, data.getEnd_time());
        text = data.getAlarm_id();
        if (text != null) {
            stmt.bindString(7, text);
        }
    }

    /**
     * Offsets run one below the bind slots: IS_RUN is slot 2 and offset 1, and so on up to
     * ALARM_ID at slot 7 and offset 6.
     */
    public TimerData readEntity(Cursor cursor, int offset) {
        int index = offset + 0;
        Long id;
        if (cursor.isNull(index)) {
            id = null;
        } else {
            id = cursor.getLong(index);
        }

        // Any non-zero value reads as running, so a stored 5 also gives true.
        short isRunValue = cursor.getShort(offset + 1);
        boolean isRun;
        if (isRunValue != 0) {
            isRun = true;
        } else {
            isRun = false;
        }

        int time = cursor.getInt(offset + 2);
        int has_time = cursor.getInt(offset + 3);
        index = offset + 4;
        String timeStr;
        if (cursor.isNull(index)) {
            timeStr = null;
        } else {
            timeStr = cursor.getString(index);
        }

        long end_time = cursor.getLong(offset + 5);
        index = offset + 6;
        String alarm_id;
        if (cursor.isNull(index)) {
            alarm_id = null;
        } else {
            alarm_id = cursor.getString(index);
        }

        return new TimerData(id, isRun, time, has_time, timeStr, end_time, alarm_id);
    }

    /**
     * Overwrites every field of the given timer in place, with the same offsets and the same
     * non-zero rule for isRun as the other readEntity.
     */
    public void readEntity(Cursor cursor, TimerData data, int offset) {
        int index = offset + 0;
        Long id;
        if (cursor.isNull(index)) {
            id = null;
        } else {
            id = cursor.getLong(index);
        }

        data.setId(id);
        data.setIsRun(cursor.getShort(offset + 1) != 0);
        data.setTime(cursor.getInt(offset + 2));
        data.setHas_time(cursor.getInt(offset + 3));
        index = offset + 4;
        String text;
        if (cursor.isNull(index)) {
            text = null;
        } else {
            text = cursor.getString(index);
        }

        data.setTimeStr(text);
        data.setEnd_time(cursor.getLong(offset + 5));
        index = offset + 6;
        if (cursor.isNull(index)) {
            text = null;
        } else {
            text = cursor.getString(index);
        }

        data.setAlarm_id(text);
    }

    /**
     * Same bindings as the DatabaseStatement form, for the platform SQLiteStatement; a column
     * change must be made in both.
     */
    protected final void bindValues(SQLiteStatement statement, TimerData data) {
        statement.clearBindings();
        Long id = data.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        long isRun;
        if (data.getIsRun()) {
            isRun = 1L;
        } else {
            isRun = 0L;
        }

        statement.bindLong(2, isRun);
        statement.bindLong(3, data.getTime());
        statement.bindLong(4, data.getHas_time());
        String text = data.getTimeStr();
        if (text != null) {
            statement.bindString(5, text);
        }

        statement.bindLong(6, data.getEnd_time());
        text = data.getAlarm_id();
        if (text != null) {
            statement.bindString(7, text);
        }
    }

    /**
     * Returning true lets AbstractDao issue UPDATE statements for timers.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals equal the cursor offsets used by readEntity; each entry pairs the field name with
     * its column name for queries built from these properties.
     */
    public static class Properties {

        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property IsRun = new Property(1, Boolean.TYPE, "isRun", false, "IS_RUN");
        public static final Property Time = new Property(2, Integer.TYPE, "time", false, "TIME");
        public static final Property Has_time = new Property(3, Integer.TYPE, "has_time", false, "HAS_TIME");
        public static final Property TimeStr = new Property(4, String.class, "timeStr", false, "TIME_STR");
        public static final Property End_time = new Property(5, Long.TYPE, "end_time", false, "END_TIME");
        public static final Property Alarm_id = new Property(6, String.class, "alarm_id", false, "ALARM_ID");

        public Properties() {
        }
    }
}

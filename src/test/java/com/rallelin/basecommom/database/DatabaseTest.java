/*
 * Checks DatabaseManager and the generated greenDAO tables on the database that Host.boot() sets
 * up. Saving a device, function, function type or collection with a key already stored rewrites
 * that row. Rows are found by serial and lists come back in a fixed order. The popular list is
 * capped, every DAO round-trips every field, and a file left at the previous schema version keeps
 * its rows when opened through DatabaseHelper. Serials and ids are random so that row counts and
 * lookups see only what the current test wrote.
 */
package com.rallelin.basecommom.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.basecommom.entity.DaoMaster;
import com.rallelin.basecommom.entity.DaoSession;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveTask;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class DatabaseTest {

    /**
     * The second save of each kind carries the same keys as the first, so it must replace the
     * first row's fields rather than add a second row.
     */
    @Test
    public void savingTheSameDeviceOrFunctionAgainUpdatesItsRow() {
        DatabaseManager db = DatabaseManager.getInstance(Host.boot());
        String sn = serial();
        db.saveDeviceSNId(new DeviceSNId(null, sn, 1, "Oven", "a02202", "", "1", ""));
        db.saveDeviceSNId(new DeviceSNId(null, sn, 6, "Kitchen oven", "a22201", "", "6", ""));
        // count() reads the table directly, so this proves one row on disk and not just one object
        // returned by the manager.
        assertEquals(1, count("DEVICE_SNID", "DEVICE_SN", sn));
        assertEquals("Kitchen oven", db.findDeviceSNId(sn).getName());
        assertEquals(6, db.findDevicePid(sn));
        assertEquals(-1, db.findDevicePid(serial()));

        // Math.random() * 1000000 truncates to 0..999999, so the id falls between 500 and 1000499.
        int pid = 500 + (int) (Math.random() * 1000000);
        // Both saves share the same ids and differ only in name, so the query must return one row
        // carrying the later name, "Modes".
        db.saveOvenFunction(new OvenFunction(null, pid, pid, 1, "Functions", ""));
        db.saveOvenFunction(new OvenFunction(null, pid, pid, 1, "Modes", ""));
        assertEquals(1, db.queryOvenFunctions(pid).size());
        assertEquals("Modes", db.queryOvenFunctions(pid).get(0).getName());
        db.saveOvenFunctionType(new OvenFunctionType(null, pid, pid, pid + 1, 1, "Bake", ""));
        db.saveOvenFunctionType(new OvenFunctionType(null, pid, pid, pid + 1, 1, "Fan bake", ""));
        assertEquals("Fan bake", db.queryOvenFunctionTypes(pid, pid).get(0).getName());
        assertEquals(1, db.queryOvenFunctionTypes(pid, pid).size());

        // Collections are keyed by serial: the second call must overwrite the data "[1]" with
        // "[1,2]" in the same row.
        db.saveOvenCollect(sn, "[1]");
        db.saveOvenCollect(sn, "[1,2]");
        assertEquals(1, count("OVEN_COLLECT", "DEVICE_SN", sn));
        assertEquals("[1,2]", db.findOvenCollect(sn).getData());
    }

    /**
     * Two ovens get tasks so the update and delete on one can be shown to leave the other's row
     * untouched.
     */
    @Test
    public void eachDevicesRowsAreFoundByItsSerialAndListsComeSorted() {
        DatabaseManager db = DatabaseManager.getInstance(Host.boot());
        String oven = serial();
        String other = serial();
        for (String sn : new String[]{oven, other}) {
            OvenTask task = new OvenTask();
            task.setDevice_sn(sn);
            task.setIsUnitC(true);
            db.insertOvenTask(task);
        }
        OvenTask task = db.findOvenTask(oven);
        task.setCook_temp(180);
        db.updateOvenTask(task);
        assertEquals(180, db.findOvenTask(oven).getCook_temp());
        // The second oven still reads the default 0, so updateOvenTask wrote only the row of its
        // own serial.
        assertEquals(0, db.findOvenTask(other).getCook_temp());
        db.deleteOvenTask(oven);
        assertNull(db.findOvenTask(oven));

        String stove = serial();
        StoveTask stoveTask = new StoveTask();
        stoveTask.setDevice_sn(stove);
        // The row id that insertStoveTask returns links the heads to this task and is part of the
        // key findStoveHead searches by.
        long taskId = db.insertStoveTask(stoveTask);
        for (int n = 1; n <= 5; n++) {
            db.insertStoveHead(new StoveHead(null, stove, n, 0, 0, taskId));
        }
        // Head 3 is looked up by serial, head number and task id; the later read of head 2 still
        // showing start 0 proves only that one head changed.
        StoveHead head = db.findStoveHead(stove, 3, taskId);
        head.setStart(4);
        db.updateStoveHead(head);
        assertEquals(4, db.findStoveHead(stove, 3, taskId).getStart());
        // The task lists all five heads inserted under its id.
        assertEquals(5, db.findStoveTask(stove).getStoveHeads().size());
        assertEquals(0, db.findStoveHead(stove, 2, taskId).getStart());

        int pid = 500 + (int) (Math.random() * 1000000);
        // Grill is saved first with the larger ordering values, so getting "Bake", "Grill" back
        // proves the query sorts rather than keeping insertion order.
        db.saveOvenFunctionType(new OvenFunctionType(null, pid, pid, pid + 2, 2, "Grill", ""));
        db.saveOvenFunctionType(new OvenFunctionType(null, pid, pid, pid + 1, 1, "Bake", ""));
        List<String> names = new ArrayList<>();
        for (OvenFunctionType t : db.queryOvenFunctionTypes(pid, pid)) {
            names.add(t.getName());
        }
        assertEquals(List.of("Bake", "Grill"), names);

        // the popular list keeps the 8 latest starts of the device and drops the rest
        for (long i = 1; i <= 10; i++) {
            PopularFunction f = new PopularFunction();
            f.setDevice_id(oven);
            f.setFunction_id((int) i);
            // Start times rise with i (1000 up to 10000), so function 10 is the latest and the
            // eight kept are 10 down to 3.
            f.setStart_time(i * 1000);
            db.savePopularFunction(f);
        }
        List<PopularFunction> popular = db.queryPopularFunctions(oven);
        assertEquals(8, popular.size());
        assertEquals(10, popular.get(0).getFunction_id());
        assertEquals(3, popular.get(7).getFunction_id());
        // Eight rows are left in the table itself, so the older starts are deleted, not merely
        // left out of the query.
        assertEquals(8, count("popular_function", "DEVICE_ID", oven));
    }

    /**
     * Each DAO of the session gets one entity whose fields are all set to distinct values, then is
     * inserted and loaded back so that each field can be compared.
     */
    @Test
    public void everyTableGivesBackEachFieldStoredInIt() throws Exception {
        DaoSession session = DatabaseManager.getInstance(Host.boot()).daoSession;
        // Each test run starts from a fresh random base so that values stored in unique columns do
        // not clash with rows from earlier runs.
        int base = (int) (Math.random() * 1000000);
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            Object entity = entityOf(dao).getDeclaredConstructor().newInstance();
            int i = base;
            for (Property p : dao.getProperties()) {
                if (!p.primaryKey) {
                    // ++i gives every property its own value: with base 100 the first gets 101,
                    // the second 102, and so on, each converted by value().
                    field(entity, p).set(entity, value(p.type, ++i));
                }
            }
            @SuppressWarnings("unchecked")
            AbstractDao<Object, Object> typed = (AbstractDao<Object, Object>) dao;
            long key = typed.insert(entity);
            // detachAll drops the cached entities, so load() has to read the row from the database
            // instead of handing back the object just inserted.
            typed.detachAll();
            Object loaded = typed.load(key);
            for (Property p : dao.getProperties()) {
                // The message names table.column so that a failure points at the exact column that
                // lost its value.
                assertEquals(dao.getTablename() + "." + p.columnName, field(entity, p).get(entity), field(loaded, p).get(loaded));
            }
        }
    }

    /**
     * Builds a database file by hand in the layout of the previous schema version, then opens it
     * with DatabaseHelper and reads each table's row back.
     */
    @Test
    public void anUpgradeKeepsTheRowsOfEveryTable() {
        Application app = Host.boot();
        // A unique file name keeps each run's upgrade away from the app's own database and from
        // earlier runs.
        String name = "upgrade-" + serial();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        // The false flag asks for plain CREATE TABLE statements, which cannot collide here because
        // the file is new.
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        // the version before had no SORT column in OVEN_PARAM
        old.execSQL("DROP TABLE OVEN_PARAM");
        old.execSQL("CREATE TABLE OVEN_PARAM (_id INTEGER PRIMARY KEY AUTOINCREMENT, PARENT_ID INTEGER NOT NULL,"
                + " FUNCTION_ID INTEGER NOT NULL UNIQUE, IS_PREHEAT INTEGER NOT NULL, NAME TEXT, ICON TEXT,"
                + " ICON_SEL TEXT, CONTENT TEXT)");
        old.execSQL("INSERT INTO OVEN_PARAM (PARENT_ID, FUNCTION_ID, IS_PREHEAT, NAME, CONTENT) VALUES (?, ?, ?, ?, ?)",
                new Object[]{101, 1011, 1, "Bake", "{\"id\":1}"});
        old.execSQL("INSERT INTO DEVICE_SNID (DEVICE_SN, PID) VALUES (?, ?)", new Object[]{"SN1", 1});
        old.execSQL("INSERT INTO TIMER_DATA (IS_RUN, TIME, HAS_TIME, END_TIME) VALUES (?, ?, ?, ?)", new Object[]{1, 600, 1, 0});
        // The file is stamped one version below DaoMaster.SCHEMA_VERSION so that it reads as
        // written by the previous schema; it is closed before DatabaseHelper reopens it.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        SQLiteDatabase upgraded = new DatabaseHelper(app, name, null).getWritableDatabase();
        OvenParam param = new DaoMaster(upgraded).newSession().getOvenParamDao().queryBuilder().unique();
        assertEquals(1011, param.getFunction_id());
        assertEquals("Bake", param.getName());
        assertTrue(param.getIsPreheat());
        // The row was written before SORT existed, so after the upgrade it reads as 0.
        assertEquals(0, param.getSort());
        DaoSession session = new DaoMaster(upgraded).newSession();
        assertEquals("SN1", session.getDeviceSNIdDao().queryBuilder().unique().getDevice_sn());
        assertEquals(600, session.getTimerDataDao().queryBuilder().unique().getTime());
        upgraded.close();
    }

    /**
     * Generated DAOs extend AbstractDao<Entity, Key>, so the first type argument of the direct
     * superclass is the entity class.
     */
    private static Class<?> entityOf(AbstractDao<?, ?> dao) {
        return (Class<?>) ((java.lang.reflect.ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The property's name is taken as the entity's field name; setAccessible lets the test read
     * and write private fields.
     */
    private static java.lang.reflect.Field field(Object entity, Property p) throws NoSuchFieldException {
        java.lang.reflect.Field f = entity.getClass().getDeclaredField(p.name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Ints pass through as is; longs become i * 1000 (e.g. 101 gives 101000); booleans alternate
     * with the parity of i; any other type gets the String "v" + i.
     */
    private static Object value(Class<?> type, int i) {
        if (type == int.class || type == Integer.class) {
            return i;
        } else if (type == long.class || type == Long.class) {
            return i * 1000L;
        } else if (type == boolean.class || type == Boolean.class) {
            return i % 2 == 0;
        }
        return "v" + i;
    }

    /**
     * The first 8 characters of a UUID string are hex digits, so the serial is "SN" followed by 8
     * hex digits.
     */
    private static String serial() {
        return "SN" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Passes null to getInstance and is called only after the test has already obtained the
     * manager with an application; the table and column go into the SQL text, and the value is
     * bound as an argument.
     */
    private static int count(String table, String column, String value) {
        Cursor c = DatabaseManager.getInstance(null).daoSession.getDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", new String[]{value});
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }
}

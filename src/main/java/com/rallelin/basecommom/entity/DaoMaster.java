/*
 * Defines the greenDAO schema at version 29 for thirteen entity tables. Static helpers create or
 * drop every table, and the constructors register each DAO class so the base class can build its
 * configuration map; newSession then hands that map to a DaoSession. The nested OpenHelper creates
 * all tables when the database is new. DevOpenHelper handles any version change by dropping all
 * tables and recreating them, so data stored under an older version is lost. A session comes from
 * opening a database through a helper, wrapping it in a DaoMaster, then calling newSession.
 */
package com.rallelin.basecommom.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 29): knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master. When it differs from the version stored
     * in an existing database the helper's onUpgrade runs, which for DevOpenHelper wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 29;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same thirteen DAOs appear in dropAllTables, in the registerDaoClass calls and in
        // DaoSession. A DAO added to only some of these lists ends up with either no table or no
        // config when a session is built.
        DeviceSNIdDao.createTable(db, ifNotExists);
        DevicesNotifyDataDao.createTable(db, ifNotExists);
        OvenCollectDao.createTable(db, ifNotExists);
        OvenFunctionDao.createTable(db, ifNotExists);
        OvenFunctionTypeDao.createTable(db, ifNotExists);
        OvenParamDao.createTable(db, ifNotExists);
        OvenTaskDao.createTable(db, ifNotExists);
        OvenTimerTaskDao.createTable(db, ifNotExists);
        PopularFunctionDao.createTable(db, ifNotExists);
        StoveHeadDao.createTable(db, ifNotExists);
        StoveTaskDao.createTable(db, ifNotExists);
        TimerDataDao.createTable(db, ifNotExists);
        VentilatorTaskDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true the drop tolerates tables that were never created, for example one an
        // older schema lacked.
        DeviceSNIdDao.dropTable(db, ifExists);
        DevicesNotifyDataDao.dropTable(db, ifExists);
        OvenCollectDao.dropTable(db, ifExists);
        OvenFunctionDao.dropTable(db, ifExists);
        OvenFunctionTypeDao.dropTable(db, ifExists);
        OvenParamDao.dropTable(db, ifExists);
        OvenTaskDao.dropTable(db, ifExists);
        OvenTimerTaskDao.dropTable(db, ifExists);
        PopularFunctionDao.dropTable(db, ifExists);
        StoveHeadDao.dropTable(db, ifExists);
        StoveTaskDao.dropTable(db, ifExists);
        TimerDataDao.dropTable(db, ifExists);
        VentilatorTaskDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file and runs onCreate or onUpgrade before
        // returning, so the tables exist by the time the master is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase and defers to the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call builds a DaoConfig for that DAO into daoConfigMap, which
        // every session later reads by DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceSNIdDao.class);
        registerDaoClass(DevicesNotifyDataDao.class);
        registerDaoClass(OvenCollectDao.class);
        registerDaoClass(OvenFunctionDao.class);
        registerDaoClass(OvenFunctionTypeDao.class);
        registerDaoClass(OvenParamDao.class);
        registerDaoClass(OvenTaskDao.class);
        registerDaoClass(OvenTimerTaskDao.class);
        registerDaoClass(PopularFunctionDao.class);
        registerDaoClass(StoveHeadDao.class);
        registerDaoClass(StoveTaskDao.class);
        registerDaoClass(TimerDataDao.class);
        registerDaoClass(VentilatorTaskDao.class);
    }

    /**
     * Each call returns a new session with its own identity cache, so objects loaded in one
     * session are not shared with another.
     */
    @Override
    public DaoSession newSession() {
        // Uses the default identity scope IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the identity scope, for example IdentityScopeType.None to skip caching
        // entities by key.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * Subclasses supply onUpgrade; the schema version is fixed to SCHEMA_VERSION here.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because this runs only when no tables are present: on a new
            // database, or right after dropAllTables in DevOpenHelper.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, because createAllTables runs without IF NOT
            // EXISTS and would fail on any table that remained.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

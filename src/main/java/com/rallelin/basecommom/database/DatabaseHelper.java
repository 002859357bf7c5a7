/*
 * Open helper for the greenDAO schema generated in DaoMaster. Its one override handles a schema
 * version change by passing the database to MigrationHelper, together with a listener and the list
 * of DAO classes to migrate. MigrationHelper calls back into the listener to drop and recreate the
 * tables through DaoMaster. MigrationHelper also chooses the ifExists and ifNotExists flags it
 * passes to those callbacks.
 */
package com.rallelin.basecommom.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rallelin.basecommom.entity.DaoMaster;
import com.rallelin.basecommom.entity.DeviceSNIdDao;
import com.rallelin.basecommom.entity.DevicesNotifyDataDao;
import com.rallelin.basecommom.entity.OvenCollectDao;
import com.rallelin.basecommom.entity.OvenFunctionDao;
import com.rallelin.basecommom.entity.OvenFunctionTypeDao;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTaskDao;
import com.rallelin.basecommom.entity.OvenTimerTaskDao;
import com.rallelin.basecommom.entity.PopularFunctionDao;
import com.rallelin.basecommom.entity.StoveHeadDao;
import com.rallelin.basecommom.entity.StoveTaskDao;
import com.rallelin.basecommom.entity.TimerDataDao;
import com.rallelin.basecommom.entity.VentilatorTaskDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // A null factory makes SQLite use its default cursor implementation.
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.e("tag", "---------数据库表升级---------oldVersion->" + oldVersion + "-----newVersion->" + newVersion);
        // 升级时处理所列 Dao 的表，回调里删除并重建所有表
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

        }, DeviceSNIdDao.class, DevicesNotifyDataDao.class, OvenCollectDao.class, OvenFunctionDao.class,
                OvenFunctionTypeDao.class, OvenParamDao.class, OvenTaskDao.class, OvenTimerTaskDao.class,
                PopularFunctionDao.class, StoveHeadDao.class, StoveTaskDao.class, TimerDataDao.class, VentilatorTaskDao.class);
    }
}

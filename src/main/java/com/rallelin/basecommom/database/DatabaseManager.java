/*
 * Wraps a single greenDAO session with one helper per entity: finders by device serial or other
 * field values, insert-or-replace savers, key-based updates and deletes. Most finders use
 * unique(), which returns null when no row matches and throws when more than one does, so each
 * serial is expected to map to at most one row per table. The save methods for device ids,
 * functions and function types first look up an existing row by its natural fields. They copy that
 * row's id onto the new entity, so that insertOrReplace overwrites the row instead of adding a
 * duplicate.
 */
package com.rallelin.basecommom.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.rallelin.basecommom.entity.DaoMaster;
import com.rallelin.basecommom.entity.DaoSession;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceSNIdDao;
import com.rallelin.basecommom.entity.OvenCollect;
import com.rallelin.basecommom.entity.OvenCollectDao;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionDao;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenFunctionTypeDao;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.OvenTaskDao;
import com.rallelin.basecommom.entity.OvenTimerTask;
import com.rallelin.basecommom.entity.OvenTimerTaskDao;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.entity.PopularFunctionDao;
import com.rallelin.basecommom.entity.StoveHead;
import com.rallelin.basecommom.entity.StoveHeadDao;
import com.rallelin.basecommom.entity.StoveTask;
import com.rallelin.basecommom.entity.StoveTaskDao;
import com.rallelin.basecommom.entity.TimerData;
import com.rallelin.basecommom.entity.VentilatorTask;
import com.rallelin.basecommom.entity.VentilatorTaskDao;
import com.rallelin.basecommom.utils.L;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Process-wide singleton over one DaoSession on the "rallelin_smart" database.
 */
public class DatabaseManager {
    /**
     * Created once in the constructor; every method goes through this session.
     */
    DaoSession daoSession;
    private static DatabaseManager instance;
    private DatabaseHelper helper;

    private DatabaseManager(Context context) {
        // The context is used only here, on the first getInstance call; later calls ignore their
        // argument.
        helper = new DatabaseHelper(context, "rallelin_smart", null);
        // Opening for writing creates the file if needed and triggers DatabaseHelper.onUpgrade
        // when the schema version has risen.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DatabaseManager getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }
    //插入或者更新 根据主键是否存在判断插入还是更新
    //插入定时器任务
    public void insertOvenTimerTask(OvenTimerTask ovenTimerTask) {
        // insertOrReplace returns the row id: a new row when the entity's key is null, or the same
        // id when a row with that key already existed and was replaced.
        long id = daoSession.getOvenTimerTaskDao().insertOrReplace(ovenTimerTask);
        L.e("tag", "-------------insetOvenTimerData--------->" + id);
    }

    //存储定时器数据 TimerData
    public void insertTimerData(TimerData timerData) {
        daoSession.getTimerDataDao().insertOrReplace(timerData);
    }

    //更新烤箱任务配置
    public void updateOvenTask(OvenTask task) {
        // update matches on the primary key, so the task must carry the id it was loaded or
        // inserted with; other columns do not locate the row.
        daoSession.getOvenTaskDao().update(task);
    }

    public void updateOvenTimerTask(OvenTimerTask task) {
        daoSession.getOvenTimerTaskDao().update(task);
    }

    //更新眼睛任务配置
    public void updateStoveHead(StoveHead stoveHead) {
        daoSession.getStoveHeadDao().update(stoveHead);
    }

    //更新灶台任务配置
    public void updateStoveTask(StoveTask stoveTask) {
        daoSession.getStoveTaskDao().update(stoveTask);
    }

    //更新烟机任务配置
    public void updateVentilatorTask(VentilatorTask ventilatorTask) {
        daoSession.getVentilatorTaskDao().update(ventilatorTask);
    }

    //删除当前的 OvenTask
    public void deleteOvenTask(String device_sn) {
        OvenTaskDao ovenTask = daoSession.getOvenTaskDao();
        // deleteByKey needs the primary key, so the row is first found by serial; when no task
        // exists for the serial, nothing is deleted.
        OvenTask oldTask = this.findOvenTask(device_sn);
        if (oldTask != null) {
            ovenTask.deleteByKey(oldTask.getId());
        }
    }

    public void deleteTimerData(long id) {
        // Deleting an id that has no row removes nothing.
        daoSession.getTimerDataDao().deleteByKey(id);
    }


    public OvenCollect findOvenCollect(String device_sn) {
        QueryBuilder<OvenCollect> builder = daoSession.getOvenCollectDao().queryBuilder();
        // Returns null when the device has no collect row.
        builder.where(OvenCollectDao.Properties.Device_sn.eq(device_sn));
        OvenCollect unique = builder.build().unique();
        return unique;
    }

    // 根据parentId和设备pid查询功能类型，按Sort排序
    public List<OvenFunctionType> queryOvenFunctionTypes(int parentId, int pid) {
        QueryBuilder<OvenFunctionType> ovenFunctionTypeBuilder_parent = daoSession.getOvenFunctionTypeDao().queryBuilder();
        // Conditions given together to where are combined with AND: for example, parentId 0 and
        // pid 5 return only the types under parent 0 that belong to device 5.
        ovenFunctionTypeBuilder_parent.where(OvenFunctionTypeDao.Properties.Parent_id.eq(parentId),
                OvenFunctionTypeDao.Properties.Device_id.eq(pid));
        // Ascending Sort order gives the display order; rows with the same Sort value have no
        // defined order between them.
        ovenFunctionTypeBuilder_parent.orderAsc(OvenFunctionTypeDao.Properties.Sort);
        List<OvenFunctionType> selectList2 = ovenFunctionTypeBuilder_parent.build().list();
        return selectList2;
    }

    //查询这个设备pid 的所有功能数据
    public List<OvenFunction> queryOvenFunctions(int pid) {
        QueryBuilder<OvenFunction> ovenFunctionBuilder = daoSession.getOvenFunctionDao().queryBuilder();
        ovenFunctionBuilder.where(OvenFunctionDao.Properties.Device_id.eq(pid));
        ovenFunctionBuilder.orderAsc(OvenFunctionDao.Properties.Sort);
        List<OvenFunction> selectList3 = ovenFunctionBuilder.build().list();
        return selectList3;
    }

    //查询设备的OvenTask
    public OvenTask findOvenTask(String device_sn) {
        QueryBuilder<OvenTask> builder = daoSession.getOvenTaskDao().queryBuilder();
        builder.where(OvenTaskDao.Properties.Device_sn.eq(device_sn));
        OvenTask ovenTask = builder.build().unique();
        return ovenTask;
    }

    //查询当前的OvenTimerTask  一个烤箱同时只有一组定时器任务
    public OvenTimerTask findOvenTimerTask(String device_sn) {
        QueryBuilder<OvenTimerTask> builder = daoSession.getOvenTimerTaskDao().queryBuilder();
        // unique() relies on the one-timer-task-per-oven rule stated above; two rows for one
        // serial would make it throw.
        builder.where(OvenTimerTaskDao.Properties.Device_sn.eq(device_sn));
        OvenTimerTask ovenTimerTask = builder.build().unique();
        return ovenTimerTask;
    }

    //查询灶台眼的任务配置
    public StoveHead findStoveHead(String device_sn, int stove_sn, long stove_task_id) {
        QueryBuilder<StoveHead> builder = daoSession.getStoveHeadDao().queryBuilder();
        // All three fields must match, so a head is identified by device, burner number and owning
        // stove task together.
        builder.where(StoveHeadDao.Properties.Device_sn.eq(device_sn), StoveHeadDao.Properties.Stove_sn.eq(stove_sn),
                StoveHeadDao.Properties.Stove_task_id.eq(stove_task_id));
        StoveHead pcHead = builder.build().unique();
        return pcHead;
    }

    //查询当前灶台的任务
    public StoveTask findStoveTask(String device_sn) {
        QueryBuilder<StoveTask> builder = daoSession.getStoveTaskDao().queryBuilder();
        builder.where(StoveTaskDao.Properties.Device_sn.eq(device_sn));
        StoveTask stoveTask = builder.build().unique();
        return stoveTask;
    }
    //查询烟机的任务
    public VentilatorTask findVentilatorTask(String device_sn) {
        QueryBuilder<VentilatorTask> builder = daoSession.getVentilatorTaskDao().queryBuilder();
        builder.where(VentilatorTaskDao.Properties.Device_sn.eq(device_sn));
        VentilatorTask ventilatorTask = builder.build().unique();
        return ventilatorTask;
    }

    //查询所有的定时器数据
    public List<TimerData> queryAllTimerData() {
        // No filter and no order: rows from every device are returned in whatever order the
        // database yields.
        QueryBuilder<TimerData> builder = daoSession.getTimerDataDao().queryBuilder();
        List<TimerData> list = builder.build().list();
        return list;
    }

    /**
     * 查询 设备对应的DeviceSNId
     */
    public DeviceSNId findDeviceSNId(String device_sn) {
        // A null or empty serial returns null without touching the database.
        if (TextUtils.isEmpty(device_sn)) {
            return null;
        }
        QueryBuilder<DeviceSNId> devicesSNIdBuilder = daoSession.getDeviceSNIdDao().queryBuilder();
        devicesSNIdBuilder.where(DeviceSNIdDao.Properties.Device_sn.eq(device_sn));
        DeviceSNId unique = devicesSNIdBuilder.build().unique();
        // Returns the found row, or null when none matches.
        return unique != null ? unique : null;
    }

    /**
     * 查询 设备对应的的pid
     */
    public int findDevicePid(String device_sn) {
        if (TextUtils.isEmpty(device_sn)) {
            // -1 is returned both for an empty serial and for a serial with no row, so callers
            // cannot tell the two cases apart.
            return -1;
        }
        QueryBuilder<DeviceSNId> devicesSNIdBuilder = daoSession.getDeviceSNIdDao().queryBuilder();
        devicesSNIdBuilder.where(DeviceSNIdDao.Properties.Device_sn.eq(device_sn));
        DeviceSNId unique = devicesSNIdBuilder.build().unique();
        return unique != null ? unique.getPid() : -1;
    }
    //存储常用功能
    public long savePopularFunction(PopularFunction popularFunction) {
        // Returns the row id; with a null key a new row is added each time, because no
        // natural-field lookup is done here.
        return daoSession.getPopularFunctionDao().insertOrReplace(popularFunction);
    }
    public long saveOvenParam(OvenParam ovenParam) {
        return daoSession.getOvenParamDao().insertOrReplace(ovenParam);
    }
    //存储或者更新当前设备的收藏
    public void saveOvenCollect(String device_sn, String data) {
        // Reusing the existing row keeps its id, so insertOrReplace overwrites it: saving twice
        // for one serial leaves one row holding the later data and addTime.
        OvenCollect collect = findOvenCollect(device_sn);//之前设备收藏更新
        if (collect == null) {
            collect = new OvenCollect();
        }
        collect.setData(data);
        collect.setDevice_sn(device_sn);
        // addTime is refreshed on every save, including updates.
        collect.setAddTime(System.currentTimeMillis());
        daoSession.getOvenCollectDao().insertOrReplace(collect);
    }

    //插入或更新 烤箱的 功能设备id
    public void saveDeviceSNId(DeviceSNId devicesSNId) {
        AbstractDao devicesSNIdDao = daoSession.getDeviceSNIdDao();
        QueryBuilder<DeviceSNId> builder = devicesSNIdDao.queryBuilder();
        // The serial is the natural key here; a DeviceSNId passed in with its own id is still
        // overridden by the id of the stored row for that serial.
        builder.where(DeviceSNIdDao.Properties.Device_sn.eq(devicesSNId.getDevice_sn()));
        DeviceSNId unique = builder.build().unique();
        if (unique != null) {//已存在则填充id，更新原记录
            devicesSNId.setId(unique.getId());
        }
        long insertId = devicesSNIdDao.insertOrReplace(devicesSNId);
        L.e("tag", "--insertDeviceSnID----->" + insertId + "------------->" + devicesSNId.toString());
    }

    //插入或更新 功能表
    public long saveOvenFunction(OvenFunction ovenFunction) {
        AbstractDao ovenFunctionDao = daoSession.getOvenFunctionDao();
        QueryBuilder<OvenFunction> ovenFunctionBuilder_home = ovenFunctionDao.queryBuilder();
        // A function is identified by the pair of function id and device id, so the same function
        // id under two devices gives two rows.
        ovenFunctionBuilder_home.where(OvenFunctionDao.Properties.Function_id.eq(ovenFunction.getFunction_id()),
                OvenFunctionDao.Properties.Device_id.eq(ovenFunction.getDevice_id()));
        OvenFunction unique = ovenFunctionBuilder_home.build().unique();
        if (unique != null) {//已存在则填充id，更新原记录
            ovenFunction.setId(unique.getId());
        }
        return ovenFunctionDao.insertOrReplace(ovenFunction);
    }

    //插入或更新功能类型表
    public long saveOvenFunctionType(OvenFunctionType ovenFunctionType) {
        AbstractDao typeDao = daoSession.getOvenFunctionTypeDao();
        QueryBuilder<OvenFunctionType> ovenFunctionTypeBuilder = typeDao.queryBuilder();
        // The match uses function id and parent id only, without device_id, so two types with the
        // same function and parent ids share one row whatever their device_id.
        ovenFunctionTypeBuilder.where(OvenFunctionTypeDao.Properties.Function_id.eq(ovenFunctionType.getFunction_id()),
                OvenFunctionTypeDao.Properties.Parent_id.eq(ovenFunctionType.getParent_id()));
        OvenFunctionType unique = ovenFunctionTypeBuilder.build().unique();
        if (unique != null) {//根据数据条件query到数据，必须填充id ，不然数据重复
            ovenFunctionType.setId(unique.getId());
        }
        return typeDao.insertOrReplace(ovenFunctionType);
    }

    //按开始时间排序查询常用功能，只保留8个，多余的删除
    public List<PopularFunction> queryPopularFunctions(String device_id) {
        AbstractDao popularFunctionDao = daoSession.getPopularFunctionDao();
        QueryBuilder<PopularFunction> functionQueryBuilder = popularFunctionDao.queryBuilder();
        functionQueryBuilder.where(PopularFunctionDao.Properties.Device_id.eq(device_id));
        // Newest start_time comes first, so the entries dropped below are the oldest.
        functionQueryBuilder.orderDesc(PopularFunctionDao.Properties.Start_time);
        List<PopularFunction> functionList = functionQueryBuilder.build().list();
        if (functionList.size() > 8) {
            // With 11 rows, indexes 8, 9 and 10 are deleted from the table and the first 8 are
            // returned; with 8 or fewer rows, nothing is deleted.
            for (int i = 8; i < functionList.size(); i++) {
                popularFunctionDao.deleteByKey(functionList.get(i).getId());
            }
            // subList returns a view backed by the queried list, not a separate copy.
            functionList = functionList.subList(0, 8);
        }
        return functionList;
    }

    //存任务
    public void insertOvenTask(OvenTask ovenTask) {
        AbstractDao ovenTaskDao = daoSession.getOvenTaskDao();
        Log.e("tag", "------插入烤箱任务---------->" + ovenTask.toString());
        // Replaces an existing row only when the task already carries its id; otherwise a new row
        // is added.
        ovenTaskDao.insertOrReplace(ovenTask);
    }

    //存灶台配置
    public void insertStoveHead(StoveHead stoveHead) {
        daoSession.getStoveHeadDao().insertOrReplace(stoveHead);
    }

    //存灶台任务
    public long insertStoveTask(StoveTask stoveTask) {
        // The returned value is the stored task's row id.
        return daoSession.getStoveTaskDao().insertOrReplace(stoveTask);
    }

    //存烟机任务
    public void insertVentilatorTask(VentilatorTask ventilatorTask) {
        daoSession.getVentilatorTaskDao().insertOrReplace(ventilatorTask);

    }


    public OvenParamDao getOvenParamDao(){
        // Exposes the raw DAO for OvenParam queries that this manager does not wrap.
        return daoSession.getOvenParamDao();
    }
}

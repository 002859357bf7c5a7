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

import k.a.b.k.f_2;

/**
 * Process-wide singleton over one DaoSession on the "rallelin_smart" database.
 */
public class DatabaseManager {
    DaoSession daoSession;
    private static DatabaseManager instance;
    private DatabaseHelper helper;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context, "rallelin_smart", null);
        // Opening writable here triggers onCreate or onUpgrade of DatabaseHelper synchronously on
        // the calling thread.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Double-checked locking; the context passed only matters on the first call, later calls
     * ignore it.
     */
    public static DatabaseManager getInstance(Context context) {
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
        long id = daoSession.getOvenTimerTaskDao().insertOrReplace(ovenTimerTask);
        L.e("tag", "-------------insetOvenTimerData--------->" + id);
    }

    //存储定时器数据 TimerData
    public void insertTimerData(TimerData timerData) {
        daoSession.getTimerDataDao().insertOrReplace(timerData);
    }

    //更新烤箱任务配置
    public void updateOvenTask(OvenTask task) {
        // update needs the task's id to match an existing row; it does not insert.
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
        // Deletes by the primary key of the matched row, so nothing happens when no task exists
        // for device_sn.
        OvenTaskDao ovenTask = daoSession.getOvenTaskDao();
        OvenTask oldTask = this.findOvenTask(device_sn);
        if (oldTask != null) {
            ovenTask.deleteByKey(oldTask.getId());
        }
    }

    public void deleteTimerData(long id) {
        daoSession.getTimerDataDao().deleteByKey(id);
    }


    public OvenCollect findOvenCollect(String device_sn) {
        f_2<OvenCollect> builder = daoSession.getOvenCollectDao().queryBuilder();
        builder.m(OvenCollectDao.Properties.Device_sn.a(device_sn));
        // A unique-result query; it returns null when no row matches.
        OvenCollect unique = builder.c().j();
        return unique;
    }

    // 根据parentId和设备pid查询功能类型，按Sort排序
    public List<OvenFunctionType> queryOvenFunctionTypes(int parentId, int pid) {
        f_2<OvenFunctionType> ovenFunctionTypeBuilder_parent = daoSession.getOvenFunctionTypeDao().queryBuilder();
        ovenFunctionTypeBuilder_parent.m(OvenFunctionTypeDao.Properties.Parent_id.a(parentId),
                OvenFunctionTypeDao.Properties.Device_id.a(pid));
        ovenFunctionTypeBuilder_parent.j(OvenFunctionTypeDao.Properties.Sort);
        List<OvenFunctionType> selectList2 = ovenFunctionTypeBuilder_parent.c().h();
        return selectList2;
    }

    //查询这个设备pid 的所有功能数据
    public List<OvenFunction> queryOvenFunctions(int pid) {
        f_2<OvenFunction> ovenFunctionBuilder = daoSession.getOvenFunctionDao().queryBuilder();
        ovenFunctionBuilder.m(OvenFunctionDao.Properties.Device_id.a(pid));
        ovenFunctionBuilder.j(OvenFunctionDao.Properties.Sort);
        List<OvenFunction> selectList3 = ovenFunctionBuilder.c().h();
        return selectList3;
    }

    //查询设备的OvenTask
    public OvenTask findOvenTask(String device_sn) {
        f_2<OvenTask> builder = daoSession.getOvenTaskDao().queryBuilder();
        builder.m(OvenTaskDao.Properties.Device_sn.a(device_sn));
        OvenTask ovenTask = builder.c().j();
        return ovenTask;
    }

    //查询当前的OvenTimerTask  一个烤箱同时只有一组定时器任务
    public OvenTimerTask findOvenTimerTask(String device_sn) {
        f_2<OvenTimerTask> builder = daoSession.getOvenTimerTaskDao().queryBuilder();
        builder.m(OvenTimerTaskDao.Properties.Device_sn.a(device_sn));
        OvenTimerTask ovenTimerTask = builder.c().j();
        return ovenTimerTask;
    }

    //查询灶台眼的任务配置
    public StoveHead findStoveHead(String device_sn, int stove_sn, long stove_task_id) {
        f_2<StoveHead> builder = daoSession.getStoveHeadDao().queryBuilder();
        builder.m(StoveHeadDao.Properties.Device_sn.a(device_sn), StoveHeadDao.Properties.Stove_sn.a(stove_sn),
                StoveHeadDao.Properties.Stove_task_id.a(stove_task_id));
        StoveHead pcHead = builder.c().j();
        return pcHead;
    }

    //查询当前灶台的任务
    public StoveTask findStoveTask(String device_sn) {
        f_2<StoveTask> builder = daoSession.getStoveTaskDao().queryBuilder();
        builder.m(StoveTaskDao.Properties.Device_sn.a(device_sn));
        StoveTask stoveTask = builder.c().j();
        return stoveTask;
    }
    //查询烟机的任务
    public VentilatorTask findVentilatorTask(String device_sn) {
        f_2<VentilatorTask> builder = daoSession.getVentilatorTaskDao().queryBuilder();
        builder.m(VentilatorTaskDao.Properties.Device_sn.a(device_sn));
        VentilatorTask ventilatorTask = builder.c().j();
        return ventilatorTask;
    }

    //查询所有的定时器数据
    public List<TimerData> queryAllTimerData() {
        f_2<TimerData> builder = daoSession.getTimerDataDao().queryBuilder();
        List<TimerData> list = builder.c().h();
        return list;
    }

    /**
     * 查询 设备对应的DeviceSNId
     */
    public DeviceSNId findDeviceSNId(String device_sn) {
        // Empty or null serial returns null without querying.
        if (TextUtils.isEmpty(device_sn)) {
            return null;
        }
        f_2<DeviceSNId> devicesSNIdBuilder = daoSession.getDeviceSNIdDao().queryBuilder();
        devicesSNIdBuilder.m(DeviceSNIdDao.Properties.Device_sn.a(device_sn));
        DeviceSNId unique = devicesSNIdBuilder.c().j();
        // Both branches return unique, so the result is simply the row or null.
        return unique != null ? unique : null;
    }

    /**
     * 查询 设备对应的的pid
     */
    public int findDevicePid(String device_sn) {
        // -1 means either an empty serial or no DeviceSNId row for it.
        if (TextUtils.isEmpty(device_sn)) {
            return -1;
        }
        f_2<DeviceSNId> devicesSNIdBuilder = daoSession.getDeviceSNIdDao().queryBuilder();
        devicesSNIdBuilder.m(DeviceSNIdDao.Properties.Device_sn.a(device_sn));
        DeviceSNId unique = devicesSNIdBuilder.c().j();
        return unique != null ? unique.getPid() : -1;
    }
    //存储常用功能
    public long savePopularFunction(PopularFunction popularFunction) {
        return daoSession.getPopularFunctionDao().insertOrReplace(popularFunction);
    }
    public long saveOvenParam(OvenParam ovenParam) {
        return daoSession.getOvenParamDao().insertOrReplace(ovenParam);
    }
    //存储或者更新当前设备的收藏
    public void saveOvenCollect(String device_sn, String data) {
        // Reuses the existing row's id so the device keeps a single collect record, refreshed with
        // new data and addTime.
        OvenCollect collect = findOvenCollect(device_sn);//之前设备收藏更新
        if (collect == null) {
            collect = new OvenCollect();
        }
        collect.setData(data);
        collect.setDevice_sn(device_sn);
        collect.setAddTime(System.currentTimeMillis());
        daoSession.getOvenCollectDao().insertOrReplace(collect);
    }

    //插入或更新 烤箱的 功能设备id
    public void saveDeviceSNId(DeviceSNId devicesSNId) {
        // A row is matched by device_sn; copying its id makes insertOrReplace overwrite it instead
        // of adding a second row per serial.
        k.a.b.a devicesSNIdDao = daoSession.getDeviceSNIdDao();
        f_2<DeviceSNId> builder = devicesSNIdDao.queryBuilder();
        builder.m(DeviceSNIdDao.Properties.Device_sn.a(devicesSNId.getDevice_sn()));
        DeviceSNId unique = builder.c().j();
        if (unique != null) {//已存在则填充id，更新原记录
            devicesSNId.setId(unique.getId());
        }
        long insertId = devicesSNIdDao.insertOrReplace(devicesSNId);
        L.e("tag", "--insertDeviceSnID----->" + insertId + "------------->" + devicesSNId.toString());
    }

    //插入或更新 功能表
    public long saveOvenFunction(OvenFunction ovenFunction) {
        k.a.b.a ovenFunctionDao = daoSession.getOvenFunctionDao();
        f_2<OvenFunction> ovenFunctionBuilder_home = ovenFunctionDao.queryBuilder();
        // Rows are identified by function_id plus device_id; without copying the id a repeated
        // save would insert a duplicate.
        ovenFunctionBuilder_home.m(OvenFunctionDao.Properties.Function_id.a(ovenFunction.getFunction_id()),
                OvenFunctionDao.Properties.Device_id.a(ovenFunction.getDevice_id()));
        OvenFunction unique = ovenFunctionBuilder_home.c().j();
        if (unique != null) {//已存在则填充id，更新原记录
            ovenFunction.setId(unique.getId());
        }
        return ovenFunctionDao.insertOrReplace(ovenFunction);
    }

    //插入或更新功能类型表
    public long saveOvenFunctionType(OvenFunctionType ovenFunctionType) {
        k.a.b.a typeDao = daoSession.getOvenFunctionTypeDao();
        f_2<OvenFunctionType> ovenFunctionTypeBuilder = typeDao.queryBuilder();
        // Here the identity is function_id plus parent_id, not device_id.
        ovenFunctionTypeBuilder.m(OvenFunctionTypeDao.Properties.Function_id.a(ovenFunctionType.getFunction_id()),
                OvenFunctionTypeDao.Properties.Parent_id.a(ovenFunctionType.getParent_id()));
        OvenFunctionType unique = ovenFunctionTypeBuilder.c().j();
        if (unique != null) {//根据数据条件query到数据，必须填充id ，不然数据重复
            ovenFunctionType.setId(unique.getId());
        }
        return typeDao.insertOrReplace(ovenFunctionType);
    }

    //按开始时间排序查询常用功能，只保留8个，多余的删除
    public List<PopularFunction> queryPopularFunctions(String device_id) {
        k.a.b.a popularFunctionDao = daoSession.getPopularFunctionDao();
        f_2<PopularFunction> functionQueryBuilder = popularFunctionDao.queryBuilder();
        functionQueryBuilder.m(PopularFunctionDao.Properties.Device_id.a(device_id));
        functionQueryBuilder.l(PopularFunctionDao.Properties.Start_time);
        List<PopularFunction> functionList = functionQueryBuilder.c().h();
        if (functionList.size() > 8) {
            for (int i = 8; i < functionList.size(); i++) {
                popularFunctionDao.deleteByKey(functionList.get(i).getId());
            }
            // subList is a view of the fetched list, not a copy.
            functionList = functionList.subList(0, 8);
        }
        return functionList;
    }

    //存任务
    public void insertOvenTask(OvenTask ovenTask) {
        k.a.b.a ovenTaskDao = daoSession.getOvenTaskDao();
        Log.e("tag", "------插入烤箱任务---------->" + ovenTask.toString());
        ovenTaskDao.insertOrReplace(ovenTask);
    }

    //存灶台配置
    public void insertStoveHead(StoveHead stoveHead) {
        daoSession.getStoveHeadDao().insertOrReplace(stoveHead);
    }

    //存灶台任务
    public long insertStoveTask(StoveTask stoveTask) {
        return daoSession.getStoveTaskDao().insertOrReplace(stoveTask);
    }

    //存烟机任务
    public void insertVentilatorTask(VentilatorTask ventilatorTask) {
        daoSession.getVentilatorTaskDao().insertOrReplace(ventilatorTask);

    }


    public OvenParamDao getOvenParamDao(){
        return daoSession.getOvenParamDao();
    }
}

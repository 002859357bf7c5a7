package com.rallelin.basecommom.entity;

import java.util.Map;

import k.a.b.c;
import k.a.b.i.d_2;
import k.a.b.j.a;

import org.greenrobot.greendao.database.Database;

public class DaoSession extends c {

    private final a deviceSNIdDaoConfig;
    private final a devicesNotifyDataDaoConfig;
    private final a ovenCollectDaoConfig;
    private final a ovenFunctionDaoConfig;
    private final a ovenFunctionTypeDaoConfig;
    private final a ovenParamDaoConfig;
    private final a ovenTaskDaoConfig;
    private final a ovenTimerTaskDaoConfig;
    private final a popularFunctionDaoConfig;
    private final a stoveHeadDaoConfig;
    private final a stoveTaskDaoConfig;
    private final a timerDataDaoConfig;
    private final a ventilatorTaskDaoConfig;

    private final DeviceSNIdDao deviceSNIdDao;
    private final DevicesNotifyDataDao devicesNotifyDataDao;
    private final OvenCollectDao ovenCollectDao;
    private final OvenFunctionDao ovenFunctionDao;
    private final OvenFunctionTypeDao ovenFunctionTypeDao;
    private final OvenParamDao ovenParamDao;
    private final OvenTaskDao ovenTaskDao;
    private final OvenTimerTaskDao ovenTimerTaskDao;
    private final PopularFunctionDao popularFunctionDao;
    private final StoveHeadDao stoveHeadDao;
    private final StoveTaskDao stoveTaskDao;
    private final TimerDataDao timerDataDao;
    private final VentilatorTaskDao ventilatorTaskDao;

    /**
     * Each DAO gets a clone of the shared config, so identity scopes are per session and not
     * shared between sessions.
     */
    public DaoSession(Database db, d_2 type,
                      Map<Class<? extends k.a.b.a<?, ?>>, a>
                              daoConfigMap) {
        super(db);

        // Throws NullPointerException if the DAO class was not registered in DaoMaster.
        deviceSNIdDaoConfig = daoConfigMap.get(DeviceSNIdDao.class).clone();
        deviceSNIdDaoConfig.d(type);

        devicesNotifyDataDaoConfig = daoConfigMap.get(DevicesNotifyDataDao.class).clone();
        devicesNotifyDataDaoConfig.d(type);

        ovenCollectDaoConfig = daoConfigMap.get(OvenCollectDao.class).clone();
        ovenCollectDaoConfig.d(type);

        ovenFunctionDaoConfig = daoConfigMap.get(OvenFunctionDao.class).clone();
        ovenFunctionDaoConfig.d(type);

        ovenFunctionTypeDaoConfig = daoConfigMap.get(OvenFunctionTypeDao.class).clone();
        ovenFunctionTypeDaoConfig.d(type);

        ovenParamDaoConfig = daoConfigMap.get(OvenParamDao.class).clone();
        ovenParamDaoConfig.d(type);

        ovenTaskDaoConfig = daoConfigMap.get(OvenTaskDao.class).clone();
        ovenTaskDaoConfig.d(type);

        ovenTimerTaskDaoConfig = daoConfigMap.get(OvenTimerTaskDao.class).clone();
        ovenTimerTaskDaoConfig.d(type);

        popularFunctionDaoConfig = daoConfigMap.get(PopularFunctionDao.class).clone();
        popularFunctionDaoConfig.d(type);

        stoveHeadDaoConfig = daoConfigMap.get(StoveHeadDao.class).clone();
        stoveHeadDaoConfig.d(type);

        stoveTaskDaoConfig = daoConfigMap.get(StoveTaskDao.class).clone();
        stoveTaskDaoConfig.d(type);

        timerDataDaoConfig = daoConfigMap.get(TimerDataDao.class).clone();
        timerDataDaoConfig.d(type);

        ventilatorTaskDaoConfig = daoConfigMap.get(VentilatorTaskDao.class).clone();
        ventilatorTaskDaoConfig.d(type);

        // DAOs are built only after every config has its scope set, and then registered against
        // their entity classes.
        deviceSNIdDao = new DeviceSNIdDao(deviceSNIdDaoConfig, this);
        devicesNotifyDataDao = new DevicesNotifyDataDao(devicesNotifyDataDaoConfig, this);
        ovenCollectDao = new OvenCollectDao(ovenCollectDaoConfig, this);
        ovenFunctionDao = new OvenFunctionDao(ovenFunctionDaoConfig, this);
        ovenFunctionTypeDao = new OvenFunctionTypeDao(ovenFunctionTypeDaoConfig, this);
        ovenParamDao = new OvenParamDao(ovenParamDaoConfig, this);
        ovenTaskDao = new OvenTaskDao(ovenTaskDaoConfig, this);
        ovenTimerTaskDao = new OvenTimerTaskDao(ovenTimerTaskDaoConfig, this);
        popularFunctionDao = new PopularFunctionDao(popularFunctionDaoConfig, this);
        stoveHeadDao = new StoveHeadDao(stoveHeadDaoConfig, this);
        stoveTaskDao = new StoveTaskDao(stoveTaskDaoConfig, this);
        timerDataDao = new TimerDataDao(timerDataDaoConfig, this);
        ventilatorTaskDao = new VentilatorTaskDao(ventilatorTaskDaoConfig, this);

        registerDao(DeviceSNId.class, deviceSNIdDao);
        registerDao(DevicesNotifyData.class, devicesNotifyDataDao);
        registerDao(OvenCollect.class, ovenCollectDao);
        registerDao(OvenFunction.class, ovenFunctionDao);
        registerDao(OvenFunctionType.class, ovenFunctionTypeDao);
        registerDao(OvenParam.class, ovenParamDao);
        registerDao(OvenTask.class, ovenTaskDao);
        registerDao(OvenTimerTask.class, ovenTimerTaskDao);
        registerDao(PopularFunction.class, popularFunctionDao);
        registerDao(StoveHead.class, stoveHeadDao);
        registerDao(StoveTask.class, stoveTaskDao);
        registerDao(TimerData.class, timerDataDao);
        registerDao(VentilatorTask.class, ventilatorTaskDao);
    }

    /**
     * Calls a() on each per-session config; this touches only the clones owned by this session.
     */
    public void clear() {
        deviceSNIdDaoConfig.a();
        devicesNotifyDataDaoConfig.a();
        ovenCollectDaoConfig.a();
        ovenFunctionDaoConfig.a();
        ovenFunctionTypeDaoConfig.a();
        ovenParamDaoConfig.a();
        ovenTaskDaoConfig.a();
        ovenTimerTaskDaoConfig.a();
        popularFunctionDaoConfig.a();
        stoveHeadDaoConfig.a();
        stoveTaskDaoConfig.a();
        timerDataDaoConfig.a();
        ventilatorTaskDaoConfig.a();
    }

    public DeviceSNIdDao getDeviceSNIdDao() {
        return deviceSNIdDao;
    }

    public DevicesNotifyDataDao getDevicesNotifyDataDao() {
        return devicesNotifyDataDao;
    }

    public OvenCollectDao getOvenCollectDao() {
        return ovenCollectDao;
    }

    public OvenFunctionDao getOvenFunctionDao() {
        return ovenFunctionDao;
    }

    public OvenFunctionTypeDao getOvenFunctionTypeDao() {
        return ovenFunctionTypeDao;
    }

    public OvenParamDao getOvenParamDao() {
        return ovenParamDao;
    }

    public OvenTaskDao getOvenTaskDao() {
        return ovenTaskDao;
    }

    public OvenTimerTaskDao getOvenTimerTaskDao() {
        return ovenTimerTaskDao;
    }

    public PopularFunctionDao getPopularFunctionDao() {
        return popularFunctionDao;
    }

    public StoveHeadDao getStoveHeadDao() {
        return stoveHeadDao;
    }

    public StoveTaskDao getStoveTaskDao() {
        return stoveTaskDao;
    }

    public TimerDataDao getTimerDataDao() {
        return timerDataDao;
    }

    public VentilatorTaskDao getVentilatorTaskDao() {
        return ventilatorTaskDao;
    }

}

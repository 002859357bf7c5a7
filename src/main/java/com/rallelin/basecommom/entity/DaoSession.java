/*
 * Holds one unit of work over the database. The constructor copies each DAO's shared configuration
 * from DaoMaster, gives each copy an identity scope of the requested type, builds one DAO per copy
 * and registers it under its entity class. Generic operations inherited from AbstractDaoSession
 * look up the DAO by entity class, while the getters give typed access to the same instances.
 * Because the configurations are clones, each session keeps its own cache of loaded entities, and
 * clear empties only that cache.
 */
package com.rallelin.basecommom.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds the identity scope its DAO uses to
     * cache entities by key.
     */
    private final DaoConfig deviceSNIdDaoConfig;
    private final DaoConfig devicesNotifyDataDaoConfig;
    private final DaoConfig ovenCollectDaoConfig;
    private final DaoConfig ovenFunctionDaoConfig;
    private final DaoConfig ovenFunctionTypeDaoConfig;
    private final DaoConfig ovenParamDaoConfig;
    private final DaoConfig ovenTaskDaoConfig;
    private final DaoConfig ovenTimerTaskDaoConfig;
    private final DaoConfig popularFunctionDaoConfig;
    private final DaoConfig stoveHeadDaoConfig;
    private final DaoConfig stoveTaskDaoConfig;
    private final DaoConfig timerDataDaoConfig;
    private final DaoConfig ventilatorTaskDaoConfig;

    /**
     * One DAO per table, created once in the constructor and returned unchanged by the getters for
     * the life of the session.
     */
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
     * Expects daoConfigMap to hold an entry for each of the thirteen DAO classes, as DaoMaster
     * registers them. A missing entry makes get return null and the clone call throw
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the master's config, so two
        // sessions from one DaoMaster never share cached entities.
        deviceSNIdDaoConfig = daoConfigMap.get(DeviceSNIdDao.class).clone();
        deviceSNIdDaoConfig.initIdentityScope(type);

        devicesNotifyDataDaoConfig = daoConfigMap.get(DevicesNotifyDataDao.class).clone();
        devicesNotifyDataDaoConfig.initIdentityScope(type);

        ovenCollectDaoConfig = daoConfigMap.get(OvenCollectDao.class).clone();
        ovenCollectDaoConfig.initIdentityScope(type);

        ovenFunctionDaoConfig = daoConfigMap.get(OvenFunctionDao.class).clone();
        ovenFunctionDaoConfig.initIdentityScope(type);

        ovenFunctionTypeDaoConfig = daoConfigMap.get(OvenFunctionTypeDao.class).clone();
        ovenFunctionTypeDaoConfig.initIdentityScope(type);

        ovenParamDaoConfig = daoConfigMap.get(OvenParamDao.class).clone();
        ovenParamDaoConfig.initIdentityScope(type);

        ovenTaskDaoConfig = daoConfigMap.get(OvenTaskDao.class).clone();
        ovenTaskDaoConfig.initIdentityScope(type);

        ovenTimerTaskDaoConfig = daoConfigMap.get(OvenTimerTaskDao.class).clone();
        ovenTimerTaskDaoConfig.initIdentityScope(type);

        popularFunctionDaoConfig = daoConfigMap.get(PopularFunctionDao.class).clone();
        popularFunctionDaoConfig.initIdentityScope(type);

        stoveHeadDaoConfig = daoConfigMap.get(StoveHeadDao.class).clone();
        stoveHeadDaoConfig.initIdentityScope(type);

        stoveTaskDaoConfig = daoConfigMap.get(StoveTaskDao.class).clone();
        stoveTaskDaoConfig.initIdentityScope(type);

        timerDataDaoConfig = daoConfigMap.get(TimerDataDao.class).clone();
        timerDataDaoConfig.initIdentityScope(type);

        ventilatorTaskDaoConfig = daoConfigMap.get(VentilatorTaskDao.class).clone();
        ventilatorTaskDaoConfig.initIdentityScope(type);

        // The configs are scoped first because a DAO picks up its config's identity scope when it
        // is constructed.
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

        // Maps each entity class to its DAO so that inherited calls such as insert(entity) or
        // load(Class, key) find the right DAO from the object's class. An entity with no entry
        // here cannot go through those generic calls.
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
     * Calls clearIdentityScope() on each per-session config; this touches only the clones owned by this session.
     */
    public void clear() {
        // After clearing, the next load of any row builds a fresh object from the database rather
        // than returning an instance held before the call.
        deviceSNIdDaoConfig.clearIdentityScope();
        devicesNotifyDataDaoConfig.clearIdentityScope();
        ovenCollectDaoConfig.clearIdentityScope();
        ovenFunctionDaoConfig.clearIdentityScope();
        ovenFunctionTypeDaoConfig.clearIdentityScope();
        ovenParamDaoConfig.clearIdentityScope();
        ovenTaskDaoConfig.clearIdentityScope();
        ovenTimerTaskDaoConfig.clearIdentityScope();
        popularFunctionDaoConfig.clearIdentityScope();
        stoveHeadDaoConfig.clearIdentityScope();
        stoveTaskDaoConfig.clearIdentityScope();
        timerDataDaoConfig.clearIdentityScope();
        ventilatorTaskDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance created in the constructor; every getter below behaves the same way.
     */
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

/*
 * Holds one RemindBeanDao and one TipBeanDao that share a database and an identity scope chosen
 * per session. They are built from the configs DaoMaster registered.
 */
package com.zennovex.yongofftime.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig remindBeanDaoConfig;
    private final DaoConfig tipBeanDaoConfig;

    private final RemindBeanDao remindBeanDao;
    private final TipBeanDao tipBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope without altering the shared config
        // held by DaoMaster.
        remindBeanDaoConfig = daoConfigMap.get(RemindBeanDao.class).clone();
        remindBeanDaoConfig.initIdentityScope(type);

        tipBeanDaoConfig = daoConfigMap.get(TipBeanDao.class).clone();
        tipBeanDaoConfig.initIdentityScope(type);

        remindBeanDao = new RemindBeanDao(remindBeanDaoConfig, this);
        tipBeanDao = new TipBeanDao(tipBeanDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find it.
        registerDao(RemindBean.class, remindBeanDao);
        registerDao(TipBean.class, tipBeanDao);
    }
    
    /**
     * Empties both identity caches; later reads build fresh objects from the database.
     */
    public void clear() {
        remindBeanDaoConfig.clearIdentityScope();
        tipBeanDaoConfig.clearIdentityScope();
    }

    public RemindBeanDao getRemindBeanDao() {
        return remindBeanDao;
    }

    public TipBeanDao getTipBeanDao() {
        return tipBeanDao;
    }

}

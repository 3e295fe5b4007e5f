/*
 * Keeps one shared RemindBeanDao over the database file RemindBean_db and wraps its inserts,
 * deletes and filtered queries. initDbHelp must run before the other calls; until then the DAO
 * field is null, and every method except searchByID would throw a NullPointerException. Every
 * write, even a delete that found nothing, is followed by updaNoticList, checkAlarm and
 * checkFloatList on MyApp. The list queries sort by id ascending and never return null.
 */
package com.zennovex.yongofftime.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zennovex.yongofftime.App.MyApp;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RemindBeanSqlUtil {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final RemindBeanSqlUtil ourInstance = new RemindBeanSqlUtil();

    public static RemindBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private RemindBeanDao mRemindBeanDao;
    private RemindBeanSqlUtil() {
    }

    public void initDbHelp(Context mContext){
        // Opened through DevOpenHelper, so a schema version bump drops existing reminders.
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(mContext, "RemindBean_db", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        // Only the DAO is kept. Its session identity scope still caches loaded entities for as
        // long as this DAO is used.
        mRemindBeanDao = mDaoSession.getRemindBeanDao();
    }

    public void add(RemindBean bean) {
        // INSERT OR REPLACE: a set id overwrites that row, so calling add on a loaded bean acts as
        // an update. A remindID already held by another row removes that row because of the UNIQUE
        // column.
        mRemindBeanDao.insertOrReplace(bean);
        MyApp.getInstance().updaNoticList();
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
    }
    public void delByID(String id){
        if (id==null){
            // A null id becomes the empty string, which matches only rows whose remindID is
            // exactly empty, not NULL ones.
            id="";
        }
        ArrayList<RemindBean> beanList = (ArrayList<RemindBean>) mRemindBeanDao.queryBuilder().where(RemindBeanDao.Properties.RemindID.eq(id)).list();
        if (beanList.size()>0) {
            // Only the first match is deleted; the UNIQUE column allows at most one anyway.
            mRemindBeanDao.delete(beanList.get(0));
        }
        MyApp.getInstance().updaNoticList();
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
    }
    public void delAll(){
        try {
            // Loads every row, then deletes them in one transaction. A failure is only printed,
            // and the three MyApp refreshes still run.
            List<RemindBean> mList = mRemindBeanDao.queryBuilder().build().list();
            mRemindBeanDao.deleteInTx(mList);
        }catch (Exception e){
            e.printStackTrace();
        }
        MyApp.getInstance().updaNoticList();
        MyApp.getInstance().checkAlarm();
        MyApp.getInstance().checkFloatList();
    }

    ////条件查询方式构造器QueryBuilder
    public RemindBean searchByID(String id){
        if (id==null){
            // A null id and an uninitialized DAO both yield null instead of throwing.
            return null;
        }
        if (mRemindBeanDao==null){
            return null;
        }
        ArrayList<RemindBean> beanList = (ArrayList<RemindBean>) mRemindBeanDao.queryBuilder().where(RemindBeanDao.Properties.RemindID.eq(id)).list();
        if (beanList.size()>0) {
            return beanList.get(0);
        }
        return null;
    }
    public List<RemindBean> searchAll(){
        // With AUTOINCREMENT ids, ascending id order is insertion order.
        QueryBuilder<RemindBean> queryBuilder = mRemindBeanDao.queryBuilder().orderAsc(RemindBeanDao.Properties.Id);
        List<RemindBean> mList = queryBuilder.build().list();
        if (mList==null){
            mList=new ArrayList<>();
        }
        return mList;
    }
    public List<RemindBean> searchAllNoticList(boolean isNotic){
        QueryBuilder<RemindBean> queryBuilder = mRemindBeanDao.queryBuilder().orderAsc(RemindBeanDao.Properties.Id).where(RemindBeanDao.Properties.IsNotic.eq(isNotic));
        List<RemindBean> mList = queryBuilder.build().list();
        if (mList==null){
            mList=new ArrayList<>();
        }
        return mList;
    }
    public List<RemindBean> searchAllFloatList(boolean isFloat){
        QueryBuilder<RemindBean> queryBuilder = mRemindBeanDao.queryBuilder().orderAsc(RemindBeanDao.Properties.Id).where(RemindBeanDao.Properties.IsFloat.eq(isFloat));
        List<RemindBean> mList = queryBuilder.build().list();
        if (mList==null){
            mList=new ArrayList<>();
        }
        return mList;
    }
    public List<RemindBean> searchAllAlarmList(boolean isAlarm){
        // AlarmUtil calls this with true once a second, so it runs on the timer thread.
        QueryBuilder<RemindBean> queryBuilder = mRemindBeanDao.queryBuilder().orderAsc(RemindBeanDao.Properties.Id).where(RemindBeanDao.Properties.IsAlarm.eq(isAlarm));
        List<RemindBean> mList = queryBuilder.build().list();
        if (mList==null){
            mList=new ArrayList<>();
        }
        return mList;
    }

}

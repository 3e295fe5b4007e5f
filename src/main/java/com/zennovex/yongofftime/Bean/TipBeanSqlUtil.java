/*
 * Keeps one process-wide helper that, each time initDbHelp runs, opens the database file
 * TipBean_db through a greenDAO session and keeps that session's TipBeanDao.
 */
package com.zennovex.yongofftime.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * A process-wide singleton, like RemindBeanSqlUtil. Only initDbHelp is used: it opens the tips
 * database.
 */
public class TipBeanSqlUtil {

    private static final TipBeanSqlUtil ourInstance = new TipBeanSqlUtil();

    public static TipBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private TipBeanDao mTipBeanDao;
    private TipBeanSqlUtil() {
    }

    /**
     * Opens the file writable, creating it if absent; every call builds a new helper and session
     * and replaces mTipBeanDao.
     */
    public void initDbHelp(Context mContext){
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(mContext, "TipBean_db", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mTipBeanDao = mDaoSession.getTipBeanDao();
    }
}

/*
 * Reads and writes each setting directly in one private preferences file; apply() updates the
 * in-memory copy at once and writes to disk in the background, so a get right after a set already
 * sees the new value.
 */
package com.zennovex.yongofftime.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences. Unset values read as the first-start values
 * MainActivity stores.
 */
public class DataUtil {
    /**
     * A different name would mean a new, empty file, and every setting would fall back to its
     * default.
     */
    private static final String NAME = "DataUtil";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    //悬浮窗位置，xy为"X"或"Y"
    public static int getlocation(Context context, String xy) {
        // The key is "location" plus xy, so "X" and "Y" give locationX and locationY; an unset key
        // reads 300.
        return getSP(context).getInt("location" + xy, 300);
    }

    public static void setlocation(Context context, int value, String xy) {
        getSP(context).edit().putInt("location" + xy, value).apply();
    }

    //透明度 0-100
    public static int getAlpha(Context context) {
        return getSP(context).getInt("alpha", 100);
    }

    public static void setAlpha(Context context, int value) {
        getSP(context).edit().putInt("alpha", value).apply();
    }

    //0 Move，1 Stop，2 Slid
    public static int getBallType(Context context) {
        // No setter exists here, so ballType reads 0 unless something else writes it.
        return getSP(context).getInt("ballType", 0);
    }

    //悬浮窗宽度，屏幕宽度的百分比
    public static int getSize(Context context) {
        // An unset size reads 100, the full screen width.
        return getSP(context).getInt("size", 100);
    }

    public static void setSize(Context context, int value) {
        getSP(context).edit().putInt("size", value).apply();
    }

    //主页第一次启动
    public static boolean getFisrt(Context context) {
        // The key is spelled "fisrt"; changing the spelling would make every installed copy read
        // true again.
        return getSP(context).getBoolean("fisrt", true);
    }

    public static void setFisrt(Context context, boolean value) {
        getSP(context).edit().putBoolean("fisrt", value).apply();
    }

    //协议尚未同意
    public static boolean getFisrtTip(Context context) {
        // Reads true until consent is stored; AppTest's consent() sets it false before MyApp.init.
        return getSP(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        getSP(context).edit().putBoolean("fisrtTip", value).apply();
    }
}

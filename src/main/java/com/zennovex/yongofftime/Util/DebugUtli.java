/*
 * Reports whether the installed app is built debuggable by testing the FLAG_DEBUGGABLE bit in its
 * ApplicationInfo flags.
 */
package com.zennovex.yongofftime.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    //是否为可调试的版本
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

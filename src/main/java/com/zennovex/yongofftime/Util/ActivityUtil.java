/*
 * Starts the given screen with a plain explicit intent, carrying no extras or flags.
 */
package com.zennovex.yongofftime.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}

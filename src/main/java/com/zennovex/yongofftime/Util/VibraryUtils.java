/*
 * Vibrates the device once for the given number of milliseconds at the default strength.
 */
package com.zennovex.yongofftime.Util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibraryUtils {

    //震动ms毫秒
    public static void onlyVibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // ms must be above 0, or createOneShot throws; VibrationEffect needs API 26 or later and
        // the VIBRATE permission.
        vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}

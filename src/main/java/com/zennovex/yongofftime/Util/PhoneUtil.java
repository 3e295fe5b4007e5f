/*
 * Gathers device and app facts as strings: the secure ANDROID_ID, this app's version name, and the
 * build's brand, model and Android release.
 */
package com.zennovex.yongofftime.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zennovex.yongofftime.App.MyApp;

public class PhoneUtil {

    /**
     * Android gives apps no IMEI, so the device id is the secure ANDROID_ID.
     */
    public static String getIMEI(Context context) {
        // On Android 8 and later, ANDROID_ID is specific to the signing key, user and device, and
        // it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //APP的版本名
    public static String getAPPVersion() {
        // Uses MyApp's context rather than a parameter, so MyApp must already exist.
        Context context = MyApp.getContext();
        try {
            // If looking up this app's own package fails, the version reads as an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

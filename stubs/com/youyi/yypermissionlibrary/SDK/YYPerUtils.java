package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Small replacement of the maker's library (yypermissionlibrary), written from the app's callers.
 * Overlay permission and the camera permission through Android's own API.
 */
public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    /**
     * Opens the system's overlay-permission screen for this app.
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Answers true at once when the camera permission is held; otherwise shows the reason, asks
     * for the permission (context is an Activity) and answers false.
     */
    public static void cameraThree(Context context, String reason, OnPerListener onPerListener) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onPerListener.result(true, "");
            return;
        }
        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        onPerListener.result(false, reason);
    }
}

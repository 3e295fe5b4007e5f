/*
 * Builds and shows two kinds of dialog: a titleless, centred dialog whose content is a layout
 * resource, returned so the caller can find its views and dismiss it, and a two-button confirm
 * dialog that reports the choice through a callback.
 */
package com.zennovex.yongofftime.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LayoutDialogUtil {

    /**
     * Shows a dialog with no title whose content is the layout, centred. From a context that is
     * not an Activity (MyApp's alarm) the dialog is an application overlay window.
     */
    public static Dialog createCenterDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!(context instanceof Activity)) {
            // An overlay window can show without an activity; it needs API 26 or later and the
            // draw-over-other-apps permission.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        // Shown before returning, so the caller always receives a visible dialog.
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog: sure answers true, cancel answers false.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Back or an outside touch cancels without pressing a button, so the
                        // listener is not called in that case.
                        listener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.result(true);
                    }
                })
                .create();
        // In Android, passing true here also makes the dialog cancelable, even when cancelable was
        // false.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean is);
    }
}

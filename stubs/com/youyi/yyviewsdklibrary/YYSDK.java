package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.security.MessageDigest;
import java.util.Calendar;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 * Toasts, the signature check, a popup list, a list dialog, a date picker and the two share pages,
 * all through Android's own API.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static Context mContext;

    public enum YToastEnum {
        info, warn, success, err
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * Keeps the application context for the toasts and the signature check.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when a certificate the app is signed with has the SHA-256 the constant names.
     */
    public boolean isRightSign(SignEnum signEnum) {
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                if (hex.toString().equalsIgnoreCase(signEnum.getSha256())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A popup list at the anchor; a tap answers the item's index and text. Icons are not shown.
     */
    public void showPopup(Activity activity, final String[] items, int[] icons, View anchor, final OnSelectListener onSelectListener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onSelectListener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * A list dialog with a title; a tap answers the item's index and text.
     */
    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener onSelectListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSelectListener.onSelect(which, items[which]);
                    }
                })
                .show();
    }

    /**
     * A date picker starting on the given date (month 1-based), today when they are 0. The answer's
     * month is 1-based.
     */
    public void choseDate(Context context, boolean b1, boolean b2, int year, int month, int day, final OnDateBack onDateBack) {
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                onDateBack.result(y, m + 1, d);
            }
        }, year, month - 1, day).show();
    }

    /**
     * The list of personal information shared with others.
     */
    public void jumpShareList(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getHost() + "/share_list.html")));
    }

    /**
     * The list of third-party SDKs.
     */
    public void jumpShareSDK(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getHost() + "/share_sdk.html")));
    }

    private static String getHost() {
        return System.getProperty("yongofftime.host", "http://localhost:8080");
    }
}

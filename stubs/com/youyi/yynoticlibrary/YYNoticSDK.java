package com.youyi.yynoticlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

/**
 * Small replacement of the maker's library (yynoticlibrary), written from the app's callers.
 * Notifications on a custom layout: a tap on a listed view of the layout is sent as a broadcast
 * to a receiver registered here, which hands it to that notification's listener.
 */
public class YYNoticSDK {
    private static final YYNoticSDK ourInstance = new YYNoticSDK();

    private static final String CHANNEL_ID = "yynotic";
    private static final String ACTION_CLICK = ".yynotic.CLICK";

    private Context mContext;
    private Map<Integer, Notification.Builder> mBuilderMap = new HashMap<>();
    private Map<Integer, RemoteViews> mRemoteViewsMap = new HashMap<>();
    private Map<Integer, OnRemoteViewClickListener> mListenerMap = new HashMap<>();

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private YYNoticSDK() {
    }

    /** The notification channel and the click receiver. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT);
        getManager(mContext).createNotificationChannel(channel);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int id = intent.getIntExtra("id", 0);
                OnRemoteViewClickListener listener = mListenerMap.get(id);
                if (listener != null) {
                    listener.click(id, intent.getIntExtra("viewId", 0));
                }
            }
        };
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ACTION_CLICK);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Posts notification id on the layout. The two flags are the maker's options, unused here
     * (the app passes false for both).
     */
    public void view(Context context, int id, int layout, int icon, boolean flag1, boolean flag2, OnRemoteViewClickListener listener, int... clickViewIds) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), layout);
        for (int viewId : clickViewIds) {
            Intent intent = new Intent(mContext.getPackageName() + ACTION_CLICK);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("id", id);
            intent.putExtra("viewId", viewId);
            // One request code per notification and view, so each keeps its own extras.
            int requestCode = 31 * id + viewId;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }

        Notification.Builder builder = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContent(remoteViews);

        mBuilderMap.put(id, builder);
        mRemoteViewsMap.put(id, remoteViews);
        mListenerMap.put(id, listener);
        getManager(mContext).notify(id, builder.build());
    }

    public void setTextViewText(int id, int viewId, String text) {
        mRemoteViewsMap.get(id).setTextViewText(viewId, text);
        getManager(mContext).notify(id, mBuilderMap.get(id).build());
    }

    public void cancelNotic(Context context, int id) {
        mBuilderMap.remove(id);
        mRemoteViewsMap.remove(id);
        mListenerMap.remove(id);
        getManager(context).cancel(id);
    }

    public void cancelAll(Context context) {
        mBuilderMap.clear();
        mRemoteViewsMap.clear();
        mListenerMap.clear();
        getManager(context).cancelAll();
    }

    private NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public interface OnRemoteViewClickListener {
        void click(int noticID, int viewID);
    }
}

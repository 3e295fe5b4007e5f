/*
 * Application subclass that sets up the app's SDKs and reminder databases and keeps a floating
 * countdown window in sync with stored reminders. In onCreate it registers itself with EventBus
 * and starts a one-second timer whose UpdateTimeBean posts come back to its own main-thread
 * subscriber, which refreshes the countdown. Reminders read through RemindBeanSqlUtil drive the
 * alarm timer, the status-bar notifications and the floating view tagged "locationMove". The
 * static view, widget and current-reminder fields are shared between showFloatView, showTimeRemind
 * and the event handlers. Screen size is captured in onCreate and later scales the floating view.
 */
package com.zennovex.yongofftime.App;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zennovex.yongofftime.Activity.AddOfHandActivity;
import com.zennovex.yongofftime.Activity.CloseFloatListActivity;
import com.zennovex.yongofftime.AD.ADSDK;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Bean.TipBeanSqlUtil;
import com.zennovex.yongofftime.Bean.UpdateTimeBean;
import com.zennovex.yongofftime.OCR.OCRSDK;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.DataUtil;
import com.zennovex.yongofftime.Util.LayoutDialogUtil;
import com.zennovex.yongofftime.Util.PhoneUtil;
import com.zennovex.yongofftime.Util.TimeUtils;
import com.zennovex.yongofftime.Util.VibraryUtils;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Assigned in onCreate; getContext returns null before that.
     */
    private static Context mContext;
    /**
     * Filled by addActivity and removeActivity; exit finishes every activity still listed.
     */
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Guards the notification, view and permission SDK setup so it runs once, while the rest of
     * init repeats on each call.
     */
    private boolean mHasSet;
    public static boolean mHasInit;
    private static MyApp instance;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Pixel size of the default display, read once in onCreate; floating view width is a
     * percentage of mWidth.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Null until showFloatView finds at least one reminder to float; the timer handler checks it
     * before refreshing.
     */
    private static View mRemindview;
    private static RemindBean mRemindBeanNow;

    //悬浮窗倒计时控件
    private static TextView mRemindLessDay;
    private static TextView mRemindLessHour;
    private static TextView mRemindLessMin;
    private static TextView mRemindLessSecond;
    /**
     * Index of the reminder shown in the floating view; reset to 0 on each showFloatView and
     * wrapped by the refresh button.
     */
    private int mPostionNow;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        instance = this;
        // Registration is what lets both @Subscribe methods below receive events, including the
        // ticks posted by statTime.
        EventBus.getDefault().register(this);

        setWidthAndHeight();

        // The ticker starts at process creation, independently of init.
        statTime();
    }

    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            //通知栏初始化
            YYNoticSDK.getInstance().init(MyApp.getContext());

            YYSDK.getInstance().init(MyApp.getContext());
            YYPerUtils.initContext(MyApp.getContext());
        }

        // Set on every call and never cleared in this class.
        mHasInit = true;

        // A failure opening either database is printed and swallowed, so the OCR and HTTP setup
        // below still run.
        try {
            TipBeanSqlUtil.getInstance().initDbHelp(MyApp.getContext());
            RemindBeanSqlUtil.getInstance().initDbHelp(MyApp.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OCRSDK.getInstance().init();

        //初始化网络框架
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
    }

    public void initAD() {
        // Any exception from ad setup is printed and ignored.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void statTime() {
        // Stopping first keeps a repeated call from leaving an older timer still posting events.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread; EventBus hands the event to the MAIN-mode
                // subscriber on the main thread.
                EventBus.getDefault().post(new UpdateTimeBean(""));
            }
        };
        // First tick after a 1000 ms delay, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    //停止
    private void stopTimer() {
        // The null checks let this run when nothing was started, and clearing the fields lets
        // statTime build fresh objects.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void setWidthAndHeight() {
        //获取屏幕信息
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    //单例模式
    public static MyApp getInstance() {
        // Returns the object assigned in onCreate; a new one is constructed only if onCreate has
        // not run yet.
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes each tracked activity, stops the ticker, then ends the process with System.exit(0);
     * exceptions are printed.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }

            stopTimer();

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alarm timer runs while at least one reminder matches searchAllAlarmList(true) and is
     * cancelled when none does.
     */
    public void checkAlarm() {
        List<RemindBean> alramList = RemindBeanSqlUtil.getInstance().searchAllAlarmList(true);
        if (alramList.size() > 0) {
            AlarmUtil.startTimerAlarm();
        } else {
            AlarmUtil.cancelTimer();
        }
    }

    public void updaNoticList() {
        // Clearing all notifications first removes those for reminders no longer flagged, before
        // the current set is rebuilt.
        YYNoticSDK.getInstance().cancelAll(getContext());
        List<RemindBean> noticList = RemindBeanSqlUtil.getInstance().searchAllNoticList(true);
        Log.d(TAG, "noticList.size():" + noticList.size());
        if (noticList.size() > 0) {
            for (final RemindBean remindBean : noticList) {
                createNoticBean(remindBean);
            }
        }
    }

    private void createNoticBean(final RemindBean remindBean) {
        // The notification ID is the reminder's database ID as an int, so the close handler can
        // cancel exactly this notification.
        final int noticdID = remindBean.getId().intValue();
        Log.d(TAG, "noticListnoticdID:" + noticdID);
        YYNoticSDK.getInstance().view(getContext(), noticdID, R.layout.rm_item_remind_notic, R.drawable.icon, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
            @Override
            public void click(int noticID, int viewID) {
                // Only id_close is registered as clickable; it clears the notification flag and
                // saves the reminder, so the next updaNoticList skips it, then cancels this
                // notification.
                if (viewID == R.id.id_close) {
                    remindBean.setIsNotic(false);
                    RemindBeanSqlUtil.getInstance().add(remindBean);

                    YYNoticSDK.getInstance().cancelNotic(getContext(), noticdID);
                }
            }
        }, R.id.id_close);
        YYNoticSDK.getInstance().setTextViewText(noticdID, R.id.id_name, "距离：" + remindBean.getRemindName());
        String showTime = "" + remindBean.getDateEnd() + "   " + TimeUtils.getWeekDay(remindBean.getTimeEnd());
        YYNoticSDK.getInstance().setTextViewText(noticdID, R.id.id_detail, showTime);
        // Remaining days from TimeUtils.delayTime, followed by the day unit.
        String less = TimeUtils.delayTime(remindBean.getDateEnd()) + "天";
        YYNoticSDK.getInstance().setTextViewText(noticdID, R.id.id_day, less);
    }

    public void showFloatView() {
        try {
            // The old view is destroyed before rebuilding; the finally block makes the rebuild run
            // even if destroy throws.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Last position saved by the move listener below, so the view reopens where it was
            // dragged.
            int startX = DataUtil.getlocation(MyApp.getContext(), "X");
            int startY = DataUtil.getlocation(MyApp.getContext(), "Y");

            final List<RemindBean> floatRemindBeanList = RemindBeanSqlUtil.getInstance().searchAllFloatList(true);
            // With no reminder flagged for floating, the method returns after the destroy, leaving
            // no floating view.
            if (floatRemindBeanList.size() == 0) {
                return;
            }

            mRemindview = View.inflate(MyApp.getContext(), R.layout.rm_float_remind_view, null);
            mRemindLessDay = mRemindview.findViewById(R.id.remind_less_day);
            mRemindLessHour = mRemindview.findViewById(R.id.remind_less_hour);
            mRemindLessMin = mRemindview.findViewById(R.id.remind_less_min);
            mRemindLessSecond = mRemindview.findViewById(R.id.remind_less_second);

            //当前位置
            mPostionNow = 0;

            //时间
            final TextView tvTime = mRemindview.findViewById(R.id.remind_time);
            //名字
            final TextView tvName = mRemindview.findViewById(R.id.remind_name);
            //刷新
            final ImageView refreshView = mRemindview.findViewById(R.id.id_refresh);
            //关闭
            final ImageView closeView = mRemindview.findViewById(R.id.id_close);

            // The list is non-empty here, so index 0 exists.
            mRemindBeanNow = floatRemindBeanList.get(mPostionNow);

            // Fills the countdown at once instead of waiting for the first timer tick.
            showTimeRemind();

            // With one reminder there is nothing to cycle: refresh is hidden and close unflags it,
            // saves, and rechecks the float list.
            if (floatRemindBeanList.size() == 1) {
                tvTime.setText(mRemindBeanNow.getDateEnd());
                tvName.setText(mRemindBeanNow.getRemindName());

                refreshView.setVisibility(View.GONE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRemindBeanNow.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(mRemindBeanNow);

                        checkFloatList();
                    }
                });
            } else {
                tvName.setText(mRemindBeanNow.getRemindName());
                // The position suffix counts from 1, e.g. the second of three reminders shows
                // "(2/3)".
                tvTime.setText(mRemindBeanNow.getDateEnd() + "\r(" + (mPostionNow + 1) + "/" + floatRemindBeanList.size() + ")");

                refreshView.setVisibility(View.VISIBLE);
                refreshView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cycles with wrap-around: with three reminders the index goes 0, 1, 2, 0.
                        mPostionNow++;
                        if (mPostionNow >= floatRemindBeanList.size()) {
                            mPostionNow = 0;
                        }
                        // Uses the list captured when the view was built; database changes show up
                        // only after showFloatView runs again.
                        mRemindBeanNow = floatRemindBeanList.get(mPostionNow);
                        tvName.setText(mRemindBeanNow.getRemindName());

                        showTimeRemind();

                        ToastUtil.warning("已切换下一个提示！");

                        tvTime.setText(mRemindBeanNow.getDateEnd() + "\r(" + (mPostionNow + 1) + "/" + floatRemindBeanList.size() + ")");
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With several reminders, close opens a screen to pick which to stop
                        // floating; NEW_TASK is required to start an activity from the application
                        // context.
                        ToastUtil.warning("请勾选要关闭的提醒！");

                        Intent intent = new Intent(MyApp.getContext(), CloseFloatListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.getContext().startActivity(intent);
                    }
                });
            }

            //透明度
            int alpha = DataUtil.getAlpha(MyApp.getContext());
            // Alpha is stored as a percentage, e.g. 80 becomes 0.8f.
            mRemindview.setAlpha((float) alpha / 100);

            YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
            int ballType = DataUtil.getBallType(MyApp.getContext());

            // A stored value outside 0 to 2 keeps the Move default.
            switch (ballType) {
                case 0:
                    floatType = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    floatType = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    floatType = YYFloatView.FloatType.Slid;
                    break;
            }

            //宽
            int realWidth = DataUtil.getSize(MyApp.getContext());
            // Integer math: on a 1080-pixel-wide screen with size 50, width is 540 and height
            // 540*3/10 = 162.
            int width = mWidth * realWidth / 100;
            int height = width * 3 / 10;

            YYFloatViewSDK.getInstance().getBulider(MyApp.getContext())
                    .setTag("locationMove")
                    .setStartX(startX)
                    .setStartY(startY)
                    .setWidth(width)
                    .setHeight(height)
                    .setFloatType(floatType)
                    .setView(mRemindview)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Persists each drag position so the next showFloatView starts there.
                            DataUtil.setlocation(MyApp.getContext(), x, "X");
                            DataUtil.setlocation(MyApp.getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View v) {
                            // Tapping the view opens AddOfHandActivity for whichever reminder is
                            // currently shown.
                            Intent intent = new Intent(MyApp.getContext(), AddOfHandActivity.class);
                            intent.putExtra("remindID", mRemindBeanNow.getRemindID());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.getContext().startActivity(intent);
                        }
                    })
                    .build();
        }
    }

    private void showTimeRemind() {
        // If the countdown widgets were never inflated, the resulting exception is caught and
        // printed.
        try {
            long nowTime = System.currentTimeMillis();
            // Whole seconds left; e.g. 90061 splits into 1 day, 1 hour, 1 minute, 1 second. After
            // the end time the value is negative and Java remainders keep the sign, so -61 shows
            // 0, 0, -1, -1.
            long less = (mRemindBeanNow.getTimeEnd() - nowTime) / 1000;

            long day, hour, min, second;
            day = less / (60 * 60 * 24);
            hour = (less % (60 * 60 * 24)) / (60 * 60);
            min = (less % (60 * 60)) / 60;
            second = less % 60;

            mRemindLessDay.setText("" + day);
            mRemindLessHour.setText("" + hour);
            mRemindLessMin.setText("" + min);
            mRemindLessSecond.setText("" + second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored alpha only to an existing view; nothing is rebuilt.
     */
    public void updaAlpa() {
        try {
            //透明度
            int alpha = DataUtil.getAlpha(MyApp.getContext());
            Log.d(TAG, "alpha:" + alpha);
            if (mRemindview != null) {
                mRemindview.setAlpha((float) alpha / 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFloatViewSize() {
        try {
            //宽
            int realWidth = DataUtil.getSize(MyApp.getContext());
            // Same sizing formula as showFloatView, applied to the existing view by its tag.
            int width = mWidth * realWidth / 100;
            int height = width * 3 / 10;

            Log.d(TAG, "realWidth:" + realWidth + ":" + width);

            YYFloatViewSDK.getInstance().updateSizeAndshow("locationMove", width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirm dialog for a reminder event; if hasOp reports the permission missing, it
     * calls openOp and drops this event without retrying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemindBean remindBean) {
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
            return;
        }
        // Built from the application context and not cancelable, so a button must close it; the
        // phone vibrates for 3000 ms.
        final Dialog dialog = LayoutDialogUtil.createCenterDailog(MyApp.getContext(), R.layout.rm_dialog_alarm_sure);
        dialog.setCancelable(false);
        VibraryUtils.onlyVibrate(MyApp.getContext(), 3000);
        TextView idtvContent = dialog.findViewById(R.id.id_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_sure);

        idtvContent.setText(remindBean.getRemindName() + "\n" + remindBean.getDateEnd());
        // Cancel dismisses and opens the edit screen for this reminder, while sure only dismisses.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MyApp.getContext(), AddOfHandActivity.class);
                intent.putExtra("remindID", remindBean.getRemindID());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fires on each one-second tick; the countdown is redrawn only when the view exists and is
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean updateTimeBean) {
        if (mRemindBeanNow != null && mRemindview != null) {
            if (mRemindview.getVisibility() == View.VISIBLE) {
                showTimeRemind();
            }
        }
    }

    /**
     * Does nothing without the permission reported by hasOp.
     */
    public void checkFloatList() {
        if (YYPerUtils.hasOp()) {
            // searchAll returns every reminder, not only floating ones; showFloatView itself
            // returns early when none is flagged to float.
            List<RemindBean> floatList = RemindBeanSqlUtil.getInstance().searchAll();
            Log.d(TAG, "floatList000:" + floatList.size());
            if (floatList.size() > 0) {
                MyApp.getInstance().showFloatView();
                YYFloatViewSDK.getInstance().show("locationMove");
            } else {
                // With no reminders stored, the floating view is removed.
                YYFloatViewSDK.getInstance().destroy("locationMove");
            }
        }
    }
}

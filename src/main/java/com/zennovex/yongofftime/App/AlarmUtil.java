/*
 * Polls stored reminders once a second on a java.util.Timer thread and fires each alarm whose
 * end-time string equals the current time string. A match marks the reminder as reminded, saves it
 * and posts it on the default EventBus. A reminder that did not match and whose end time has
 * passed is switched off as an alarm. The timer and task are static fields, and startTimerAlarm
 * and cancelTimer manage them.
 */
package com.zennovex.yongofftime.App;

import android.util.Log;

import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Util.TimeUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AlarmUtil {
    private static final String TAG = "AlarmUtil";
    private static Timer timer;
    private static TimerTask timerTask;

    public static void startTimerAlarm() {
        // Cancelling first keeps repeated starts from leaving earlier timers running alongside the
        // new one.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                localTime();
            }
        };
        // First run after one second, then one second after each run.
        timer.schedule(timerTask, 1000, 1000);

    }

    private static void localTime() {
        // Queried fresh on every tick, so reminders added or switched off take effect on the next
        // run.
        List<RemindBean> beanList = RemindBeanSqlUtil.getInstance().searchAllAlarmList(true);
        if (beanList.size() > 0) {
            for (RemindBean bean : beanList) {
                //检测提醒闹钟
                String now = TimeUtils.getAlertTimeNow();
                String dateTime = bean.getDateEnd();
                Log.d(TAG, "定时时间：" + now + "：" + dateTime);

                // Exact string equality, so a null dateEnd never matches and falls to the else
                // branch.
                if (now.equals(dateTime)) {
                    //闹钟到达---开始
                    Log.d(TAG, "定时时间：——————————————————————————————————定时到达，" + dateTime);
                    // The flag stops later matching ticks from firing the same reminder a second
                    // time.
                    if (!bean.getIsRemind()) {
                        bean.setIsRemind(true);
                        // Saving through add also runs the MyApp refreshes, here on the timer
                        // thread.
                        RemindBeanSqlUtil.getInstance().add(bean);
                        EventBus.getDefault().post(bean);
                    }
                    //闹钟到达---结束
                } else {
                    // Once isAlarm is saved as false, the bean drops out of the next
                    // searchAllAlarmList(true) result.
                    if (bean.getTimeEnd() < System.currentTimeMillis()) {
                        bean.setIsAlarm(false);
                        RemindBeanSqlUtil.getInstance().add(bean);
                    }
                }

            }
        }
    }

    public static void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.d(TAG, "定时时间，已停止");
    }
}

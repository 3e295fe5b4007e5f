/*
 * Checks the reminder channels that an item can turn on. These are a notification with a custom
 * view, an alarm dialog for items due today, and a float window in the WindowManager that counts
 * down, can be dragged and resized, and on close leads to a list of float marks. Items come from
 * addItem, whose three flags the tests observe as notification, float window and alarm, in that
 * order. Real timer threads drive the alarm and the countdown, so waitFor polls a condition while
 * draining the main looper. window() finds the float view among the views the WindowManager shadow
 * holds, and returns null once it is removed.
 */
package com.zennovex.yongofftime;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.zennovex.yongofftime.Activity.AddOfHandActivity;
import com.zennovex.yongofftime.Activity.CloseFloatListActivity;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, alarm, float window and float list, as MyApp joins them. */
public class RemindersTest extends AppTest {

    /** The alarm timer and the EventBus tick run on real threads: up to 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 50 rounds of 100 ms; the final assert fails the test if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RemindBean stored(RemindBean bean) {
        return RemindBeanSqlUtil.getInstance().searchByID(bean.getRemindID());
    }

    /** The texts of these views, joined by "|". */
    private static String text(View root, int... ids) {
        StringJoiner texts = new StringJoiner("|");
        for (int id : ids) {
            texts.add(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private ViewGroup window() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        // Only a YYFloatView counts; null means no float window is shown.
        return (ViewGroup) wm.getViews().stream().filter(v -> v instanceof YYFloatView).findFirst().orElse(null);
    }

    private static void touch(View view, int action, float x, float y) {
        // The event is built with MotionEvent.obtain and dispatched straight to the view, with no
        // input pipeline in between.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private Intent started(Class<?> screen, String remindID) {
        // Popped from the application shadow's queue, which is where these starts are recorded.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // An expected value of null means the intent carries no remindID.
        assertEquals(remindID, intent.getStringExtra("remindID"));
        return intent;
    }

    @Test
    public void notificationShowsTheItemAndItsCloseClearsTheMark() {
        consent();
        RemindBean milk = addItem("牛奶", 3, true, false, false);
        // The notification is looked up by the item's numeric id.
        int id = milk.getId().intValue();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // contentView is a RemoteViews; apply inflates it into a real view tree that can be read.
        View view = shadowOf(nm).getNotification(id).contentView.apply(app, new FrameLayout(app));
        // The detail is the end date, three spaces and the full Chinese weekday, taken from
        // timeEnd.
        String date = new SimpleDateFormat("yyyy-MM-dd   EEEE", Locale.CHINA).format(new Date(milk.getTimeEnd()));
        assertEquals("距离：牛奶|" + date + "|3天", text(view, R.id.id_name, R.id.id_detail, R.id.id_day));

        // The close button inside the notification's view clears isNotic and cancels the
        // notification.
        view.findViewById(R.id.id_close).performClick();
        idle();
        assertFalse(stored(milk).getIsNotic());
        assertNull(shadowOf(nm).getNotification(id));

        // Deleting all items takes their notification and float window too.
        ShadowSettings.setCanDrawOverlays(true);
        RemindBean egg = addItem("鸡蛋", 10, true, true, false);
        RemindBeanSqlUtil.getInstance().delAll();
        idle();
        assertNull(shadowOf(nm).getNotification(egg.getId().intValue()));
        assertNull(window());
    }

    @Test
    public void alarmAsksForOverlayThenShowsTodaysItemOnceAndDisarmsPastOnes() throws Exception {
        consent();
        // One alarm item ended yesterday and one is due today.
        RemindBean past = addItem("面包", -1, false, false, true);
        addItem("牛奶", 0, false, false, true);
        // Without overlay permission the alarm opens the overlay settings screen instead of
        // showing a dialog.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());
        // The past item's alarm mark has been cleared.
        assertFalse(stored(past).getIsAlarm());

        ShadowSettings.setCanDrawOverlays(true);
        RemindBean egg = addItem("鸡蛋", 0, false, false, true);
        // With the permission granted, the item due today shows a dialog with its name and the
        // date.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("鸡蛋\n" + LocalDate.now(), text(dialog.getWindow().getDecorView(), R.id.id_content));
        // isRemind is set once the dialog has been shown.
        assertTrue(stored(egg).getIsRemind());
        dialog.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel opens the item in AddOfHandActivity.
        started(AddOfHandActivity.class, egg.getRemindID());
        // After about 1.5 s of further ticks the same dialog is still the latest, so no second
        // dialog appeared for an item already reminded.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            idle();
        }
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void floatWindowCountsDownMovesResizesAndClosesWithOneItem() throws Exception {
        consent();
        ShadowSettings.setCanDrawOverlays(true);
        RemindBean egg = addItem("鸡蛋", 10, false, true, false);
        ViewGroup window = window();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        // The float view is added as an application overlay window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        assertEquals("鸡蛋|" + LocalDate.now().plusDays(10) + "|9|23|59", text(window, R.id.remind_name,
                R.id.remind_time, R.id.remind_less_day, R.id.remind_less_hour, R.id.remind_less_min));
        String second = text(window, R.id.remind_less_second);
        // The seconds view must change within 5 s, which shows the countdown ticking.
        waitFor(() -> !second.equals(text(window, R.id.remind_less_second)));

        // A drag from (10, 10) to (110, 80), ending in ACTION_UP, saves the window position, which
        // is read back through DataUtil under X and Y.
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 110, 80);
        touch(window, MotionEvent.ACTION_UP, 110, 80);
        assertEquals("400 370", DataUtil.getlocation(app, "X") + " " + DataUtil.getlocation(app, "Y"));

        int screen = app.getResources().getDisplayMetrics().widthPixels;
        // At the default size the window spans the full screen width.
        assertEquals(screen, lp.width);
        DataUtil.setSize(app, 50);
        DataUtil.setAlpha(app, 40);
        MyApp.getInstance().updateFloatViewSize();
        MyApp.getInstance().updaAlpa();
        lp = (WindowManager.LayoutParams) window.getLayoutParams();
        // Size 50 halves the width, and the height is 3/10 of that width in integer arithmetic;
        // for example, a 1080 px screen gives 540 and 162.
        assertEquals(screen / 2 + " " + screen / 2 * 3 / 10, lp.width + " " + lp.height);
        // Alpha 40 becomes 0.4 on the window's first child.
        assertEquals(0.4f, window.getChildAt(0).getAlpha(), 0.001f);

        window.findViewById(R.id.id_close).performClick();
        idle();
        // With a single float item, close clears its mark and removes the window.
        assertFalse(stored(egg).getIsFloat());
        assertNull(window());
    }

    @Test
    public void severalFloatItemsCycleOpenTheShownOneAndCloseToTheListThatSwitchesMarks() {
        consent();
        ShadowSettings.setCanDrawOverlays(true);
        RemindBean egg = addItem("鸡蛋", 10, false, true, false);
        RemindBean milk = addItem("牛奶", 3, false, true, false);
        View window = window();
        // Refresh moves to the next float item, and the time text gains its position, (2/2).
        window.findViewById(R.id.id_refresh).performClick();
        assertEquals("牛奶|" + milk.getDateEnd() + "\r(2/2)", text(window, R.id.remind_name, R.id.remind_time));
        // A tap without movement opens the item currently shown.
        touch(window, MotionEvent.ACTION_DOWN, 5, 5);
        touch(window, MotionEvent.ACTION_UP, 5, 5);
        started(AddOfHandActivity.class, milk.getRemindID());

        // With two float items, close opens CloseFloatListActivity with no remindID instead of
        // clearing a mark.
        window.findViewById(R.id.id_close).performClick();
        Intent intent = started(CloseFloatListActivity.class, null);
        ListView list = Robolectric.buildActivity(CloseFloatListActivity.class, intent).setup().get().findViewById(R.id.id_listview);
        // Row 1 is the milk item, built directly from the adapter.
        View row = list.getAdapter().getView(1, null, list);
        // The first click turns the mark off and the second turns it back on; the check icons and
        // the stored isFloat must follow each time.
        for (boolean on : new boolean[]{false, true}) {
            row.performClick();
            idle();
            assertEquals(on, row.findViewById(R.id.id_check).getVisibility() == View.VISIBLE);
            assertEquals(!on, row.findViewById(R.id.id_uncheck).getVisibility() == View.VISIBLE);
            assertEquals(on, stored(milk).getIsFloat());
        }
        // The other item's float mark is untouched.
        assertTrue(stored(egg).getIsFloat());
    }
}

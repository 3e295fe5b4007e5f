/*
 * Checks MainActivity's list tabs, its drawer and the feedback mail. tab() taps one header in
 * id_tb_line, finds the MainFragment whose user-visible hint is set, and turns its adapter rows
 * into name|date weekday|days strings, checking on the way that the empty view shows exactly when
 * there are no rows. The first test compares every tab with the four samples, then again after two
 * expired items are added and after a recreate. The second opens the drawer and records the intent
 * each entry starts, and the third covers feedback when no mail app can take the mail.
 */
package com.zennovex.yongofftime;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennovex.yongofftime.AD.ADSDK;
import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.Activity.MainFragment;
import com.zennovex.yongofftime.Activity.RemindWebViewActivity;
import com.zennovex.yongofftime.Activity.yzofftimeDevActivity001;
import com.zennovex.yongofftime.Activity.yzoftToolActivity001;
import com.zennovex.yongofftime.App.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /** Taps tab i and reads it: its title, then the shown page's rows (name|date weekday|days). */
    private static List<String> tab(MainActivity activity, int i) {
        TextView tab = (TextView) ((ViewGroup) activity.findViewById(R.id.id_tb_line)).getChildAt(i);
        tab.performClick();
        idle();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every created page stays with the fragment manager; the user-visible hint picks out
            // the one the tap selected.
            if (f instanceof MainFragment && f.getUserVisibleHint()) page = f.getView();
        }
        ListView list = page.findViewById(R.id.id_listview);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>(asList(tab.getText().toString()));
        for (int r = 0; r < adapter.getCount(); r++) {
            View row = adapter.getView(r, null, list);
            rows.add(text(row, R.id.id_name) + "|" + text(row, R.id.id_detail) + "|" + text(row, R.id.id_day));
        }
        // The empty view must be visible when, and only when, the adapter has no rows.
        assertEquals(adapter.getCount() == 0, page.findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String row(String name, int days) {
        LocalDate end = LocalDate.now().plusDays(days);
        // ISO end date, three spaces and the full Chinese weekday name; days may be zero or
        // negative for expired items, so -2 gives -2天.
        return name + "|" + end + "   " + end.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA) + "|" + days + "天";
    }

    @Test
    public void firstStartListsSamplesInTabsFilteredAndSortedByDaysLeft() throws Exception {
        consent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // The samples end 1, 3, 7 and 10 days ahead, and the list shows them in that order.
        String cold = row("感冒药", 1), milk = row("牛奶", 3), noodles = row("方便面", 7), eggs = row("鸡蛋", 10);
        // Each window tab keeps items whose days left fall within its limit: 7天内 includes noodles
        // at 7 but not eggs at 10, and 已过期 is empty.
        List<List<String>> expected = asList(asList("全部", cold, milk, noodles, eggs), asList("已过期"),
                asList("未过期", cold, milk, noodles, eggs), asList("7天内", cold, milk, noodles),
                asList("3天内", cold, milk), asList("1天内", cold));
        // The tabs are tapped in reverse order, ending on 全部.
        for (int i = 5; i >= 0; i--) assertEquals(expected.get(i), tab(activity, i));

        // Items that ended two days ago and today (expired too), seen when the user comes back.
        addItem("过期", -2, false, false, false);
        addItem("今天", 0, false, false, false);
        // Pausing and resuming is enough to reload the rows from the store.
        controller.pause().resume();
        idle();
        // An item ending today, at 0 days, counts as expired, and the rows sort by days left, so
        // -2 comes before 0.
        assertEquals(asList("已过期", row("过期", -2), row("今天", 0)), tab(activity, 1));
        assertEquals(asList("全部", row("过期", -2), row("今天", 0), cold, milk, noodles, eggs), tab(activity, 0));
        // 未过期 is unchanged, so it leaves out the item with 0 days left.
        assertEquals(expected.get(2), tab(activity, 2));

        // Turned: the framework re-creates the pages, and MyApp keeps only the live screen.
        controller.recreate();
        idle();
        assertEquals(expected.get(2), tab(controller.get(), 2));
        // activityList is private and read by reflection; it must hold only the new instance, so
        // the destroyed one was removed.
        Field screens = MyApp.class.getDeclaredField("activityList");
        screens.setAccessible(true);
        assertEquals(asList(controller.get()), screens.get(app));
    }

    private static void confirmFeedback(MainActivity activity) {
        // The question button opens a confirmation dialog, and only its positive button sends the
        // feedback.
        activity.findViewById(R.id.id_bt_quetion).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void drawerOpensFromTitleBarAndItsItemsStartTheirPages() {
        MainActivity activity = startMain();
        // Title bar index 0 opens the drawer.
        tapTitleBar(activity, 0);
        // Robolectric's legacy graphics draws no frames and the drawer slides in on draws: one frame
        // drawn after the animation time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas());
        idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.id_drawlayout)).isDrawerOpen(Gravity.START));
        // The drawer shows the version name.
        assertEquals("版本号：1.0", text(decor, R.id.id_version));

        confirmFeedback(activity);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The action, the data scheme and the subject are joined into one string, so a single
        // assert covers all three.
        assertEquals(Intent.ACTION_SENDTO + " mailto 问题反馈 版本号：1.0",
                mail.getAction() + " " + mail.getData().getScheme() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body starts with brand, model and release from Build, each on its own line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("【手机品牌】:" + Build.BRAND + "\n【手机型号】:"
                + Build.MODEL + "\n【手机版本】: Android" + Build.VERSION.RELEASE + "\n"));

        List<String> started = new ArrayList<>();
        // Five entries in order: update, service agreement, privacy policy and the two share
        // pages.
        for (int id : new int[]{R.id.id_bt_update, R.id.id_server, R.id.id_private, R.id.bt_share_list, R.id.bt_share_sdk}) {
            activity.findViewById(id).performClick();
            idle();
            // Each click queues one intent, and it is popped here so the next read gets the next
            // click's intent.
            Intent in = shadowOf(activity).getNextStartedActivity();
            // The share pages' host is a setting: their paths are compared.
            started.add(in.getAction() + " " + String.valueOf(in.getData()).replaceFirst("^https?://[^/]+", "") + " "
                    + in.getStringExtra("title") + " " + in.getStringExtra("url") + " " + in.getComponent());
        }
        String view = Intent.ACTION_VIEW + " ", web = " ComponentInfo{" + app.getPackageName() + "/" + RemindWebViewActivity.class.getName() + "}";
        // Update opens the market page for the app's package, while the two agreement entries
        // start RemindWebViewActivity with title and url extras and no action or data.
        assertEquals(asList(view + "market://details?id=com.zennovex.yongofftime null null null",
                "null null 《服务协议》 " + ADSDK.HOST + "/server.html" + web, "null null 《隐私政策》 " + ADSDK.HOST + "/private.html" + web,
                view + "/share_list.html null null null", view + "/share_sdk.html null null null"), started);

        // Debug build: a long press on the drawer opens both tool screens (the latest comes back first).
        activity.findViewById(R.id.id_left).performLongClick();
        assertEquals(yzoftToolActivity001.class.getName() + yzofftimeDevActivity001.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                        + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackWarnsWhenNoMailAppTakesTheMail() {
        MainActivity activity = startMain();
        // With checkActivities(true), Robolectric fails any start whose intent no activity
        // resolves, so the mail intent finds no handler.
        shadowOf(app).checkActivities(true);
        confirmFeedback(activity);
        assertEquals("没有找到可以发送邮件的应用！", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises AddOfHandActivity, the manual add and edit screen, together with the rows on the main
 * screen's first page. The helpers read that page's ListView by building each adapter row, read
 * fields that are either a TextView or a wrapper whose first child is one, and fill in dates
 * through the DatePickerDialog. The tests check a saved item's fields, its 160x160 photo and its
 * row, the order of the save warnings and the camera permission request. They also check that
 * editing from the list rewrites the same stored item and keeps its float mark, and that deleting
 * from the list removes both the row and the item.
 */
package com.zennovex.yongofftime;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennovex.yongofftime.Activity.AddOfHandActivity;
import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Util.ImgUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Items by hand: add with its warnings, edit and delete from the main list. */
public class HandItemTest extends AppTest {
    /**
     * The RemindBeanSqlUtil singleton is the same store the screens write to, so reads here see
     * what they saved.
     */
    private final RemindBeanSqlUtil db = RemindBeanSqlUtil.getInstance();

    /** The 全部 page of the main screen. */
    private static View page(MainActivity main) {
        // Relies on the first fragment held by the support fragment manager being that page.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The row of the 全部 page showing that name, or null. */
    private static View row(MainActivity main, String name) {
        ListView list = page(main).findViewById(R.id.id_listview);
        // Rows are built fresh through getView with no recycled view, so the lookup does not
        // depend on what the ListView has laid out; the first row whose name matches is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, R.id.id_name))) return row;
        }
        return null;
    }

    /** A TextView's text, or a MyEditView's (it wraps an EditText). */
    private static TextView field(View parent, int id) {
        View v = parent.findViewById(id);
        // Any view that is not a TextView is cast to ViewGroup, so a view of another kind would
        // throw ClassCastException.
        return v instanceof TextView ? (TextView) v : (TextView) ((ViewGroup) v).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return field(parent, id).getText().toString();
    }

    private static void pickDate(AddOfHandActivity hand, int id, LocalDate date) {
        hand.findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12 and DatePicker months 0 to 11, so 2026-01-05 becomes (2026,
        // 0, 5).
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button is what hands the picked date to the screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static AddOfHandActivity open(Intent intent) {
        return Robolectric.buildActivity(AddOfHandActivity.class, intent).setup().get();
    }

    private static void takePhoto(AddOfHandActivity hand) throws Exception {
        hand.findViewById(R.id.id_edit_img).performClick();
        idle();
        answerCamera(hand, "X");
    }

    @Test
    public void addByHandIsSavedAndListed() throws Exception {
        consent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        page(main).findViewById(R.id.bt_edit).performClick();
        // The paused main screen is resumed at the end so it reloads its list, as it would on
        // coming back from the hand screen.
        controller.pause();
        AddOfHandActivity hand = open(shadowOf(main).getNextStartedActivity());
        View screen = hand.getWindow().getDecorView();
        // The permission is granted before the tap, so takePhoto reaches the camera instead of a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(hand);
        ImageView img = hand.findViewById(R.id.id_edit_img);
        // Glide decodes on its own threads, then answers on the main looper.
        for (int i = 0; i < 200 && img.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(img.getDrawable());
        field(screen, R.id.id_edit_name).setText("面包");
        // The start date is two days back and the end date five days ahead, so the row must show
        // 5天.
        LocalDate start = LocalDate.now().minusDays(2), end = LocalDate.now().plusDays(5);
        pickDate(hand, R.id.id_edit_date_start, start);
        pickDate(hand, R.id.id_edit_date_end, end);
        field(screen, R.id.id_edit_remark).setText("冷藏");
        tapTitleBar(hand, 2);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(hand.isFinishing());

        // Four starting items plus this one; get(4) relies on searchAll returning the new item
        // last.
        assertEquals(5, db.searchAll().size());
        RemindBean saved = db.searchAll().get(4);
        assertEquals("面包", saved.getRemindName());
        assertEquals("冷藏", saved.getDetail());
        // Hand-picked dates are stored as ISO yyyy-MM-dd, unlike the camera screen's yyyy年MM月dd日
        // text.
        assertEquals(start.toString(), saved.getDateStart());
        assertEquals(end.toString(), saved.getDateEnd());
        assertEquals(end.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), saved.getTimeEnd());
        Bitmap photo = BitmapFactory.decodeFile(saved.getImg());
        // The stored photo is 160 by 160, whatever size the camera answered with.
        assertEquals("160x160", photo.getWidth() + "x" + photo.getHeight());

        controller.resume();
        idle();
        View row = row(main, "面包");
        // Only the start of the detail, the ISO end date, is checked.
        assertTrue(text(row, R.id.id_detail).startsWith(end.toString()));
        assertEquals("5天", text(row, R.id.id_day));
    }

    @Test
    public void savingNeedsPhotoThenNameAndPhotoNeedsCameraPermission() throws Exception {
        consent();
        // With no intent the screen opens for a new item; the CAMERA permission has not been
        // granted, so tapping the photo requests it.
        AddOfHandActivity hand = open(null);
        hand.findViewById(R.id.id_edit_img).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(hand).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as an intent started for a result; the second
        // pop confirms nothing else, such as the camera, was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(hand).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(hand).getNextStartedActivityForResult());

        // The photo is checked before the name, so the name warning only appears once a photo
        // exists.
        tapTitleBar(hand, 2);
        assertEquals("请先拍摄物品主图", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(hand);
        tapTitleBar(hand, 2);
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        // Neither refused save wrote to the store.
        assertEquals(0, db.searchAll().size());
    }

    @Test
    public void editFromListKeepsOneItemAndItsFloatMark() {
        consent();
        // The item is created with its float mark set, and the edit must keep that mark.
        RemindBean bean = addItem("酸奶", 4, false, true, false);
        bean.setDetail("冷藏");
        bean.setImg(ImgUtil.saveBitmpToAPPFile(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "p"));
        // Adding the same bean again must leave one record for it: the count after the edit is
        // five, the four samples plus this item.
        db.add(bean);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main, "酸奶").performClick();
        // Item 0 of the row's menu is edit; the delete test uses item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The item is named by its remindID extra, which makes the hand screen load it for
        // editing.
        assertEquals(bean.getRemindID(), intent.getStringExtra("remindID"));
        AddOfHandActivity hand = open(intent);
        View screen = hand.getWindow().getDecorView();
        assertEquals("编辑", ((TextView) ((ViewGroup) hand.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString());
        assertEquals("酸奶", text(screen, R.id.id_edit_name));
        assertEquals("冷藏", text(screen, R.id.id_edit_remark));
        assertEquals(bean.getDateStart(), text(screen, R.id.id_edit_date_start));
        assertEquals(bean.getDateEnd(), text(screen, R.id.id_edit_date_end));

        field(screen, R.id.id_edit_name).setText("老酸奶");
        tapTitleBar(hand, 2);
        // The count is still five, so the save updated the item instead of adding a copy.
        assertEquals(5, db.searchAll().size());
        RemindBean saved = db.searchByID(bean.getRemindID());
        assertEquals("老酸奶", saved.getRemindName());
        // The float mark set at creation survived the edit, although the screen showed no float
        // control here.
        assertTrue(saved.getIsFloat());
    }

    @Test
    public void deleteFromListRemovesRowAndItem() {
        MainActivity main = startMain();
        String id = db.searchAll().get(2).getRemindID(); // 牛奶, the third sample
        row(main, "牛奶").performClick();
        // No confirmation dialog is answered before the checks, so this menu item deletes at once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertNull(row(main, "牛奶"));
        assertNull(db.searchByID(id));
        // Four samples minus the deleted one.
        assertEquals(3, db.searchAll().size());
    }
}

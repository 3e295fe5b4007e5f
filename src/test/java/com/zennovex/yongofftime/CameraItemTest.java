/*
 * Drives the camera add screen through Robolectric. The main screen's camera button first asks for
 * the CAMERA permission, and the camera screen starts only after the permission is granted. Each
 * photo tap is then answered with a labelled image, and the OCR result is read back from a date
 * field. The first test checks that dates read from two label photos reach the store with midnight
 * timestamps and a square main photo. The second walks the save button through each warning in
 * order (main photo, production date, expiry date) and checks that the store keeps only its
 * starting items.
 */
package com.zennovex.yongofftime;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennovex.yongofftime.Activity.AddOfCameraActivity;
import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraItemTest extends AppTest {

    /** The main screen's camera button: nothing without the camera permission, the camera screen with it. */
    private AddOfCameraActivity openCameraScreen() {
        MainActivity main = startMain();
        View button = main.findViewById(R.id.bt_camera);
        button.performClick();
        idle();
        // Asked for the permission, and the camera screen did not start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Granting through the application shadow lets the second click pass the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        idle();
        // Robolectric records started intents without launching them, so the queued intent is
        // built into a real AddOfCameraActivity and taken through its lifecycle by setup().
        return Robolectric.buildActivity(AddOfCameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the photo, answers the camera with a label, waits for OCR to change the field; returns its text. */
    private static String photo(Activity activity, int image, int field, String label) throws Exception {
        activity.findViewById(image).performClick();
        idle();
        answerCamera(activity, label);
        TextView tv = activity.findViewById(field);
        // Polls up to 200 times at 100 ms, about 20 s, while the field is empty, and drains the
        // looper after each sleep so the OCR result can reach the field; a failure hint also ends
        // the wait, because any text makes the field non-empty.
        for (int i = 0; i < 200 && tv.getText().length() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        return tv.getText().toString();
    }

    private static List<RemindBean> items() {
        return RemindBeanSqlUtil.getInstance().searchAll();
    }

    private static long startOfDay(int y, int m, int d) {
        // Midnight of that day in the JVM's default zone, as epoch millis, which is the form
        // expected in timeStart and timeEnd.
        return LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void labelDatesReadByOcrAreSavedWithTheMainPhoto() throws Exception {
        AddOfCameraActivity camera = openCameraScreen();
        // The main photo comes first; its label, MILK, carries no date.
        camera.findViewById(R.id.id_img_src).performClick();
        idle();
        answerCamera(camera, "MILK");
        // The two labels use different formats, EXP with dashes and MFG with dots, yet both come
        // back as yyyy年MM月dd日.
        assertEquals("2027年03月14日", photo(camera, R.id.id_date_end_img, R.id.id_edit_date_end, "EXP 2027-03-14"));
        assertEquals("2026年01月05日", photo(camera, R.id.id_date_start_img, R.id.id_edit_date_start, "MFG 2026.01.05"));

        // Index 2 of the title bar is the save action, as in the other add-screen tests.
        tapTitleBar(camera, 2);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
        List<RemindBean> all = items();
        // Four items exist before this save (the second test still counts 4 after nothing is
        // saved), so 5 means exactly one was added.
        assertEquals(5, all.size());
        // No name was typed, so the item is found by the default name the screen gave it.
        RemindBean item = all.stream().filter(b -> b.getRemindName().equals("未名称物品")).findFirst().get();
        assertEquals("2026年01月05日", item.getDateStart());
        assertEquals("2027年03月14日", item.getDateEnd());
        assertEquals(startOfDay(2026, 1, 5), item.getTimeStart());
        assertEquals(startOfDay(2027, 3, 14), item.getTimeEnd());
        // The main photo, cropped square (the label photos keep their 600x160).
        BufferedImage img = ImageIO.read(new File(item.getImg()));
        assertEquals(img.getHeight(), img.getWidth());
    }

    @Test
    public void missingPhotoOrDatesWarnAndSaveNothing() throws Exception {
        AddOfCameraActivity camera = openCameraScreen();
        // Nothing has been photographed yet, and the main photo check fires before any date check.
        tapTitleBar(camera, 2);
        assertEquals("请先拍摄物品主图", ShadowToast.getTextOfLatestToast());

        camera.findViewById(R.id.id_img_src).performClick();
        idle();
        answerCamera(camera, "MILK");
        // With a photo but no dates, the production date is checked before the expiry date.
        tapTitleBar(camera, 2);
        assertEquals("请选择生产日期！", ShadowToast.getTextOfLatestToast());

        // When OCR finds no date, the field gets a hint text instead of a date and a toast reports
        // the failure.
        assertEquals("过期日期识别失败，请重新拍照或点此设置",
                photo(camera, R.id.id_date_end_img, R.id.id_edit_date_end, "NO DATE HERE"));
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());

        // The production date picked by hand; the expiry date is still missing after the failed OCR.
        camera.findViewById(R.id.id_edit_date_start).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 0 is January, shown as 01.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2026年01月05日", ((TextView) camera.findViewById(R.id.id_edit_date_start)).getText().toString());
        tapTitleBar(camera, 2);
        assertEquals("请选择过期日期！", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves stored anything, so the four starting items remain.
        assertEquals(4, items().size());
    }
}

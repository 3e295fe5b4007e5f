package com.zennovex.yongofftime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.App.AlarmUtil;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Util.DataUtil;
import com.zennovex.yongofftime.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as Robolectric starts it (MyApp is the Application), consent given
 * and MyApp.init run as the splash screen does, and the user's hands (title bar taps, the camera).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApp app;

    @Before
    public void setUpApp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDownApp() {
        // Each test gets a new Application in the same class loader: the old one leaves EventBus,
        // the alarm timer and the float window (a singleton's) behind.
        EventBus.getDefault().unregister(app);
        AlarmUtil.cancelTimer();
        YYFloatViewSDK.getInstance().destroy("locationMove");
        idle();
    }

    /** Consent stored and MyApp initialised, as RemindFirstActivity does after 同意. */
    protected void consent() {
        DataUtil.setFisrtTip(app, false);
        MyApp.getInstance().init();
    }

    /** The main screen after consent; on a first start it stores the four sample items. */
    protected MainActivity startMain() {
        consent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar: 0 back, 1 title, 2 menu. */
    protected static void tapTitleBar(Activity activity, int child) {
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(child).performClick();
        idle();
    }

    /** An item ending in daysLeft days, stored through RemindBeanSqlUtil as the screens store them. */
    protected static RemindBean addItem(String name, int daysLeft, boolean isNotic, boolean isFloat, boolean isAlarm) {
        long end = System.currentTimeMillis() + daysLeft * 24L * 60 * 60 * 1000;
        RemindBean bean = new RemindBean(null, TimeUtils.createID(), name, "", "", TimeUtils.getCurrentDate(),
                TimeUtils.paseDate(end), System.currentTimeMillis(), end, "", 0, isNotic, isFloat, isAlarm, true, false);
        RemindBeanSqlUtil.getInstance().add(bean);
        idle();
        return bean;
    }

    /**
     * The camera is a device: answers its intent with a photo, a white label with the text drawn
     * on it in black (no text: a plain label).
     */
    protected static void answerCamera(Activity activity, String text) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage image = new BufferedImage(600, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 160);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString(text, 30, 100);
        g.dispose();
        try (OutputStream os = activity.getContentResolver().openOutputStream(out)) {
            ImageIO.write(image, "png", os);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }
}

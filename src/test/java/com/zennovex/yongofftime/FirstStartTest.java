/*
 * Checks the first-start consent dialog on RemindFirstActivity. Confirming is refused with a toast
 * until the checkbox is ticked; after ticking, confirming clears the first-start flag and moves on
 * to MainActivity, while cancelling finishes without consent. Once consent is stored, a later
 * launch goes straight to MainActivity with no new dialog. Each agreement link starts
 * RemindWebViewActivity, which shows the link text as its title and loads the page under
 * ADSDK.HOST.
 */
package com.zennovex.yongofftime;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennovex.yongofftime.AD.ADSDK;
import com.zennovex.yongofftime.AD.RemindFirstActivity;
import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.Activity.RemindWebViewActivity;
import com.zennovex.yongofftime.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends AppTest {

    private RemindFirstActivity launch() {
        // setup() runs create, start and resume; idle() then lets the posted dialog show.
        RemindFirstActivity activity = Robolectric.buildActivity(RemindFirstActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void agreementMustBeTickedThenOpensMainAndIsNotAskedAgain() {
        RemindFirstActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        tap(dialog, R.id.tv_sure);
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        // The refused confirm keeps the dialog open and starts no screen.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(dialog, R.id.id_checkbox);
        tap(dialog, R.id.tv_sure);
        assertFalse(dialog.isShowing());
        // After consent the flag reads false, and that is what a later launch checks.
        assertFalse(DataUtil.getFisrtTip(app));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        RemindFirstActivity later = launch();
        // The latest dialog is still the first launch's one, so the second launch showed none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesWithoutConsent() {
        RemindFirstActivity activity = launch();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancel leaves the flag true, so the dialog is due again on the next launch.
        assertTrue(DataUtil.getFisrtTip(app));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        RemindFirstActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each pair holds the expected title and page path; ids holds the matching link views in
        // the same order.
        String[][] links = {{"《服务协议》", "/server.html"}, {"《隐私政策》", "/private.html"}};
        int[] ids = {R.id.tv_server, R.id.tv_private};
        for (int i = 0; i < ids.length; i++) {
            tap(dialog, ids[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            RemindWebViewActivity web = Robolectric.buildActivity(RemindWebViewActivity.class, intent).setup().get();
            // The title bar's second child holds the title text.
            TextView title = (TextView) ((ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(1);
            assertEquals(links[i][0], title.getText().toString());
            WebView webView = web.findViewById(R.id.id_webview);
            // Robolectric's WebView shadow records the last URL instead of loading it.
            assertEquals(ADSDK.HOST + links[i][1], shadowOf(webView).getLastLoadedUrl());
        }
    }
}

/*
 * Shows a full-screen splash that must get past a one-time agreement before the app proceeds.
 * `showTip` reads a stored first-launch flag. If the flag is false, it initializes the app
 * singleton and goes straight to the ad. Otherwise it opens a non-cancelable dialog: two links
 * open the service agreement and privacy policy in a web view, cancel closes the activity, and
 * confirm requires the checkbox before it clears the flag, initializes the app and shows the ad.
 * In both paths `MyApp.getInstance().init()` runs before `showAD`. Whatever result the ad listener
 * reports, `jumMain` opens `MainActivity` and finishes this screen.
 */
package com.zennovex.yongofftime.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zennovex.yongofftime.Activity.MainActivity;
import com.zennovex.yongofftime.Activity.RemindWebViewActivity;
import com.zennovex.yongofftime.App.MyApp;
import com.zennovex.yongofftime.R;
import com.zennovex.yongofftime.Util.DataUtil;
import com.zennovex.yongofftime.Util.LayoutDialogUtil;

public class RemindFirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";
    private Dialog mDialog;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` has to run before `setContentView`; Android throws if the window
        // features are requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置窗口布局全屏，将状态栏遮住
        setContentView(R.layout.rm_stv_splash);

        showTip();
    }

    /**
     * Decides on each launch whether the agreement dialog is needed; the flag only becomes false
     * after the user ticks the box and confirms.
     */
    private void showTip() {
        boolean isFirst = DataUtil.getFisrtTip(this);
        if (!isFirst) {
            MyApp.getInstance().init();
            showAD();
        } else {
            // Dismisses any dialog still held in `mDialog` before the field is replaced, so an
            // older dialog is not left on screen.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createCenterDailog(this, R.layout.rm_sdg_first_tip_agreement);
            // With cancel disabled, back presses and outside touches cannot close the dialog, so
            // the only ways out are the cancel and confirm buttons.
            mDialog.setCancelable(false);
            TextView tvContent = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            tvContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each link tap builds a new intent carrying a title and a URL built from
                    // `ADSDK.HOST`; the dialog stays open underneath.
                    mIntent = new Intent(RemindFirstActivity.this, RemindWebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(RemindFirstActivity.this, RemindWebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            // Cancel leaves the stored flag untouched, so the dialog appears again on the next
            // launch.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    finish();
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked, the user only gets a toast and the dialog stays open;
                    // nothing is stored.
                    boolean isChecked = checkBox.isChecked();
                    if (!isChecked) {
                        Toast.makeText(RemindFirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //通过
                    DataUtil.setFisrtTip(RemindFirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    // Runs after the flag is stored and the app is initialized, which gives the
                    // same order as the direct branch.
                    showAD();
                }
            });
        }
    }

    private void showAD() {
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean code) {
                // The boolean result is ignored, so the main screen opens whether or not the ad
                // succeeded.
                jumMain();
            }
        });
    }


    /**
     * 跳转到主页
     */
    private void jumMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so the activity is not closed from them during the
        // splash; every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

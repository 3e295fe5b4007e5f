package com.zennovex.yongofftime.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zennovex.yongofftime.App.MyApp;

/**
 * Base of the app's screens: each one is handed to MyApp until it is destroyed, and MyApp's exit
 * finishes them all.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}

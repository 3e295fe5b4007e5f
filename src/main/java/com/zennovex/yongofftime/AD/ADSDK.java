package com.zennovex.yongofftime.AD;

import android.app.Activity;
import android.content.Context;

/**
 * A plain stand-in for the maker's ad service, which is not rebuilt here. It shows no ad: showAD
 * answers at once. HOST, the base address of the service-agreement and privacy pages, is the
 * setting "yongofftime.host" (a Java system property), pointing at this machine by default.
 */
public class ADSDK {
    public static final String HOST = System.getProperty("yongofftime.host", "http://localhost:8080");
    public static final String nowCheckVersion = "1.0";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean isFirst, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(true);
    }

    public interface OnADFinishListener {
        void result(boolean code);
    }
}

package com.youyi.yyhttplibrary.Core;

import android.content.Context;

/**
 * Small replacement of the maker's library (yyhttplibrary), written from the app's callers.
 * The app only initialises it: it keeps the context, app version and device id.
 */
public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();

    private Context mContext;
    private String mVersion;
    private String mDeviceId;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    private YYHttpSDK() {
    }

    public void init(Context context, String version, String deviceId) {
        mContext = context;
        mVersion = version;
        mDeviceId = deviceId;
    }
}

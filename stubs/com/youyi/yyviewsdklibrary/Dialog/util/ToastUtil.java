package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 * Each kind is a plain Toast through YYSDK.toast.
 */
public class ToastUtil {

    public static void info(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.info, msg);
    }

    public static void warning(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.warn, msg);
    }

    public static void success(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.success, msg);
    }

    public static void err(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.err, msg);
    }
}

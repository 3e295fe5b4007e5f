package com.youyi.yypermissionlibrary.SDK;

/**
 * Small replacement of the maker's library (yypermissionlibrary), written from the app's callers.
 */
public interface OnPerListener {
    void result(boolean ok, String tip);
}

package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 */
public interface OnSelectListener {
    void onSelect(int which, String tip);
}

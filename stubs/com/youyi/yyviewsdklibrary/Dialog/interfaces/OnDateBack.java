package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Small replacement of the maker's library (yyviewsdklibrary), written from the app's callers.
 * The month is 1-based.
 */
public interface OnDateBack {
    void result(int year, int month, int day);
}

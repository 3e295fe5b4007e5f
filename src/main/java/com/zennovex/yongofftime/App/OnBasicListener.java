/*
 * Callback reporting success or failure of an operation, with a message.
 */
package com.zennovex.yongofftime.App;

public interface OnBasicListener {
    void result(boolean isOk, String message);
}

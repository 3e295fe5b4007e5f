package com.zennovex.yongofftime.Bean;

/**
 * The event MyApp's timer posts every second; its MAIN-thread subscriber refreshes the float
 * view's countdown.
 */
public class UpdateTimeBean {
    private String msg;

    public UpdateTimeBean(String msg) {
        this.msg = msg;
    }
}

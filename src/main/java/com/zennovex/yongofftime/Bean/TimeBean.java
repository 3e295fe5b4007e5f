/*
 * Plain holder pairing a time string with a Long value. It does no checks or conversion, and the
 * Long may be null.
 */
package com.zennovex.yongofftime.Bean;

public class TimeBean {
    private String timeStr;
    private Long timeValue;

    public TimeBean(String timeStr, Long timeValue) {
        this.timeStr = timeStr;
        this.timeValue = timeValue;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public Long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(Long timeValue) {
        this.timeValue = timeValue;
    }
}

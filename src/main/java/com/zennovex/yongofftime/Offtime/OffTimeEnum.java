package com.zennovex.yongofftime.Offtime;

/**
 * The main screen's tabs, in tab order. MainFragment filters each tab by the days left.
 */
public enum OffTimeEnum {
    ALL("全部"),
    OFFTIME("已过期"),
    NEW("未过期"),
    DAY7("7天内"),
    DAY3("3天内"),
    DAY1("1天内");

    private String name;

    OffTimeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one reminder item as a plain mutable record: a row key, a string id, name, type and detail
 * text, a start and an end both as day text and as milliseconds, an image, a sort value and five
 * on/off flags. Nothing is checked or converted on the way in or out.
 */
package com.zennovex.yongofftime.Bean;

/**
 * Entity mapped to table "REMIND_BEAN" by RemindBeanDao. The constructor takes the fields in the
 * DAO's column order.
 */
public class RemindBean {

    /**
     * Row key, a Long so it can be null; AppTest builds each new item with a null id and then
     * stores it through RemindBeanSqlUtil.
     */
    private Long id;
    /**
     * AppTest fills this from TimeUtils.createID, which returns the current millisecond as text
     * and never repeats within one process.
     */
    private String remindID;
    private String remindName;
    private String remindType;
    private String detail;
    /**
     * dateStart and dateEnd hold days as text in the "yyyy-MM-dd" form TimeUtils stores;
     * TimeUtils.delayTime(dateEnd) gives the days left, for example 1 for tomorrow and -1 for
     * yesterday.
     */
    private String dateStart;
    private String dateEnd;
    /**
     * The same span in epoch milliseconds; AppTest sets timeEnd to now plus daysLeft times
     * 86,400,000, so 3 days left ends 259,200,000 ms after timeStart.
     */
    private long timeStart;
    private long timeEnd;
    private String img;
    private int sort;
    /**
     * The five flags; AppTest chooses isNotic, isFloat and isAlarm per item and creates every item
     * with isShow true and isRemind false.
     */
    private boolean isNotic;
    private boolean isFloat;
    private boolean isAlarm;
    private boolean isShow;
    private boolean isRemind;

    public RemindBean(Long id, String remindID, String remindName, String remindType,
            String detail, String dateStart, String dateEnd, long timeStart, long timeEnd,
            String img, int sort, boolean isNotic, boolean isFloat, boolean isAlarm,
            boolean isShow, boolean isRemind) {
        // Each argument is kept as given, nulls included, with no copy or check.
        this.id = id;
        this.remindID = remindID;
        this.remindName = remindName;
        this.remindType = remindType;
        this.detail = detail;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.img = img;
        this.sort = sort;
        this.isNotic = isNotic;
        this.isFloat = isFloat;
        this.isAlarm = isAlarm;
        this.isShow = isShow;
        this.isRemind = isRemind;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemindID() {
        return this.remindID;
    }

    public void setRemindID(String remindID) {
        this.remindID = remindID;
    }

    public String getRemindName() {
        return this.remindName;
    }

    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }

    public String getRemindType() {
        return this.remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDateStart() {
        return this.dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return this.dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public long getTimeStart() {
        return this.timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return this.timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Boolean getters keep the getIs prefix that follows from the isX field names, so callers
     * write getIsNotic, not isNotic.
     */
    public boolean getIsNotic() {
        return this.isNotic;
    }

    public void setIsNotic(boolean isNotic) {
        this.isNotic = isNotic;
    }

    public boolean getIsFloat() {
        return this.isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public boolean getIsAlarm() {
        return this.isAlarm;
    }

    public void setIsAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsRemind() {
        return this.isRemind;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }
}

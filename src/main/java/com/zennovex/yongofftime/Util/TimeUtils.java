package com.zennovex.yongofftime.Util;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The date rules. "yyyy-MM-dd" is the one form stored and compared; getLongTime and delayTime also
 * read the camera screen's "yyyy年MM月dd日".
 */
public class TimeUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_CN = "yyyy年MM月dd日";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Dates in OCR text: yyyy年M月d日, yyyy-M-d, yyyy.M.d, yyyy/M/d (the same separator twice) and
     * yyyyMMdd (not inside a longer number), with spaces allowed between the parts.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile(
            "(\\d{4})\\s*年\\s*(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*日"
                    + "|(\\d{4})\\s*([-./])\\s*(\\d{1,2})\\s*\\5\\s*(\\d{1,2})"
                    + "|(?<!\\d)(\\d{4})\\s*(\\d{2})\\s*(\\d{2})(?!\\d)");

    private static long sLastID;

    //今天，yyyy-MM-dd
    public static String getAlertTimeNow() {
        return paseDate(System.currentTimeMillis());
    }

    public static String getAlertTimeLayter(long time) {
        return paseDate(time);
    }

    public static String paseDate(long time) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(time));
    }

    public static String getCurrentDate() {
        return paseDate(System.currentTimeMillis());
    }

    //日期当天零点的时间
    public static long getLongTime(String date) {
        return parseDay(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    //从今天到该日期的整天数：明天为1，今天为0，昨天为-1
    public static int delayTime(String dateEnd) {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), parseDay(dateEnd));
    }

    private static LocalDate parseDay(String date) {
        String format = date.contains("年") ? DATE_FORMAT_CN : DATE_FORMAT;
        return LocalDate.parse(date, DateTimeFormatter.ofPattern(format));
    }

    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A new id from the current time, one more than the last when called again in the same
     * millisecond, so ids never repeat.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }

    /**
     * Every date found in the text, in order. Impossible dates (month 13, 2月30日) are skipped.
     */
    public static List<Date> findDate(String text) {
        List<Date> dates = new ArrayList<>();
        Matcher matcher = DATE_PATTERN.matcher(text);
        while (matcher.find()) {
            // The three forms keep year, month and day in groups 1-3, 4/6/7 and 8-10.
            int year;
            int month;
            int day;
            if (matcher.group(1) != null) {
                year = Integer.parseInt(matcher.group(1));
                month = Integer.parseInt(matcher.group(2));
                day = Integer.parseInt(matcher.group(3));
            } else if (matcher.group(4) != null) {
                year = Integer.parseInt(matcher.group(4));
                month = Integer.parseInt(matcher.group(6));
                day = Integer.parseInt(matcher.group(7));
            } else {
                year = Integer.parseInt(matcher.group(8));
                month = Integer.parseInt(matcher.group(9));
                day = Integer.parseInt(matcher.group(10));
            }
            try {
                LocalDate localDate = LocalDate.of(year, month, day);
                dates.add(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            } catch (DateTimeException e) {
                // 不存在的日期，跳过
            }
        }
        return dates;
    }
}

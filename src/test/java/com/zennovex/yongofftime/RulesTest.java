/*
 * Checks TimeUtils date parsing and formatting, and RemindBeanSqlUtil's storage and list queries.
 * The date tests build their expected values from LocalDate with the system clock and default zone
 * at run time, so they hold on any day and in any zone rather than against fixed strings. The
 * database test calls consent() before adding rows, then reads everything back through the
 * singleton RemindBeanSqlUtil instance.
 */
package com.zennovex.yongofftime;

import com.zennovex.yongofftime.Bean.RemindBean;
import com.zennovex.yongofftime.Bean.RemindBeanSqlUtil;
import com.zennovex.yongofftime.Util.TimeUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The date rules and the database rules that the screens rest on. */
public class RulesTest extends AppTest {

    /**
     * Gives today shifted by offset days, written in pattern; for example, offset 10 with
     * yyyy-MM-dd gives the date ten days from now, which delayTime must report as 10.
     */
    private static String day(int offset, String pattern) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    public void daysLeftAndTimesReadBothDateForms() {
        // Both the dashed form and the 年月日 form must give the same day counts: future dates count
        // up, today is 0, past dates are negative, and -400 reaches back more than a year.
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy年MM月dd日"}) {
            assertEquals(10, TimeUtils.delayTime(day(10, pattern)));
            assertEquals(0, TimeUtils.delayTime(day(0, pattern)));
            assertEquals(-1, TimeUtils.delayTime(day(-1, pattern)));
            assertEquals(-400, TimeUtils.delayTime(day(-400, pattern)));
        }
        // Midnight of 14 March 2025 in the system zone, so getLongTime must read either form as
        // the local start of that day.
        long start = LocalDate.of(2025, 3, 14).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(start, TimeUtils.getLongTime("2025-03-14"));
        assertEquals(start, TimeUtils.getLongTime("2025年03月14日"));
        // 23 hours after midnight is still the 14th, so paseDate must format by the local date and
        // not spill into the next day.
        assertEquals("2025-03-14", TimeUtils.paseDate(start + 23 * 3600 * 1000L));
        // 14 March 2025 is a Friday, so getWeekDay must answer with the Chinese name for Friday.
        assertEquals("星期五", TimeUtils.getWeekDay(start));
    }

    @Test
    public void findDateReadsEachLabelFormInOrder() {
        List<String> found = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // One dated label in each form: a 年月日 date with spaces, a dashed date with spaced dashes,
        // a dotted date, a slashed date, and eight bare digits.
        for (Date date : TimeUtils.findDate("生产日期 2025 年 3 月 4 日 EXP 2026 - 01 - 31 2026.2.28 BB 2027/12/1 LOT 20280229")) {
            found.add(format.format(date));
        }
        // The dates must come back in the order they appear in the text; 2028-02-29 is valid
        // because 2028 is a leap year.
        assertEquals(List.of("2025-03-04", "2026-01-31", "2026-02-28", "2027-12-01", "2028-02-29"), found);
        // No date, a month 13, a day that does not exist, and eight digits inside a longer number.
        assertTrue(TimeUtils.findDate("保质期 12个月 2026.13.01 2025-02-30 6901234567892").isEmpty());
    }

    @Test
    public void createIDIsUniqueInATightLoop() {
        Set<String> ids = new HashSet<>();
        // The IDs come from 10,000 calls in a row. A HashSet drops duplicates, so any repeated ID
        // would make the size below smaller.
        for (int i = 0; i < 10000; i++) {
            ids.add(TimeUtils.createID());
        }
        assertEquals(10000, ids.size());
    }

    @Test
    public void sameRemindIDKeepsOneRowAndListsFilterByTheirFlag() {
        consent();
        // Each row sets a different one of the three boolean flags, so each flag's list below
        // should hold exactly one row.
        RemindBean notic = addItem("notic", 5, true, false, false);
        addItem("float", 5, false, true, false);
        addItem("alarm", 5, false, false, true);
        notic.setRemindName("notic2");
        // With the database id cleared, only the shared remindID can tie this add to the first
        // row. The count of 3 below shows that it replaced that row rather than adding a fourth.
        notic.setId(null);
        RemindBeanSqlUtil.getInstance().add(notic);

        RemindBeanSqlUtil sql = RemindBeanSqlUtil.getInstance();
        assertEquals(3, sql.searchAll().size());
        assertEquals("notic2", sql.searchByID(notic.getRemindID()).getRemindName());
        assertEquals("notic2", sql.searchAllNoticList(true).get(0).getRemindName());
        assertEquals(1, sql.searchAllNoticList(true).size());
        assertEquals("float", sql.searchAllFloatList(true).get(0).getRemindName());
        assertEquals(1, sql.searchAllFloatList(true).size());
        assertEquals("alarm", sql.searchAllAlarmList(true).get(0).getRemindName());
        assertEquals(1, sql.searchAllAlarmList(true).size());
        // With false, the list holds the two rows whose alarm flag is off: notic2 and float.
        assertEquals(2, sql.searchAllAlarmList(false).size());
    }
}

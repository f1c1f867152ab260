/*
 * Checks DateUtil's conversions between Western dates and Japanese era notation, its weekday,
 * day-difference, month-length and comparison helpers, and how each one reports bad input. Most
 * return null, but changeWaToSeiYMD throws ParseException for a day that does not exist.
 */
package com.st.ssg.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParseException;

import org.junit.Test;

/**
 * DateUtil のテスト.
 */
public class DateUtilTest {

    @Test
    public void convertsWesternToJapaneseEra() {
        // A Heisei year is the Western year minus 1988, so 2000 gives 12 and 1990 gives 2. Inputs
        // with slashes, hyphens or no separator are all accepted.
        assertEquals("平成12年4月1日", DateUtil.changeSeiToWaYMD("2000/04/01"));
        assertEquals("平成12", DateUtil.changeSeiToWaY("2000"));
        assertEquals("平成2", DateUtil.changeSeiToWaY("1990"));
        assertEquals("平成22年12月", DateUtil.changeSeiToWaYM("201012"));
        assertEquals("平成2年4月", DateUtil.changeSeiToWaYM("1990-04"));
    }

    @Test
    public void eraBoundaries() {
        // Each pair covers the last day of one era and the first day of the next, so the era is
        // chosen from the full date, not the year alone. A date earlier than the covered range
        // returns null.
        assertEquals("昭和64年1月7日", DateUtil.changeSeiToWaYMD("19890107"));
        assertEquals("平成1年1月8日", DateUtil.changeSeiToWaYMD("1989-01-08"));
        assertEquals("明治45年7月29日", DateUtil.changeSeiToWaYMD("1912.07.29"));
        assertEquals("大正1年7月30日", DateUtil.changeSeiToWaYMD("19120730"));
        assertNull(DateUtil.changeSeiToWaYMD("18680907"));
    }

    @Test
    public void convertsJapaneseEraToWestern() throws ParseException {
        // Letter abbreviations with dots and kanji forms, including 元年 for year one, give the same
        // yyyy/MM/dd text; an unknown era letter gives null.
        assertEquals("1989/01/08", DateUtil.changeWaToSeiYMD("H1.1.8"));
        assertEquals("1989/01/08", DateUtil.changeWaToSeiYMD("平成元年1月8日"));
        assertEquals("1926/12/25", DateUtil.changeWaToSeiYMD("S1.12.25"));
        // 昭和64年1月8日は平成なので範囲外
        assertNull(DateUtil.changeWaToSeiYMD("昭和64年1月8日"));
        assertEquals("1989", DateUtil.changeWaToSeiY("平成1年"));
        assertEquals("1989/01", DateUtil.changeWaToSeiYM("H1.1"));
        assertEquals("1990/04", DateUtil.changeWaToSeiYM("平成2年4月"));
        // 元年の改元月より後の月
        assertEquals("1989/05", DateUtil.changeWaToSeiYM("平成元年5月"));
        assertNull(DateUtil.changeWaToSeiYMD("X1.1.8"));
    }

    @Test
    public void invalidDates() {
        // Impossible values in the Western direction, such as day 30 of February or month 13, give
        // null instead of an exception.
        assertNull(DateUtil.changeSeiToWaYMD("20010230"));
        assertNull(DateUtil.getDayOfMonth("2023-13"));
        try {
            DateUtil.changeWaToSeiYMD("平成13年2月30日");
            org.junit.Assert.fail();
        } catch (ParseException e) {
            // 実在しない日付
        }
    }

    @Test
    public void weekDaysAndDifferences() {
        assertEquals("月曜日", DateUtil.getJpWeekDay("2024/01/01"));
        // The English weekday comes back in upper case, and an impossible day of the month gives
        // null.
        assertEquals("SATURDAY", DateUtil.getEnWeekDay("20240106"));
        assertNull(DateUtil.getJpWeekDay("2024/01/32"));
        // The difference does not depend on argument order: 2 days across a leap day, and 366 for
        // a leap year with the later date passed first.
        assertEquals(Integer.valueOf(2), DateUtil.getDiffDaysOfDate("2024/02/28", "2024/03/01"));
        assertEquals(Integer.valueOf(366), DateUtil.getDiffDaysOfDate("20250101", "20240101"));
        assertNull(DateUtil.getDiffDaysOfDate("2024/02/28", "x"));
        assertEquals(Integer.valueOf(29), DateUtil.getDayOfMonth("202402"));
        assertEquals(Integer.valueOf(28), DateUtil.getDayOfMonth("2023/02"));
        // compareDay gives -1 when the first date is earlier and -2 when an argument is empty.
        assertEquals(Integer.valueOf(-1), DateUtil.compareDay("2024/01/01", "2024/01/02"));
        assertEquals(Integer.valueOf(-2), DateUtil.compareDay("", "2024/01/02"));
    }
}

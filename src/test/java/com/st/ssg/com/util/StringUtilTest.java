/*
 * Checks StringUtil's width and kana conversions, padding and splitting helpers, and its money and
 * date parsing.
 */
package com.st.ssg.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/**
 * StringUtil のテスト.
 */
public class StringUtilTest {

    @Test
    public void convertsHalfAndFullWidth() {
        // Letters, digits, punctuation, the space and half-width katakana all convert, and for
        // this sample the two directions undo each other.
        assertEquals("Ａｂ１！　アイ", StringUtil.changeHalfToFull("Ab1! ｱｲ"));
        assertEquals("Ab1! ｱｲ", StringUtil.changeFullToHalf("Ａｂ１！　アイ"));
    }

    @Test
    public void mergesVoicedMarksOfHalfWidthKana() {
        // A half-width kana followed by a voiced or semi-voiced mark merges into one full-width
        // character, so three pairs become three characters; blank input gives null.
        assertEquals("ガギパ", StringUtil.changeHalfKatakanaToFull("ｶﾞｷﾞﾊﾟ"));
        // 濁点の後ろの文字、末尾の文字、単独の文字も変換される
        assertEquals("アガキ。", StringUtil.changeHalfKatakanaToFull("ｱｶﾞｷ｡"));
        assertEquals("ア", StringUtil.changeHalfKatakanaToFull("ｱ"));
        assertNull(StringUtil.changeHalfKatakanaToFull(" "));
    }

    @Test
    public void splitsVoicedFullWidthKanaIntoTwoHalfWidthChars() {
        // A voiced full-width kana splits into a base character plus a separate mark, so ガ becomes
        // two characters. Small kana, the middle dot and the long mark map one to one.
        assertEquals("ｶﾞｯｺｳ･ﾊﾟﾝｰ", StringUtil.changeFullKatakanaToHalf("ガッコウ・パンー"));
        assertEquals("ｳﾞｧ", StringUtil.changeFullKatakanaToHalf("ヴァ"));
        // 範囲外の文字はそのまま
        assertEquals("漢a", StringUtil.changeFullKatakanaToHalf("漢a"));
    }

    @Test
    public void convertsKatakanaAndHiragana() {
        assertEquals("かたかな", StringUtil.changeKatakanaToHiragana("カタカナ"));
        // Hiragana has no single character for ヴ, so it becomes う followed by the standalone
        // voiced mark U+309B.
        assertEquals("う\u309Bぃ", StringUtil.changeKatakanaToHiragana("ヴィ"));
        assertEquals("ヒラガナ", StringUtil.changeHiraganaToKatakana("ひらがな"));
    }

    @Test
    public void padsAndSplits() {
        assertEquals("007", StringUtil.padLeft("7", "0", 3));
        assertEquals("ab**", StringUtil.padRight("ab", "*", 4));
        // Padding never truncates: a string already longer than the width comes back unchanged.
        assertEquals("abc", StringUtil.padLeft("abc", "0", 2));
        // Empty fields between adjacent delimiters are kept.
        assertEquals(Arrays.asList("a", "b", "", "c"), StringUtil.splitString("a,b,,c", ","));
        assertEquals("b", StringUtil.subStr("a[b]c", "[", "]"));
        // subStr returns null when the closing delimiter never appears.
        assertNull(StringUtil.subStr("a[b", "[", "]"));
        assertEquals("ab", StringUtil.subString("ab:c", ":"));
    }

    @Test
    public void convertsMoneyAndDates() {
        // The yen sign and the commas are stripped before parsing, so "1,234.50" gives 1234.5;
        // empty text gives null.
        assertEquals(Double.valueOf(1234.5), StringUtil.changeStringToMoney("\u00A51,234.50"));
        assertEquals(Double.valueOf(-1000), StringUtil.changeStringToMoney("-1,000"));
        assertNull(StringUtil.changeStringToMoney(""));
        assertEquals(StringUtil.changeStringToDate("20240229"), StringUtil.changeStringToDate("2024年02月29日"));
        // A compact date and a kanji date parse to equal values, and a day that does not exist in
        // that year gives null.
        assertNull(StringUtil.changeStringToDate("2023/02/29"));
    }
}

/*
 * Converts and inspects strings through static methods on a class that cannot be instantiated. It
 * covers width conversion between half-width and full-width letters, digits, symbols and katakana,
 * katakana–hiragana shifting, parsing of amounts and dates, padding, null and blank tests,
 * marker-based substring extraction and accessor-name building. Most converters walk a
 * StringBuffer and shift each char by a fixed code-point offset, so chars outside the handled
 * range pass through unchanged. changeHalfToFull and changeFullToHalf chain the per-category
 * converters, symbols first and katakana last, and half-width katakana goes through
 * JapaneseConstIF lookup tables plus mergeChar for voiced-mark pairs. No mutable state is shared
 * between calls.
 */
package com.st.ssg.com.util;

import com.st.ssg.com.check.CheckText;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 文字処理ユーティリティクラスです。
 */
public final class StringUtil implements ConstIF{
    /**
     * コンストラクタです。
     */
    private StringUtil() {}

    /**
     * 文字を金額（Double型）に変換します。<br>
     * @param strMoney 金額：String <br>
     * @return 金額：Double <br>
     */
    public static Double changeStringToMoney(String strMoney) {
        // 1.null判断
        if (CheckText.chkBlank(strMoney)) {
            // Input that CheckText.chkBlank reports blank yields null rather than zero.
            return null;
        }

        Double dMoney = 0.0;

        // 2.カンマ削除
        String s = strMoney.replaceAll(",", "");

        // 3.符号チェック
        StringBuffer sb = new StringBuffer(s);
        // Only the first char is examined: if it is not a single digit, such as a currency sign in
        // "¥1,200", parseInt fails and the char is removed unless it is a minus sign, so "¥1,200"
        // becomes "1200" and then 1200.0, and "+5" becomes 5.0.
        try {
            Integer.parseInt(String.valueOf(sb.charAt(0)));
        } catch (Exception e) {
            if (sb.charAt(0) != '-') {
                sb.deleteCharAt(0);
            }
        }

        // 4.小数点以下を保留する
        BigDecimal bd = new BigDecimal(sb.toString());
        // 5.Doubleを戻る
        dMoney = Double.valueOf(bd.doubleValue());
        // Any text that BigDecimal cannot parse after the steps above makes its constructor throw
        // NumberFormatException, which is not caught here and reaches the caller; decimal places
        // are kept and then narrowed to double.
        return dMoney;
    }

    /**
     * 文字列の半角文字を全角文字に変換します。<br>
     * - 半角英字<br>
     * - 半角数字<br>
     * - 半角カナ<br>
     * - 特殊記号<br>
     * @param strHalf 半角文字列 <br>
     * @return 全角文字列 <br>
     */
    public static String changeHalfToFull(String strHalf) {
        if (strHalf == null) {
            return null;
        }
        // Stages run symbols, letters, digits, then katakana; the earlier stages return null only
        // for null, but the final katakana stage also returns null for any input
        // CheckText.chkBlank reports blank, so blank input yields null here.
        return changeHalfKatakanaToFull(changeHalfNumToFull(changeHalfAlphaToFull(changeHalfSpecialSymbolToFull(strHalf))));
    }

    /**
     * 文字列の全角文字を半角文字に変換します。<br>
     * - 全角英字<br>
     * - 全角数字<br>
     * - 全角カナ<br>
     * - 全角記号<br>
     * @param strFull 全角文字列 <br>
     * @return 半角文字列 <br>
     */
    public static String changeFullToHalf(String strFull) {
        if (strFull == null) {
            return null;
        }
        // Same stage order in the opposite direction; here the last stage converts char by char,
        // so empty input comes back empty rather than null.
        return changeFullKatakanaToHalf(changeFullNumToHalf(changeFullAlphaToHalf(changeFullSpecialSymbolToHalf(strFull))));
    }

    /**
     * 半角アルファを全角アルファに変換します。<br>
     * - 大文字<br>
     * - 小文字<br>
     * @param strHalfAlpha 半角アルファ <br>
     * @return 全角アルファ <br>
     */
    public static String changeHalfAlphaToFull(String strHalfAlpha) {
        if (strHalfAlpha == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(strHalfAlpha);

        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // Lower-case a–z (0x61–0x7A) map by a constant offset onto full-width 0xFF41–0xFF5A,
            // so 'c' 0x63 becomes 0xFF43; upper case uses the parallel 0x41 to 0xFF21 offset.
            if (c >= '\u0061' && c <= '\u007a') {
                sb.setCharAt(i, (char) (c - 0x61 + 0xFF41));
            } else if (c >= '\u0041' && c <= '\u005a') {
                sb.setCharAt(i, (char) (c - 0x41 + 0xFF21));
            }
        }
        return sb.toString();
    }

    /**
     * 全角アルファを半角アルファに変換します。<br>
     * - 大文字<br>
     * - 小文字<br>
     * <br>
     * @param strFullAlpha 全角アルファ
     * @return 半角アルファ <br>
     */
    public static String changeFullAlphaToHalf(String strFullAlpha) {
        String strHalfAlpha = null;
        if (strFullAlpha == null) {
            return strHalfAlpha;
        }

        StringBuffer sb = new StringBuffer(strFullAlpha);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // Inverse of changeHalfAlphaToFull: full-width lower case 0xFF41–0xFF5A and upper case
            // 0xFF21–0xFF3A shift back into ASCII, and any other char, full-width digits included,
            // is left as is.
            if (c >= '\uFF41' && c <= '\uFF5A') {
                sb.setCharAt(i, (char) (c - 0xFF41 + 0x61));
            } else if (c >= '\uFF21' && c <= '\uFF3A') {
                sb.setCharAt(i, (char) (c - 0xFF21 + 0x41));
            }
        }
        strHalfAlpha = sb.toString();
        return strHalfAlpha;
    }

    /**
     * 半角数字を全角数字に変換します。<br>
     * @param strHalfNum 半角数字 <br>
     * @return 全角数字 <br>
     */
    public static String changeHalfNumToFull(String strHalfNum) {
        if (strHalfNum == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(strHalfNum);

        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // Digits shift by 0xFF10 - 0x30, so '5' (0x35) becomes 0xFF15.
            if (c >= '\u0030' && c <= '\u0039') {
                sb.setCharAt(i, (char) (c - 0x30 + 0xFF10));
            }
        }
        return sb.toString();
    }

    /**
     * 全角数字を半角数字に変換します。<br>
     * @param strFullNum 全角数字 <br>
     * @return 半角数字 <br>
     */
    public static String changeFullNumToHalf(String strFullNum) {
        if (strFullNum == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer(strFullNum);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            // Only full-width digits 0xFF10–0xFF19 shift back; other full-width chars remain.
            if ((c >= '\uFF10') && (c <= '\uFF19')) {
                sb.setCharAt(i, (char) (c - 0xFF10 + 0x30));
            }
        }
        return sb.toString();
    }

    /**
     * カタカナをひらがなに変換します。<br>
     * @param strKatakana カタカナ <br>
     * @return ひらがな <br>
     */
    public static String changeKatakanaToHiragana(String strKatakana) {
        if (strKatakana == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(strKatakana);

        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // ぁ - ん
            if (c >= '\u30A1' && c <= '\u30F3') {
                // Katakana ァ (0x30A1) through ン (0x30F3) lie exactly 0x60 above their hiragana
                // counterparts, so ア 0x30A2 becomes あ 0x3042.
                sb.setCharAt(i, (char) (c - 0x30A1 + 0x3041));
            } else if (c == '\u30F5') { // ゕ
                // ヵ and ヶ lie outside the shifted range, so they map explicitly to full-size か and
                // け.
                sb.setCharAt(i, '\u304B');
            } else if (c == '\u30F6') { // ゖ
                sb.setCharAt(i, '\u3051');
            }  else if (c == '\u30F4') { // ゔ
                // ヴ becomes two chars, う followed by the voiced mark U+309B, so the buffer grows
                // by one; i++ steps over the inserted mark so the loop resumes at the next
                // original char.
                sb.setCharAt(i, '\u3046');
                sb.insert(i + 1, '\u309B');
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * ひらがなをカタカナに変換します。<br>
     * @param strHiragana ひらがな <br>
     * @return カタカナ <br>
     */
    public static String changeHiraganaToKatakana(String strHiragana) {
        if (strHiragana == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(strHiragana);

        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // ァ - ン
            if (c >= '\u3041' && c <= '\u3093') {
                // Inverse 0x60 shift for ぁ–ん only; chars outside that range, such as the katakana
                // long-vowel mark, pass through.
                sb.setCharAt(i, (char) (c - 0x3041 + 0x30A1));
            }
        }
        return sb.toString();
    }

    /**
     * 全角カナを半角カナに変換します。<br>
     * @param strFullKatakana 全角カナ <br>
     * @return 半角カナ <br>
     */
    public static String changeFullKatakanaToHalf(char strFullKatakana) {
        // A char inside the table range is replaced by the entry at its offset from the first
        // char; the return type is String because the table holds strings.
        if ((strFullKatakana >= JapaneseConstIF.C_Z2H_ZENKAKU_KATAKANA_FIRST_CHAR)
                && (strFullKatakana <= JapaneseConstIF.C_Z2H_ZENKAKU_KATAKANA_LAST_CHAR)) {
            return JapaneseConstIF.C_Z2H_HANKAKU_KATAKANA[strFullKatakana
                    - JapaneseConstIF.C_Z2H_ZENKAKU_KATAKANA_FIRST_CHAR];
        }
        // Chars outside the table range come back unchanged as a one-char string.
        return String.valueOf(strFullKatakana);
    }

    /**
     * 全角カタカナ文字列を半角カタカナ文字列に全部変換します。<br>
     * @param strFullKatakana 全角カタカナ文字列 <br>
     * @return 半角カタカナ文字列 <br>
     */
    public static String changeFullKatakanaToHalf(String strFullKatakana) {
        if (strFullKatakana == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Converts one char at a time with no look-ahead and appends each table result; empty
        // input gives an empty string.
        for (int i = 0; i < strFullKatakana.length(); i++) {
            char originalChar = strFullKatakana.charAt(i);
            String convertedChar = changeFullKatakanaToHalf(originalChar);
            sb.append(convertedChar);
        }
        return sb.toString();
    }

    /**
     * 半角カナを全角カナに変換します。<br>
     * @param strHalfKatakana 半角カナ <br>
     * @return 全角カナ <br>
     */
    public static char changeHalfKatakanaToFull(char strHalfKatakana) {
        // Same offset lookup as the full-to-half direction, but this table holds single chars, so
        // one half-width char never expands.
        if ((strHalfKatakana >= JapaneseConstIF.C_H2Z_HANKAKU_KATAKANA_FIRST_CHAR)
                && (strHalfKatakana <= JapaneseConstIF.C_H2Z_HANKAKU_KATAKANA_LAST_CHAR)) {
            return JapaneseConstIF.C_H2Z_ZENKAKU_KATAKANA[strHalfKatakana
                    - JapaneseConstIF.C_H2Z_HANKAKU_KATAKANA_FIRST_CHAR];
        }
        return strHalfKatakana;
    }

    /**
     * 半角カタカナを全角カタカナに変換します。<br>
     * @param strHalfKatakana 半角カナ <br>
     * @return 全角カナ <br>
     */
    public static String changeHalfKatakanaToFull(String strHalfKatakana) {
        // Input that CheckText.chkBlank reports blank returns null, not the input itself.
        if (CheckText.chkBlank(strHalfKatakana)) {
            return null;
        }

        // A single char has no following voiced mark to merge with, so it goes straight to the
        // table.
        if (strHalfKatakana.length() == 1) {
            return changeHalfKatakanaToFull(strHalfKatakana.charAt(0)) + "";
        }

        StringBuffer sb = new StringBuffer(strHalfKatakana);
        int i = 0;
        // The bound sb.length() - 1 is re-read on every pass because a merge deletes a char; each
        // pass looks at chars i and i+1. For "ｶﾞｷ", i=0 merges to ガ and deletes ﾞ, giving "ガｷ",
        // then i=1 fails 1 < 1 and the loop ends with ｷ still half-width.
        for (i = 0; i < sb.length() - 1; i++) {
            char originalChar1 = sb.charAt(i);
            char originalChar2 = sb.charAt(i + 1);
            char margedChar = mergeChar(originalChar1, originalChar2);
            // mergeChar signals a merge by returning something other than c1; a merged result is a
            // full-width kana, so it cannot equal the half-width c1.
            if (margedChar != originalChar1) {
                sb.setCharAt(i, margedChar);
                sb.deleteCharAt(i + 1);
            } else {
                char convertedChar = changeHalfKatakanaToFull(originalChar1);
                if (convertedChar != originalChar1) {
                    sb.setCharAt(i, convertedChar);
                }
            }
        }
        // The loop stops before the last char, so a last char not consumed by a merge is converted
        // here; in "ｶﾞ" the merge leaves i=1 equal to the new length, and this step is skipped.
        if (i < sb.length()) {
            char originalChar1 = sb.charAt(i);
            char convertedChar = changeHalfKatakanaToFull(originalChar1);
            if (convertedChar != originalChar1) {
                sb.setCharAt(i, convertedChar);
            }
        }
        return sb.toString();
    }

    /**
     * 2つの半角カナが濁音または半濁音の場合、 一つの濁音・半濁音に変換する。<br>
     * 2つの半角カナが濁音・半濁音ではない場合、第１半角カナを戻します。<br>
     * @param c1 1つの半角カナ <br>
     * @param c2 もう1つの半角カナ <br>
     * @return 合併後、1つの全角カナ <br>
     */
    private static char mergeChar(char c1, char c2) {
        // A dakuten pair merges only when c1 is one of the twenty bases ｶ–ﾄ or ﾊ–ﾎ; the indexOf
        // guard and the switch list the same chars, and any other pair falls through to return c1.
        if (c2 == '\uFF9E') {
            // 濁音 0xFF9E
            if ("\uFF76\uFF77\uFF78\uFF79\uFF7A\uFF7B\uFF7C\uFF7D\uFF7E\uFF7F\uFF80\uFF81\uFF82\uFF83\uFF84\uFF8A\uFF8B\uFF8C\uFF8D\uFF8E"
                    .indexOf(c1) >= 0) {
                switch (c1) {
                case '\uFF76':
                    return 'ガ';
                case '\uFF77':
                    return 'ギ';
                case '\uFF78':
                    return 'グ';
                case '\uFF79':
                    return 'ゲ';
                case '\uFF7A':
                    return 'ゴ';
                case '\uFF7B':
                    return 'ザ';
                case '\uFF7C':
                    return 'ジ';
                case '\uFF7D':
                    return 'ズ';
                case '\uFF7E':
                    return 'ゼ';
                case '\uFF7F':
                    return 'ゾ';
                case '\uFF80':
                    return 'ダ';
                case '\uFF81':
                    return 'ヂ';
                case '\uFF82':
                    return 'ヅ';
                case '\uFF83':
                    return 'デ';
                case '\uFF84':
                    return 'ド';
                case '\uFF8A':
                    return 'バ';
                case '\uFF8B':
                    return 'ビ';
                case '\uFF8C':
                    return 'ブ';
                case '\uFF8D':
                    return 'ベ';
                case '\uFF8E':
                    return 'ボ';
                default:
                    break;
                }
            }
        } else if (c2 == '\uFF9F') {
            // 半濁音 0xFF9F
            if ("\uFF8A\uFF8B\uFF8C\uFF8D\uFF8E".indexOf(c1) >= 0) {
                // The handakuten 0xFF9F combines only with ﾊ–ﾎ, giving パ through ポ.
                switch (c1) {
                case '\uFF8A':
                    return 'パ';
                case '\uFF8B':
                    return 'ピ';
                case '\uFF8C':
                    return 'プ';
                case '\uFF8D':
                    return 'ペ';
                case '\uFF8E':
                    return 'ポ';
                default:
                    break;
                }
            }
        }
        // 変化なし
        return c1;
    }

    /**
     * 半角の特殊文字を全角文字に変換します。<br>
     * @param inputStr 入力文字列 <br>
     * @return 全角文字列 <br>
     */
    public static String changeHalfSpecialSymbolToFull(String inputStr) {
        if (inputStr == null) {
            return null;
        }
        StringBuffer strBuf = new StringBuffer();
        char c = '\0';
        int nSrcLength = inputStr.length();
        for (int i = 0; i < nSrcLength; i++) {
            c = inputStr.charAt(i);
            // 半角文字（21～7E）を全角（FF01～FF5E)に変換
            if ((c >= '\u0021') && (c <= '\u007e')) {
                // Every printable ASCII char except space, letters and digits included, shifts by
                // 0xFEE0 into 0xFF01–0xFF5E, so '!' 0x21 becomes 0xFF01; a half-width space
                // becomes the ideographic space U+3000.
                c += 0xFEE0;
            } else if (c == ' ') {
                // 半角文字（20）を全角(3000)に変換
                c = 0x3000;
            }
            strBuf.append(c);
        }
        return strBuf.toString();
    }

    /**
     * 全角の特殊文字を半角文字に変換します。<br>
     * @param inputStr 入力文字列 <br>
     * @return 半角文字列 <br>
     */
    public static String changeFullSpecialSymbolToHalf(String inputStr) {
        if (inputStr == null) {
            return null;
        }
        StringBuffer strBuf = new StringBuffer();
        char c = '\0';
        int nSrcLength = inputStr.length();
        for (int i = 0; i < nSrcLength; i++) {
            c = inputStr.charAt(i);
            // 全角（FF01～FF5E）を半角文字（21～7E）に変換
            if ((c >= '\uFF01') && (c <= '\uFF5e')) {
                // Reverse shift: 0xFF01–0xFF5E minus 0xFEE0 lands on 0x21–0x7E, and U+3000 becomes
                // an ASCII space; other chars, full-width katakana included, are copied unchanged.
                c -= 0xFEE0;
            } else if (c == '\u3000') {
                // 全角（3000）を半角文字（20）に変換
                c = 0x20;
            }
            strBuf.append(c);
        }
        return strBuf.toString();
    }

    /**
     * 電話番号の"-"および"ー"を削除します。<br>
     * @param strTelephone 入力文字列 <br>
     * @return 変換結果文字列 <br>
     */
    public static String changeTelephoneToNum(String strTelephone) {
        if (strTelephone == null) {
            return null;
        }
        // Removes ASCII hyphens and the long-vowel mark ー, then all half-width spaces, so "12-34
        // 56" gives "123456"; full-width spaces remain.
        return trimAllHalfSpace(strTelephone.replace("-", "").replace("ー", ""));
    }

    /**
     * 対象文字列の全英字を小文字に変換します。<br>
     * @param strUpperValue 対象文字列 <br>
     * @return 小文字列 <br>
     */
    public static String upperToLower(String strUpperValue) {
        if (strUpperValue == null) {
            return null;
        }
        // toLowerCase follows the default locale's case rules.
        return strUpperValue.toLowerCase();
    }

    /**
     * 対象文字列の全英字を大文字に変換します。<br>
     * @param strLowerValue 対象文字列 <br>
     * @return 大文字列 <br>
     */
    public static String lowerToUpper(String strLowerValue) {
        if (strLowerValue == null) {
            return null;
        }
        return strLowerValue.toUpperCase();
    }

    /**
     * 対象文字列を逆順にします。<br>
     * @param strFormatObject 対象文字列 <br>
     * @return 逆順結果 <br>
     */
    public static String reverse(String strFormatObject) {
        if (strFormatObject == null) {
            return null;
        }
        return new StringBuffer(strFormatObject).reverse().toString();
    }

    /**
     * 対象文字列はnullの場合、指定文字に変換します。<br>
     * @param strNull 対象文字列 <br>
     * @param replace 指定文字 <br>
     * @return 変換結果 <br>
     */
    public static String changeNullToString(String strNull, String replace) {
        // Only null is replaced; an empty or blank string is returned as is.
        if (strNull != null) {
            return strNull;
        } else {
            return replace;
        }
    }

    /**
     * 対象文字列はnullの場合、全角スペース（　）に変換します。<br>
     * @param strNull 対象文字列 <br>
     * @return 変換結果 <br>
     */
    public static String changeNullToFullSpace(String strNull) {
        return changeNullToString(strNull, "　");
    }

    /**
     * 対象文字列はnullの場合、半角スペースに変換します。<br>
     * @param strNull 対象文字列 <br>
     * @return 変換結果 <br>
     */
    public static String changeNullToHalfSpace(String strNull) {
        return changeNullToString(strNull, " ");
    }

    /**
     * 対象文字列内の半角スペースを削除します。<br>
     * @param strFormatObject 対象文字列 <br>
     * @return 変換結果 <br>
     */
    public static String trimAllHalfSpace(String strFormatObject) {
        if (strFormatObject == null) {
            return null;
        }
        // Only U+0020 is removed, from every position; tabs and full-width spaces remain.
        return strFormatObject.replace(" ", "");
    }

    /**
     * 対象文字列内の全角スペースを削除します。<br>
     * @param strFormatObject 対象文字列 <br>
     * @return 変換結果 <br>
     */
    public static String trimAllFullSpace(String strFormatObject) {
        if (strFormatObject == null) {
            return null;
        }
        // Only the ideographic space U+3000 is removed; half-width spaces remain.
        return strFormatObject.replace("　", "");
    }

    /**
     * 文字列を日付に変換します。<br>
     * @param strYMD 変換対象文字列(yyyyMMdd) <br>
     * @return 日付変換後結果 <br>
     */
    public static Date changeStringToDate(String strYMD) {
        if (CheckText.chkBlank(strYMD)) {
            return null;
        }
        // The default pattern yyyyMMdd applies when no separator is found. A separator counts only
        // at an index above zero, and the first match in this order wins, so text holding both '/'
        // and '-' is parsed with the slash pattern.
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");

        if (strYMD.indexOf("/") > 0) {
            dFormat = new SimpleDateFormat("yyyy/MM/dd");
        } else if (strYMD.indexOf("-") > 0) {
            dFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if (strYMD.indexOf(".") > 0) {
            dFormat = new SimpleDateFormat("yyyy.MM.dd");
        } else if (strYMD.indexOf("年") > 0) {
            dFormat = new SimpleDateFormat("yyyy年MM月dd日");
        }

        try {
            // Non-lenient parsing rejects out-of-range month or day values instead of rolling them
            // over; any parse failure yields null.
            dFormat.setLenient(false);
            return dFormat.parse(strYMD);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 文字列を日付に変換します。<br>
     * @param strYM 変換対象文字列
     * @return 日付(第一日) <br>
     */
    public static Date changeStringToDateYM(String strYM) {
        // Fewer than six chars cannot hold a year and month, so null is returned.
        if (CheckText.chkBlank(strYM) || strYM.length() < 6) {
            return null;
        }
        String ym = strYM;
        if (strYM.length() > 6) {
            // Longer input is taken to have one separator at index 4: chars 0–3 and 5–6 are
            // joined, so "yyyy/MM" becomes "yyyyMM". Day 01 is then appended and parsed with the
            // default yyyyMMdd pattern.
            ym = strYM.substring(0, 4) + strYM.substring(5, 7);
        }
        return StringUtil.changeStringToDate(ym + "01");
    }

    /**
     * 文字列を日付に変換します。<br>
     * @param strY 変換対象文字列
     * @return 日付(第一日) <br>
     */
    public static Date changeStringToDateY(String strY) {
        if (CheckText.chkBlank(strY) || strY.length() < 4) {
            return null;
        }
        // Only the first four chars are read as the year, and month 04 day 01 is appended, so the
        // result is the first day of April of that year; a non-digit year fails parsing and yields
        // null.
        return StringUtil.changeStringToDate(strY.substring(0, 4) + "0401");
    }

    /**
     * 文字列の配列を文字列に変換します。<br>
     * @param array 配列
     * @return 文字列 <br>
     */
    public static String changeArrayToString(String[] array) {
        String result = "";
        if (array == null) {
            return null;
        }
        for (String val : array) {
            // Each element is prefixed with a comma and the leading comma is cut off at the end,
            // so {"a","b"} builds ",a,b" and returns "a,b"; a null element appears as the text
            // "null".
            result += "," + val;
        }
        // An empty array leaves result empty and returns null, as null input does.
        if ("".equals(result)) {
            return null;
        }
        return result.substring(1);
    }

    /**
     * 文字列を補足します。<br>
     * @param value 文字列
     * @param padStr 補足文字
     * @param len 長さ
     * @return 文字列 <br>
     */
    public static String padLeft(String value, String padStr, int len) {
        // value must not be null. When len is at most the current length the value is returned
        // untouched; otherwise padStr is prepended len - oldLen times, so ("7","0",3) gives "007",
        // and a padStr longer than one char makes the result longer than len.
        int oldLen = value.length();
        if (len <= oldLen) {
            return value;
        }
        for (int i = 0; i < len - oldLen; i++) {
            value = padStr + value;
        }
        return value;
    }

    /**
     * 文字列を補足します。<br>
     * @param value 文字列
     * @param padStr 補足文字
     * @param len 長さ
     * @return 文字列 <br>
     */
    public static String padRight(String value, String padStr, int len) {
        // Mirror of padLeft that appends, so ("7","x",3) gives "7xx".
        int oldLen = value.length();
        if (len <= oldLen) {
            return value;
        }
        for (int i = 0; i < len - oldLen; i++) {
            value = value + padStr;
        }
        return value;
    }

    /**
     * Prepends padStr exactly once, with no length check.
     */
    public static String padLeft(String value, String padStr) {
        value = padStr + value;
        return value;
    }

    /**
     * Appends padStr exactly once, with no length check.
     */
    public static String padRight(String value, String padStr) {
        value = value + padStr;
        return value;
    }

    /**
     * Concatenates repeat cnt times, so ("ab",2) gives "abab"; a zero or negative cnt gives "".
     */
    public static String getRepeatString(String repeat, int cnt) {
        String rtn = "";
        for (int i = 0; i < cnt; i++) {
            rtn += repeat;
        }
        return rtn;
    }

    /**
     * 文字列をnullパラメータの判定方法を提供します。<br>
     * @param param 文字列
     * @return true：パラメータはNullまたは""の場合、falseはNullではないまたは""ではない場合 <br>
     */
    public static boolean isNull(String param) {
        // trim strips chars up to U+0020, so whitespace-only text counts as null, but text made
        // only of full-width spaces does not.
        if (param == null || param.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Objectのパラメータの判定方法を提供します。<br>
     * @param param 入力パラメータ
     * @return true：文字列はNullまたは""の場合、falseはNullではないまたは""ではない場合 <br>
     */
    public static boolean isNull(Object param) {
        // Any object whose toString result is blank counts as null, for example a StringBuilder
        // holding only spaces.
        if (param != null && !StringUtil.isNull(param.toString())) {
            return false;
        }
        return true;
    }

    /**
     * 文字列はnullの場合の判定方法を提供します。<br>
     * @param param 文字列
     * @return false：パラメータはNullまたは""の場合、trueはNullではないまたは""ではない場合 <br>
     */
    public static boolean isNotNull(String param) {
        return !isNull(param);
    }

    /**
     * 入力パラメータの文字列の中から、文字列開始文字・終了文字の中間文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param start 文字列開始文字
     * @param end 文字列終了文字
     * @param index 文字列開始インデックス
     * @return 文字列 <br>
     */
    public static String subStr(String param, String start, String end, int index) {
        int s = index;
        boolean bStartSet = false;
        // A blank start means extraction begins at index. Otherwise it begins just after the first
        // occurrence of start at or after index, and a missing start gives null.
        if (!StringUtil.isNull(start)) { // null ok
            int startPos = param.indexOf(start, index);
            if (startPos < 0) {
                return null;
            }
            s = startPos + start.length();
            bStartSet = true;
        }

        // An end marker needs a start marker. With both, the text between them is returned, so
        // ("key=[v]","[","]",0) finds '[' at 4, sets s to 5, finds ']' at 6 and returns "v";
        // without an end, everything from s is returned.
        if (!StringUtil.isNull(end)) {
            if (!bStartSet) {
                return null;
            }
            int e = param.indexOf(end, s);
            if (e < 0) {
                return null;
            }
            return param.substring(s, e);
        } else {
            return param.substring(s);
        }
    }

    /**
     * 入力パラメータの文字列の中から、文字列開始文字・終了文字の中間文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param start 文字列開始文字
     * @param end 文字列終了文字
     * @return 文字列 <br>
     */
    public static String subStr(String param, String start, String end) {
        // Searches from index 0.
        return subStr(param, start, end, 0);
    }

    /**
     * 入力パラメータの文字列の中から、開始文字から後続する文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param start 文字列開始文字
     * @return 文字列 <br>
     */
    public static String subStr(String param, String start) {
        // A blank start returns param itself; otherwise the result is the text after the first
        // occurrence of start.
        if (!StringUtil.isNull(start)) {
            return subStr(param, start, null);
        } else {
            return param;
        }
    }

    /**
     * 入力パラメータの文字列の中から、開始文字・終了文字の中間文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param start 文字列開始文字
     * @param index 文字列開始インデックス
     * @return 文字列 <br>
     */
    public static String subStr(String param, String start, int index) {
        // With no end marker this returns the text after start, searched from index, or
        // param.substring(index) when start is blank.
        return subStr(param, start, null, index);
    }

    /**
     * 入力パラメータの文字列の中から、文字列開始文字・終了文字の中間文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param start 文字列開始文字列
     * @param end 文字列終了文字列
     * @return 文字列 <br>
     */
    public static String subStr(String param, int start, String end) {
        // A blank end gives everything from start. Otherwise the result runs from start up to the
        // first end found at or after start, or is null when end does not occur.
        if (StringUtil.isNull(end)) {
            return subStr(param, null, null, start);
        }
        int e = param.indexOf(end, start);
        if (e < 0) {
            return null;
        }
        return param.substring(start, e);
    }

    /**
     * 最初の字を大文字に変換します。<br>
     * @param str 入力パラメータ
     * @return 文字列 <br>
     */
    public static String upperFirst(String str) {
        String rtn = "";
        // Blank or whitespace-only input gives "" rather than null; otherwise only the first char
        // changes case, so "name" becomes "Name".
        if (!StringUtil.isNull(str)) {
            rtn = str.substring(0, 1).toUpperCase() + str.substring(1);
        }
        return rtn;
    }

    /**
     * 最初の字を小文字に変換します。<br>
     * @param str 入力パラメータ
     * @return 文字列 <br>
     */
    public static String lowerFirst(String str) {
        String rtn = "";
        // Same rules as upperFirst, lowering instead, so "Name" becomes "name".
        if (!StringUtil.isNull(str)) {
            rtn = str.substring(0, 1).toLowerCase() + str.substring(1);
        }
        return rtn;
    }

    /**
     * 名前からメソッドの名前を作成します。<br>
     * @param prefix 接頭辞 - "set"、"get"、"property" など
     * @param name 名前
     * @return メソッドの名前 <br>
     */
    public static String getMethodName(String prefix, String name) {
        String ret = "";
        List<String> nameList = new ArrayList<String>();
        if (name != null) {
            // Underscore takes precedence over hyphen as the word separator. Each part is
            // capitalised and joined after prefix, so ("get","user_name") gives "getUserName" and
            // ("set","id") gives "setId"; a null name yields "" without the prefix.
            if (name.contains("_")) {
                nameList = Arrays.asList(name.split("_"));
            } else if (name.contains("-")) {
                nameList = Arrays.asList(name.split("-"));
            } else {
                nameList.add(name);
            }

            StringBuilder buffer = new StringBuilder();
            for (String str : nameList) {
                buffer.append(upperFirst(str));
            }
            ret = prefix + buffer.toString();
        }
        return ret;
    }

    /**
     * Objectが同じかを判断します。<br>
     * @param str1 入力パラメータ1
     * @param str2 入力パラメータ2
     * @return マッチするかどうか <br>
     */
    public static boolean isEqual(Object str1, Object str2) {
        // Both values must be non-blank according to isNull(Object), so two nulls or two equal
        // empty strings return false.
        if (!StringUtil.isNull(str1) && !StringUtil.isNull(str2) && str1.equals(str2)) {
            return true;
        }
        return false;
    }

    /**
     * Objectをフォーマットします。<br>
     * @param obj 入力パラメータ1
     * @return フォーマット変換結果<br>
     */
    public static String toString(Object obj) {
        // Null becomes the empty string rather than the text "null".
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 文字列を分割して、リストを戻る<br>
     * @param str 入力パラメータ
     * @param regex 特殊文字
     * @return リスト <br>
     */
    public static List<String> splitString(String str, String regex) {
        // regex is a regular expression, so chars such as '.' or '|' must be escaped. split drops
        // trailing empty strings, and the list is a fixed-size view of the array, so add or remove
        // throws UnsupportedOperationException.
        String[] strArray = str.split(regex);
        List<String> ret = Arrays.asList(strArray);
        return ret;
    }

    /**
     * 文字列中に、先頭から終了文字までの間の文字列を取得する。<br>
     * @param param 入力パラメータ
     * @param end 終了文字
     * @return 文字列 <br>
     */
    public static String subString(String param, String end) {
        String ret = null;
        int endIndex = param.indexOf(end);
        // The test is greater than zero, so an end marker at index 0 gives null just as a missing
        // one does; "ab.c" with "." gives "ab".
        if (endIndex > 0) {
            ret = param.substring(0, endIndex);
        }
        return ret;
    }

    /**
     * 入力パラメータの末尾のタブを削除します。<br>
     * @param str 入力パラメータ
     * @return 文字列 <br>
     */
    public static String trimLastTab(String str) {
        // Empty text, or text made only of tabs, returns "" at once; this also ensures the loop
        // below stops at a non-tab char before the string empties.
        if (str.replace("\t", "").equals("")) {
            return "";
        }

        int len = str.length();
        int lastTab = str.lastIndexOf("\t");

        // Each pass drops the last char while it is a tab, so "a\t\t" becomes "a"; tabs inside the
        // text are kept.
        while (len - 1 == lastTab) {
            str = str.substring(0, len - 1);
            lastTab = str.lastIndexOf("\t");
            len = str.length();
        }

        return str;
    }
}

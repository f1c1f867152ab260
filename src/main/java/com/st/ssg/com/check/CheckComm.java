package com.st.ssg.com.check;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * チェック処理 共通部分CHECK工程.
 *
 */
public final class CheckComm {
    /** コンストラクタ. */
    private CheckComm() { }

    /**
     * 電話番号形式チェック.
     * <pre>
     * 内容：
     * 　指定する文字列が電話番号の形式か判断する
     *
     * 使用例：
     * 　boolean chkBool;
     * 　　chkBool = CheckComm.chkTellNumber("xx-xxxx-xxxx");
     * 　　chkBool : false
     * </pre>
     * @param  chkObject 判断対象文字列
     * @return 判断結果
     */
    public static Boolean chkTellNumber(String chkObject) {
        boolean retBool;

        // Null, empty and whitespace-only input returns false before any pattern is compiled.
        // Other input is matched untrimmed, so surrounding spaces fail the anchors.
        if (chkObject == null || "".equals(chkObject.trim())) {
            return false;
        }

        // Two groups of 2 to 4 digits, then exactly 4 digits, with each hyphen optional:
        // "03-1234-5678" and "0312345678" match. The digit count is 8 to 12.
        final String regex = "^\\d{2,4}[\\-]?\\d{2,4}[\\-]?\\d{4}$";
        Matcher m = Pattern.compile(regex).matcher(chkObject);
        // find() would accept a match anywhere in the text. The ^ and $ anchors make it test the
        // whole string.
        retBool = m.find();

        if (retBool) {
            retBool = true;
        } else {
            retBool = false;
        }

        return retBool;
    }

    /**
     * 郵便番号形式チェック.
     * <pre>
     *
     * 内容：
     * 　指定する文字列が郵便番号の形式か判断する
     * 　使用例：
     * 　boolean chkBool;
     * 　chkBool = CheckComm.chkZipCode("xxx-xxxx");
     * 　chkBool : false
     * </pre>
     * @param  chkObject  判断対象文字列
     * @return 判断結果
     */
    public static Boolean chkZipCode(String chkObject) {
        boolean retBool;

        if (chkObject == null || "".equals(chkObject.trim())) {
            return false;
        }

        // Only the hyphenated form "123-4567" matches. "1234567" fails.
        final String regex = "^\\d{3}-\\d{4}$";
        Matcher m = Pattern.compile(regex).matcher(chkObject);
        retBool = m.find();

        if (retBool) {
            retBool = true;
        } else {
            retBool = false;
        }

        return retBool;
    }

    /**
     * メールアドレス形式チェック.
     * <pre>
     * 内容：
     * 　指定する文字列がメールアドレスの形式か判断する
     * 使用例：
     * 　boolean chkBool;
     * 　chkBool = CheckComm.chkMailAddress("test!!test@test");
     * 　chkBool : false
     * </pre>
     * @param  chkObject 判断対象文字列
     * @return 判断結果
     */

    public static Boolean chkMailAddress(String chkObject) {
        boolean retBool;

        if (chkObject == null || "".equals(chkObject.trim())) {
            return false;
        }

        final String regex = "^[\\w]+[\\w\\.\\-]*@[\\w\\-]+\\.[\\w\\.\\-]+$";
        Matcher m = Pattern.compile(regex).matcher(chkObject);
        retBool = m.find();

        if (retBool) {
            retBool = true;
        } else {
            retBool = false;
        }
        return retBool;
    }

    /**
     * 汎用正規表現チェック.
     * <pre>
     * 内容：
     * 　対象文字列が正規表現のフォーマットか判定します
     *
     * 使用例：
     * 　・(任意の個数)の小文字又は大文字の半角英字の発見。。
     * 　　boolean chkBool;
     * 　　chkBool = CheckComm.chkRegular("[a-zA-Z]*", "xx99xx");
     * 　　chkBool : true
     * 　
     * 　・1個以上の半角数字の発見。。
     * 　　boolean chkBool;
     * 　　chkBool = CheckComm.chkRegular("[0-9]+", "");
     * 　　chkBool : false
     *
     * 　・1個のTUSHの発見。。
     * 　　boolean chkBool;
     * 　　chkBool = CheckComm.chkRegular("^TUSH$", "TUSH");
     * 　　chkBool : true
     *
     * 　・0個以上の小文字から始まる、3～6個の小文字に続く"XSH"の発見。
     * 　　boolean chkBool;
     * 　　chkBool = CheckComm.chkRegular("^[a-z]{3,6}XSH$", "aXSH");
     * 　　chkBool : false
     * </pre>
     * @param  chkRegex  判断対象正規表現
     * @param  chkString 判断対象文字列
     * @return 判断結果
     */
    public static Boolean chkRegular(String chkRegex, String chkString) {
        boolean retBool;

        // A blank pattern or a blank target returns false without compiling anything.
        if (CheckText.chkBlank(chkRegex) || CheckText.chkBlank(chkString)) {
            return false;
        }

        // find() succeeds on any partial or empty match, so "[a-zA-Z]*" accepts "xx99xx". Add ^
        // and $ to test the whole string. An invalid pattern throws PatternSyntaxException, and
        // the pattern is compiled on every call.
        Matcher m = Pattern.compile(chkRegex).matcher(chkString);
        retBool = m.find();

        if (retBool) {
            retBool = true;
        } else {
            retBool = false;
        }
        return retBool;
    }
}

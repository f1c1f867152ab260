/*
 * Gathers constants shared across the system in an interface, so a class that implements it, as
 * ExcelUtil does, can use the names without qualification. It holds enums for program languages
 * and data types, one-character separators in both String and char form, digit chars, numeric
 * length limits, operator strings and the Symbol enum that pairs each operator with its text.
 * Every field is implicitly public, static and final. C_JAVAHOME and C_CR are read from system
 * properties once, when the interface is initialized, so they follow the running JVM. C_ENTER, by
 * contrast, is always a single line feed, whatever the platform.
 */
package com.st.ssg.com.util;

/**
 *
 * システム共通定数インターフェース.
 *
 */
public interface ConstIF {
    /*
     * 列挙型定義
     */
    /** プログラム言語. */
    public static enum Language {
        /** JAVAプログラム言語. */
        JAVA,
        /** NETプログラム言語. */
        DOTNET,
        /** Cプログラム言語. */
        C,
        /** C＋＋プログラム言語. */
        CPLUS,
        /** COBELプログラム言語. */
        COBEL
    }

    /** SSG標準データ型. */
    public static enum SSGDataType {
        /**
         * values() and ordinal() follow this declared order, so STRING has ordinal 8; inserting a
         * constant mid-list shifts the ordinal of every constant after it.
         */
        BOOLEAN, CHAR, BYTE, BIT, TIMESTAMP, ENUM, LIST, MAP, STRING, DATE, SHORT, INT, LONG, FLOAT, DOUBLE
    }

    /* System変数 */
    /** Java Home. */
    public static final String C_JAVAHOME = System.getProperty("java.home");
    /** 改行コード. */
    public static final String C_CR = System.getProperty("line.separator");
    /** 改行. */
    public static final String C_ENTER = "\n";
    /** 等号. */
    public static final String C_EQUALS = "=";
    /** タブ. */
    public static final String C_TAB = "\t";
    /** ドット. */
    public static final String C_DOT = ".";
    /** カンマ. */
    public static final String C_COMMA = ",";
    /** コロン. */
    public static final String C_COLON = ":";
    /** セミコロン. */
    public static final String C_SEMICOLON = ";";
    /** \ マーク. */
    public static final String C_YEN = "\\";
    /** ダブルコーテーション. */
    public static final String C_DQ = "\"";
    /** ダブルコーテーションエスケープ. */
    public static final String C_DQ_E = "\\\"";
    /** シングルコーテーション. */
    public static final String C_SQ = "'";
    /** シャープ. */
    public static final String C_SHARP = "#";
    /** ドル. */
    public static final String C_DOLLARS = "$";
    /** スラッシュ. */
    public static final String C_SLASH = "/";
    /** ＜. */
    public static final String C_LESS = "<";
    /** ＞. */
    public static final String C_GREATER = ">";
    /** 左（. */
    public static final String C_PAREN_L = "(";
    /** 右）. */
    public static final String C_PAREN_R = ")";
    /** 左〔. */
    public static final String C_BRACKET_L = "[";
    /** 右〕. */
    public static final String C_BRACKET_R = "]";
    /** 左{. */
    public static final String C_BRACE_L = "{";
    /** 右}. */
    public static final String C_BRACE_R = "}";
    /** アンダーバー. */
    public static final String C_UNDERBAR = "_";
    /** ハイホン. */
    public static final String C_HYPHEN = "-";
    /** 空白. */
    public static final String C_SPACE = " ";

    /* System変数(char) */
    /** シャープChar. */
    public static final char C_SHARP_C = '#';
    /** ドルChar. */
    public static final char C_DOLLARS_C = '$';
    /** ¥マークChar. */
    public static final char C_YEN_C = '\\';
    /** シングルコーテーションチャー. */
    public static final char C_SQ_C = '\'';
    /** ダブルコーテーションチャー. */
    public static final char C_DQ_C = '"';
    /** C_AND_C. */
    public static final char C_AND_C = '&';
    /** C_OR_C. */
    public static final char C_OR_C = '|';
    /** C_PERCENT_C. */
    public static final char C_PERCENT_C = '%';
    /** C_COMMA_C. */
    public static final char C_COMMA_C = ',';
    /** C_PAREN_R_C. */
    public static final char C_PAREN_R_C = ')';
    /** C_PAREN_L_C. */
    public static final char C_PAREN_L_C = '(';
    /** C_SPACE_C. */
    public static final char C_SPACE_C = ' ';
    /** C_TAB_C. */
    public static final char C_TAB_C = '\t';
    /** C_FLOAT_DECIMALLENGTH. */
    public static final int C_FLOAT_DECIMAL_LENGTH = 7;
    /** C_DOUBLE_DECIMALLENGTH. */
    public static final int C_DOUBLE_DECIMAL_LENGTH = 16;
    /** C_SHORT_MAXLENGTH. */
    public static final int C_SHORT_MAX_LENGTH = 4;
    /** C_INT_MAXLENGTH. */
    public static final int C_INT_MAX_LENGTH = 9;
    /** C＋. */
    public static final char C_ADD_C = '+';
    /** C_MIN_C. */
    public static final char C_MIN_C = '-';
    /** C_MUL_C. */
    public static final char C_MUL_C = '*';
    /** C_DIV_C. */
    public static final char C_DIV_C = '/';
    /** C_LESS_C. */
    public static final char C_LESS_C = '<';
    /** C_GREATER_C. */
    public static final char C_GREATER_C = '>';
    /** C_EQUALS_C. */
    public static final char C_EQUALS_C = '=';
    /** C_NOT_C. */
    public static final char C_NOT_C = '!';
    /** C_ZERO_C. */
    public static final char C_ZERO_C = '0';
    /** C_ONE_C. */
    public static final char C_ONE_C = '1';
    /** C_TWO_C. */
    public static final char C_TWO_C = '2';
    /** C_THREE_C. */
    public static final char C_THREE_C = '3';
    /** C_FOUR_C. */
    public static final char C_FOUR_C = '4';
    /** C_FIVE_C. */
    public static final char C_FIVE_C = '5';
    /** C_SIX_C. */
    public static final char C_SIX_C = '6';
    /** C_SEVEN_C. */
    public static final char C_SEVEN_C = '7';
    /** C_EIGHT_C. */
    public static final char C_EIGHT_C = '8';
    /** C_NINE_C. */
    public static final char C_NINE_C = '9';

    // 共通処理ＵＩの接尾辞定数
    /** 共通ＵＩの接尾辞 SQL. */
    public static final String C_EXT_SQL = "SQL";
    /** 共通ＵＩの接尾辞 ITEM. */
    public static final String C_EXT_ITEM = "ITEM";

    /**
     * 演算子.
     *
     */
    enum Symbol {
        /** ＞. */
        GT(">"),
        /** ＜. */
        LT("<"),
        /** 分割. */
        SLASH("/"),
        /** 左括弧. */
        LPAREN("("),
        /** 右括弧. */
        RPAREN(")");

        /** 記号. */
        private String symbol;

        /**
         * Enum constructors are implicitly private; each constant passes its text here once, when
         * Symbol is initialized, and nothing else assigns the field.
         */
        Symbol(String value) {
            this.symbol = value;
        }

        /** 記号を取得。 */
        public String getSymbol() {
            // Returns the operator text rather than the constant name: LPAREN.getSymbol() gives
            // "(" while LPAREN.name() gives "LPAREN".
            return symbol;
        }
    }

    /** 空文字. */
    public static final String C_BLANK = "";
    // ＣＩ演算子
    /** DB型＋演算子. */
    public static final String C_ADD = "+";
    /** DB型－演算子. */
    public static final String C_MIN = "-";
    /** DB型*演算子. */
    public static final String C_MUL = "*";
    /** DB型/演算子. */
    public static final String C_DIV = "/";
    /** DB型＝演算子. */
    public static final String C_EQ = "=";
    /** DB型>=演算子. */
    public static final String C_GE = ">=";
    /** DB型<=演算子. */
    public static final String C_LE = "<=";
    /** DB型<>演算子. */
    public static final String C_NE = "!=";
    /** DB型!演算子. */
    public static final String C_NOT = "!";
    /** DB型AND演算子. */
    public static final String C_AND = "AND";
    /** DB型OR演算子. */
    public static final String C_OR = "OR";
    /** DB型(演算子. */
    public static final String C_POL = "(";
    /** DB型)演算子. */
    public static final String C_POR = ")";


}

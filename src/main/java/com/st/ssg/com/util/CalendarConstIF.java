package com.st.ssg.com.util;

/**
 *
 * 和暦（年号）定数定義インターフェース.
 * <p>1文字で表す年号の略号（例：H12.4.1）。漢字2文字の年号（平成等）は DateUtil が直接比較するため、
 * ここには含めない。</p>
 *
 */
public interface CalendarConstIF {

    /** 明治の略号. */
    public static final String[] C_ARRAY_NENGOU_MEIJI = {"M", "m", "Ｍ", "ｍ"};

    /** 大正の略号. */
    public static final String[] C_ARRAY_NENGOU_TAISYO = {"T", "t", "Ｔ", "ｔ"};

    /** 昭和の略号. */
    public static final String[] C_ARRAY_NENGOU_SYOWA = {"S", "s", "Ｓ", "ｓ"};

    /** 平成の略号. */
    public static final String[] C_ARRAY_NENGOU_HEISEI = {"H", "h", "Ｈ", "ｈ"};
}

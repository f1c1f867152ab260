/*
 * Names the ResourceBundle base names that Property loads. Dotted names resolve under matching
 * package paths on the classpath, while ssg and commonmethod resolve at its root. getBundle also
 * picks a locale-specific variant, such as one with a _ja suffix, according to the default locale.
 */
package com.st.ssg.core;

public interface PropertyIF {

    // エラーメッセージ処理
    public static final String C_ERROR_MESSAGE_PROPERTIES_FILE = "com.st.ssg.core.resources.messages";

    // SSGエレメントのPage名価値とメッセージキー処理
    public static final String C_SSG_ELEMENT_PAGE_PROPERTIES_FILE = "com.st.ssg.core.resources.SSGElementPage";

    // SSGプロパティ処理
    public static final String C_SSG_PROPERTIES_FILE = "ssg";

    // 共通フォーマーターのメッセージティ処理
    public static final String C_COMMON_METHOD_PROPERTIES_FILE = "commonmethod";

    // SSGテンプレートデフォルトセッテング処理
    public static final String C_SSG_SPEC_TEMPLATE_PROPERTIES_FILE = "com.st.ssg.generator.resources.SSGSpecTemplate";

    // SSGエレメントのExcelセッテング処理
    public static final String C_SSG_ELEMENT_EXCEL_OUTPUT_FILE = "com.st.ssg.generator.resources.SSGElementExcelOutPut";

    // テストケース出力機能
    public static final String C_SSG_TESTCASE_PROPERTIES_FILE = "com.st.ssg.generator.resources.SSGTestCase";

    // 仕様書読込コマンド
    public static final String C_SSG_SPEC_READER_PROPERTIES_FILE = "com.st.ssg.command.SpecElementReader";

    @Override
    public String toString();

}

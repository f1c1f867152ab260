package com.st.ssg.generator.test;

/**
 * ビュー配置のテストケース（DescriptorHelperのvpcリストの要素）です。
 */
public class ViewPageTestCaseClass {
}

package com.st.ssg.module;

/**
 * フォーマッタテンプレート定数IF
 */
public interface TemplateConstIF {
}

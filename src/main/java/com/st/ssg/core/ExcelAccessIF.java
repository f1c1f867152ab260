package com.st.ssg.core;

/**
 * Excelにアクセスするメソッドを表す.
 */
public interface ExcelAccessIF {
}

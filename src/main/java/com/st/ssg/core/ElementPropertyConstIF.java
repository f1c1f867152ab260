package com.st.ssg.core;

/**
 * エレメントプロパティの定数.
 */
public interface ElementPropertyConstIF {
}

package com.st.ssg.generator.spec;

/**
 * 仕様書ジェネレータの定数.
 */
public interface DetailSpecGeneratorIF {
}

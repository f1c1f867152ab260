package com.st.ssg.generator.spec;

/**
 * テスト仕様書ジェネレータの定数.
 */
public interface TestSpecGeneratorIF {
}

package com.st.ssg.generator.spec;

import com.st.ssg.com.Generator;
import com.st.ssg.core.ElementPropertyConstIF;
import com.st.ssg.element.io.ElementIOConstIF;
import com.st.ssg.generator.test.TestCaseIF;

/**
 * <p>
 * 単体試験仕様書を生成するクラスです。
 * </p>
 */

public class TestSpecGenerator extends Generator implements
	TestSpecGeneratorIF, ElementPropertyConstIF, ElementIOConstIF, 
	TestCaseIF {
}

/*
 * Final class implementing TestCaseIF, with no members of its own.
 */
package com.st.ssg.generator.com;

import com.st.ssg.generator.spec.test.TestCaseIF;

public final class TestCaseUtil implements TestCaseIF {

}

/*
 * Checks CheckText's blank test and its signed-decimal test.
 */
package com.st.ssg.com.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CheckText のテスト.
 */
public class CheckTextTest {

    @Test
    public void blank() {
        // Whitespace-only text, including a tab, counts as blank just like null and empty text;
        // text with any other character does not.
        assertTrue(CheckText.chkBlank(null));
        assertTrue(CheckText.chkBlank(""));
        assertTrue(CheckText.chkBlank(" \t"));
        assertFalse(CheckText.chkBlank(" a "));
    }

    @Test
    public void decimalWithSymbol() {
        // A leading minus and a fraction are accepted; a thousands comma, a trailing point with no
        // digits after it, and null are rejected.
        assertTrue(CheckText.chkDecimalWithSymbol("-12.5"));
        assertFalse(CheckText.chkDecimalWithSymbol("1,000"));
        assertFalse(CheckText.chkDecimalWithSymbol("1."));
        assertFalse(CheckText.chkDecimalWithSymbol(null));
    }
}

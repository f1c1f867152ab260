/*
 * Checks CheckComm's telephone, postal code, mail address and regular-expression validators with
 * accepted and rejected samples.
 */
package com.st.ssg.com.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CheckComm のテスト.
 */
public class CheckCommTest {

    @Test
    public void telephone() {
        // Hyphenated and digits-only forms are both accepted, while a number one digit short is
        // rejected.
        assertTrue(CheckComm.chkTellNumber("03-1234-5678"));
        assertTrue(CheckComm.chkTellNumber("0312345678"));
        assertFalse(CheckComm.chkTellNumber("03-1234-567"));
        assertFalse(CheckComm.chkTellNumber(" "));
    }

    @Test
    public void zipCode() {
        assertTrue(CheckComm.chkZipCode("123-4567"));
        // The postal code must include the hyphen, so seven bare digits are rejected, and null
        // gives false instead of an exception.
        assertFalse(CheckComm.chkZipCode("1234567"));
        assertFalse(CheckComm.chkZipCode(null));
    }

    @Test
    public void mailAddress() {
        assertTrue(CheckComm.chkMailAddress("taro.yamada@example.co.jp"));
        assertFalse(CheckComm.chkMailAddress("test!!test@test"));
        assertFalse(CheckComm.chkMailAddress("a@b"));
    }

    @Test
    public void regular() {
        // The pattern comes first and the value second; an empty value and a blank pattern both
        // give false.
        assertTrue(CheckComm.chkRegular("^[a-z]{3,6}XSH$", "abcXSH"));
        assertFalse(CheckComm.chkRegular("^[a-z]{3,6}XSH$", "aXSH"));
        assertFalse(CheckComm.chkRegular("[0-9]+", ""));
        assertFalse(CheckComm.chkRegular(" ", "abc"));
    }
}

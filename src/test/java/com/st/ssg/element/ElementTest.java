/*
 * Checks that a Sequence rejects a property name it does not support, both in getProperty and in
 * setProperty. Each call throws SSGElementException, and its message is element.E0001 filled in
 * with the rejected name.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.st.ssg.core.Message;
import com.st.ssg.element.db.Sequence;

import org.junit.Test;

/**
 * Element のプロパティアクセス(式の $prefix:property が使う)のテスト.
 */
public class ElementTest {

    @Test
    public void unknownPropertyIsAnElementError() throws Exception {
        // A bare Sequence is enough here, since no model needs to be loaded.
        Sequence seq = new Sequence();
        try {
            seq.getProperty("no-such");
            // Reached only if no exception was thrown.
            fail();
        } catch (SSGElementException e) {
            assertEquals(Message.getMessage("element.E0001", "no-such"), e.getMessage());
        }
        try {
            // The setter path gives the same message key, with the name it was asked to set.
            seq.setProperty("init-value", "x");
            fail();
        } catch (SSGElementException e) {
            assertEquals(Message.getMessage("element.E0001", "init-value"), e.getMessage());
        }
    }
}

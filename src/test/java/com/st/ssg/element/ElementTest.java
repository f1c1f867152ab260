package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.st.ssg.element.db.Sequence;

import org.junit.Test;

/**
 * Element のプロパティアクセス(式の $prefix:property が使う)のテスト.
 */
public class ElementTest {

    @Test
    public void propertiesGoThroughGettersAndSettersWithConversion() throws Exception {
        Sequence seq = new Sequence();
        seq.setProperty("display-name", "連番");
        // 文字列はsetterの引数型に変換される
        seq.setProperty("init-value", "5");
        assertEquals("連番", seq.getDisplayName());
        assertEquals(Integer.valueOf(5), seq.getProperty("init_value"));
    }

    @Test
    public void unknownPropertyIsAnElementError() throws Exception {
        Sequence seq = new Sequence();
        try {
            seq.getProperty("no-such");
            fail();
        } catch (SSGElementException e) {
            assertEquals("element.E0001", e.getKey());
        }
        try {
            seq.setProperty("init-value", "x");
            fail();
        } catch (SSGElementException e) {
            assertEquals("element.E0001", e.getKey());
        }
    }
}

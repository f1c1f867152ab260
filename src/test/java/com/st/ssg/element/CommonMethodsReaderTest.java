/*
 * Checks CommonMethodsReader. Without a base element id, main logs its usage. With "ssg" it writes
 * the methods it finds as common methods. The method map is then cleared and the model reloaded,
 * so each lookup checks what was written and loaded, not what main registered.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Method;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

/**
 * CommonMethodsReader: the methods of the classes in the commonmethod bundle become common methods.
 */
public class CommonMethodsReaderTest {

    /**
     * Starts each test from a freshly reset example project.
     */
    @Before
    public void freshExample() throws Exception {
        ExampleProject.fresh();
    }

    @Test
    public void bundleClassesBecomeCommonMethodsTheLoaderReads() throws Exception {
        StringWriter log = new StringWriter();
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        // No base element id is given, so only the usage line is logged.
        CommonMethodsReader.main(new String[0]);
        assertTrue(log.toString(), log.toString().contains("CommonMethodsReader <baseElementId>"));

        CommonMethodsReader.main(new String[] {"ssg"});
        // Emptying the map means the getMethod calls below can only find methods that readElement
        // loaded from the written files.
        SSGContainer.getMethodMap().clear();
        new XMLElementReader().readElement();
        Method method = SSGContainer.getMethod("com.st.ssg.com.util.StringUtil.isEqual");
        // a primitive return type is stored boxed, so the loader can load it again
        assertEquals(Boolean.class, method.getReturnType());
        // isEqual is recorded as a static method.
        assertTrue(method.getStaticType());
        method = SSGContainer.getMethod("com.st.ssg.com.check.CheckComm.chkRegular");
        assertEquals(Boolean.class, method.getReturnType());
        // Parameters are keyed by position as a string; "2" is the second parameter of chkRegular,
        // a String.
        assertEquals("java.lang.String", method.getTypeParameters().get("2").getValue());
    }
}

/*
 * Checks MessagesReader. Called with one argument, main logs its usage. Called with type PROPERTY
 * and base ssg, it turns the bundle into messages of the system. The message map is cleared before
 * the reload, so the assertions see only messages read back from the written files.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Message;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

/**
 * MessagesReader PROPERTY: the bundle named by project.message.config.directory becomes the system's messages.
 */
public class MessagesReaderTest {

    /**
     * Starts each test from a freshly reset example project.
     */
    @Before
    public void freshExample() throws Exception {
        ExampleProject.fresh();
    }

    @Test
    public void bundleBecomesMessagesTheLoaderReads() throws Exception {
        StringWriter log = new StringWriter();
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        // One argument is too few (a type and a base id are needed), so only the usage line is
        // expected.
        MessagesReader.main(new String[] {"ssg"});
        assertTrue(log.toString(), log.toString().contains("MessagesReader <type><baseElementId>"));

        MessagesReader.main(new String[] {"PROPERTY", "ssg"});
        // Cleared so every entry counted below was loaded from the written files.
        SSGContainer.getMessageMap().clear();
        new XMLElementReader().readElement();
        Message message = SSGContainer.getMessageMap().get("ssg.E0002");
        assertEquals("{0} must be at most {1} characters.", message.getContent());
        // Two placeholders, {0} and {1}, give a parameter count of 2.
        assertEquals(2, message.getParamCount());
        // The bundle yields 4 messages in total.
        assertEquals(4, SSGContainer.getMessageMap().size());
    }
}

/*
 * Runs SourceGenerator with pattern entity on a fresh example before and after
 * ModuleModifier.main. The first run shows that the old-tag module writes no Customer.java, and
 * the second that the converted one does. A module file that is not well-formed is first dropped
 * into template/module, and the root logger is tapped to find its read error.
 */
package com.st.ssg.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.core.Message;

import java.io.File;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

import org.junit.Test;

/**
 * ModuleModifier on the example: the old-tag module file of pattern "entity" becomes one that
 * SourceGenerator runs; a broken module file beside it is reported.
 */
public class ModuleModifierTest {

    @Test
    public void oldTagFileBecomesOneThatSourceGeneratorRuns() throws Exception {
        File example = ExampleProject.fresh();
        File customer = new File(example, "src/java/com/example/ssg/entity/Customer.java");
        SourceGenerator.main(new String[] {"tanaka", "ssg.db.SAMPLE", "entity"});
        assertFalse(customer.exists());
        // a module file that is not well-formed is reported, and the others are still converted
        String broken = new File(example, "template/module/broken.xml").getAbsolutePath().replace('\\', '/');
        // An unclosed modules element, encrypted like the other module files.
        CipherPasswordBase.write(CipherPasswordBase.getEncrypt("<modules><module>"), broken);
        StringWriter log = new StringWriter();
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));

        ModuleModifier.main(new String[0]);
        assertTrue(log.toString(), log.toString().contains(Message.getMessage("specRead.E0001", broken, "")));
        SourceGenerator.main(new String[] {"tanaka", "ssg.db.SAMPLE", "entity"});
        String text = SourceGeneratorTest.read(customer);
        // The output uses \n line ends and starts with the package line.
        assertTrue(text, text.startsWith("package com.example.ssg.entity;\n"));
        assertTrue(text, text.contains("public class Customer {\n"));
        // the switch of the old conditions picks the type of each column
        assertTrue(text, text.contains("    private Long customer_id;\n"));
        assertTrue(text, text.contains("    private String email;\n"));
        assertTrue(text, text.contains("    private java.util.Date created_at;\n"));
        // Orders also gets java.util.Date, so the converted type switch applies to every table,
        // not only Customer.
        text = SourceGeneratorTest.read(new File(example, "src/java/com/example/ssg/entity/Orders.java"));
        assertTrue(text, text.contains("    private java.util.Date order_date;\n"));
    }
}

package com.st.ssg.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;

import java.io.File;

import org.junit.Test;

/**
 * ModuleModifier on the example: the old-tag module file of pattern "entity" becomes one that
 * SourceGenerator runs, and the new-tag file of pattern "pageclass" still runs.
 */
public class ModuleModifierTest {

    @Test
    public void oldTagFileBecomesOneThatSourceGeneratorRuns() throws Exception {
        File example = ExampleProject.fresh();
        File customer = new File(example, "src/java/com/example/ssg/entity/Customer.java");
        SourceGenerator.main(new String[] {"tanaka", "ssg.db.SAMPLE", "entity"});
        assertFalse(customer.exists());

        ModuleModifier.main(new String[0]);
        SourceGenerator.main(new String[] {"tanaka", "ssg.db.SAMPLE", "entity"});
        String text = SourceGeneratorTest.read(customer);
        assertTrue(text, text.startsWith("package com.example.ssg.entity;\n"));
        assertTrue(text, text.contains("public class Customer {\n"));
        // the switch of the old conditions picks the type of each column
        assertTrue(text, text.contains("    private Long customer_id;\n"));
        assertTrue(text, text.contains("    private String email;\n"));
        assertTrue(text, text.contains("    private java.util.Date created_at;\n"));
        text = SourceGeneratorTest.read(new File(example, "src/java/com/example/ssg/entity/Orders.java"));
        assertTrue(text, text.contains("    private java.util.Date order_date;\n"));

        SourceGenerator.main(new String[] {"tanaka", "ssg", "pageclass"});
        assertTrue(new File(example, "src/java/com/example/ssg/page/customer/CustomerPage.java").exists());
    }
}

/*
 * Runs SourceGenerator.main with author, system id and pattern on a fresh example and reads the
 * generated page class as UTF-8. The cases cover the first write, regeneration after a hand edit
 * inside the custom block, and an unknown pattern, which is logged and writes no source.
 */
package com.st.ssg.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.Message;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

/**
 * SourceGenerator on the example: pattern "pageclass" writes a class for each page of system ssg.
 */
public class SourceGeneratorTest {

    /**
     * Path under src of the customer page class, also used to find the backup copy by its suffix.
     */
    private static final String REL = "java/com/example/ssg/page/customer/CustomerPage.java";

    private File example;

    @Before
    public void freshExample() throws Exception {
        // Each test gets a fresh example, so files from an earlier run never count as backups.
        example = ExampleProject.fresh();
    }

    @Test
    public void writesAClassForEachPageWithTheModelValues() throws Exception {
        SourceGenerator.main(new String[] {"tanaka", "ssg", "pageclass"});
        String text = read(new File(example, "src/" + REL));
        assertTrue(text, text.startsWith("package com.example.ssg.page.customer;\n"));
        assertTrue(text, text.contains(" * Customer registration: Registers a new customer.\n"));
        assertTrue(text, text.contains(" * @author tanaka\n"));
        assertTrue(text, text.contains("public class CustomerPage {\n"));
        assertTrue(text, text.contains("    public static final String CUSTOMER_EDIT = \"customer/customerEdit.jsp\";\n"));
        // The file ends with the end marker of the methods custom block, then the class brace.
        assertTrue(text, text.endsWith("    // SSG_CUSTOMIZE_END_methods\n}\n"));
    }

    @Test
    public void regenerationKeepsTheCustomBlockAndBacksTheOldFileUp() throws Exception {
        SourceGenerator.main(new String[] {"tanaka", "ssg", "pageclass"});
        File file = new File(example, "src/" + REL);
        // Replaces the placeholder line inside the custom block with a method, in place of user
        // code.
        String edited = read(file).replace("    // Please write your customize code in here.\n",
                "    public void kept() {\n    }\n");
        Files.write(file.toPath(), edited.getBytes(StandardCharsets.UTF_8));

        SourceGenerator.main(new String[] {"suzuki", "ssg", "pageclass"});
        // Only the author changes: the whole file equals the edited one with tanaka replaced by
        // suzuki, so the custom block survived.
        assertEquals(edited.replace("tanaka", "suzuki"), read(file));
        List<Path> backups;
        // Backups sit at some depth below backup/source; walk searches every level, and
        // try-with-resources closes the stream.
        try (Stream<Path> s = Files.walk(new File(example, "backup/source").toPath())) {
            backups = s.filter(p -> p.toString().replace('\\', '/').endsWith(REL)).collect(Collectors.toList());
        }
        assertEquals(1, backups.size());
        // The backup holds the file as it was before regeneration, edited and still naming tanaka.
        assertEquals(edited, read(backups.get(0).toFile()));
    }

    @Test
    public void unknownPatternIsReportedAndNothingWritten() throws Exception {
        StringWriter log = new StringWriter();
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        SourceGenerator.main(new String[] {"tanaka", "ssg", "nope"});
        assertTrue(log.toString(), log.toString().contains(Message.getMessage("source.E0004", "nope")));
        // For an unknown pattern not even the package folders are created.
        assertFalse(new File(example, "src/java/com").exists());
    }

    /**
     * Also used by ModuleModifierTest; reads the whole file as UTF-8.
     */
    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

package com.st.ssg.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Property;
import com.st.ssg.core.XMLParse;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the module descriptors, run as SourceGenerator runs them: a descriptor tree from
 * ModuleDescriptor.getInstance, executed with a ModuleDescriptorHelper that has the charsets, the
 * base prefix and a formatter template bound.
 */
public class ModuleDescriptorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModuleDescriptorHelper helper;

    private StringWriter out;

    /** generated files under the source root, removed after each test */
    private File outDir;

    @Before
    public void setUp() throws Exception {
        String fmt = tmp.getRoot().getAbsolutePath() + "/fmt.xml";
        XMLParse.writeEncryptXML("<formatters id='t'>"
                + "<formatter id='row'>$SSG{#LOOPINDEX()}:$SSG{$t:tableStr};</formatter>"
                + "<formatter id='x'>x($SSG{$t:tableStr})</formatter>"
                + "<formatter id='a'>a</formatter>"
                + "<formatter id='other'>other($SSG{$t:tableStr})</formatter>"
                + "<formatter id='imp'>[$SSG{$t:comment}]</formatter>"
                + "<formatter id='body'>{$SSG{%imports}}</formatter>"
                + "<formatter id='cls'>class $SSG{$base:name} {\n</formatter>"
                + "</formatters>", fmt);
        SqlInfoBean base = new SqlInfoBean();
        base.setName("Foo");
        String[][] tables = { { "A", "x" }, { "B", "y" }, { "C", "x" }, { "D", "z" } };
        for (String[] t : tables) {
            SqlTableBean table = new SqlTableBean();
            table.setTableStr(t[0]);
            table.setComment(t[1]);
            base.getTableBeanList().add(table);
        }
        helper = new ModuleDescriptorHelper();
        helper.registCharsetMap("xml", "UTF-8");
        helper.registCharsetMap("page", "UTF-8");
        helper.registCharsetMap("sys", "UTF-8");
        helper.addPrefix("base", base);
        helper.addPrefix("f", FormatterTemplate.getInstance(fmt));
        out = new StringWriter();
        helper.setWriter(new PrintWriter(out));
        outDir = new File(Property.getSSGProperty("project.generator.source.root")
                + Property.getSSGProperty("project.generator.source.directory") + "ssgtest");
    }

    @After
    public void tearDown() throws IOException {
        delete(outDir);
        for (Path p : backupsOf("ssgtest")) {
            delete(backupRoot().resolve(backupRoot().relativize(p).getName(0)).toFile());
        }
    }

    private String run(String xml) throws Exception {
        ModuleDescriptor.getInstance(XMLParse.getDocument(xml).getRootElement(), null).execOutput(helper);
        helper.getWriter().flush();
        return out.toString();
    }

    @Test
    public void loopRunsItemsThatPassConditionAndUnique() throws Exception {
        // B fails the condition, C repeats the unique key of A; the index counts every item
        assertEquals("0:A;3:D;", run("<module-loop element='$base:tableBeanList' prefix='t'"
                + " condition=\"#NOT(#EQUALS($t:tableStr, 'B'))\" unique='$t:comment' formatter-id='$f:row'/>"));
    }

    @Test
    public void switchRunsFirstMatchingCaseElseDefault() throws Exception {
        assertEquals("x(A)other(B)x(C)other(D)", run("<module-loop element='$base:tableBeanList' prefix='t'>"
                + "<module-switch id='s'>"
                + "<module-case condition=\"#EQUALS($t:comment, 'x')\" formatter-id='$f:x'/>"
                + "<module-case condition=\"#EQUALS($t:tableStr, 'A')\" formatter-id='$f:a'/>"
                + "<module-default formatter-id='$f:other'/>"
                + "</module-switch></module-loop>"));
    }

    @Test
    public void bufferCollectsUniqueTextUntilAPropertyTakesIt() throws Exception {
        String fill = "<module-loop element='$base:tableBeanList' prefix='t'>"
                + "<module-buffer id='b' unique='$t:comment' formatter-id='$f:imp'/></module-loop>"
                + "<module-property name='imports' ref-buffer-id='b'/>"
                + "<module-output formatter-id='$f:body'/>";
        // taking the buffer empties it and its unique list, so the second pass collects again
        assertEquals("{[x][y][z]}{[x][y][z]}", run("<module-templates>" + fill + fill + "</module-templates>"));
    }

    @Test
    public void fileNameIsMadeFromParametersInOrder() throws Exception {
        run("<modules type='source'><module-file value='{0}/{1}.java'>"
                + "<module-parameter name='pkg' value=\"'ssgtest.p'\"/>"
                + "<module-parameter name='cls' value='$base:name'/>"
                + "</module-file><module-output formatter-id='$f:a'/></modules>");
        File file = new File(outDir, "p/Foo.java");
        assertEquals(file.getPath(), new File(helper.getFileFullNameList().get(0)).getPath());
        assertEquals("a", read(file));
    }

    @Test
    public void customizeBlockIsKeptOnRegenerationAndOldFileBackedUp() throws Exception {
        String xml = "<modules type='source'><module-file value='ssgtest/C.java'/>"
                + "<module-output formatter-id='$f:cls'/><module-customize name=\"'m'\"/></modules>";
        run(xml);
        File file = new File(outDir, "C.java");
        assertEquals("class Foo {\n// SSG_CUSTOMIZE_START_m\n// Please write your customize code in here.\n"
                + "// SSG_CUSTOMIZE_END_m\n", read(file));
        String edited = "class Foo {\n// SSG_CUSTOMIZE_START_m\n    int kept;\n// SSG_CUSTOMIZE_END_m\n";
        Files.write(file.toPath(), edited.getBytes(StandardCharsets.UTF_8));

        setUp();
        run(xml);
        assertEquals(edited, read(file));
        List<Path> backups = backupsOf("ssgtest/C.java");
        assertEquals(1, backups.size());
        assertEquals(edited, read(backups.get(0).toFile()));
    }

    @Test
    public void descriptorErrorsAreReportedWhenTheTreeIsBuilt() throws Exception {
        String[][] cases = {
            // a parameter may not have children
            { "description.E0006", "<module-parameter name='a' value='1'><module-default/></module-parameter>" },
            // a buffer needs its id
            { "description.E0004", "<module-buffer formatter-id='$f:a'/>" },
            // the old loop attribute is no attribute of a new tag
            { "description.E0003", "<module-output formatter-id='$f:a' loop='$base:tableBeanList'/>" } };
        for (String[] c : cases) {
            try {
                run(c[1]);
                fail(c[1]);
            } catch (SSGException e) {
                assertEquals(c[0], e.getKey());
            }
        }
    }

    /** the folder that holds the time-stamped backup folders */
    private static Path backupRoot() {
        String pattern = Property.getSSGProperty("project.generator.source.backup.directory");
        return new File(pattern.substring(0, pattern.lastIndexOf('/', pattern.indexOf("{0}")) + 1)).toPath();
    }

    /** backup copies of a file (or folder) written under the source directory */
    private static List<Path> backupsOf(String name) throws IOException {
        String rel = "/" + Property.getSSGProperty("project.generator.source.directory") + name + "/";
        if (!Files.isDirectory(backupRoot())) {
            return Collections.emptyList();
        }
        try (Stream<Path> s = Files.walk(backupRoot())) {
            return s.filter(p -> (p.toString().replace('\\', '/') + "/").endsWith(rel)).collect(Collectors.toList());
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void delete(File dir) throws IOException {
        if (dir.exists()) {
            try (Stream<Path> s = Files.walk(dir.toPath())) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }
}

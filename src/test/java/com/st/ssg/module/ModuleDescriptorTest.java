/*
 * Builds a small descriptor tree from inline XML and runs it against four table beans, capturing
 * all output in a StringWriter. setUp writes an encrypted formatter file to a temporary folder and
 * binds it under prefix f, binds the tables under prefix base, and sets UTF-8 for the xml, page
 * and sys charsets. run then parses, executes and flushes. Each test compares the whole text
 * written, so the output of every descriptor in one run counts.
 */
package com.st.ssg.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.core.XMLParse;

import java.io.PrintWriter;
import java.io.StringWriter;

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

    /**
     * A fresh folder for each test holds fmt.xml and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModuleDescriptorHelper helper;

    /**
     * Collects everything the helper writes; run returns its whole content, not only the latest
     * part.
     */
    private StringWriter out;

    @Before
    public void setUp() throws Exception {
        String fmt = tmp.getRoot().getAbsolutePath() + "/fmt.xml";
        // Formatters are referenced as $f:id: row prints the loop index and table name, imp wraps
        // the comment in brackets, and body wraps the %imports property in braces.
        XMLParse.writeEncryptXML("<formatters id='t'>"
                + "<formatter id='row'>$SSG{#LOOPINDEX()}:$SSG{$t:tableStr};</formatter>"
                + "<formatter id='x'>x($SSG{$t:tableStr})</formatter>"
                + "<formatter id='a'>a</formatter>"
                + "<formatter id='other'>other($SSG{$t:tableStr})</formatter>"
                + "<formatter id='imp'>[$SSG{$t:comment}]</formatter>"
                + "<formatter id='body'>{$SSG{%imports}}</formatter>"
                + "</formatters>", fmt);
        SqlInfoBean base = new SqlInfoBean();
        // Name and comment pairs; A and C share comment x, which the unique and switch cases rely
        // on.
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
    }

    private String run(String xml) throws Exception {
        // The tree is built by getInstance before execOutput runs, so descriptor errors come out
        // before anything is written.
        ModuleDescriptor.getInstance(XMLParse.getDocument(xml).getRootElement(), null).execOutput(helper);
        // Flushed before reading, because the PrintWriter may still hold text.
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
        // Cases are tried in order. A matches both the x case and the tableStr case, and the first
        // wins, giving x(A) rather than a. B and D match no case and fall to the default.
        assertEquals("x(A)other(B)x(C)other(D)", run("<module-loop element='$base:tableBeanList' prefix='t'>"
                + "<module-switch id='s'>"
                + "<module-case condition=\"#EQUALS($t:comment, 'x')\" formatter-id='$f:x'/>"
                + "<module-case condition=\"#EQUALS($t:tableStr, 'A')\" formatter-id='$f:a'/>"
                + "<module-default formatter-id='$f:other'/>"
                + "</module-switch></module-loop>"));
    }

    @Test
    public void bufferCollectsUniqueTextUntilAPropertyTakesIt() throws Exception {
        // Each loop item adds imp text to buffer b once per distinct comment: A gives [x], B gives
        // [y], C is skipped and D gives [z]. The property then exposes the text as %imports to the
        // body formatter.
        String fill = "<module-loop element='$base:tableBeanList' prefix='t'>"
                + "<module-buffer id='b' unique='$t:comment' formatter-id='$f:imp'/></module-loop>"
                + "<module-property name='imports' ref-buffer-id='b'/>"
                + "<module-output formatter-id='$f:body'/>";
        // taking the buffer empties it and its unique list, so the second pass collects again
        assertEquals("{[x][y][z]}{[x][y][z]}", run("<module-templates>" + fill + fill + "</module-templates>"));
    }

    @Test
    public void descriptorErrorsAreReportedWhenTheTreeIsBuilt() throws Exception {
        // Each case holds the message key and its two expected arguments: the class name and path
        // for E0006, the element text and missing attribute for E0004, and the element text and
        // rejected attribute for E0003.
        String[][] cases = {
            // a parameter may not have children
            { "description.E0006", "<module-parameter name='a' value='1'><module-default/></module-parameter>", ModuleParameter.class.getName(), "/module-parameter" },
            // a buffer needs its id
            { "description.E0004", "<module-buffer formatter-id='$f:a'/>", "<module-buffer formatter-id=\"$f:a\"/>", "id" },
            // the old loop attribute is no attribute of a new tag
            { "description.E0003", "<module-output formatter-id='$f:a' loop='$base:tableBeanList'/>",
                "<module-output formatter-id=\"$f:a\" loop=\"$base:tableBeanList\"/>", "loop" } };
        for (String[] c : cases) {
            try {
                run(c[1]);
                // Reached only when no SSGException was thrown; fail names the XML that passed.
                fail(c[1]);
            } catch (SSGException e) {
                assertEquals(Message.getMessage(c[0], c[2], c[3]), e.getMessage());
            }
        }
    }
}

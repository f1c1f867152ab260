/*
 * Checks the expression methods by compiling each expression string with ExpressionCompiler and
 * evaluating it against one ExpressionHelper. That helper carries the state some methods read:
 * loop indexes, the current workbook, sheet, row and column, named buffers, prefixes, properties
 * and the base element. Other methods read static SSGContainer data (parameters, systems,
 * extraction info, SQL info), which the tests fill in directly. Error cases compare the exception
 * text with Message.getMessage for the expected key and arguments.
 */
package com.st.ssg.expression.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.expression.ExpressionCompiler;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.PrefixIF;
import com.st.ssg.expression.PropertyIF;
import com.st.ssg.module.Formatter;
import com.st.ssg.module.FormatterTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.DocumentHelper;
import org.junit.Test;

/**
 * 式のメソッドを ExpressionCompiler でコンパイルし、ExpressionHelper で評価する。
 */
public class MethodTest {

    /**
     * JUnit 4 builds a new test instance per method, so helper state set in one test does not
     * reach another; SSGContainer data does.
     */
    private final ExpressionHelper helper = new ExpressionHelper();

    /**
     * Uses a new compiler for each expression; parse() builds the tree and getResult evaluates it
     * with the shared helper.
     */
    private Object eval(String expression) throws SSGException {
        ExpressionCompiler compiler = new ExpressionCompiler();
        compiler.setExpression(expression);
        return compiler.parse().getResult(helper);
    }

    /**
     * fail throws AssertionError, which the catch below does not take, so an expression that
     * evaluates without error still fails the test.
     */
    private void assertError(String expression, String key, Object... args) {
        try {
            eval(expression);
            fail(expression);
        } catch (SSGException e) {
            assertEquals(expression, Message.getMessage(key, args), e.getMessage());
        }
    }

    @Test
    public void stringMethods() throws SSGException {
        assertEquals("ABC", eval("#UPPER('abC')"));
        assertEquals("abc", eval("#LOWER('AbC')"));
        assertEquals("userName", eval("#LOWFIRST('UserName')"));
        // LPAD pads '7' to "007", RPAD pads it to "7xx", and STRCAT joins them with its first
        // argument, giving "007|7xx".
        assertEquals("007|7xx", eval("#STRCAT('|', #LPAD('7', 3, '0'), #RPAD('7', 3, 'x'))"));
        assertEquals("a-b-c", eval("#REPLACE('a.b.c', '.', '-')"));
        // INSTR counts from 1 and returns 0 when the text is not found.
        assertEquals(3, eval("#INSTR('abcd', 'cd')"));
        assertEquals(0, eval("#INSTR('abcd', 'x')"));
        // SUBSTR counts from 1: start 2 with length 2 gives "bc"; with no length it runs to the
        // end, so start 3 gives "cd".
        assertEquals("bc", eval("#SUBSTR('abcd', 2, 2)"));
        assertEquals("cd", eval("#SUBSTR('abcd', 3)"));
        assertEquals(12, eval("#INT('12.0')"));
        assertEquals("NAME", eval("#PREFIXOMIT('USR_NAME', 'USR_')"));
        assertEquals(Arrays.asList("a", "b"), eval("#STRSPLIT('a,b', ',')"));
        assertEquals("AB(1)", eval("#CONVERTSYMBOL('ＡＢ（１）')"));
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), eval("#NOW('yyyy')"));
        helper.getBuffer("buf").append("text");
        assertEquals("text", eval("#BUFFER('buf')"));
    }

    @Test
    public void logicMethods() throws SSGException {
        assertEquals("y", eval("#IF(#EQUALS('a', 'a'), 'y', 'n')"));
        // With only a true branch, IF yields "" when the condition is false.
        assertEquals("", eval("#IF(#NOT(#EQUALS('a', 'a')), 'y')"));
        assertEquals("n", eval("#IIF(#EQUALSIGNORECASE('a', 'B'), 'y', 'n')"));
        // 打ち切り：2 番目の #INT('x') は評価されない
        assertEquals(false, eval("#AND(#EQUALS(1, 2), #INT('x'))"));
        assertEquals(true, eval("#OR(#EQUALS(1, 1), #INT('x'))"));
        // '%' matches any run and '_' one character, so 'a%.t_t' matches 'abc.txt', while 'a_'
        // needs exactly two characters and does not match 'abc'.
        assertEquals(true, eval("#AND(#EQUALS(1, 1), #LIKE('abc.txt', 'a%.t_t'), #NOT(#LIKE('abc', 'a_')))"));
        // NVL treats a blank string like a missing value.
        assertEquals("d", eval("#NVL(' ', 'd')"));
        assertEquals(true, eval("#NULL(#PARAMETER('no.such.key'))"));
        assertEquals(false, eval("#NOTNULL(#PARAMETER('no.such.key'))"));
        assertEquals(true, eval("#EMPTY('  ')"));
        // DECODE checks value/result pairs in order and uses the trailing argument when none
        // match: 'b' hits the second pair (2), 'z' falls to 9.
        assertEquals(2, eval("#DECODE('b', 'a', 1, 'b', 2, 9)"));
        assertEquals(9, eval("#DECODE('z', 'a', 1, 9)"));
        helper.setLoopIndex(4);
        helper.setBlockLoopIndex(2);
        assertEquals(6, eval("#ADD(#LOOPINDEX(), #BLOCKLOOPINDEX())"));
    }

    @Test
    public void calculationMethods() throws SSGException {
        assertEquals(6, eval("#ADD(2, #MINUS(7, 3))"));
        // The arguments name the method, the argument position 1, the expected type Integer and
        // the type given, String.
        assertError("#ADD('1', 2)", "method.E0002", "ADD", 1, "Integer", "String");
    }

    @Test
    public void excelMethods() throws SSGException {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("data");
        // Row lengths differ; only the header row has a third cell, "end" at column index 2.
        String[][] cells = {{"id", "name", "end"}, {"1", "foo"}, {"2", "bar"}};
        for (int r = 0; r < cells.length; r++) {
            HSSFRow row = sheet.createRow(r);
            for (int c = 0; c < cells[r].length; c++) {
                row.createCell(c).setCellValue(cells[r][c]);
            }
        }
        helper.setWorkbook(wb);
        helper.setSheet(sheet);
        helper.setRow(sheet.getRow(1));
        // The current row has index 1, yet ROW gives 2, and LASTROW gives 3 for three rows, so
        // both count from 1.
        assertEquals(2, eval("#ROW()"));
        assertEquals(3, eval("#LASTROW()"));
        assertEquals(true, eval("#SHEETNAME('data')"));
        assertEquals(2, eval("#SEARCHCOLINDEX('name', 1)"));
        // Searching the header row up to column 3 finds no 'zzz' and returns 0.
        assertEquals(0, eval("#SEARCHCOLINDEX('zzz', 1, 3)"));
        helper.setColumnIndex(1);
        // ROW and COLUMN feed CELL directly, so the cell at row index 1 and column index 1, "foo",
        // comes back.
        assertEquals("foo", eval("#CELL(#ROW(), #COLUMN())"));
        // 終了行 1（index 0）も固定の終了行
        assertEquals(1, ((List<?>) eval("#RLOOP(1, 1)")).size());
        assertEquals("", eval("#RANGE(1, 1, 1)"));
        // 計算した終了行も固定の終了行と同じく扱う
        assertEquals(eval("#RANGE(1, 3, 2)"), eval("#RANGE(1, #ADD(1, 2), 2)"));
        // #CLOOP の終了条件は列ごとに評価される
        helper.setRow(sheet.getRow(0));
        // Header cells at indexes 0 and 1 are not "end", so CLOOP returns those two and stops at
        // index 2.
        assertEquals(Arrays.asList(0, 1), eval("#CLOOP(1, #EQUALS(#CELL(1, #COLUMN()), 'end'))"));
        SSGContainer.getParameters().put("author", "me");
        assertEquals("me", eval("#PARAMETER('author')"));
        // A missing key gives "" from TEXTPARAM, whereas PARAMETER gives a null value (see the
        // NULL check in logicMethods).
        assertEquals("", eval("#TEXTPARAM('no.such.key')"));
    }

    @Test
    public void businessMethods() throws Exception {
        // The prefix turns the property name into a SqlCondition constant, so $ds:equal resolves
        // to EQUAL and CONDITION renders it with the value.
        PrefixIF ds = new PrefixIF() {
            public Object getProperty(String property) {
                return ElementIF.SqlCondition.valueOf(property.toUpperCase());
            }

            public void setProperty(String property, Object value) {
            }
        };
        helper.addPrefix("ds", ds);
        assertSame(ds, eval("#PREFIX('ds')"));
        assertEquals(" = 'x'", eval("#CONDITION($ds:equal, 'x')"));
        // For IN the value is wrapped in parentheses as given, with no quotes.
        assertEquals(" IN (1, 2)", eval("#CONDITION($ds:in, '1, 2')"));

        SSGContainer.setSpecInfoExtraction(Collections.singletonMap("s.page.item", "T.A"));
        assertEquals("T.A", eval("#EXTINFO('s.page.item')"));

        FormatterTemplate fmt = new FormatterTemplate();
        fmt.setFormatters(Collections.singletonMap("f", Formatter.getInstance(
                DocumentHelper.parseText("<formatter id=\"f\">Hello $SSG{%who}</formatter>"))));
        helper.addPrefix("fmt", fmt);
        // The formatter body refers to %who; this property supplies "Bob" when the formatter is
        // applied.
        helper.addProperty("who", new PropertyIF() {
            public void setResult(Object result) {
            }

            public Object getResult() {
                return "Bob";
            }
        });
        assertEquals("Hello Bob", eval("#FORMAT($fmt:f)"));

        // 基準エレメントのシステムの既定スキーマ、その親エレメント、抽出データ
        com.st.ssg.element.system.System sys = new com.st.ssg.element.system.System();
        sys.setName("s");
        sys.setId("s");
        SSGContainer.getSystemMap().put("s", sys);
        Database db = new Database();
        sys.setDatabase(db);
        Schema schema = new Schema();
        db.setDefaultSchema(schema);
        Table table = new Table();
        table.setName("T_USER");
        table.setDisplayName("ユーザ");
        // The table is registered in the default schema of system "s" under key "s.T_USER".
        schema.addTable("s.T_USER", table);
        Schema base = new Schema();
        base.setName("db");
        base.setId("s.db");
        // The base element's id "s.db" ties the lookups below to system "s": TABLENAME finds the
        // table by display name, GETPARENTELEMENT returns the system, and ELEDATA returns the SQL
        // info list stored under "s.db".
        helper.setBaseElement(base);
        assertSame(table, eval("#TABLENAME('ユーザ')"));
        assertSame(sys, eval("#GETPARENTELEMENT(#GETELEMENT('s.db'))"));
        List<com.st.ssg.module.SqlInfoBean> sql = new ArrayList<com.st.ssg.module.SqlInfoBean>();
        SSGContainer.addSqlInfoList("s.db", sql);
        assertSame(sql, eval("#ELEDATA('SQLINFO')"));
    }

    @Test
    public void errors() throws SSGException {
        // The E0001 numbers are the allowed minimum, the allowed maximum and the count given: 1,
        // 1, 2 for UPPER and 2, 3, 1 for IF.
        assertError("#UPPER('a', 'b')", "method.E0001", "UPPER", 1, 1, 2);
        assertError("#IF(#EQUALS(1, 1))", "method.E0001", "IF", 2, 3, 1);
        assertError("#UPPER(1)", "method.E0002", "UPPER", 1, "String", "Integer");
        // For NOT the second message argument is the offending value "yes", whereas for UPPER it
        // is the argument position 1.
        assertError("#NOT('yes')", "method.E0002", "NOT", "yes", "Boolean", "String");
        assertError("#FORMAT('text')", "method.E0002", "FORMAT", "text", "Formatter", "String");
        assertError("#ELEDATA('OTHER')", "method.E0005", "ELEDATA", "OTHER");
        assertError("#NOSUCH()", "method.E0004", "NOSUCH");
    }
}

/*
 * Round-trips rows through CSVUtil in a temporary folder. The write helper opens the file with
 * second argument 2, writes all rows and closes it. Each test then reopens the path with 1 to read
 * back whole rows, single lines or single columns.
 */
package com.st.ssg.com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CSVUtil のテスト.
 */
public class CSVUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String write(String name, String[]... lines) throws Exception {
        String path = new File(tmp.getRoot(), name).getPath();
        CSVUtil out = new CSVUtil(path, 2);
        out.csvWriteAll(Arrays.asList(lines));
        out.csvClose();
        return path;
    }

    @Test
    public void writesAndReadsAll() throws Exception {
        // The middle row has one empty value, so three rows are written and all three must come
        // back.
        String path = write("a.csv", new String[] {"id", "name"}, new String[] {""}, new String[] {"1", "鈴木"});
        CSVUtil in = new CSVUtil(path, 1);
        List<String[]> rows = in.csvReadAll();
        in.csvClose();
        assertEquals(3, rows.size());
        assertArrayEquals(new String[] {"id", "name"}, rows.get(0));
        // 空行は空文字1列
        assertArrayEquals(new String[] {""}, rows.get(1));
        assertArrayEquals(new String[] {"1", "鈴木"}, rows.get(2));
    }

    @Test
    public void appendsAndReadsLinesAndColumns() throws Exception {
        String path = write("b.csv", new String[] {"a", "b"});
        CSVUtil out = new CSVUtil(path, 2);
        out.csvWriteLine(new String[] {"c", "d", ""});
        out.csvClose();

        CSVUtil in = new CSVUtil(path, 1);
        // Line numbers start at 1, and the trailing empty value still produces the final comma.
        assertEquals("c,d,", in.csvReadLine(2));
        in.csvClose();
        in = new CSVUtil(path, 1);
        // Columns count from 0, so column 1 of "c,d," is "d".
        assertEquals("d", in.csvReadLineColumn(2, 1));
        in.csvClose();
        in = new CSVUtil(path, 1);
        // 末尾の空の列と存在しない行
        assertNull(in.csvReadLineColumn(2, 2));
        // This call reuses the instance that has just read a column, and it must return null.
        assertNull(in.csvReadLine(1));
        in.csvClose();
    }
}

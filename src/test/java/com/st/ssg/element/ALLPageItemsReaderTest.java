/*
 * Runs ALLPageItemsReader twice on a fresh example project. With the author left off, it must only
 * log its usage text and write nothing. With all seven arguments, it must write a page-item
 * workbook whose rows are checked, and a rerun must leave a backup beside it. An appender on the
 * root logger captures the log output so the usage line can be compared.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.st.ssg.ExampleProject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * 画面項目一覧：基本設計書を読み込んでから、例のシステムの全画面項目を一覧に出力します。
 */
public class ALLPageItemsReaderTest {

    @Before
    public void setUp() throws Exception {
        ExampleProject.fresh();
    }

    /** 引数の数の誤りは使い方だけを出力し、正しい引数では読み込んだ画面の項目も一覧に出ます。再出力時に前回分をバックアップします。 */
    @Test
    public void readsBaseSpecThenWritesPageItemsAndKeepsBackup() throws Exception {
        final List<String> lines = new ArrayList<String>();
        // The appender keeps each event's message text in order, so lines.get(2) is the third
        // message logged.
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                lines.add(String.valueOf(event.getMessage()));
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        String[] args = { "ssg", "SSGElementBaseSpec.xml", "input/base/", "BASE", ".*\\.xls", "false", "tester" };
        // This array is args without the final author value, six entries in all, which leads to
        // the usage output.
        ALLPageItemsReader.main(new String[] { "ssg", "SSGElementBaseSpec.xml", "input/base/", "BASE", ".*\\.xls", "false" });
        assertEquals("    ALLPageItemsReader <baseElementId> <templateFile> <specFile> <type> <filepattern> <subflg> <author>",
                lines.get(2));
        File dir = new File("example/spec/detail");
        // The output folder is still absent, showing that the run with wrong arguments wrote
        // nothing.
        assertFalse(dir.exists());

        ALLPageItemsReader.main(args);
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(dir, "SSG Example_pageitems.xls"))).getSheet("Page items");
        assertEquals("tester", sheet.getRow(1).getCell(1).getStringCellValue());
        List<String> items = new ArrayList<String>();
        for (int i = 3; i <= sheet.getLastRowNum(); i++) {
            // Each row is read as column 1 and column 4 joined by a colon, and the expected list
            // fixes both the pages and the order of their items.
            items.add(sheet.getRow(i).getCell(1).getStringCellValue() + ":" + sheet.getRow(i).getCell(4).getStringCellValue());
        }
        assertEquals("[Customer registration:customerId, Customer registration:customerName, Customer registration:email, "
                + "Customer registration:registButton, Order entry:customerId, Order entry:orderDate, "
                + "Order entry:orderStatus, Order entry:registButton]", items.toString());

        ALLPageItemsReader.main(args);
        // Two entries mean the regenerated file plus the backup from the first successful run.
        assertEquals(2, dir.list().length);
    }
}

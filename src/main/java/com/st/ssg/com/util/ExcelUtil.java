/*
 * Loads .xls workbooks through Apache POI HSSF, edits their sheets and writes them back out. In
 * the template flow, createWorkbook loads a file and prefixes every sheet name with "tem_".
 * Callers then clone those templates into newly named sheets with cloneSheet and fill rows with
 * the static copy helpers. createExcelFile(String) removes every prefixed sheet before writing, so
 * only the clones reach the output. An instance holds the workbook and the input stream opened to
 * read it, which close() releases. The static helpers act only on the sheets and cells passed in
 * and never touch instance state.
 */
package com.st.ssg.com.util;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.core.Property;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.DVConstraint;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataValidation;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddressList;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Silences compiler deprecation warnings raised by HSSF calls used in this class.
 */
@SuppressWarnings("deprecation")
public class ExcelUtil implements ConstIF {
    /** Template Sheet Prefix. */
    public static final String C_SHEET_PREFIX = "tem_";

    /** ロガー */
    private static Logger logger = Logger.getLogger(ExcelUtil.class);

    /** 操作対象のワークブック */
    private HSSFWorkbook workbook;

    /**
     * 読み込み帳票テンプレート用ファイルストリームオブジェクト
     */
    private FileInputStream in = null;

    /**
     * コンストラクター
     *
     */
    public ExcelUtil() {

    }

    /**
     * コンストラクター
     *
     * @param docName
     *            　帳票テンプレート名（フルパス）
     */
    public ExcelUtil(String docName) throws SSGException {
        // Unlike createWorkbook, this path adds no "tem_" prefix, so the single-argument
        // createExcelFile later finds no template sheets to strip.
        try {
            workbook = getWorkbook(docName);
        } catch (IOException ex) {
            // A read failure is raised, so no object is left with a null workbook.
            throw new SSGException(ex, "error.E0002", docName, ex.getMessage());
        }
    }

    /**
     * 帳票テンプレートよりワークブックを読み込み
     *
     * @param specFileFullName
     *            　帳票テンプレート名（フルパス）
     * @throws Exception
     */
    public void createWorkbook(String specFileFullName) throws Exception {
        // The local variable shadows the field; setWorkbook must run before the prefixing step,
        // because addSheetNamePrefixAll reads the field.
        HSSFWorkbook workbook = getWorkbook(specFileFullName);
        setWorkbook(workbook);
        addSheetNamePrefixAll();
    }

    /**
     * シートを複製する
     *
     * @param newSheetName
     *            　コピー先
     * @param resourceName
     *            　コピー元
     */
    public void cloneSheet(String newSheetName, String resourceName) {

        // POI appends the clone under a generated name, so its index is looked up from the
        // returned sheet before renaming; POI rejects a newSheetName that is already in use.
        int index = workbook.getSheetIndex(resourceName);
        HSSFSheet sheet = workbook.cloneSheet(index);
        index = workbook.getSheetIndex(sheet);
        workbook.setSheetName(index, newSheetName);
    }

    /**
     * エクセルファイル作成するメソッド
     *
     * @param fileFullName
     *            　帳票名（フルパス）
     * @throws Exception
     */
    public boolean createExcelFile(String fileFullName) throws Exception {
        boolean flg = true;
        // Stripping the template sheets changes the in-memory workbook, so they are no longer
        // available to cloneSheet after this call.
        deleteTemplateSheet();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFullName);
            workbook.write(out);
        } catch (IOException ex) {
            logger.error(Message.getMessage("excel.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } catch (Exception ex) {
            logger.error(Message.getMessage("error.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } finally {
            // An exception thrown while closing is logged and rethrown, and under Java rules it
            // replaces any exception already propagating from the write.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error(Message.getMessage("error.E0002",
                        fileFullName, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.error(Message.getMessage(
                        "error.E0001", fileFullName, e
                                .getMessage()));
                throw e;
            }
        }

        // Stays true on every path that returns; failures surface only as exceptions.
        return flg;
    }

    /**
     * エクセルファイル作成するメソッド
     *
     * @param name
     *            　出力ファイル名のプロパティ引数
     * @param specOutputPath
     *            　出力先パスのプロパティキー
     * @param specOutputName
     *            　出力ファイル名のプロパティキー
     * @throws Exception
     */
    public boolean createExcelFile(String name, String specOutputPath, String specOutputName) throws Exception {
        boolean flg = true;
        FileOutputStream out = null;
        // The two property values are joined with no separator, so the output-path property must
        // end with one; the second lookup also receives name. Unlike the single-argument overload,
        // template sheets are kept.
        String fileFullName = Property.getSSGProperty(specOutputPath) + Property.getSSGProperty(specOutputName, name);
        try {
            out = new FileOutputStream(fileFullName);
            workbook.write(out);
        } catch (IOException ex) {
            logger.error(Message.getMessage("excel.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } catch (Exception ex) {
            logger.error(Message.getMessage("error.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error(Message.getMessage("error.E0002",
                        fileFullName, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.error(Message.getMessage(
                        "error.E0001", fileFullName, e
                                .getMessage()));
                throw e;
            }
        }

        return flg;
    }

    /**
     * エクセルファイル作成するメソッド(ワークブックが指定されたの場合)
     *
     * @param fileFullName
     *            　ファイル名（フルパス）
     * @param srcWorkbook
     *            ソースワークブック
     * @throws Exception
     */
    public boolean createExcelFile(String fileFullName, HSSFWorkbook srcWorkbook) throws Exception {
        boolean flg = true;
        FileOutputStream out = null;
        try {
            // Writes the workbook passed in, not the instance's own, and removes no template
            // sheets.
            out = new FileOutputStream(fileFullName);
            srcWorkbook.write(out);
        } catch (IOException ex) {
            logger.error(Message.getMessage("excel.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } catch (Exception ex) {
            logger.error(Message.getMessage("error.E0001", fileFullName, ex.getMessage()));
            throw ex;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error(Message.getMessage("error.E0002",
                        fileFullName, e.getMessage()));
                throw e;
            } catch (Exception e) {
                logger.error(Message.getMessage(
                        "error.E0001", fileFullName, e
                                .getMessage()));
                throw e;
            }
        }

        return flg;
    }

    /**
     * 帳票テンプレートよりワークブックを読み込むメソッド
     *
     * @param fileFullName
     *            　帳票テンプレート名（フルパス）
     * @throws IOException
     */
    private HSSFWorkbook getWorkbook(String fileFullName) throws IOException {
        // The stream is kept in the field in so that close() can release it; it is not closed
        // here.
        try {
            in = new FileInputStream(fileFullName);
            // HSSFWorkbook reads from an OLE2 container, so only the binary .xls format is
            // accepted here.
            POIFSFileSystem fs = new POIFSFileSystem(in);
            HSSFWorkbook workbook = new HSSFWorkbook(fs);
            return workbook;
        } catch (FileNotFoundException ex) {
            logger.error(getClass().getName()+ex.getMessage());
            throw ex;
        } catch (IOException ex) {
            logger.error(getClass().getName()+ex.getMessage());
            throw ex;
        }
    }

    /**
     * テンプレートのシート名にプリフィックスを付与するメソッド
     */
    private void addSheetNamePrefixAll() {
        int cnt = workbook.getNumberOfSheets();
        String name = "";
        for (int i = 0; i < cnt; i++) {
            name = workbook.getSheetName(i);
            // For example, "Sheet1" becomes "tem_Sheet1".
            workbook.setSheetName(i, C_SHEET_PREFIX + name);
        }

    }

    /**
     * プリフィックス付きのテンプレートシートを削除するメソッド
     */
    private void deleteTemplateSheet() {
        String name = "";
        int index = 0;
        // The index advances only when a sheet is kept, because removeSheetAt shifts later sheets
        // down. Trace [tem_A, B, tem_C]: index 0 removes tem_A, leaving [B, tem_C]; B is kept and
        // index becomes 1; tem_C is removed; 1 is not below 1, so the loop stops with [B].
        do {
            name = workbook.getSheetName(index);
            if (name.startsWith(C_SHEET_PREFIX)) {
                workbook.removeSheetAt(index);
            } else {
                index++;
            }
        } while (index < workbook.getNumberOfSheets());
    }

    /**
     * Releases only the template input stream; the workbook stays usable in memory afterwards.
     */
    public void close() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            logger.error(getClass().getName()+e.getMessage());
        }
    }

    /**
     * srcRowNo must name an existing source row. The destination row is created fresh, so anything
     * already at descRowNo is replaced.
     */
    public static HSSFRow copyRow(HSSFSheet sheetSrc, int srcRowNo,
            HSSFSheet sheetDesc, int descRowNo) {
        HSSFRow rowSrc = sheetSrc.getRow(srcRowNo);
        logger.debug("copyCurrentRow: " + srcRowNo);
        HSSFRow rowDesc = insertRow(sheetDesc, descRowNo);
        // getLastCellNum is one past the last cell index, so every position is visited; absent
        // source cells arrive as null, and copyCell leaves the new cell empty.
        int length = rowSrc.getLastCellNum();
        for (int i = 0; i < length; i++) {
            HSSFCell titleCell = rowSrc.getCell(i);
            HSSFCell cell = rowDesc.createCell(i);
            copyCell(cell, titleCell);
        }
        return sheetDesc.getRow(descRowNo);
    }

    /**
     * Copies the value by cell type and then the style; a blank source gets only its style.
     * Formula text is copied verbatim, so relative references are not adjusted to the new row.
     */
    public static void copyCell(HSSFCell targetCell, HSSFCell resourceCell) {
        if (resourceCell != null) {
            switch (resourceCell.getCellType()) {
                case HSSFCell.CELL_TYPE_BLANK:
                    break;
                case HSSFCell.CELL_TYPE_STRING:
                    targetCell
                            .setCellValue(resourceCell.getRichStringCellValue());
                    break;
                case HSSFCell.CELL_TYPE_NUMERIC:
                    targetCell.setCellValue(resourceCell.getNumericCellValue());
                    break;
                case HSSFCell.CELL_TYPE_FORMULA:
                    targetCell.setCellFormula(resourceCell.getCellFormula());
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    targetCell.setCellValue(resourceCell.getBooleanCellValue());
                    break;
                case HSSFCell.CELL_TYPE_ERROR:
                    targetCell.setCellValue(resourceCell.getErrorCellValue());
                    break;
            }
            targetCell.setCellStyle(resourceCell.getCellStyle());
        }
    }

    /**
     * Repeats one source row into every destination row in the inclusive range: start 5 and end 7
     * give three copies, at rows 5, 6 and 7.
     */
    public static List<HSSFRow> copyRows(HSSFSheet sheetSrc, int srcRowNo, HSSFSheet sheetDesc, int descStartRowNo, int descEndRowNo) {
        List<HSSFRow> rows = new ArrayList<HSSFRow>();
        for (int i = descStartRowNo; i <= descEndRowNo; i++) {
            HSSFRow row = copyRow(sheetSrc, srcRowNo, sheetDesc, i);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Copies a block to consecutive destination rows: source rows 2 to 4 with start 10 land at
     * rows 10, 11 and 12. The increment changes only the local parameter copy.
     */
    public static List<HSSFRow> copyRows(HSSFSheet sheetSrc, int srcStartRowNo, int srcEndRowNo, HSSFSheet sheetDesc, int descStartRowNo) {
        List<HSSFRow> rows = new ArrayList<HSSFRow>();
        for (int i = srcStartRowNo; i <= srcEndRowNo; i++) {
            HSSFRow row = copyRow(sheetSrc, i, sheetDesc, descStartRowNo);
            rows.add(row);
            descStartRowNo++;
        }
        return rows;
    }

    /**
     * createRow does not shift rows down; any row already at rowNum is replaced by an empty one.
     */
    private static HSSFRow insertRow(HSSFSheet sheet, int rowNum) {
        return sheet.createRow(rowNum);
    }

    public HSSFWorkbook getWorkbook() {
        return workbook;
    }

    public void setWorkbook(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    /**
     * Returns "" when the row, the cell or its text is absent; reads the cell only as rich text.
     */
    public static String getCellValueFormSheet(HSSFSheet sheet, int rowNo,
            int colNo) {
        String strRet = "";
        HSSFRow row = sheet.getRow(rowNo);
        if (row != null) {
            HSSFCell cell = row.getCell(colNo);
            if (cell != null) {
                HSSFRichTextString rts = cell.getRichStringCellValue();
                if (rts != null) {
                    strRet = rts.toString();
                }
            }
        }
        return strRet;
    }

    /**
     * Numeric values go through String.valueOf(double), so 3 becomes "3.0".
     */
    public static String getCellStringValue(HSSFCell cell) {
        String strRet = "";
        if (cell != null) {
            switch (cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC:
                    strRet = String.valueOf(cell.getNumericCellValue());
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    if (cell.getBooleanCellValue()) {
                        strRet = "true";
                    } else {
                        strRet = "false";
                    }
                    break;
                case HSSFCell.CELL_TYPE_FORMULA: {
                    // Tries the formula's text result first and falls back to its numeric result
                    // when that read throws.
                    try {
                        strRet = String.valueOf(cell.getRichStringCellValue());
                    } catch (Exception ex) {
                        strRet = String.valueOf(cell.getNumericCellValue());
                    }
                }
                    break;
                default:
                    strRet = String.valueOf(cell.getRichStringCellValue());
                    break;
            }
        }
        return strRet;
    }

    public static void setSheetDataValidation(HSSFSheet sheet, String[] list, short firstRow, short endRow, short firstCol, short endCol) {
        // Adds a drop-down list over the inclusive 0-based range; rows 1 to 10 and columns 2 to 2
        // cover C2:C11.
        DVConstraint constraint = DVConstraint.createExplicitListConstraint(list);
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        HSSFDataValidation data_validation = new HSSFDataValidation(regions, constraint);
        sheet.addValidationData(data_validation);
    }
}

/*
 * Defines the shared context every compiled expression reads while it is evaluated: a base
 * element, named prefixes and properties that $prefix: and %name variables look up, keyed text
 * buffers, loop and column counters, and the current workbook, sheet and row. The column index is
 * an Integer so that it can be absent, in which case #COLUMN yields null.
 */
package com.st.ssg.expression;

import com.st.ssg.element.Element;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 式の評価コンテキスト。
 */
public interface ExpressionHelperIF
{
    Element getBaseElement();

    void setBaseElement(Element baseElement);

    void addPrefix(String name, PrefixIF prefix);

    PrefixIF getPrefix(String name);

    void addProperty(String name, PropertyIF property);

    PropertyIF getProperty(String name);

    Map<String, PropertyIF> getPropertyMap();

    StringBuilder getBuffer(String key);

    void removeBuffer(String key);

    int getLoopIndex();

    void setLoopIndex(int loopIndex);

    int getBlockLoopIndex();

    void setBlockLoopIndex(int blockLoopIndex);

    Integer getColumnIndex();

    void setColumnIndex(Integer columnIndex);

    HSSFWorkbook getWorkbook();

    void setWorkbook(HSSFWorkbook workbook);

    HSSFSheet getSheet();

    void setSheet(HSSFSheet sheet);

    HSSFRow getRow();

    void setRow(HSSFRow row);

    /**
     * 実行時クラスのまま複製します（プレフィックス・プロパティのマップは複製、バッファは共有）。
     *
     * @return 複製
     */
    ExpressionHelper clone();
}

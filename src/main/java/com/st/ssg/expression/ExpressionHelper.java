/*
 * Carries the state an expression is evaluated against: a base element, named prefixes and
 * properties, named text buffers, two loop counters and the current workbook, sheet, row and
 * column. The get and set pairs simply hold these values between calls. clone lets a caller change
 * prefixes and properties for a nested scope without touching the original helper.
 */
package com.st.ssg.expression;

import com.st.ssg.element.Element;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 式の評価コンテキスト：基準エレメント、プレフィックス、プロパティ、バッファ、
 * ループ番号、処理中のワークブック・シート・行・列を保持します。
 */
public class ExpressionHelper implements ExpressionHelperIF, Cloneable
{
    /** 基準エレメント */
    private Element baseElement;

    /** プレフィックス */
    private Map<String, PrefixIF> prefixMap = new HashMap<String, PrefixIF>();

    /** プロパティ */
    private Map<String, PropertyIF> propertyMap = new HashMap<String, PropertyIF>();

    /** バッファ */
    private Map<String, StringBuilder> bufferMap = new HashMap<String, StringBuilder>();

    /** ループ番号 */
    private int loopIndex;

    /** ブロックループ番号 */
    private int blockLoopIndex;

    /** 列番号 */
    private Integer columnIndex;

    /** ワークブック */
    private HSSFWorkbook workbook;

    /** シート */
    private HSSFSheet sheet;

    /** 行 */
    private HSSFRow row;

    public Element getBaseElement()
    {
        return baseElement;
    }

    public void setBaseElement(Element baseElement)
    {
        this.baseElement = baseElement;
    }

    public void addPrefix(String name, PrefixIF prefix)
    {
        // Adding under an existing name replaces the earlier prefix.
        prefixMap.put(name, prefix);
    }

    public PrefixIF getPrefix(String name)
    {
        // Returns null for a name that was never added.
        return prefixMap.get(name);
    }

    public void addProperty(String name, PropertyIF property)
    {
        propertyMap.put(name, property);
    }

    public PropertyIF getProperty(String name)
    {
        return propertyMap.get(name);
    }

    public Map<String, PropertyIF> getPropertyMap()
    {
        // The live map is returned, so any change the caller makes shows up in getProperty.
        return propertyMap;
    }

    /**
     * バッファを取得します。ないときは生成します。
     *
     * @param key キー
     * @return バッファ
     */
    public StringBuilder getBuffer(String key)
    {
        // The builder is made on first use, so later calls with the same key return the same
        // builder and appends build up. After removeBuffer, the next call starts from an empty
        // builder.
        StringBuilder buf = bufferMap.get(key);
        if (buf == null)
        {
            buf = new StringBuilder();
            bufferMap.put(key, buf);
        }
        return buf;
    }

    public void removeBuffer(String key)
    {
        bufferMap.remove(key);
    }

    public int getLoopIndex()
    {
        return loopIndex;
    }

    public void setLoopIndex(int loopIndex)
    {
        this.loopIndex = loopIndex;
    }

    public int getBlockLoopIndex()
    {
        return blockLoopIndex;
    }

    public void setBlockLoopIndex(int blockLoopIndex)
    {
        this.blockLoopIndex = blockLoopIndex;
    }

    /**
     * columnIndex is an Integer and starts as null, while the int loop counters start at 0.
     */
    public Integer getColumnIndex()
    {
        return columnIndex;
    }

    public void setColumnIndex(Integer columnIndex)
    {
        this.columnIndex = columnIndex;
    }

    public HSSFWorkbook getWorkbook()
    {
        return workbook;
    }

    public void setWorkbook(HSSFWorkbook workbook)
    {
        this.workbook = workbook;
    }

    public HSSFSheet getSheet()
    {
        return sheet;
    }

    public void setSheet(HSSFSheet sheet)
    {
        this.sheet = sheet;
    }

    public HSSFRow getRow()
    {
        return row;
    }

    public void setRow(HSSFRow row)
    {
        this.row = row;
    }

    /**
     * 実行時クラスのまま複製します。プレフィックスとプロパティのマップは複製し、
     * バッファは共有します。
     *
     * @return 複製
     */
    @Override
    public ExpressionHelper clone()
    {
        try
        {
            // super.clone copies every field shallowly. The base element, workbook, sheet and row
            // are therefore shared, and so is bufferMap itself, so a buffer created through either
            // copy is visible in both.
            ExpressionHelper clone = (ExpressionHelper) super.clone();
            // The new maps hold the same entries, so adding a prefix or property to the clone
            // leaves the original unchanged. The PrefixIF and PropertyIF objects themselves are
            // still shared.
            clone.prefixMap = new HashMap<String, PrefixIF>(prefixMap);
            clone.propertyMap = new HashMap<String, PropertyIF>(propertyMap);
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            // This cannot occur, because the class implements Cloneable. The wrap spares callers a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}

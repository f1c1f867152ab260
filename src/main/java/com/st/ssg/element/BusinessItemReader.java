package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.page.BusinessPageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <br>[機  能] 業務項目のリストをExcelから抽出し、XMLファイルとして出力する
 * <br>[説  明]
 */
final public class BusinessItemReader implements MessageIF, ConstIF
{
	/** ロガーファクトリ */
	private static Logger logger = Logger.getLogger(
										BusinessItemReader.class);
	
	// フィールド
	/** 業務項目定義Excelのファイル名 */
	private String excelFileName;

	// 定数
	/** 項目名 */
	final private int itemNameCol = 0;

	/** 表示名 */
	final private int displayNameCol = 1;

	/** 説明 */
	final private int descriptionCol = 2;

	/** 
	 * 画面項目タイプ
	 * <br> 1. INPUT：テキストボックス
	 * <br> 2. TEXTAREA：テキストエリア
	 * <br> 3. SELECT：選択ボックス
	 * <br> 4. RADIO：ラジオ
	 * <br> 5. CHECK：チェックボックス
	 */
	final private int displayTypeCol = 3;

	/** 
	 * 参照のみ：
	 * <br> 1. true：参照のみ有効
	 * <br> 2. false：参照のみ無効
	 */
	final private int readOnlyCol = 4;

	/**
	 * 入力必須：
	 * <br> 1. true：必須
	 * <br> 2. false：必須ではない
	 */
	final private int requiredCol = 5;

	/**
	 * 入力種類：
	 * <br> 1. NUMBER：英数記号
	 * <br> 2. INTEGER：数字
	 * <br> 3. DECIMAL：数字、小数点
	 * <br> 4. ALPHA_NUMBER：英数字
	 * <br> 5. DATE：日付と時間、例：YYYY/MM/DD
	 * <br> 6. TEXT：任意
	 */
	final private int entryTypeCol = 6;

	/**
	 * データ書式：
	 * <br> 1. TEXT：最大長制限
	 * <br> 2. TEXTAREA：最大長制限
	 * <br> 3. NUMBER：None
	 * <br> 4. PRICE：最大長制限、小数位数
	 * <br> 5. DATE：日付と時間、例：YYYY/MM/DD
	 */
	final private int formatCol = 7;

	/**
	 * 入力モード：
	 * <br> 1. ENABLE：英数字モード
	 * <br> 2. FULL：全角ひらがなモード 
	 * <br> 3. HALF：半角英数字モード 
	 * <br> 4. DISABLE：入力モード無効 
	 */
	final private int imemodeCol = 8;

	/** 最小長 */
	final private int minLengthCol = 9;

	/** 最大長 */
	final private int maxLengthCol = 10;

	/** 小数位数 */
	final private int decimalLengthCol = 11;

	/** 內部データ型定義ID */
	final private int dataTypeCol = 12;

	/** 內部データ構成ID */
	final private int dataPatternCol = 13;

	/** 預設值 */
	final private int defaultValueCol = 14;

	/**
	 * <br>[機  能] XMLを作成する
	 * <br>[備  考]
	 * @throws SSGException
	 */
	public void readFromExcel() throws SSGException
	{
		// The list is created once per run, so rows from every sheet accumulate in it.
		List<BusinessPageItem> bpiList = new ArrayList<BusinessPageItem>();
		
		String dbKeywordFullPath = getExcelFileName();
		File file = new File(dbKeywordFullPath);
		ExcelUtil eu = new ExcelUtil(file.getAbsolutePath());
		HSSFWorkbook wb = eu.getWorkbook();

		for (int i = 0; i < wb.getNumberOfSheets(); i++)
		{
			HSSFSheet sheet = wb.getSheetAt(i);

			setBusinessItemProperty(sheet, bpiList);

			// This call is inside the sheet loop, so each pass rewrites the same file with the
			// list so far. After the last sheet the file holds the rows of all sheets. A workbook
			// with no sheets writes nothing.
			writeBusinessItemsXML(BusinessPageItem.getAllXMLString(bpiList));
		}
	}

	/**
	 * <br>[機  能] PageItemの属性値を設定する
	 * <br>[備  考] Excelのデータを取得
	 * @param sheet Excel
	 * @param bpiList 業務項目リスト
	 */
	private void setBusinessItemProperty(HSSFSheet sheet, List<BusinessPageItem> bpiList)
	{
		HSSFRow row;
		BusinessPageItem bpi;
		
		int rowIndex = 0;
		// getLastRowNum is the zero-based index of the last row, so the bound is inclusive.
		while (rowIndex <= sheet.getLastRowNum())
		{
			// Row 0 of every sheet is skipped; items are read from row 1 on.
			if (rowIndex == 0)
			{
				rowIndex++;
				continue;
			}
			
			row = sheet.getRow(rowIndex);
			
			// 未作成の空行は読み飛ばす
			if (row == null)
			{
				rowIndex++;
				continue;
			}
			
			// 業務項目を初期化
			bpi = new BusinessPageItem();
			
			// 項目名
			if (row.getCell(itemNameCol) != null)
			{
				// A missing (null) cell leaves that property of the item as constructed. A present
				// cell is read through its toString text.
				bpi.setName(row.getCell(itemNameCol).toString());
			}

			// 表示名
			if (row.getCell(displayNameCol) != null)
			{
				bpi.setDisplayName(row.getCell(displayNameCol).toString());
			}

			// 説明
			if (row.getCell(descriptionCol) != null)
			{
				bpi.setDescription(row.getCell(descriptionCol).toString());
			}

			// 画面項目タイプ
			if (row.getCell(displayTypeCol) != null)
			{
				// The cell text must equal an enum constant name exactly, case included. Otherwise
				// valueOf throws IllegalArgumentException and the whole run stops.
				bpi.setDisplayType(ElementIF.PageItemDisplayType.valueOf(row.getCell(displayTypeCol)
						.toString()));
			}
			
			// 参照のみ
			if (row.getCell(readOnlyCol) != null)
			{
				// Only the text "true", in any case, sets true. Any other text in a present cell
				// sets false.
				if (row.getCell(readOnlyCol).toString().toUpperCase().equals("TRUE"))
				{
					bpi.setReadOnly(true);
				} else
				{
					bpi.setReadOnly(false);
				}
			}

			// 入力必須
			if (row.getCell(requiredCol) != null)
			{
				if (row.getCell(requiredCol).toString().toUpperCase().equals("TRUE"))
				{
					bpi.setRequired(true);
				} else
				{
					bpi.setRequired(false);
				}
			}

			// 入力種類
			if (row.getCell(entryTypeCol) != null)
			{
				bpi.setEntryType(ElementIF.PageItemType.valueOf(row.getCell(entryTypeCol)
						.toString()));
			}

			// データ書式
			if (row.getCell(formatCol) != null)
			{
				bpi.setFormat(ElementIF.PageItemFormater.valueOf(row.getCell(formatCol).toString())); 
			}

			// 入力モード
			if (row.getCell(imemodeCol) != null)
			{
				bpi.setImeMode(ElementIF.ImeMode.valueOf(row.getCell(imemodeCol).toString()));
			}

			// 最小長
			if (row.getCell(minLengthCol) != null)
			{
				// A numeric cell's text has a decimal part ("8.0"), so the text is read as a number.
				// The same rule applies to the maximum length and decimal length.
				bpi.setMinLength((int) Double.parseDouble(row.getCell(minLengthCol).toString()));
			}

			// 最大長
			if (row.getCell(maxLengthCol) != null)
			{
				bpi.setMaxLength((int) Double.parseDouble(row.getCell(maxLengthCol).toString()));
			}

			// 小数位数
			if (row.getCell(decimalLengthCol) != null)
			{
				bpi.setDecimalLength((int) Double.parseDouble(row.getCell(decimalLengthCol).toString()));
			}

			// 內部データ型定義ID
			if (row.getCell(dataTypeCol) != null)
			{
				// Only the id is filled in from the cell text.
				DataType dt = new DataType();

				dt.setId(row.getCell(dataTypeCol).toString());
				bpi.setDataType(dt);
			}

			// 內部データ構造ID
			if (row.getCell(dataPatternCol) != null)
			{
				DataPattern dp = new DataPattern();
				
				dp.setId(row.getCell(dataPatternCol).toString());
				bpi.setDataPattern(dp);
			}
			
			// 預設值
			if (row.getCell(defaultValueCol) != null)
			{
				bpi.setDefaultValue(row.getCell(defaultValueCol).toString());
			}

			// 次の行に移動する
			rowIndex++;
			
			// 業務項目リストに追加
			bpi.setId(bpi.getName());
			bpiList.add(bpi);
		}
	
	}

	/**
	 * <br>[機  能] ExcelからXML形式に変換して書き込む  
	 * <br>[備  考]
	 * @param businessItemStr XML形式の文字列
	 * @throws SSGException
	 */
	private void writeBusinessItemsXML(String businessItemStr) throws SSGException
	{
		try
		{
			// The path is plain concatenation, so the directory property must end with a
			// separator. For example, base "/p/" plus "element/" gives
			// "/p/element/system/ssg-element-business-item.xml".
			String outPath = SSGUtil.getProjectBasePath() 
				+ Property.getSSGProperty("project.element.directory");
			
			String fileName = "system/ssg-element-business-item.xml";
			
			XMLParse.writeEncryptXML(businessItemStr, outPath + fileName);
		}
		catch (SSGException e)
		{
			// SSGException is rethrown unchanged so its message key survives. Anything else is
			// wrapped under XMLIO.E0001.
			throw e;
		}
		catch (Exception e)
		{
			throw new SSGElementException(e, "XMLIO.E0001", "システム");
		}		
	}
	
	/**
	 * <br>[機  能] 業務項目リストの変換するのメインメソッド
	 * <br>[備  考]
	 * @param args 引数リスト
	 * <br>必須は、以下の引数を指定します。<br>
	 * <br>excelFileName 変換元のExcelファイル名
	 */
	public static void main(String args[])
	{
		// 引数チェック
		if (args.length != 1)
		{
			// Exactly one argument is required; with any other count, usage is logged and nothing
			// is read.
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    BusinessItemReader <excelFileName>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    excelFileName    the name of Excel file.");
			return;
		}
		
		try
		{
			BusinessItemReader dkr = new BusinessItemReader();

			dkr.setExcelFileName(args[0]);

			dkr.readFromExcel();
		}
		catch (SSGException se)
		{
			// Failures are logged and not rethrown, so main returns normally either way.
			logger.error(se.getMessage(), se);
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * @return excelFileName を戻します。
	 */
	public String getExcelFileName()
	{
		return excelFileName;
	}

	/**
	 * @param excelFileName excelFileName を設定。
	 */
	public void setExcelFileName(String excelFileName)
	{
		this.excelFileName = excelFileName;
	}
}

/*
 * Builds relational table definitions from Java classes by reflection and stores them under a
 * schema element held in SSGContainer, then writes all elements back to XML. read() first looks up
 * the base element, loading elements from XML if it is missing. For each class name it calls
 * getTableFromElement, which adds a sequence, an ID key column and one column per non-static
 * declared field to the schema. It then sets update flags and writes the XML. getColumnName,
 * getEnumDescription and getBoolDescription supply the column names and descriptions.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <br>[機  能] ClassElement書き込み処理
 * <br>[説  明]
 */
public final class ClassElementReader implements MessageIF, ConstIF
{
	/** ロガーファクトリ */
	private static Logger logger = Logger.getLogger(Element.class);
	
	/** ClassElement名リスト */
	private ArrayList<String> elementClassList;
	
	/** Base ElementのID */
	private String baseElementId;
	
	/**
	 * コンストラクタ
	 * @param baseElementId Base Element-ID
	 * @param elementClassList ClassElementの名前リスト
	 */
	public ClassElementReader(String baseElementId, ArrayList<String> elementClassList)
	{
		this.baseElementId = baseElementId;
		this.elementClassList = elementClassList;
	}
	
	/**
	 * ClassTable用テーブル名作成
	 * <br>[機  能] クラス名（フィールド名）からテーブル用物理名を自動作成
	 * <br>[備  考]
	 * @param fieldName フィールド名
	 * @return TableName 変換後テーブル名
	 */
	public static String getColumnName(String fieldName)
	{
		// Turns a camel-case name into upper-case words joined by "_". isUpper is true while the
		// previous character was a capital. Trace for "userName": "user" becomes "USER", then "N"
		// starts a new run and gets "_" before it, giving "USER_NAME".
		char[] chars = fieldName.toCharArray();
		boolean isUpper = false;
		StringBuilder sb = new StringBuilder(30);
		
		for (int i = 0; i < chars.length; i++)
		{
			char chr = chars[i];
			// Only ASCII A to Z count as capitals. Digits, underscores and any other character
			// fall to the else branch and end a run of capitals.
			if (chr >= 65 && chr <= 90) // 大文字
			{
				// Inside a run of capitals, "_" is added only when the next character is not a
				// capital, so the last capital of an acronym starts the next word: "HTMLParser"
				// gives "HTML_PARSER". A capital at the very end gets no "_", so "getID" gives
				// "GET_ID".
				if (isUpper)
				{
					// 連続大文字が続く場合、「_」をつけない
					if (i < chars.length - 1)
					{
						char chr1 = chars[i + 1];
						if (chr1 < 65 || chr1 > 90)
						{
							sb.append("_");
						}
					}
				} else
				{
					isUpper = true;
					
					// The first character never gets a leading "_", so "PageItem" gives
					// "PAGE_ITEM" and not "_PAGE_ITEM".
					if (i != 0)
					{
						sb.append("_");
					}
				}
			} else
			{	// 小文字、アンダーバー、数字
				isUpper = false;
				
				// 大文字に変換
				if (chr >= 97 && chr <= 122)
				{
					// Subtracting 32 upper-cases ASCII a to z only. Other characters are appended
					// unchanged.
					chr -= 32;
				}
			}
			sb.append(chr);
		}
		return sb.toString();
	}
	
	/**
	 * Boolコメント作成
	 * <br>[機  能] 
	 * <br>[備  考]
	 * @return usedList 該当コード一覧・該当の内容一覧
	 */
	public static String getBoolDescription()
	{
		// One line for each code, 0 and 1, each with an empty description after the colon.
		return "0:\n1:";
	}
	
	/**
	 * Enumコメント作成
	 * <br>[機  能]
	 * <br>[備  考]
	 * @param enumClass java.lang.Enum
	 * @return usedList 該当コード一覧・該当の内容一覧
	 */
	public static String getEnumDescription(Class<?> enumClass)
	{
		// Lists each constant's toString() followed by ":", one per line in declaration order. An
		// enum {ON, OFF} gives "ON:\nOFF:". getTableFromElement calls this only for enum field
		// types.
		StringBuilder sb = new StringBuilder();
		Enum<?>[] enums = (Enum<?>[])enumClass.getEnumConstants();

		for (int i = 0; i < enums.length; i++)
		{
			if (i > 0)
			{
				sb.append("\n");
			}
			
			sb.append(enums[i].toString()).append(":");
		}
		return sb.toString();
	}
	
	/**
	 * <br>[機  能] ClassElementインスタンスを取得、XMLファイルを更新する
	 * <br>[備  考]
	 * <br>[説  明]
	 */
	public void read() throws SSGException
	{
		try
		{
			// 指定されたIdから存在チェック
			ElementIF baseElement = SSGContainer.getElement(this.baseElementId);
			
			// The XML is read only when the id is not yet in memory. The second lookup below
			// decides whether the element exists.
			if (baseElement == null)
			{
				// XMLファイル読み込み
				XMLElementReader xmlReader = new XMLElementReader();
				xmlReader.readElement();				
			}

			// Elementが存在チェック
			baseElement = SSGContainer.getElement(this.baseElementId);
			
			// メモリ上に存在しない場合、エラーメッセージを出力する
			if (baseElement == null)
			{
				throw new SSGException("specRead.E0002");
			}
			
			// Tableに出力する
			for (String className : elementClassList)
			{
				// Every class adds its own table and sequence to the same schema. A class name
				// that cannot be loaded stops the loop, and the failure is wrapped below.
				getTableFromElement(baseElement, className);
			}
			
			((Schema)baseElement).setUpdateFlg(true);
			// Both the schema and the system under the same id are flagged as updated before the
			// writer runs.
			SSGContainer.getSystem(this.baseElementId).setUpdateFlg(true);
			// Elementをxmlファイルに出力する
			XMLElementWriter writer = new XMLElementWriter();
			writer.setOutPath(SSGUtil.getProjectBasePath() 
				+ Property.getSSGProperty("project.element.directory"));
			writer.writeXML();
			
		}
		catch (SSGException e)
		{
			// Rethrown as is, so its message key survives and the generic wrapper below is not
			// applied.
			throw e;
		}
		catch (Exception e)
		{
			throw new SSGElementException(e, "XMLIO.E0001", "システム");
		}		
	}
	
	/**
	 * ClassElement情報をTableに展開
	 * <br>[機  能]
	 * <br>[備  考]
	 * <br>[説  明]
	 */
	private void getTableFromElement(ElementIF baseElement, String className) throws ClassNotFoundException
	{
		// Classを作成
		Class<?> elementClass = Class.forName(className);
		// Class.forName above throws ClassNotFoundException for an unknown name.
		Table table;
		Column column;
		String columnName;
		Field[] fields;
		
		// テーブル作成
		table = new Table();
		// baseElement must be a Schema. Any other element type fails this cast, and read() wraps
		// the failure as XMLIO.E0001.
		table.setSchema((Schema)baseElement);
		
		// テーブル名、ID
		String tableName = getColumnName(elementClass.getSimpleName());
		// With base id "ssg.db.SSG" and class PageItem, the table is named "PAGE_ITEM" and gets
		// the id "ssg.db.SSG.PAGE_ITEM".
		table.setName(tableName);
		String tableId  = baseElementId + "." + tableName;
		table.setId(tableId);
		
		// フィールド.Class
		fields = elementClass.getDeclaredFields();
		// Insertion order is kept, so the ID column comes first, followed by the fields in the
		// order getDeclaredFields returns them.
		Map<String, Column> columns = new LinkedHashMap<String, Column>();
		
		// 主キーに対するシーケンス I/F)
		Sequence sequence = new Sequence();
		// For table PAGE_ITEM this gives the sequence "PAGE_ITEM_ID_SEQ", starting at 1 and
		// stepping by 1. Its id is prefixed with the base id in the same way as the table id.
		String sequenceName = tableName + "_ID" + "_SEQ";
		String sequenceId = baseElementId + "." + sequenceName;
		sequence.setName(sequenceName);
		sequence.setId(sequenceId);
		sequence.setInitValue(1);
		sequence.setMinValue(1);
		sequence.setIncrementValue(1);
		sequence.setSchema((Schema)baseElement);
		
		((Schema)baseElement).getSequences().put(sequenceId, sequence);
		
		// 主キー（I/F)
		column = new Column();
		String columnId;
		
		// Each table gets a synthetic key column "ID", NUMBER of length 8, filled from the
		// sequence above.
		columnName = "ID";
		column.setName(columnName);
		columnId = tableId + "." + columnName;
		column.setId(columnId);
		column.setSequence(sequence);
		column.setLength(8);
		column.setType(ElementIF.SSGColumnTypes.NUMBER);
		columns.put(columnId, column);
		
		// カラム情報に対して、リストを作成
		for (Field field : fields)
		{
			// Static fields, such as loggers and constants, do not become columns.
			if (Modifier.isStatic(field.getModifiers()))
			{
				continue;
			}
			Class<?> fieldType = field.getType();
			column = new Column();
			
			// カラム名
			String fieldName = field.getName();
			// A field displayName becomes the column "DISPLAY_NAME" with the id
			// "<tableId>.DISPLAY_NAME".
			columnName = getColumnName(fieldName);
			column.setName(columnName);
			// カラムID
			columnId = tableId + "." + columnName;
			column.setId(columnId);
			
			// カラムコメント作成
			String description = "";
			ElementIF.ColumnType columnType = ElementIF.ColumnType.VARCHAR;
			Integer columnLength = null;
			
			// The branches are tested in order. Enums become VARCHAR(30) with their constants as
			// the description. Boolean becomes CHAR(1). Integer and ElementIF references become
			// NUMBER(8). Anything else becomes VARCHAR(256).
			if (Enum.class.isAssignableFrom(fieldType))
			{
				columnLength = 30;
				columnType = ElementIF.ColumnType.VARCHAR;
				description = getEnumDescription(fieldType);
			} else if (fieldType == Boolean.class)
			{
				columnLength = 1;
				columnType = ElementIF.ColumnType.CHAR;
				description = getBoolDescription();
			} else if (fieldType == Integer.class)
			{
				columnLength = 8;
				columnType = ElementIF.ColumnType.NUMBER;
				description = "";
			} else if (ElementIF.class.isAssignableFrom(fieldType))
		    {
				// I/Fカラムの場合
				columnLength = 8;
				columnType = ElementIF.ColumnType.NUMBER;
				description = "";
			} else
			{
				// 文字列
				columnLength = 256;
				columnType = ElementIF.ColumnType.VARCHAR;
			}

			column.setDescription(description);
			column.setLength(columnLength);
			// The type is converted by constant name, so each ColumnType used above (VARCHAR,
			// CHAR, NUMBER) needs a constant of the same name in SSGColumnTypes, or valueOf
			// throws.
			column.setType(ElementIF.SSGColumnTypes.valueOf(columnType.name()));
			
			columns.put(columnId, column);
		}
		table.setColumns(columns);
		((Schema)baseElement).getTables().put(tableId, table);
		table.setUpdateFlg(true);
	}
	
	/**
	 * <br>[機  能] メインメソッド
	 * <br>[備  考]
	 * <br>[説  明]
	 */
	public static void main(String[] args)
	{
		try
		{	
			// クラス_ElementからClassElementを作成
			ArrayList<String> elementClassList = new ArrayList<String>();
			
			// The element classes listed here each become one table under the schema "ssg.db.SSG".
			elementClassList.add("com.st.ssg.element.com.Check");
			elementClassList.add("com.st.ssg.element.com.Database");
			elementClassList.add("com.st.ssg.element.com.Driver");
			elementClassList.add("com.st.ssg.element.com.AppFramework");
			elementClassList.add("com.st.ssg.element.com.Method");
			elementClassList.add("com.st.ssg.element.com.NodeMap");
			elementClassList.add("com.st.ssg.element.db.Column");
			elementClassList.add("com.st.ssg.element.db.Constraint");
			elementClassList.add("com.st.ssg.element.db.ConstraintCheck");
			elementClassList.add("com.st.ssg.element.db.ConstraintForeignKey");
			elementClassList.add("com.st.ssg.element.db.Index");
			elementClassList.add("com.st.ssg.element.db.Schema");
			elementClassList.add("com.st.ssg.element.db.Sequence");
			elementClassList.add("com.st.ssg.element.db.Table");
			elementClassList.add("com.st.ssg.element.db.View");
			elementClassList.add("com.st.ssg.element.page.Case");
			elementClassList.add("com.st.ssg.element.page.Cell");
			elementClassList.add("com.st.ssg.element.page.Check");
			elementClassList.add("com.st.ssg.element.page.DataResource");
			elementClassList.add("com.st.ssg.element.page.Event");
			elementClassList.add("com.st.ssg.element.page.Page");
			elementClassList.add("com.st.ssg.element.page.PageItem");
			elementClassList.add("com.st.ssg.element.page.TableLayout");
			elementClassList.add("com.st.ssg.element.page.TestPattern");
			elementClassList.add("com.st.ssg.element.page.ViewPage");
			elementClassList.add("com.st.ssg.element.system.System");
			
			// ClassElementを作成
			ClassElementReader rp = new ClassElementReader("ssg.db.SSG", elementClassList);
			
			// 作成処理
			rp.read();
		}
		catch (SSGException se)
		{
			logger.error(se.getMessage(), se);
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}

}

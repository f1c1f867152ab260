/*
 * Holds the settings for generating test data for one column and turns them into a generated value
 * on demand. Callers fill the fields through the setters, then call getPatternData, which picks a
 * helper generator by the pattern type, copies the relevant settings into it and stores the
 * helper's result in patternData. The helper instances are created once per object and reused, so
 * settings passed on one call stay in a helper until a later call overwrites them. Settings that a
 * branch does not read have no effect on that branch's result.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;

import org.dom4j.Document;

public class TestDataPattern extends Element {
	private String tableId;
	/**
	 * Row count handed only to the list generator in getPatternData; no other pattern type reads
	 * it.
	 */
	private Integer dataCount;

	private String columnName;
	private String columnId;
	private ElementIF.PageItemType entryType;
	/**
	 * 最大长度
	 */
	private Integer maxLength;
	/**
	 * 最小长度
	 */
	private Integer minLength;
	private ElementConstIF.PatternType patternType;
	/*
	 * 顺序初始值
	 */
	private Integer minValue;
	/**
	 * 顺序终点值
	 */
	private Integer maxValue;
	/**
	 * 顺序步值
	 */
	private Integer step;
	/**
	 * 循环模式
	 */
	private Boolean cycle;
	/**
	 * 顺序长度
	 */
	private Integer sequenceLength;
	private ElementIF.PageItemType prefixType;
	/**
	 * 前缀长度
	 */
	private Integer prefixLength;
	private ElementIF.PageItemType saffixType;
	/**
	 * 后缀长度
	 */
	private Integer saffixLength;
	/**
	 * 序列列表ID
	 */
	private String listId;
	/**
	 * 表或列表比率
	 */
	private String ratio;
	/**
	 * 复合模型
	 */
	private String complexType;

	/*
	 * 类型（规则类型时）长度
	 */
	private Integer length;
	/*
	 * 小数长度
	 */
	private Integer decimalLength;

	/*
	 * 外键参照表
	 */
	private String refTableId;
	/*
	 * 外键参照列
	 */
	private String refColumnId;
	/*
	 * 生成的模式数据
	 */
	private String patternData;

	/**
	 * One generator per pattern kind, each owned by this object; getPatternData pushes the current
	 * settings into the matching one just before asking it for data, while the others keep
	 * whatever they were last given.
	 */
	private RandomDataPattern rdp = new RandomDataPattern();
	private SequenceDataPattern sdp = new SequenceDataPattern();
	private SequenceListDataPattern sldp = new SequenceListDataPattern();
	private ListDataPattern ldp = new ListDataPattern();
	
	/**
	 * get Instance data-pattern
	 * 
	 * @param doc
	 * @return
	 * @throws SSGException
	 */
	public static TestDataPattern getInstanceAll(Document doc) throws SSGException {
		TestDataPattern pattern = new TestDataPattern();
		return pattern;
	}

	public static String toXMLString(TestDataPattern element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			sb.append(toNodeStart("data-patterns"));

			sb.append(addBroketEnd("data-patterns"));
		}
		return sb.toString();
	}
	
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setDataCount(Integer dataCount) {
		this.dataCount = dataCount;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
		if (columnId == null || columnId.equals("")) {
		} else {
		}
	}

	public void setEntryType(ElementIF.PageItemType entryType) {
		this.entryType = entryType;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	/**
	 * @param patternType
	 *            the patternType to set
	 */
	public void setPatternType(ElementConstIF.PatternType patternType) {
		this.patternType = patternType;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}

	public void setSequenceLength(Integer sequenceLength) {
		this.sequenceLength = sequenceLength;
	}

	public void setPrefixType(ElementIF.PageItemType prefixType) {
		this.prefixType = prefixType;
	}

	public void setPrefixLength(Integer prefixLength) {
		this.prefixLength = prefixLength;
	}

	public void setSaffixType(ElementIF.PageItemType saffixType) {
		this.saffixType = saffixType;
	}

	public void setSaffixLength(Integer saffixLength) {
		this.saffixLength = saffixLength;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setComplexType(String complexType) {
		this.complexType = complexType;
	}

	/**
	 * @return the patternData
	 * @throws SSGException 
	 */
	@SuppressWarnings("unused")
	public String getPatternData() throws SSGException {
		// With no pattern type chosen the result is an empty string rather than null, and no
		// generator is touched.
		if (this.patternType == null) {
			return "";
		}
		switch (patternType) {
		// Random values are shaped by the entry type together with the length, minimum length,
		// maximum length and decimal length settings.
		case RANDOM:
			rdp.setEntryType(entryType);
			rdp.setLength(length);

			rdp.setMaxLength(maxLength);
			rdp.setMinLength(minLength);
			rdp.setDecimalLength(decimalLength);
			patternData = rdp.getRandomData();
			break;
		// The start, end and step values and the cycle flag go to the sequence generator, and the
		// object it returns is turned into text with toString.
		case SEQUENCE:
			this.sdp.setMinValue(minValue);
			this.sdp.setMaxValue(maxValue);
			this.sdp.setStep(step);
			this.sdp.setCycle(cycle);
			patternData = sdp.getSequence().toString();

			break;
		// A sequence list needs only the list id and the cycle flag, and its generator already
		// returns text.
		case SEQUENCELIST:
			this.sldp.setListId(this.listId);
			this.sldp.setCycle(this.cycle);
			patternData = sldp.getSequence();
			break;
		// List data also takes the data count and the ratio string, used together with the list
		// id.
		case LIST:
			this.ldp.setListId(listId);
			this.ldp.setDataCount(dataCount);
			this.ldp.setRatio(ratio);
			patternData = ldp.getListData();
			break;
		// COMPLEX and any type not listed leave patternData as it was, so the method returns the
		// value from the last call that produced one, or null if none has.
		case COMPLEX:
			break;

		default:
			break;
		}

		return patternData;
	}

}

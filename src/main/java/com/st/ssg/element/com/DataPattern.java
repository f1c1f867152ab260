/*
 * Produces random sample values for one input item, shaped by its entry type and length limits.
 * getPatternValue, getPatternMaxLengthValue and getPatternMinLengthValue each work out a target
 * length and pass it, with a mode flag, to getValue. The target is a random length between the
 * limits, the upper limit, or the lower limit. getValue switches on entryType to a generator that
 * draws random entries from the DataPatternConstIF tables. When gyoumuDataId is set,
 * getPatternValue first tries a value registered under "ssg." plus that id in the code-master XML,
 * then in the business data XML, and generates a value only when both yield nothing.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.DataPatternConstIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.system.DataPatternDatas;
import com.st.ssg.generator.com.DataPatternData;
import com.st.ssg.generator.com.DataPatternValueData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.dom4j.Document;

/**
 * Element
 *
 * DataPatternのインスタンス
 */
public class DataPattern extends Element {
	/**
	 * Chooses the generator in getValue; while it is null, every pattern method returns an empty
	 * string unless getPatternValue finds a registered value.
	 */
	private ElementIF.PageItemType entryType;
	/**
	 * Upper length limit; getDataLength and getDataMaxLength combine it with maxLength, while
	 * getSujiValue reads it alone as the full width of a number, decimal places included.
	 */
	private Integer length;
	private Integer maxLength;
	/**
	 * Lower limit for the random length; getDataLength uses 1 and getDataMinLength uses 0 when it
	 * is null.
	 */
	private Integer minLength;
	/**
	 * Count of places after the point for HALF_NUMBER values; the number generators store 0 here
	 * when they find null, so a later getDecimalLength returns 0 rather than null.
	 */
	private Integer decimalLength;

	/**
	 * When non-empty, getPatternValue looks up registered values under the key "ssg." plus this id
	 * before generating one.
	 */
	private String gyoumuDataId;

	/**
	 * DataPattern要素のインスタンス作成
	 *
	 * @param doc DataPattern要素のドキュメント
	 * @return DataPattern DataPattern要素のインスタンス
	 * @throws SSGException
	 */
	public static DataPattern getInstanceAll(Document doc)
			throws SSGException {
		// The document is not read: the instance comes back with none of this class's fields set,
		// so the caller must fill them through the setters before asking for values.
		DataPattern pattern = new DataPattern();

		return pattern;
	}

	/**
	 * Writes only the opening and closing parts of a data-patterns tag with nothing between them,
	 * so none of this object's fields reach the output; a null element yields an empty string.
	 */
	public static String toXMLString(DataPattern element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			sb.append(toNodeStart("data-patterns"));
			sb.append(addBroketEnd("data-patterns"));
		}

		return sb.toString();
	}

	/**
	 * Returns a registered value when one is found for gyoumuDataId; otherwise it generates one at
	 * a random length between the limits (mode 0 in getValue). Example: length 8 and minLength 3
	 * give a length from 3 to 8.
	 */
	public String getPatternValue() throws SSGException {
		if ((gyoumuDataId != null) && !gyoumuDataId.equals("")) {
			String ret = getGyoumuPatternData();
			if (ret != null) {
				return ret;
			}
		}

		int dataLength = getDataLength();
		return getValue(dataLength, 0);
	}

	/**
	 * Generates a value at the upper limit (mode 1); registered values are not consulted here.
	 */
	public String getPatternMaxLengthValue() throws SSGException {
		int dataLength = getDataMaxLength();
		return getValue(dataLength, 1);
	}

	/**
	 * Generates a value at the lower limit (mode 2); registered values are not consulted here.
	 */
	public String getPatternMinLengthValue() throws SSGException {
		int dataLength = getDataMinLength();
		return getValue(dataLength, 2);
	}

	/**
	 * Returns one of the registered values, chosen at random. It returns null when neither XML
	 * source has any value for the id, which tells getPatternValue to generate one instead. An
	 * SSGElementException raised during the lookup is rethrown as an SSGException with the same
	 * message.
	 */
	private String getGyoumuPatternData() throws SSGException {
		List<String> values = null;
		try {
			// code master patterns take precedence over the business data patterns
			values = getCodeMasterDataPatternValues();
			if ((values == null) || (values.size() == 0)) {
				values = getGyoumuPatternValues();
				if ((values == null) || (values.size() == 0)) {
					return null;
				}
			}

			int index = getRandomValue(values.size());
			return values.get(index);
		} catch (SSGElementException e) {
			throw new SSGException(e.getMessage());
		}
	}

	/**
	 * Reads the business data pattern XML afresh on each call into a new System object and
	 * collects every value stored under "ssg." plus gyoumuDataId, in the map's iteration order.
	 * Returns an empty list when the id is set but nothing is found, and null only when the id is
	 * unset.
	 */
	private List<String> getGyoumuPatternValues() throws SSGException {
		List<String> values;

		if ((gyoumuDataId != null) && !gyoumuDataId.equals("")) {
			values = new ArrayList<String>();
			try {
				com.st.ssg.element.system.System sys = new com.st.ssg.element.system.System();
				com.st.ssg.element.system.System.getDataPatternTestDatas(sys,
						"system/ssg-element-datapatterns-item.xml");
				DataPatternDatas dataPatterns = sys.getDataPatternDatas();
				if (dataPatterns != null) {
					Map<String, DataPatternData> patternDatas = dataPatterns.getDataPatterns();
					if ((patternDatas != null) && (patternDatas.size() != 0)) {
						DataPatternData patternData
							= patternDatas.get("ssg." + gyoumuDataId);
						if (patternData != null) {
							Map<String, DataPatternValueData>
							patternValues = patternData.getDataPatternValues();
							if ((patternValues != null) && (patternValues.size() != 0)) {
								for (DataPatternValueData dataValue : patternValues.values()) {
									values.add(dataValue.getValue());
								}
								return values;
							}
						}
					}
				}
				return values;
			} catch (SSGException e) {
				throw new SSGException(e.getMessage());
			}
		}

		return null;
	}

	/**
	 * Same lookup as getGyoumuPatternValues, but it reads the code-master XML and the code-master
	 * pattern set of the System object.
	 */
	private List<String> getCodeMasterDataPatternValues() throws SSGException {
		List<String> values;

		if ((gyoumuDataId != null) && !gyoumuDataId.equals("")) {
			values = new ArrayList<String>();
			try {
				com.st.ssg.element.system.System sys = new com.st.ssg.element.system.System();
				com.st.ssg.element.system.System.getCodeMasterDataPatternTestDatas(sys,
						"system/ssg-element-code-master-datapatterns-item.xml");
				DataPatternDatas dataPatterns = sys.getCodeMasterDataPatternDatas();
				if (dataPatterns != null) {
					Map<String, DataPatternData> patternDatas = dataPatterns.getDataPatterns();
					if ((patternDatas != null) && (patternDatas.size() != 0)) {
						DataPatternData patternData
							= patternDatas.get("ssg." + gyoumuDataId);
						if (patternData != null) {
							Map<String, DataPatternValueData>
							patternValues = patternData.getDataPatternValues();
							if ((patternValues != null) && (patternValues.size() != 0)) {
								for (DataPatternValueData dataValue : patternValues.values()) {
									values.add(dataValue.getValue());
								}
								return values;
							}
						}
					}
				}
				return values;
			} catch (SSGException e) {
				throw new SSGException(e.getMessage());
			}
		}

		return null;
	}

	/**
	 * kubun selects the mode: 0 for a random length, 1 for the upper limit and 2 for the lower
	 * limit. Only the full-width cases and HALF_NUMBER look at kubun. DATE, TEL and IP ignore
	 * dataLength, and HALF_NUMBER takes its lengths from the fields.
	 */
	private String getValue(int dataLength, int kubun) {
		String ret = "";

		if (entryType == null) {return ret;}

		switch (entryType) {
		case FULLCHAR:
			// The full-width generators halve the length, so in random mode a length under 2 is
			// raised to 2 to give one entry. In max and min modes it is left as it is, and a
			// length of 1 then gives an empty string.
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullValue(dataLength); break;
		case FULL_KATA:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullKataKanaValue(dataLength); break;
		case FULL_HIRA:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullHiraganaValue(dataLength); break;
		case FULL_CHARACTER:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullKanjiValue(dataLength); break;
		case FULL_SYMBOL:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullKigouValue(dataLength); break;
		case FULL_NUMBER:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullSujiValue(dataLength); break;
		case FULL_ALPHABET:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullEjiValue(dataLength); break;
		case FULL_ALPHABET_NUMBER:
			if ((dataLength < 2) && (kubun == 0)) {
				dataLength = 2;
			}
			ret = getFullEsujiValue(dataLength); break;
		case HALFCHAR:
			ret = getHankakuValue(dataLength); break;
		case HALF_KATA:
			ret = getHankakuKatakanaValue(dataLength); break;
		case HALF_SYMBOL:
			ret = getHankakuFugouValue(dataLength); break;
		case HALF_NUMBER:
			// Numbers ignore dataLength: each mode has its own generator, which reads length,
			// minLength, maxLength and decimalLength directly.
			if (kubun == 1) {
				ret = getSujiMaxValue();
			} else if (kubun == 2) {
				ret = getSujiMinValue();
			} else {
				ret = getSujiValue();
			}
			break;
		case HALF_ALPHABET:
			ret = getHankakuEjiValue(dataLength); break;
		case HALF_ALPHABET_NUMBER:
			ret = getHankakuEsujiValue(dataLength); break;
		case HALF_AN_SYMBOL:
			ret = getHankakuEsujiFugouValue(dataLength); break;
		case DATE:
			ret = getSeirekiDateValue(); break;
		case MAIL:
			ret = getMailValue(dataLength); break;
		case TEL:
			ret = getTelephoneValue(); break;
		case IP:
			ret = getIPAddressValue(); break;
		default: ret = ""; break;
		}

		return ret;
	}

	/**
	 * Builds a number with a random count of integer and decimal entries within length and
	 * decimalLength. nextInt(n) gives 0 to n-1, and a result of 0 is raised to 1. So with length 5
	 * and decimalLength 2, the integer part has 1 or 2 entries (n is 3) and the decimal part
	 * always has 1 (n is 2). When length does not exceed decimalLength, the integer part is the
	 * single 0.
	 */
	private String getSujiValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;
		int dataLength = 0;

		// Stores 0 in the field itself, not in a local, so the change outlasts this call; the max
		// and min generators do the same.
		if (decimalLength == null) {decimalLength = 0;}
		// An unset length counts as 0, which gives "0".
		int length = (this.length == null) ? 0 : this.length;

		if (length > decimalLength) {
			dataLength = getRandomValue(length - decimalLength);
			if (dataLength == 0) dataLength = 1;
			for (int i=0; i<dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			ret.append(0);
		}

		if (decimalLength > 0) {
			ret.append(".");
			dataLength = getRandomValue(decimalLength);
			if (dataLength == 0) dataLength = 1;
			for (int i=0; i<dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}

		return ret.toString();
	}

	/**
	 * Fills the width exactly: getDataMaxLength minus decimalLength integer entries, then a point,
	 * then decimalLength entries. Example: a limit of 6 with decimalLength 2 gives 4 entries, ".",
	 * then 2 entries.
	 */
	private String getSujiMaxValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;

		if (decimalLength == null) {decimalLength = 0;}
		int length = getDataMaxLength();

		if (length > decimalLength) {
			for (int i=0; i<(length - decimalLength); i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			ret.append(0);
		}

		if (decimalLength > 0) {
			ret.append(".");
			for (int i=0; i<decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}

		return ret.toString();
	}

	/**
	 * Same shape as getSujiMaxValue, but the width comes from getDataMinLength; with no minLength
	 * and no decimals this gives "0".
	 */
	private String getSujiMinValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;

		if (decimalLength == null) {decimalLength = 0;}
		int length = getDataMinLength();

		if (length > decimalLength) {
			for (int i=0; i<(length - decimalLength); i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			ret.append(0);
		}

		if (decimalLength > 0) {
			ret.append(".");
			for (int i=0; i<decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}

		return ret.toString();
	}

	/**
	 * Builds a yyyy/MM/dd string with year 1900 to 2049 and month 1 to 12. The day runs 1 to 28 in
	 * February and 1 to 30 in other months, so 31 is never produced and every date exists.
	 */
	private String getSeirekiDateValue() {
		StringBuilder ret = new StringBuilder();

		int year = 1900 + getRandomValue(150);
		ret.append(year);
		ret.append("/");
		int month = getRandomValue(12) + 1;
		// Prefixing "00" and keeping the last two characters zero-pads the value: month 7 gives
		// "007", then "07".
		String sMonth = "00" + String.valueOf(month);
		sMonth = sMonth.substring(sMonth.length() - 2);
		ret.append(sMonth);
		ret.append("/");
		int day = 0;
		if (month == 2) {
			day = getRandomValue(28) + 1;
		} else {
			day = getRandomValue(30) + 1;
		}
		String sDay = "00" + String.valueOf(day);
		sDay = sDay.substring(sDay.length() - 2);
		ret.append(sDay);

		return ret.toString();
	}

	/**
	 * Keeps the total at dataLength. Above 9, six are set aside for ".co.jp": 12 becomes 6 and
	 * middle is 3, giving 2 entries, "@", 3 entries and the suffix, 12 in all when each entry is
	 * one character.
	 */
	private String getMailValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI.length;
		int tempLength = dataLength;

		// reserve room for the ".co.jp" domain suffix
		if (tempLength > 9) {dataLength -= 6;}

		// Short lengths: 2 gives one entry and "@", while 1 or 0 gives just "@".
		if (dataLength < 3) {
			for (int i=0; i<(dataLength - 1); i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
			ret.append("@");
		} else if (dataLength == 3) {
			// index is still 0 here, so both sides of "@" use the table's first entry.
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			ret.append("@");
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
		} else {
			int middle = dataLength / 2;
			for (int i=0; i<(middle - 1); i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
			ret.append("@");
			for (int i=middle; i<dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
		}

		if (tempLength > 9) {ret.append(".co.jp");}

		return ret.toString();
	}

	/**
	 * Ignores the length limits and always returns "0", two entries, a hyphen, four entries, a
	 * hyphen and four entries.
	 */
	private String getTelephoneValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;

		ret.append("0");
		for (int i=0; i<2; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}
		ret.append("-");
		for (int i=0; i<4; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}
		ret.append("-");
		for (int i=0; i<4; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}

		return ret.toString();
	}

	/**
	 * Four values from 0 to 255 joined by dots; the length limits are ignored.
	 */
	private String getIPAddressValue() {
		int maxIPAddess = 256;
		StringBuilder ret = new StringBuilder();

		ret.append(getRandomValue(maxIPAddess));
		ret.append(".");
		ret.append(getRandomValue(maxIPAddess));
		ret.append(".");
		ret.append(getRandomValue(maxIPAddess));
		ret.append(".");
		ret.append(getRandomValue(maxIPAddess));

		return ret.toString();
	}

	/**
	 * The length is halved, rounding down, so 5 gives two entries from C_Z2H_ZENKAKU; each
	 * full-width generator below does the same with its own table.
	 */
	private String getFullValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU[index]);
		}

		return ret.toString();
	}

	private String getFullKataKanaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_KATAKANA.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_KATAKANA[index]);
		}

		return ret.toString();
	}

	private String getFullHiraganaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_HIRAGANA.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_HIRAGANA[index]);
		}

		return ret.toString();
	}

	private String getFullKanjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_KANJI.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_KANJI[index]);
		}

		return ret.toString();
	}

	private String getFullKigouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_FUGOU.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_FUGOU[index]);
		}

		return ret.toString();
	}

	private String getFullSujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_SUJI.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_SUJI[index]);
		}

		return ret.toString();
	}

	private String getFullEjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_EJI.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_EJI[index]);
		}

		return ret.toString();
	}

	private String getFullEsujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_ESUJI.length;

		dataLength = dataLength / 2;
		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_ESUJI[index]);
		}

		return ret.toString();
	}

	/**
	 * Builds dataLength entries, then keeps only the last dataLength characters of what was built,
	 * so entries longer than one character are cut back to the requested length.
	 */
	private String getHankakuValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU[index]);
		}

		int beginIndex = ret.toString().length() - dataLength;
		return ret.toString().substring(beginIndex);
	}

	private String getHankakuKatakanaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_KATAKANA.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_KATAKANA[index]);
		}

		int beginIndex = ret.toString().length() - dataLength;
		return ret.toString().substring(beginIndex);
	}

	/**
	 * Unlike getHankakuValue and getHankakuKatakanaValue, this and the half-width generators after
	 * it return everything built, with no trim to dataLength.
	 */
	private String getHankakuFugouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_FUGOU.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_FUGOU[index]);
		}

		return ret.toString();
	}

	private String getHankakuEjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_EJI.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_EJI[index]);
		}

		return ret.toString();
	}

	private String getHankakuEsujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
		}

		return ret.toString();
	}

	private String getHankakuEsujiFugouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI_FUGOU.length;

		for (int i=0; i<dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI_FUGOU[index]);
		}

		return ret.toString();
	}

	/**
	 * A new Random is created on each call. nextInt(max) returns 0 to max-1 and throws
	 * IllegalArgumentException when max is 0 or less, so callers need a non-empty table and a
	 * positive bound.
	 */
	private int getRandomValue(int max) {
		Random rnd = new Random();

		return rnd.nextInt(max);
	}

	/**
	 * Picks a length between the lower limit and the upper one, both ends included. The lower
	 * limit is minLength, or 1. The upper limit is the smaller of length and maxLength, whichever
	 * is set, or 0. Example: length 10, maxLength 8 and minLength 3 give 3 + nextInt(6), so 3 to
	 * 8. When the upper limit is not above the lower one, the lower limit is returned, so an item
	 * with no limits still yields 1.
	 */
	private int getDataLength() {
		int ret = 0;
		int max = 0;
		int min = 1;

		if (length != null) {
			max = length;
		}
		if (maxLength != null) {
			if (length != null) {
				if (maxLength < length) {
					max = maxLength;
				}
			} else {
				max = maxLength;
			}
		}
		if (minLength != null) {
			min = minLength;
		}

		if (max > min) {
			ret = min + getRandomValue((max - min) + 1);
		} else {
			ret = min;
		}

		return ret;
	}

	/**
	 * The smaller of length and maxLength, whichever is set, or 0 when neither is. The fields are
	 * left as they are.
	 */
	private int getDataMaxLength() {
		int ret = 0;

		// Example: with length null and maxLength 8, both locals become 8, so 8 is returned.
		int length = (this.length == null) ? ((this.maxLength == null) ? 0 : this.maxLength) : this.length;
		int maxLength = (this.maxLength == null) ? length : this.maxLength;

		if (maxLength < length) {
			ret = maxLength;
		} else {
			ret = length;
		}

		return ret;
	}

	/**
	 * minLength (0 when unset), capped at length when length is set. The fields are left as they
	 * are.
	 */
	private int getDataMinLength() {
		int ret = 0;

		int minLength = (this.minLength == null) ? 0 : this.minLength;
		// With length unset, the local equals minLength, so minLength is returned as it is; length
		// 4 with minLength 6 gives 4.
		int length = (this.length == null) ? minLength : this.length;

		if (minLength <= length) {
			ret = minLength;
		} else {
			ret = length;
		}

		return ret;
	}

	public ElementIF.PageItemType getEntryType() {
		return entryType;
	}

	public void setEntryType(ElementIF.PageItemType entryType) {
		this.entryType = entryType;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getDecimalLength() {
		return decimalLength;
	}

	public void setDecimalLength(Integer decimalLength) {
		this.decimalLength = decimalLength;
	}

	public String getGyoumuDataId() {
		return gyoumuDataId;
	}

	public void setGyoumuDataId(String gyoumuDataId) {
		this.gyoumuDataId = gyoumuDataId;
	}
}

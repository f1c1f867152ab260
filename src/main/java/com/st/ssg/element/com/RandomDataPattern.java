/*
 * Generates random test strings for one input item, shaped by its entry type and its length
 * limits. Callers set the entry type and the length, max, min and decimal fields through the
 * setters, then call one of three public getters. Each getter picks a target length (random within
 * the bounds, the max bound, or the min bound) and passes it to getValue with a kind code of 0, 1
 * or 2. It caches the result in a field before returning it. getValue dispatches on the entry type
 * to a helper that draws entries at random from the DataPatternConstIF tables or builds a fixed
 * shape such as a date, phone number or IP address.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.DataPatternConstIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;

import java.util.Random;

import org.dom4j.Document;

/**
 * <P>
 * ランダムデータを作成するクラス
 * </P>
 *
 */
public class RandomDataPattern extends Element {
	/**
	 * All length fields may be null. An unset length, maxLength or minLength sets no bound and
	 * stays null.
	 */
	private ElementIF.PageItemType entryType;	// 入力データ型
	private Integer length;					// 長さ
	private Integer maxLength;				// 最大長
	private Integer minLength;				// 最小長
	/**
	 * Read only on the half-width number paths, which write a null value back into this field as
	 * 0, so the field is no longer null after the first such call.
	 */
	private Integer decimalLength;			// 小数点
	/**
	 * Each of these three fields holds the last string returned by its matching getter and is
	 * overwritten on every call; nothing else reads them.
	 */
	private String randomData;				// ランダムデータ
	private String randomMaxLengthData;		// ランダムデータ（最大長を考慮する）
	private String randomMinLengthData;		// ランダムデータ（最小長を考慮する）

	/**
	 * 全てのデータパターンを作成する
	 * @param doc
	 * @return
	 * @throws SSGException
	 */
	public static RandomDataPattern getInstanceAll(Document doc)
		throws SSGException {
		// The new instance has every field null, so each getter returns an empty string until
		// setEntryType is called.
		RandomDataPattern rdp = new RandomDataPattern();
		return rdp;
	}

	/**
	 * <P>
	 * ランダムデータを設定文字列形式で取得する
	 * @param element
	 * @return
	 */
	public static String toXMLString(RandomDataPattern element) {
		StringBuilder sb = new StringBuilder();
		// A null element gives an empty string, and no field values of the element are written
		// into the output.
		if (element != null){
			sb.append(toNodeStart("data-patterns"));
			sb.append(addBroketEnd("data-patterns"));
		}
		return sb.toString();
	}
	
	/**
	 * ランダム文字列を取得する
	 * @return randomData
	 * @throws SSGException 
	 */
	public String getRandomData() throws SSGException {
		// getDataLength picks a random length between the bounds; kind 0 tells getValue to apply
		// the two-unit minimum for full-width types.
		int dataLength = getDataLength();
		randomData = getValue(dataLength, 0);
		return randomData;
	}

	/**
	 * 最大長の範囲内でランダム文字列を取得する
	 * @return randomMaxLengthData
	 * @throws SSGException 
	 */
	public String getRandomMaxLengthData() throws SSGException {
		// Kind 1 sends half-width numbers to getSujiMaxValue; other types get the capped maximum
		// as their length.
		int dataLength = getDataMaxLength();
		randomMaxLengthData = getValue(dataLength, 1);
		return randomMaxLengthData;
	}

	/**
	 * 最小長の範囲内でランダム文字列を取得する
	 * @return randomMinLengthData
	 * @throws SSGException 
	 */
	public String getRandomMinLengthData() throws SSGException {
		// Kind 2 sends half-width numbers to getSujiMinValue; with no minLength set the length is
		// 0, so most helpers return an empty string.
		int dataLength = getDataMinLength();
		randomMinLengthData = getValue(dataLength, 2);
		return randomMinLengthData;
	}

	/**
	 * 種別に応じたランダムからデータパータンを生成する
	 * @param dataLength
	 * @param kubun
	 * @return ランダムからデータパターン
	 */
	private String getValue(int dataLength, int kubun) {
		String ret = "";
		// 入力データ型が未設定の場合は空文字
		if (entryType == null) {
			// An empty string comes back for every kind code until an entry type is set.
			return ret;
		}
		switch (entryType) {
		case FULLCHAR:
			// The full-width helpers halve the length, so a length of 1 would yield no characters;
			// raising it to 2 yields one. Only kind 0 is raised, so a max or min length of 1 still
			// gives an empty full-width string. The same rule repeats for each full-width case
			// below.
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullValue(dataLength); // 全角文字列	
			break;
		case FULL_KATA:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullKataKanaValue(dataLength); // 全角カタカナ
			break;
		case FULL_HIRA:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullHiraganaValue(dataLength); // 全角ひらがな
			break;
		case FULL_CHARACTER:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullKanjiValue(dataLength); // 全角漢字
			break;
		case FULL_SYMBOL:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullKigouValue(dataLength); // 全角記号
			break;
		case FULL_NUMBER:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullSujiValue(dataLength); // 全角数字
			break;
		case FULL_ALPHABET:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullEjiValue(dataLength); // 全角英字
			break;
		case FULL_ALPHABET_NUMBER:
			if (dataLength < 2 && kubun == 0) {
				dataLength = 2; // 最低文字数2を担保
			}
			ret = getFullEsujiValue(dataLength); // 全角英数
			break;
		case HALFCHAR:
			// Half-width helpers use the length directly as the number of entries drawn, with no
			// halving and no minimum.
			ret = getHankakuValue(dataLength); // 半角文字列
			break;
		case HALF_KATA:
			ret = getHankakuKatakanaValue(dataLength); // 半角カタカナ
			break;
		case HALF_SYMBOL:
			ret = getHankakuFugouValue(dataLength); // 半角記号
			break;
		case HALF_NUMBER:
			// dataLength is ignored here; each number helper works out its own digit counts from
			// the length fields and decimalLength.
			if(kubun == 1) { // 最大長
				ret = getSujiMaxValue();		
			}
			else if(kubun == 2) { // 最小長
				ret = getSujiMinValue();
			} else { // 長さ
				ret = getSujiValue(); // 半角数字
			}
			break;
		case HALF_ALPHABET:
			ret = getHankakuEjiValue(dataLength); // 半角英字
			break;
		case HALF_ALPHABET_NUMBER:
			ret = getHankakuEsujiValue(dataLength); // 半角英数
			break;
		case HALF_AN_SYMBOL:
			ret = getHankakuEsujiFugouValue(dataLength); // 半角英数字記号
			break;
		// Date, phone and IP values have fixed shapes and ignore dataLength; only mail among the
		// format types uses it.
		case DATE:
			ret = getSeirekiDateValue(); // 西暦付け日付
			break;
		case MAIL:
			ret = getMailValue(dataLength); // メール
			break;
		case TEL:
			ret = getTelephoneValue(); // 電話番号
			break;
		case IP:
			ret = getIPAddressValue(); // IP Address
			break;
		// Any entry type not listed above yields an empty string.
		default:
			ret = ""; // 上記以外
			break;
		}

		return ret;
	}

	/**
	 * 半角数字のランダムデータにする。文字数０である場合でも最低数1は担保する
	 * @return 半角数字
	 */
	private String getSujiValue() {
		// An unset length counts as 0, which gives "0". A null decimalLength is stored back as 0.
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;
		int dataLength = 0;
		// Writes the default back into the field, so later calls and the max/min helpers see 0.
		if(decimalLength == null) {
			decimalLength = 0;
		}
		int length = (this.length == null) ? 0 : this.length;
		// 長さ > 小数点
		if(length > decimalLength) {
			// The integer digit count is random in 1..length-decimalLength-1, or exactly 1 when
			// that span is 1. For example, length 5 and decimalLength 2 give getRandomValue(3),
			// which is 0, 1 or 2, so 1 or 2 digits.
			dataLength = getRandomValue(length - decimalLength);
			// nextInt can return 0, so this keeps at least one integer digit.
			if(dataLength == 0) {
				dataLength = 1;
			}
			for(int i = 0; i < dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			// 通常はあり得ないが、小数点と整数が同じか整数が少ない場合は0
			ret.append(0);
		}
		// 小数点があれば設定する
		if(decimalLength > 0) {
			ret.append(".");
			// The fraction digit count is random in 1..decimalLength-1, or 1 when decimalLength is
			// 1; with decimalLength 2, both draws (0 and 1) give one digit.
			dataLength = getRandomValue(decimalLength); // 最低１文字担保
			if(dataLength == 0) {
				dataLength = 1;
			}
			for(int i = 0; i < dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}
		return ret.toString();
	}

	/**
	 * 半角数字の最大長ののランダムデータにする
	 * @return 半角数字の最大長
	 */
	private String getSujiMaxValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;
		if(decimalLength == null) {
			decimalLength = 0;
		}
		// 数字の最大長をセットする
		int length = getDataMaxLength();
		// 長さ > 小数点
		if(length > decimalLength) {
			// Unlike getSujiValue, the digit counts here are exact. For example, a max length of 7
			// with decimalLength 2 gives 5 integer digits, a point and 2 fraction digits.
			for(int i = 0; i < length - decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			// 通常はあり得ないが、小数点と整数が同じか整数が少ない場合は0
			ret.append(0);
		}
		// 小数点があれば設定する
		if(decimalLength > 0) {
			ret.append(".");
			for(int i = 0; i < decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}
		return ret.toString();
	}

	/**
	 * 半角数字の最小長ののランダムデータにする
	 * @return 半角数字の最小長
	 */
	private String getSujiMinValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;
		if(decimalLength == null) {
			decimalLength = 0;
		}
		// 数字の最小長をセットする
		int length = getDataMinLength();
		// 長さ > 小数点
		if(length > decimalLength) {
			// The minimum length is 0 when minLength is unset, which falls to the else branch and
			// gives "0" followed by any fraction digits.
			for(int i = 0; i < length - decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		} else {
			// 通常はあり得ないが、小数点と整数が同じか整数が少ない場合は0
			ret.append(0);
		}
		// 小数点があれば設定する
		if(decimalLength > 0) {
			ret.append(".");
			for(int i = 0; i < decimalLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
			}
		}
		return ret.toString();
	}

	/**
	 * 西暦付日付のランダムデータにする
	 * @return 西暦付日付形式
	 */
	private String getSeirekiDateValue() {
		StringBuilder ret = new StringBuilder();
		// The year ranges over 1900..2049, since getRandomValue(150) returns 0..149.
		int year = 1900 + getRandomValue(150);
		ret.append(year);
		ret.append("/");
		int month = getRandomValue(12) + 1;
		// Left-pads to two digits: month 7 becomes "007" here and "07" after the substring.
		String sMonth = "00" + String.valueOf(month);
		sMonth = sMonth.substring(sMonth.length() - 2);
		ret.append(sMonth);
		ret.append("/");

		int day = 0;
		// February is capped at 28 and other months at 30, so day 31 never appears and every date
		// produced exists in any year.
		if(month == 2){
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
	 * メール形式のランダムデータにする
	 * @param dataLength
	 * @return メール形式
	 */
	private String getMailValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI.length;
		// Keeps the requested length so the domain step at the end uses the same test after
		// dataLength is reduced.
		int tempLength = dataLength;
		// ドメインを除く
		if(tempLength > 9) {
			// Reserves the six characters of ".co.jp" so the whole address keeps the requested
			// length.
			dataLength = dataLength - 6;
		}

		// For lengths 1 and 2 this gives dataLength-1 characters followed by "@", for example "x@"
		// for 2; a length of 0 still gives "@".
		if(dataLength < 3) {
			// 最低はxxx@で設定
			for(int i = 0; i < dataLength-1; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
			ret.append("@");
		} else if(dataLength == 3){
			// index is still 0 here, so both sides use the first table entry and the value is the
			// same on every call.
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			ret.append("@");
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
		} else {
			// Front gets middle-1 entries and back gets dataLength-middle, so with "@" the total
			// is dataLength. For example, a request of 10 becomes 4, middle is 2, giving 1 entry,
			// "@", 2 entries, then ".co.jp", which is 10 in all.
			int middle = dataLength / 2;
			// 前
			for(int i = 0; i < middle-1; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
			// 真ん中
			ret.append("@");
			// 後ろ
			for(int i = middle; i < dataLength; i++) {
				index = getRandomValue(maxIndex);
				ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
			}
		}
		// ドメイン追加
		if(tempLength > 9) {
			ret.append(".co.jp");
		}
		return ret.toString();
	}

	/**
	 * 電話番号形式のランダムデータにする
	 * @return 電話番号形式
	 */
	private String getTelephoneValue() {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_SUJI.length;
		// Produces the shape 0XX-XXXX-XXXX, thirteen characters, with each X drawn from the
		// half-width digit table.
		ret.append("0");
		for(int i = 0; i < 2; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}
		ret.append("-");

		for(int i = 0; i < 4; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}
		ret.append("-");

		for(int i = 0; i < 4; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_SUJI[index]);
		}

		return ret.toString();
	}

	/**
	 * IPAddress形式のランダムデータにする
	 * @return IPAddress形式
	 */
	private String getIPAddressValue() {
		// The bound is exclusive, so each of the four octets lies in 0..255.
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
	 * 全角文字列のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角文字列.
	 */
	private String getFullValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU.length;
		// Integer division counts each drawn entry as two units of length and rounds odd lengths
		// down; for example, 5 gives 2 entries.
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角カタカナのランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角カタカナ.
	 */
	private String getFullKataKanaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_KATAKANA.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_KATAKANA[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角ひらがなのランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角ひらがな.
	 */
	private String getFullHiraganaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_HIRAGANA.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_HIRAGANA[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角漢字のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角漢字.
	 */
	private String getFullKanjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_KANJI.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_KANJI[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角記号のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角記号.
	 */
	private String getFullKigouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_FUGOU.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_FUGOU[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角数字のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角数字.
	 */
	private String getFullSujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_SUJI.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_SUJI[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角英字のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角英字.
	 */
	private String getFullEjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_EJI.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_EJI[index]);
		}
		return ret.toString();
	}

	/**
	 * 全角英数字のランダムデータにする
	 * @param 文字列長 文字列長.
	 * @return 全角英数字.
	 */
	private String getFullEsujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_ZENKAKU_ESUJI.length;
		dataLength = dataLength / 2;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_ZENKAKU_ESUJI[index]);
		}
		return ret.toString();
	}	
	
	
	/**
	 * 半角文字列のランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角文字.
	 */
	private String getHankakuValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU[index]);
		}
		// Keeps only the last dataLength characters of the built string, which changes the result
		// only when table entries are longer than one character.
		int beginIndex = ret.toString().length() - dataLength;
		return ret.toString().substring(beginIndex);
	}

	/**
	 * 半角カタカナのランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角カタカナ.
	 */
	private String getHankakuKatakanaValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_KATAKANA.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_KATAKANA[index]);
		}
		int beginIndex = ret.toString().length() - dataLength;
		return ret.toString().substring(beginIndex);
	}

	/**
	 * 半角記号のランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角記号.
	 */
	private String getHankakuFugouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_FUGOU.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_FUGOU[index]);
		}
		// This helper and the half-width helpers below return the built string untrimmed, so their
		// length is dataLength times the entry length.
		return ret.toString();
	}

	/**
	 * 半角英字のランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角英字.
	 */
	private String getHankakuEjiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_EJI.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_EJI[index]);
		}
		return ret.toString();
	}

	/**
	 * 半角英数字のランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角英数字.
	 */	
	private String getHankakuEsujiValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI[index]);
		}
		return ret.toString();
	}	
	
	/**
	 * 半角英数字記号のランダムデータにする
	 * @param 文字長 文字長.
	 * @return 半角英数字記号.
	 */
	private String getHankakuEsujiFugouValue(int dataLength) {
		StringBuilder ret = new StringBuilder();
		int index = 0;
		int maxIndex = DataPatternConstIF.C_Z2H_HANKAKU_ESUJI_FUGOU.length;
		for(int i = 0; i < dataLength; i++) {
			index = getRandomValue(maxIndex);
			ret.append(DataPatternConstIF.C_Z2H_HANKAKU_ESUJI_FUGOU[index]);
		}
		return ret.toString();
	}

	/**
	 * 0～最大数未満のランダム数値を取得する
	 * @param max
	 * @return ランダム数値
	 */
	private int getRandomValue(int max) {
		// A new Random is created per call. nextInt returns 0..max-1 and throws
		// IllegalArgumentException when max is 0 or less, for example when a character table is
		// empty.
		Random rnd = new Random();
		return rnd.nextInt(max);
	}

	/**
	 * ランダムに使う文字列長をセットする
	 * @return ランダムに使う文字列長
	 */
	private int getDataLength() {
		// The upper bound is the smaller of length and maxLength, whichever is set. The lower
		// bound is minLength, or 1 if unset. No field is changed.
		int ret = 0;
		// Stays 0 when neither length nor maxLength is set, so the else branch below returns the
		// minimum.
		int max = 0; // 最大値
		int min = 1; // 最小値
		// 長さが null 以外
		if (length != null){
			max = length; 
		}
		// 最大長が null 以外
		if (maxLength != null){
			// 長さが null 以外
			if (length != null){
				// 最大長が長さより小さい場合は、最大長を上限とする
				if(maxLength < length){
					// A maxLength equal to or above length leaves length as the upper bound.
					max = maxLength;
				}
				// 長さが未設定の場合は、最大長を上限とする
			} else {
				max = maxLength;
			}
		}
		// 最小長が null 以外
		if (minLength != null){
			min = minLength;
		}

		// 最大値 > 最小値の場合
		if (max > min) {
			// Gives a value in min..max inclusive. For example, length 10, maxLength 8 and
			// minLength 3 give max 8 and min 3; getRandomValue(6) returns 0..5, giving 3..8.
			ret = min + getRandomValue(max-min+1);
		// 最大値 <= 最小値の場合
		} else {
			// With no bounds set this returns 1. A minLength at or above the upper bound is
			// returned as is, even when it exceeds that bound.
			ret = min;
		}

		return ret;
	}

	/**
	 * 最大長の数値を設定する
	 * @return 最大長
	 */
	private int getDataMaxLength() {
		int ret = 0;
		// The smaller of length and maxLength, whichever is set, or 0 when neither is.
		int length = (this.length == null) ? ((this.maxLength == null) ? 0 : this.maxLength) : this.length;
		// An unset maxLength copies length, so the comparison below keeps length; with both unset
		// the result is 0.
		int maxLength = (this.maxLength == null) ? length : this.maxLength;
		// 最大長 < 長さの場合：最大長をセットする
		if(maxLength < length) {
			ret = maxLength;
		// 最大長 >= 長さの場合：長さをセットする
		} else {
			ret = length;
		}
		return ret;
	}

	/**
	 * 最小長の数値を設定する
	 * @return 最小長
	 */
	private int getDataMinLength() {
		int ret = 0;
		// Returns minLength (0 when unset), capped at length when length is set.
		int minLength = (this.minLength == null) ? 0 : this.minLength;
		// An unset length copies minLength, so the comparison keeps minLength. For example,
		// minLength 5 with length 3 returns 3.
		int length = (this.length == null) ? minLength : this.length;
		// 最小長 <= 長さの場合：最小長をセットする
		if(minLength <= length) {
			ret = minLength;
		// 最小長 > 長さの場合：長さをセットする
		} else {
			ret = length;
		}
		return ret;
	}

	/**
	 * 入力データ型を設定する
	 * @param entryType
	 */
	public void setEntryType(ElementIF.PageItemType entryType) {
		this.entryType = entryType;
	}

	/**
	 * 長さを設定する
	 * @param length
	 */
	public void setLength(Integer length) {
		this.length = length;
	}

	/**
	 * 最大長を設定する
	 * @param maxLength
	 */
	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 最小長を設定する
	 * @param minLength
	 */
	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	/**
	 * 小数点の桁を設定する
	 * @param decimalLength
	 */
	public void setDecimalLength(Integer decimalLength) {
		this.decimalLength = decimalLength;
	}

}

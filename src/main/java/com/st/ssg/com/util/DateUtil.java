/*
 * Converts between Gregorian date strings and Japanese era strings for the Meiji, Taisho, Showa
 * and Heisei eras, and also offers smaller helpers for month length, day differences, weekday
 * names, comparison, timestamps and format detection. Gregorian-to-era conversion goes through
 * changeSeiToWaYMD. Its year and year-month variants pad their input to a full date and then cut
 * the result back. Era-to-Gregorian conversion goes through changeWaToSeiYMD, which reads the era,
 * year, month and day from the map that getWaYMD builds; changeWaToSeiYM first splits its input
 * with getWaYM. No state is shared: every method is static, and any SimpleDateFormat or Calendar
 * is created inside the call. Most bad input yields null (or -2 from compareDay), but the
 * era-to-Gregorian methods can throw ParseException.
 */
package com.st.ssg.com.util;

import com.st.ssg.com.check.CheckText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing CalendarConstIF lets the era abbreviation arrays C_ARRAY_NENGOU_MEIJI, _TAISYO,
 * _SYOWA and _HEISEI be used here without qualification.
 */
public final class DateUtil implements CalendarConstIF {

	/**
	 * The private constructor blocks instantiation, since the class is only a holder for static
	 * helpers.
	 */
	private DateUtil() {

	}

	/**
	 * 西暦から和暦に変換する.
	 *
	 * 和暦YYにより範囲チェックします 和暦YYが不正な場合はnullを返します
	 *
	 * @param strSeiY
	 *            String 西暦文字列<br>
	 *            形式：YYYY
	 * @return String 和暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeSeiToWaY(String strSeiY) {
		// 西暦文字列は指定日:月:日を仮定し、YYYY/4/1としてセットします。
		if (strSeiY == null || strSeiY.length() != 4) {

			// Only the length is checked here; non-digit text is rejected later, when
			// changeSeiToWaYMD parses the date strictly.
			return null;
		}
		// April 1 stands in for the year when choosing its era. Example: "2000" becomes
		// "2000/04/01", which gives "平成12年4月1日", and the part before 年, "平成12", is
		// returned.
		String strWaYMD = changeSeiToWaYMD(strSeiY + "/04/01");

		// Because only April 1 is tested, "1868" gives null (Meiji starts at 1868/9/8 in the
		// checks) and "1989" gives "平成1", not "昭和64".
		if (strWaYMD == null || strWaYMD.length() <= 6) {

			return null;
		}
		return strWaYMD.substring(0, strWaYMD.indexOf("年"));
	}

	/**
	 * 西暦から和暦に変換する.
	 *
	 * 和暦YYMMにより範囲チェックします 和暦YYMMが不正な場合はnullを返します
	 *
	 * @param strSeiYM
	 *            String 西暦文字列<br>
	 *            形式：YYYYMM、YYYY/MM、YYYY-MM、YYYY.MM
	 * @return String 和暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeSeiToWaYM(String strSeiYM) {
		// 西暦文字列は指定日:月:日を仮定し
		// YYYY/M/1をセットします。
		String value = strSeiYM;
		// For a 7-character input the fifth character is dropped whatever it is, so "2000/04"
		// becomes "200004". With no separator left, changeSeiToWaYMD falls back to the yyyyMMdd
		// pattern.
		if (strSeiYM != null && strSeiYM.length() == 7) {
			value = strSeiYM.substring(0, 4) + strSeiYM.substring(5);
		} else if (strSeiYM != null && strSeiYM.length() == 6) {
			// YYYYMM はそのまま使用
		} else {
			return null;
		}
		// Appending "01" makes a full yyyyMMdd date, for example "20000401".
		String strWaYMD = changeSeiToWaYMD(value + "01");
		// The result is null when the date is malformed or falls before the start of Meiji.
		if (strWaYMD == null || strWaYMD.length() <= 7) {
			return null;
		}
		// The text is kept up to and including 月, so "平成12年4月1日" becomes "平成12年4月".
		return strWaYMD.substring(0, strWaYMD.indexOf("月") + 1);
	}

	/**
	 * 西暦から和暦に変換する.
	 *
	 * 和暦YYMMDDにより範囲チェックします 和暦YYMMDDが不正な場合はnullを返します。
	 *
	 * @param strSeiYMD
	 *            String 西暦文字列<br>
	 *            形式：YYYYMMDD、YYYY/MM/DD、YYYY-MM-DD、YYYY.MM.DD
	 * @return String 和暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeSeiToWaYMD(String strSeiYMD) {
		String strInput = strSeiYMD; // 受け取った文字列を保管

		String strWaYMD = null; // 変換した和暦日付設定用

		// Anything shorter than 8 characters cannot hold a full date in any of the accepted
		// patterns.
		if (strInput == null || "".equals(strInput.trim()) || strInput.length() < 8) {
			return null;
		}

		SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");

		// The pattern is chosen by the first separator found after position 0, tried in the order
		// "/", "-", "." ; with none present, yyyyMMdd is used.
		if (strInput.indexOf("/") > 0) {
			dFormat = new SimpleDateFormat("yyyy/MM/dd");
		} else if (strInput.indexOf("-") > 0) {
			dFormat = new SimpleDateFormat("yyyy-MM-dd");
		} else if (strInput.indexOf(".") > 0) {
			dFormat = new SimpleDateFormat("yyyy.MM.dd");
		}
		// Strict parsing makes impossible dates such as "20000230" fail instead of rolling over
		// into March.
		dFormat.setLenient(false);
		try {
			// The returned Date is not used. The year, month and day are read afterwards from the
			// formatter's own calendar, which holds the parsed fields.
			dFormat.parse(strInput);
		} catch (ParseException e) {
			return null;
		}

		Calendar cal = dFormat.getCalendar();
		int iYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int iMonth = cal.get(Calendar.MONTH) + 1;
		int iDay = cal.get(Calendar.DAY_OF_MONTH);

		// Each era block tests an inclusive start and end date. The ranges do not overlap, so at
		// most one block sets the result. For example, 1926/12/25 reaches only the Showa block and
		// gives 1926-1925 = 昭和1年12月25日. Dates before 1868/9/8 leave the result null.
		int iNengou = 0;
		// 明治
		if ((iYear > 1868) || (iYear == 1868 && iMonth > 9) || (iYear == 1868 && iMonth == 9 && iDay >= 8)) {
			if ((iYear < 1912) || (iYear == 1912 && iMonth < 7) || (iYear == 1912 && iMonth == 7 && iDay <= 29)) {
				iNengou = iYear - 1867;
				strWaYMD = "明治" + String.valueOf(iNengou) + "年";
				strWaYMD = strWaYMD + String.valueOf(iMonth) + "月";
				strWaYMD = strWaYMD + String.valueOf(iDay) + "日";
			}

		}

		// 大正
		if ((iYear > 1912) || (iYear == 1912 && iMonth > 7) || (iYear == 1912 && iMonth == 7 && iDay >= 30)) {

			if ((iYear < 1926) || (iYear == 1926 && iMonth < 12) || (iYear == 1926 && iMonth == 12 && iDay <= 24)) {

				iNengou = iYear - 1911;
				strWaYMD = "大正" + String.valueOf(iNengou) + "年";
				strWaYMD = strWaYMD + String.valueOf(iMonth) + "月";
				strWaYMD = strWaYMD + String.valueOf(iDay) + "日";
			}
		}

		// 昭和
		if ((iYear > 1926) || (iYear == 1926 && iMonth > 12) || (iYear == 1926 && iMonth == 12 && iDay >= 25)) {

			if ((iYear < 1989) || (iYear == 1989 && iMonth < 1) || (iYear == 1989 && iMonth == 1 && iDay <= 7)) {
				iNengou = iYear - 1925;
				strWaYMD = "昭和" + String.valueOf(iNengou) + "年";
				strWaYMD = strWaYMD + String.valueOf(iMonth) + "月";
				strWaYMD = strWaYMD + String.valueOf(iDay) + "日";
			}
		}

		// 平成
		if ((iYear > 1989) || (iYear == 1989 && iMonth > 1) || (iYear == 1989 && iMonth == 1 && iDay >= 8)) {
			// Heisei has no upper bound here, so every later date is labelled Heisei, with year =
			// Gregorian year - 1988.
			iNengou = iYear - 1988;
			strWaYMD = "平成" + String.valueOf(iNengou) + "年";
			strWaYMD = strWaYMD + String.valueOf(iMonth) + "月";
			strWaYMD = strWaYMD + String.valueOf(iDay) + "日";
		}

		// Numbers are written without zero padding, for example "平成12年4月1日" rather than "04月01日".
		return strWaYMD;
	}

	/**
	 * 和暦から西暦に変換する.
	 *
	 * 和暦YYにより範囲チェックします 和暦YYが不正な場合はnullを返します
	 *
	 * @param strWaY
	 *            String 和暦文字列<br>
	 *            形式：年号YY年
	 * @return String 西暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeWaToSeiY(String strWaY) throws ParseException {
		// 西暦文字列は指定日:YYYY年1月1日を仮定し
		// 1月1日がnullの場合は12月31日をセットします

		if (strWaY == null || strWaY.length() < 4) {
			// At least four characters are needed, the shortest being a two-kanji era plus a
			// one-digit year and 年, such as "平成1年".
			return null;
		}

		// January 1 is tried first. In the first year of an era that starts mid-year it lies in
		// the previous era, so December 31 is tried next: "大正1年" + "12月31日" gives "1912/12/31",
		// whose first four characters "1912" are returned.
		String strSeiYMD = changeWaToSeiYMD(strWaY + "1月1日");
		if (strSeiYMD == null) {
			strSeiYMD = changeWaToSeiYMD(strWaY + "12月31日");
		}

		if (strSeiYMD == null || strSeiYMD.length() <= 4) {

			return null;
		}
		return strSeiYMD.substring(0, 4);
	}

	/**
	 * 和暦から西暦に変換する.
	 *
	 * 和暦YYMMにより範囲チェックします 和暦YYMMが不正な場合はnullを返します
	 *
	 * @param strWaYM
	 *            String 和暦文字列<br>
	 *            形式：FYY.MM、年号YY年MM月
	 * @return String 西暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeWaToSeiYM(String strWaYM) throws ParseException {

		if (CheckText.chkBlank(strWaYM))
			return null;

		// The map holds NENGOU, YEAR and MONTH. NENGOU is either a one-letter abbreviation or a
		// two-kanji era name, which is why each test below checks both the list and the name.
		Map<String, String> map = getWaYM(strWaYM);
		if (map == null)
			return null;

		List<String> listNenGoMeiji = Arrays.asList(C_ARRAY_NENGOU_MEIJI);
		List<String> listNenGoTaisyo = Arrays.asList(C_ARRAY_NENGOU_TAISYO);
		List<String> listNenGoSyowa = Arrays.asList(C_ARRAY_NENGOU_SYOWA);
		List<String> listNenGoHeisei = Arrays.asList(C_ARRAY_NENGOU_HEISEI);

		String strKey = map.get("NENGOU");
		String strKeyYear = map.get("YEAR");
		String strKeyMonth = map.get("MONTH");
		String strSeiYMD = null;

		// A first year may be written as 元, 1 or 01. For those, the start month of the era needs
		// the era's first day rather than the 1st, because the 1st of that month still falls in
		// the previous era.
		if ("元".equals(strKeyYear) || "1".equals(strKeyYear) || "01".equals(strKeyYear)) {
			// 元年で改元月の場合は、その年号の開始日をセットします
			// それ以外の元年の月は1日をセットします（改元前の月はnullとなります）
			if ((listNenGoMeiji.contains(strKey) || "明治".equals(strKey))
					&& 9 == Integer.valueOf(strKeyMonth).intValue()) {
				// An abbreviated era uses "." separators, so the day is appended as ".8". The
				// kanji form appends "8日" instead; for example, "明治元年9月" becomes "明治元年9月8日".
				if (strKey.length() == 1) {
					strSeiYMD = changeWaToSeiYMD(strWaYM + ".8");

				} else {
					strSeiYMD = changeWaToSeiYMD(strWaYM + "8日");
				}
			} else if ((listNenGoTaisyo.contains(strKey) || "大正".equals(strKey))
					&& 7 == Integer.valueOf(strKeyMonth).intValue()) {
				if (strKey.length() == 1) {
					strSeiYMD = changeWaToSeiYMD(strWaYM + ".30");

				} else {
					strSeiYMD = changeWaToSeiYMD(strWaYM + "30日");
				}
			} else if ((listNenGoSyowa.contains(strKey) || "昭和".equals(strKey))
					&& 12 == Integer.valueOf(strKeyMonth).intValue()) {
				if (strKey.length() == 1) {
					strSeiYMD = changeWaToSeiYMD(strWaYM + ".25");

				} else {
					strSeiYMD = changeWaToSeiYMD(strWaYM + "25日");
				}
			} else if ((listNenGoHeisei.contains(strKey) || "平成".equals(strKey))
					&& 1 == Integer.valueOf(strKeyMonth).intValue()) {
				// For example, "平成元年1月" gets "8日" and becomes 1989/01/08, because 1989/01/01 to
				// 01/07 fall in Showa.
				if (strKey.length() == 1) {
					strSeiYMD = changeWaToSeiYMD(strWaYM + ".8");

				} else {
					strSeiYMD = changeWaToSeiYMD(strWaYM + "8日");
				}
			} else if (strKey.length() == 1) {
				strSeiYMD = changeWaToSeiYMD(strWaYM + ".1");
			} else {
				strSeiYMD = changeWaToSeiYMD(strWaYM + "1日");
			}

		} else {
			// 元年以外は1日をセットします
			if (strKey.length() == 1) {
				strSeiYMD = changeWaToSeiYMD(strWaYM + ".1");
			} else {
				strSeiYMD = changeWaToSeiYMD(strWaYM + "1日");
			}
		}

		// The first seven characters of the zero-padded result are kept, so "1989/01/08" gives
		// "1989/01".
		if (strSeiYMD == null || strSeiYMD.length() <= 7) {

			return null;
		}
		return strSeiYMD.substring(0, 7);
	}

	/**
	 * 和暦から西暦に変換する.
	 *
	 * 和暦YYMMDDにより範囲チェックします 和暦YYMMDDが不正な場合はnullを返します
	 *
	 * @param strWaYMD
	 *            String 和暦文字列<br>
	 *            形式：FYY.MM.DD、年号YY年MM月DD日
	 * @return String 西暦文字列<br>
	 *         不正な場合nullを返します
	 */
	public static String changeWaToSeiYMD(String strWaYMD) throws ParseException {
		String strInput = strWaYMD; // 受け取った文字列を保管

		String strSeiYMD = null; // 変換した西暦日付設定用
		String strNengou = "";
		int iYear = 0;
		int iMonth = 0;
		int iDay = 0;

		List<String> listNenGoMeiji = Arrays.asList(C_ARRAY_NENGOU_MEIJI);
		List<String> listNenGoTaisyo = Arrays.asList(C_ARRAY_NENGOU_TAISYO);
		List<String> listNenGoSyowa = Arrays.asList(C_ARRAY_NENGOU_SYOWA);
		List<String> listNenGoHeisei = Arrays.asList(C_ARRAY_NENGOU_HEISEI);

		// The length test rejects strings too short to hold an era, a year and a month.
		if (CheckText.chkBlank(strWaYMD) || strInput.length() < 4) {
			return null;
		}

		Map<String, String> map = getWaYMD(strWaYMD);
		if (map == null)
			return null;

		strNengou = map.get("NENGOU");
		try {
			String strYear = map.get("YEAR");
			// 元 means the first year of the era, so it is read as 1.
			if ("元".equals(strYear)) {
				strYear = "1";
			}
			iYear = Integer.valueOf(strYear);

			iMonth = Integer.valueOf(map.get("MONTH"));
			iDay = Integer.valueOf(map.get("DAY"));
		} catch (Exception ex) {
			return null;
		}

		if ("明治".equals(strNengou) || (listNenGoMeiji.contains(strNengou))) {
			// Meiji 1 is 1868, so for example 明治45 maps to 1912. The range check then requires a
			// date from 1868/9/8 to 1912/7/29.
			iYear = iYear + 1868 - 1;
			if ((iYear > 1868) || (iYear == 1868 && iMonth > 9) || (iYear == 1868 && iMonth == 9 && iDay >= 8)) {

				if ((iYear < 1912) || (iYear == 1912 && iMonth < 7) || (iYear == 1912 && iMonth == 7 && iDay <= 29)) {
					strSeiYMD = getChristianString(iYear, iMonth, iDay, "/");
				}
			}
		} else if ("大正".equals(strNengou) || (listNenGoTaisyo.contains(strNengou))) {
			// Taisho 1 is 1912. An out-of-range year such as 大正16 maps to 1927, fails the end
			// check and leaves the result null.
			iYear = iYear + 1911;
			if ((iYear > 1912) || (iYear == 1912 && iMonth > 7) || (iYear == 1912 && iMonth == 7 && iDay >= 30)) {

				if ((iYear < 1926) || (iYear == 1926 && iMonth < 12) || (iYear == 1926 && iMonth == 12 && iDay <= 24)) {
					strSeiYMD = getChristianString(iYear, iMonth, iDay, "/");
				}
			}
		} else if ("昭和".equals(strNengou) || (listNenGoSyowa.contains(strNengou))) {
			// Showa 1 is 1926, and Showa 64 (1989) is accepted only up to January 7.
			iYear = iYear + 1925;

			if ((iYear > 1926) || (iYear == 1926 && iMonth > 12) || (iYear == 1926 && iMonth == 12 && iDay >= 25)) {
				if ((iYear < 1989) || (iYear == 1989 && iMonth < 1) || (iYear == 1989 && iMonth == 1 && iDay <= 7)) {
					strSeiYMD = getChristianString(iYear, iMonth, iDay, "/");
				}
			}
		} else if ("平成".equals(strNengou) || (listNenGoHeisei.contains(strNengou))) {
			// Heisei 1 is 1989, and there is no upper limit on the year.
			iYear = iYear + 1988;
			if ((iYear > 1989) || (iYear == 1989 && iMonth > 1) || (iYear == 1989 && iMonth == 1 && iDay >= 8)) {
				strSeiYMD = getChristianString(iYear, iMonth, iDay, "/");
			}
		}

		// 実在する日付かを厳密にチェック（不正な場合はParseException）
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyy/MM/dd");
		// The range checks compare only numbers, so 平成2年2月30日 passes them as "1990/02/30". Strict
		// parsing then throws a ParseException out of this method instead of returning null.
		dFormat.setLenient(false);
		if (strSeiYMD != null) {
			dFormat.parse(strSeiYMD);
		}

		// The result is null for an unknown era or an out-of-range date; otherwise it is
		// zero-padded yyyy/MM/dd.
		return strSeiYMD;
	}

	/**
	 * 西暦文字列を作成し、返す.
	 *
	 * @param iYear
	 *            int 年
	 * @param iMonth
	 *            int 月
	 * @param iDay
	 *            int 日
	 * @param seperator
	 *            String 区切り文字（未使用、常に「/」で区切ります）
	 * @return String 西暦文字列
	 */
	public static String getChristianString(int iYear, int iMonth, int iDay, String seperator) {

		StringBuilder sb = new StringBuilder();

		// StringUtil.padLeft gets "0" with width 4 for the year and width 2 for the month and day.
		// Callers cut this result by position (substring(0, 4), substring(0, 7)), so these widths
		// must be kept.
		sb.append(StringUtil.padLeft(String.valueOf(iYear), "0", 4)).append("/")
				.append(StringUtil.padLeft(String.valueOf(iMonth), "0", 2)).append("/")
				.append(StringUtil.padLeft(String.valueOf(iDay), "0", 2));

		return sb.toString();
	}

	/**
	 * 対象月の最終日を取得する.
	 *
	 * @param strYM
	 *            String 取得対象（年月）<br>
	 *            形式：YYYYMM、YYYY/MM、YYYY-MM、YYYY.MM
	 * @return Integer 対象年月の最終日(int型)。 <br>
	 *         パラメータ誤り、日付型クリエート失敗、例外の場合にnullを返します
	 */
	public static Integer getDayOfMonth(String strYM) {

		if (CheckText.chkBlank(strYM))
			return null;

		try {
			SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");
			dFormat.setLenient(false);

			// 対象年月＋1日
			String tempDate = strYM;
			// For a 7-character input the fifth character is dropped whatever the separator is, so
			// "2024/02" becomes "202402".
			if (strYM.length() == 7) {
				// YYYY/MM,YYYY-MM,YYYY.MM
				tempDate = tempDate.substring(0, 4) + tempDate.substring(5);
			}

			Calendar c = Calendar.getInstance();
			// Strict yyyyMMdd parsing makes an impossible month such as "202413" throw, and the
			// catch below turns that into null.
			c.setTime(dFormat.parse(tempDate + "01"));

			// 対象月の末日を取得
			c.add(Calendar.MONTH, 1);
			// Moving to the 1st of the next month and then back one day lands on the last day:
			// 2024/02/01 goes to 2024/03/01 and then to 2024/02/29, giving 29.
			c.add(Calendar.DAY_OF_MONTH, -1);
			return c.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 2つの日付の差を日数単位に返す.
	 *
	 * @param strFrom
	 *            String 日付１
	 * @param strTo
	 *            String 日付２
	 * @return Integer 2つの日付の差を日数単位に返します<br>
	 *         パラメータも誤りの場合にnullを返します
	 */
	public static Integer getDiffDaysOfDate(String strFrom, String strTo) {

		if (CheckText.chkBlank(strFrom) || CheckText.chkBlank(strTo)) {
			return null;
		}

		try {
			Calendar c = Calendar.getInstance();
			// Both strings are turned into dates by StringUtil.changeStringToDate. Any exception
			// from that conversion yields null.
			c.setTime(StringUtil.changeStringToDate(strFrom));
			Calendar c1 = Calendar.getInstance();
			c1.setTime(StringUtil.changeStringToDate(strTo));

			// The millisecond difference is divided down to whole days, truncating toward zero.
			// The absolute value makes the order of the arguments irrelevant; for example,
			// 2024/01/01 and 2024/03/01 give 60.
			return Math.abs((int) ((c1.getTimeInMillis() - c.getTimeInMillis()) / 1000 / 60 / 60 / 24));

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 指定日から曜日を取得する.
	 *
	 * 曜日が取得できない場合はnullを返します
	 *
	 * @param strYMD
	 *            String 日時文字列<br>
	 *            形式：YYYYMMDD、YYYY/MM/DD、YYYY-MM-DD、YYYY.MM.DD
	 * @return String 漢字曜日
	 *         例：月曜日、火曜日、水曜日、木曜日、金曜日、土曜日、日曜日<br>
	 *         パラメータ誤りの場合、nullを返します。
	 */
	public static String getJpWeekDay(String strYMD) {
		String strDate = null;

		if (CheckText.chkBlank(strYMD)) {
			// Blank input and, in the catch below, any failed conversion both return null.
			return strDate;
		}

		try {
			Calendar c = Calendar.getInstance();
			c.setTime(StringUtil.changeStringToDate(strYMD));

			// DAY_OF_WEEK is mapped to its kanji name.
			switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				strDate = "日曜日";
				break;
			case Calendar.MONDAY:
				strDate = "月曜日";
				break;
			case Calendar.TUESDAY:
				strDate = "火曜日";
				break;
			case Calendar.WEDNESDAY:
				strDate = "水曜日";
				break;
			case Calendar.THURSDAY:
				strDate = "木曜日";
				break;
			case Calendar.FRIDAY:
				strDate = "金曜日";
				break;
			case Calendar.SATURDAY:
				strDate = "土曜日";
				break;
			default:
				break;
			}

			return strDate;
		} catch (Exception e) {
			return strDate;
		}
	}

	/**
	 * 指定日から曜日を取得する.
	 *
	 * 曜日が取得できない場合はnullを返します
	 *
	 * @param strYMD
	 *            String 日時文字列<br>
	 *            形式：YYYYMMDD、YYYY/MM/DD、YYYY-MM-DD、YYYY.MM.DD
	 * @return String 英字曜日<br>
	 *         例：SUNDAY、MONDAY、TUESDAY、WEDNESDAY、THURSDAY、FRIDAY、SATURDAY<br>
	 *         パラメータ誤りの場合、nullを返します。
	 */
	public static String getEnWeekDay(String strYMD) {
		String strDate = null;

		if (CheckText.chkBlank(strYMD)) {
			return strDate;
		}

		try {
			Calendar c = Calendar.getInstance();
			c.setTime(StringUtil.changeStringToDate(strYMD));
			// DAY_OF_WEEK is mapped to an upper-case English name.
			switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				strDate = "SUNDAY";
				break;
			case Calendar.MONDAY:
				strDate = "MONDAY";
				break;
			case Calendar.TUESDAY:
				strDate = "TUESDAY";
				break;
			case Calendar.WEDNESDAY:
				strDate = "WEDNESDAY";
				break;
			case Calendar.THURSDAY:
				strDate = "THURSDAY";
				break;
			case Calendar.FRIDAY:
				strDate = "FRIDAY";
				break;
			case Calendar.SATURDAY:
				strDate = "SATURDAY";
				break;
			default:
				break;
			}

			return strDate;
		} catch (Exception e) {
			// Any failure in converting the string to a date gives null instead of an exception.
			return strDate;
		}
	}

	/**
	 * 日付の比較.
	 *
	 * <p>
	 * この日付が指定日付より前の場合、-1を返します。
	 * <p>
	 * この日付が指定日付より後の場合、1を返します。
	 * <p>
	 * この日付が指定日付と等しい場合は、0を返します。
	 *
	 * @param strYMDsource
	 *            String 比較対象日付<br>
	 *            形式：YYYYMMDD、YYYY/MM/DD、YYYY-MM-DD、YYYY.MM.DD<br>
	 *
	 * @param strYMDdest
	 *            String 比較結果（基準）日付<br>
	 *            形式：YYYYMMDD、YYYY/MM/DD、YYYY-MM-DD、YYYY.MM.DD<br>
	 *
	 * @return Integer -1 :<br>
	 *         この日付が指定日付より前の場合<br>
	 *         1 : <br>
	 *         この日付が指定日付より後の場合<br>
	 *         0 : <br>
	 *         この日付が指定日付と等しい場合<br>
	 *         不明時は-2を返します。
	 */
	public static Integer compareDay(String strYMDsource, String strYMDdest) {
		if (CheckText.chkBlank(strYMDsource) || CheckText.chkBlank(strYMDdest)) {
			// -2 lies outside the -1/0/1 results of the comparison, so callers can tell blank or
			// unconvertible input apart.
			return -2;
		}

		try {
			Date dYMDsource = StringUtil.changeStringToDate(strYMDsource);
			Date dYMDdest = StringUtil.changeStringToDate(strYMDdest);
			// Date.compareTo compares the two millisecond values.
			return dYMDsource.compareTo(dYMDdest);
		} catch (Exception e) {
			return -2;
		}
	}

	/**
	 * 当日のタイムを取得する.
	 *
	 * @return String タイムフォーマット。 形式「yyyy/MM/dd HH:mm:ss,SSS」
	 */
	public static String getTimeStamps() {
		// The pattern uses the default time zone and puts milliseconds after a comma.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss,SSS").format(new Date());
	}

	// 和暦年月日から年号・年・月・日を取得する
	public static Map<String, String> getWaYMD(String strWaYMD) {
		// Requiring more than two characters keeps the substring(0, 2) below in bounds.
		if (CheckText.chkBlank(strWaYMD) || strWaYMD.length() <= 2) {

			return null;
		}

		Map<String, String> map = new HashMap<String, String>();

		int iStrHYMDLen = strWaYMD.length();

		String strNenGou = "";
		String strYear = "";
		String strMonth = "";
		String strDay = "";

		List<String> listNenGoMeiji = Arrays.asList(C_ARRAY_NENGOU_MEIJI);
		List<String> listNenGoTaisyo = Arrays.asList(C_ARRAY_NENGOU_TAISYO);
		List<String> listNenGoSyowa = Arrays.asList(C_ARRAY_NENGOU_SYOWA);
		List<String> listNenGoHeisei = Arrays.asList(C_ARRAY_NENGOU_HEISEI);

		// The one-letter form, the abbreviation followed by year.month.day, must be 6 to 9
		// characters long, from the letter plus "1.1.1" up to the letter plus "12.12.31".
		strNenGou = strWaYMD.substring(0, 1);
		if ((listNenGoMeiji.contains(strNenGou) || listNenGoTaisyo.contains(strNenGou)
				|| listNenGoSyowa.contains(strNenGou) || listNenGoHeisei.contains(strNenGou))
				&& iStrHYMDLen >= 6 && iStrHYMDLen <= 9) {
			// 1文字の年号：年.月.日 形式（区切り文字「.」が2つ必要）
			if (strWaYMD.indexOf(".") != strWaYMD.lastIndexOf(".")) {

				strYear = strWaYMD.substring(1, strWaYMD.indexOf("."));

				strMonth = strWaYMD.substring(strWaYMD.indexOf(".") + 1, strWaYMD.lastIndexOf("."));

				strDay = strWaYMD.substring(strWaYMD.lastIndexOf(".") + 1);

			} else {

				return null;
			}

		} else {

			// Otherwise a two-kanji era of 8 to 11 characters is expected, from "平成1年1月8日" to
			// "平成12年12月31日".
			strNenGou = strWaYMD.substring(0, 2);
			if (("明治".equals(strNenGou) || "大正".equals(strNenGou) || "昭和".equals(strNenGou)
					|| "平成".equals(strNenGou))
					&& iStrHYMDLen >= 8 && iStrHYMDLen <= 11) {
				// 明治9年01月02日、大正10年02月03日、昭和11年3月16日、平成12年4月01日
				if (strWaYMD.indexOf("年") > 0 && strWaYMD.indexOf("月") > 0 && strWaYMD.indexOf("日") > 0) {
					strYear = strWaYMD.substring(2, strWaYMD.indexOf("年"));
					strMonth = strWaYMD.substring((strWaYMD.indexOf("年") + 1), strWaYMD.indexOf("月"));
					strDay = strWaYMD.substring((strWaYMD.indexOf("月") + 1), strWaYMD.indexOf("日"));

				} else {

					return null;
				}

			} else {

				return null;
			}
		}
		// These four keys are the ones changeWaToSeiYMD reads.
		map.put("NENGOU", strNenGou);
		map.put("YEAR", strYear);
		map.put("MONTH", strMonth);
		map.put("DAY", strDay);

		return map;
	}

	// 和暦年月から年号・年・月を取得する
	public static Map<String, String> getWaYM(String strWaYM) {
		if (CheckText.chkBlank(strWaYM) || strWaYM.length() <= 2) {

			return null;
		}

		Map<String, String> map = new HashMap<String, String>();

		int iStrHYMLen = strWaYM.length();

		String strNenGou = "";
		String strYear = "";
		String strMonth = "";

		List<String> listNenGoMeiji = Arrays.asList(C_ARRAY_NENGOU_MEIJI);
		List<String> listNenGoTaisyo = Arrays.asList(C_ARRAY_NENGOU_TAISYO);
		List<String> listNenGoSyowa = Arrays.asList(C_ARRAY_NENGOU_SYOWA);
		List<String> listNenGoHeisei = Arrays.asList(C_ARRAY_NENGOU_HEISEI);

		strNenGou = strWaYM.substring(0, 1);
		// The one-letter year.month form must be 4 to 6 characters long, from the letter plus
		// "1.1" up to the letter plus "12.12".
		if ((listNenGoMeiji.contains(strNenGou) || listNenGoTaisyo.contains(strNenGou)
				|| listNenGoSyowa.contains(strNenGou) || listNenGoHeisei.contains(strNenGou))
				&& iStrHYMLen >= 4 && iStrHYMLen <= 6) {
			// 1文字の年号：年.月 形式
			if (strWaYM.indexOf(".") < 0) {
				return null;
			}
			strYear = strWaYM.substring(1, strWaYM.indexOf("."));

			strMonth = strWaYM.substring(strWaYM.indexOf(".") + 1);
		} else {

			strNenGou = strWaYM.substring(0, 2);
			// The kanji form must be 6 to 8 characters long, from "平成1年1月" to "平成12年12月".
			if (("明治".equals(strNenGou) || "大正".equals(strNenGou) || "昭和".equals(strNenGou)
					|| "平成".equals(strNenGou))
					&& iStrHYMLen >= 6 && iStrHYMLen <= 8) {
				// 明治9年01月、大正10年02月、昭和11年3月、平成12年4月
				if (strWaYM.indexOf("年") > 0 && strWaYM.indexOf("月") > 0) {
					strYear = strWaYM.substring(2, strWaYM.indexOf("年"));
					strMonth = strWaYM.substring((strWaYM.indexOf("年") + 1), strWaYM.indexOf("月"));

				} else {

					return null;
				}

			} else {

				return null;
			}
		}
		map.put("NENGOU", strNenGou);
		map.put("YEAR", strYear);
		map.put("MONTH", strMonth);

		return map;
	}

	// 洋暦年月日から年・月・日を取得する
	public static Map<String, String> getEnYMD(String strYMD) {
		// The input must not be null, because indexOf is called on it directly.
		Map<String, String> map = new HashMap<String, String>();

		String strYear = null;

		String strMonth = null;

		String strDay = null;

		// The separator is looked for in the order "/", "-", ".". Three parts give year, month and
		// day, and two give year and month; any other count leaves every part null.
		if (strYMD.indexOf("/") > 0) {

			String[] strArray = strYMD.split("/");
			if (strArray.length == 3) {
				strYear = strArray[0];
				strMonth = strArray[1];
				strDay = strArray[2];
			} else if (strArray.length == 2) {
				strYear = strArray[0];
				strMonth = strArray[1];
			}
		} else if (strYMD.indexOf("-") > 0) {

			String[] strArray = strYMD.split("-");
			if (strArray.length == 3) {
				strYear = strArray[0];
				strMonth = strArray[1];
				strDay = strArray[2];
			} else if (strArray.length == 2) {
				strYear = strArray[0];
				strMonth = strArray[1];
			}

		} else if (strYMD.indexOf(".") > 0) {

			// The dot is escaped because split takes a regular expression.
			String[] strArray = strYMD.split("\\.");
			if (strArray.length == 3) {
				strYear = strArray[0];
				strMonth = strArray[1];
				strDay = strArray[2];
			} else if (strArray.length == 2) {
				strYear = strArray[0];
				strMonth = strArray[1];
			}

		} else if (strYMD.indexOf("年") > 0 && strYMD.indexOf("月") > 0 && strYMD.indexOf("日") > 0) {
			strYear = strYMD.substring(0, strYMD.indexOf("年"));
			strMonth = strYMD.substring((strYMD.indexOf("年") + 1), strYMD.indexOf("月"));
			strDay = strYMD.substring((strYMD.indexOf("月") + 1), strYMD.indexOf("日"));
		} else if (strYMD.indexOf("年") > 0 && strYMD.indexOf("月") > 0) {
			strYear = strYMD.substring(0, strYMD.indexOf("年"));
			strMonth = strYMD.substring((strYMD.indexOf("年") + 1), strYMD.indexOf("月"));
		}

		// Only non-blank parts are stored, so a missing key means that part was absent. For
		// example, "2000/04" yields YEAR and MONTH only.
		if (!CheckText.chkBlank(strYear)) {
			map.put("YEAR", strYear);
		}
		if (!CheckText.chkBlank(strMonth)) {
			map.put("MONTH", strMonth);
		}
		if (!CheckText.chkBlank(strDay)) {
			map.put("DAY", strDay);
		}

		return map;
	}

	// 日付から日付フォマットの取得
	public static SimpleDateFormat getDateFormatByStr(String strDate) {
		// The result stays null when no pattern matches. A null input throws at the first indexOf.
		SimpleDateFormat dFormat = null;
		// Each separator branch requires exactly one kind of separator. Two or more occurrences
		// choose a pattern with a day, and one occurrence a year-month pattern: "2000/04/01" gives
		// yyyy/MM/dd and "2000/04" gives yyyy/MM.
		if (strDate.indexOf("/") > 0 && strDate.indexOf(".") < 0 && strDate.indexOf("-") < 0
				&& strDate.indexOf("年") < 0 && strDate.indexOf("月") < 0 && strDate.indexOf("日") <= 0) {
			if (strDate.indexOf("/") != strDate.lastIndexOf("/")) {
				dFormat = new SimpleDateFormat("yyyy/MM/dd");
			} else {
				dFormat = new SimpleDateFormat("yyyy/MM");
			}

		} else if (strDate.indexOf("-") > 0 && strDate.indexOf(".") < 0 && strDate.indexOf("/") < 0
				&& strDate.indexOf("年") < 0 && strDate.indexOf("月") < 0 && strDate.indexOf("日") < 0) {
			if (strDate.indexOf("-") != strDate.lastIndexOf("-")) {
				dFormat = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				dFormat = new SimpleDateFormat("yyyy-MM");
			}

		} else if (strDate.indexOf(".") > 0 && strDate.indexOf("/") < 0 && strDate.indexOf("-") < 0
				&& strDate.indexOf("年") < 0 && strDate.indexOf("月") < 0 && strDate.indexOf("日") < 0) {
			if (strDate.indexOf(".") != strDate.lastIndexOf(".")) {
				dFormat = new SimpleDateFormat("yyyy.MM.dd");
			} else {
				dFormat = new SimpleDateFormat("yyyy.MM");
			}

		} else if (strDate.indexOf("年") > 0 && strDate.indexOf("月") > 0 && strDate.indexOf("日") > 0
				&& strDate.indexOf("/") < 0 && strDate.indexOf("-") < 0 && strDate.indexOf(".") < 0) {

			dFormat = new SimpleDateFormat("yyyy年MM月dd日");

		} else if (strDate.indexOf("年") > 0 && strDate.indexOf("月") > 0 && strDate.indexOf("/") < 0
				&& strDate.indexOf("-") < 0 && strDate.indexOf(".") < 0) {

			dFormat = new SimpleDateFormat("yyyy年MM月");

		} else if (strDate.length() == 8) {
			dFormat = new SimpleDateFormat("yyyyMMdd");

		} else if (strDate.length() == 6) {
			dFormat = new SimpleDateFormat("yyyyMM");
		}

		// The returned formatter keeps SimpleDateFormat's default lenient mode, so a caller
		// needing strict parsing must call setLenient(false).
		return dFormat;
	}
}

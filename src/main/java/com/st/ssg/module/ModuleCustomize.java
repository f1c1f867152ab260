/*
 * Writes one customize section of generated source: a start-mark line, then the user code
 * registered in the helper under the evaluated name key (or a hint line if there is none), then an
 * end-mark line. Each mark line is led by the comment symbol. The static setters map lets the name
 * and comment attributes be applied by reflection. checkNecessaryAttribute reports name until
 * setName has run, because output needs name to build the key.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;module-customize&gt;クラスの定義<br>
 * customize段（SSG_CUSTOMIZE_START_キー ～ SSG_CUSTOMIZE_END_キー）を出力する。
 * 段の中は既存ファイルから読み込んだユーザーコード（ModuleFile.readCustomizes）、なければ案内行。
 */
public class ModuleCustomize extends ModuleDescriptor {

	/** 開始マーク */
	private static final String C_START = "SSG_CUSTOMIZE_START_";

	/** 終了マーク */
	private static final String C_END = "SSG_CUSTOMIZE_END_";

	/** 案内行（読み込み時に保存されない） */
	private static final String C_HINT = "Please write your customize code in here.";

	/** 属性name（customize段のキー）表現式 */
	private ExpressionIF name;

	/** 属性comment（マーク行の行コメント記号。終了マークは行頭以外にあること：ModuleFile.readCustomizes） */
	private String comment = "//";

	/**
	 * コンストラクタ
	 */
	protected ModuleCustomize() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		// Class.getMethod finds only public methods with exactly the given parameter type, so
		// setName must keep taking ExpressionIF and setComment must keep taking String. If a
		// lookup fails, the exception is printed and that attribute stays absent from the map.
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleCustomize> cls = ModuleCustomize.class;

			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, ExpressionIF.class);
			setters.put("name", nameSetter);

			String strCommentSetter = StringUtil.getMethodName("set", "comment");
			Method commentSetter = cls.getMethod(strCommentSetter, String.class);
			setters.put("comment", commentSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * モジュール・プロパティ属性セット値を取得する
	 * @return setters　　属性
	 */
	protected static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * 必須属性有無チェック
	 * @return 属性名一覧
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (name == null) {
			attrNames.add("name");
		}
		return attrNames;
	}

	/**
	 * フィールドname を取得する
	 * @return name
	 */
	public ExpressionIF getName() {
		return name;
	}

	/**
	 * フィールドname をセットする
	 * @param name
	 */
	public void setName(ExpressionIF name) {
		this.name = name;
	}

	/**
	 * フィールドcomment を取得する
	 * @return comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * フィールドcomment をセットする
	 * @param comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * customize段を出力する
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		PrintWriter writer = helper.getWriter();
		// Output needs the helper's writer to be set; without it the module fails with
		// "source.generator.MSG0007" before anything is printed.
		if (writer == null) {
			throw new ModuleDescriptorException("source.generator.MSG0007");
		}
		// String.valueOf turns the evaluated result into the key, so a null result becomes the
		// text "null", and the marks and the code lookup both use that same text.
		String key = String.valueOf(getName().getResult(helper));
		String code = helper.getCustomizes(key);
		// Each line ends with "\n" instead of println, so the separator is the same on every
		// platform. With comment "//" and key "init", the output is "// SSG_CUSTOMIZE_START_init",
		// then the hint or the code, then "// SSG_CUSTOMIZE_END_init".
		writer.print(comment + " " + C_START + key + "\n");
		// Stored code is printed unchanged with no newline added, so the end mark follows directly
		// after whatever the code ends with.
		writer.print(StringUtil.isNull(code) ? comment + " " + C_HINT + "\n" : code);
		writer.print(comment + " " + C_END + key + "\n");
	}
}

/*
 * Registers a prefix with the helper. When output runs, the value expression is evaluated against
 * the helper and the result is stored under the name attribute through addPrefix. Both name and
 * value are required. Their setters are looked up by reflection in the static block, so they must
 * stay public and take exactly String and ExpressionIF.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;module-prefix&gt;クラスの定義<br>
 * valueの結果（PrefixIF）をnameのprefixとして登録する。
 */
public class ModulePrefix extends ModuleDescriptor {

	/** name属性値を保存する */
	private String name;

	/** value属性式オブジェクトを保存する */
	private ExpressionIF value;

	/**
	 * コンストラクタ
	 */
	protected ModulePrefix() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModulePrefix> cls = ModulePrefix.class;

			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, String.class);
			setters.put("name", nameSetter);

			String strValueSetter = StringUtil.getMethodName("set", "value");
			Method valueSetter = cls.getMethod(strValueSetter, ExpressionIF.class);
			setters.put("value", valueSetter);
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
		if (value == null) {
			attrNames.add("value");
		}
		return attrNames;
	}

	/**
	 * フィールドname を取得する
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * フィールドname をセットする
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * フィールドvalue を取得する
	 * @return value
	 */
	public ExpressionIF getValue() {
		return value;
	}

	/**
	 * フィールドvalue をセットする
	 * @param value
	 */
	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	/**
	 * prefixを登録する（valueの結果はPrefixIFであること）
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		// Evaluation happens at output time, not when the attribute is set. A result that is not a
		// PrefixIF throws ClassCastException, while a null result passes the cast as null.
		helper.addPrefix(getName(), (PrefixIF) getValue().getResult(helper));
	}
}

/*
 * Describes a named value: name is the key and value is an unevaluated expression, and
 * checkNecessaryAttribute requires both. Output only registers this object in the helper's
 * parameter map under its name. It never evaluates value, and result stays whatever setResult last
 * stored, so whoever reads the parameters must compute and store the results. result has no
 * attribute entry in the setters map and can only be set in code.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;module-parameter&gt;クラスの定義<br>
 * 名前付きの値（式）。親（module-file のファイル名パターン、module-property）が登録順に使う。
 */
public class ModuleParameter extends ModuleDescriptor {

	/** name属性値を保存する */
	private String name;

	/** value属性式オブジェクトを保存する */
	private ExpressionIF value;

	/** 表現の計算結果を保存する */
	private Object result;

	/**
	 * コンストラクタ
	 */
	protected ModuleParameter() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleParameter> cls = ModuleParameter.class;

			String strNameSetter = StringUtil.getMethodName("set", "name");
			// getMethod needs the exact public signature, so setName must take String. A failed
			// lookup is printed and leaves "name" out of the map.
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
	 * フィールドresult を取得する
	 * @return result
	 */
	public Object getResult() {
		return result;
	}

	/**
	 * フィールドresult をセットする
	 * @param result
	 */
	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * parameterをhelperに登録する（値は使う側が計算する）
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		// A second registration under the same name replaces the earlier parameter but keeps its
		// place in iteration order.
		helper.getParameters().put(getName(), this);
	}
}

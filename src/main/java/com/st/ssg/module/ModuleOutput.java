/*
 * Takes only the common attributes and requires none; output runs callSubExecOutput and then
 * writeFormatter, the same sequence module-default uses.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;module-output&gt;クラスの定義（子モジュールの後、フォーマッタを出力する）
 */
public class ModuleOutput extends ModuleDescriptor {

	/**
	 * コンストラクタ
	 */
	protected ModuleOutput() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		setCommonSetters(setters);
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
		return new ArrayList<String>();
	}

	/**
	 * 子モジュールを処理し、フォーマッタを出力する
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		// This order puts child output ahead of the formatter; module-templates performs only the
		// first step.
		callSubExecOutput(helper);
		writeFormatter(helper);
	}
}

/*
 * Runs a module-case element whose condition has held. It marks the parent switch as matched, then
 * runs its children and writes its formatter output. Its only required attribute is condition.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;module-case&gt;クラスの定義<br>
 * conditionが成立した場合（execOutputで判断済み）、親switchのフラグをtrueにし、子モジュールを処理する。
 */
public class ModuleCase extends ModuleDescriptor {

	/**
	 * コンストラクタ
	 */
	protected ModuleCase() {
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
		List<String> attrNames = new ArrayList<String>();
		if (getCondition() == null) {
			attrNames.add("condition");
		}
		return attrNames;
	}

	/**
	 * case処理（親IDはswitchのID）
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		// switchを成立にする
		helper.registSwitchFlag(getParentId(), true);
		// The switch flag is already set before the children run, so it stays recorded while they
		// execute.
		callSubExecOutput(helper);
		writeFormatter(helper);
	}
}

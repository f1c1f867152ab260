/*
 * Runs child descriptors in order until the switch flag registered under this descriptor's id
 * reads true, then skips the rest. output resets the flag to false on every run and reads it again
 * before each child. A child that sets the flag therefore stops every child after it.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * switchモジュールクラスの定義
 */
public class ModuleSwitch extends ModuleDescriptor {

	/**
	 * Switchコンストラクタ
	 */
	protected ModuleSwitch() {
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
		// idを追加(親クラスのidを使う)
		if (getId() == null) {
			// id is required because it keys the switch flag in the helper.
			attrNames.add("id");
		}
		return attrNames;
	}

	/**
	 * switch処理
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		String id = getId();

		// switchを登録する
		helper.registSwitchFlag(id, false);

		// switchがfalseの場合、子のモジュールのを出力する
		List<ModuleDescriptorIF> subs = getSubDescriptors();
		if (subs == null || subs.isEmpty()) {
			return;
		}
		for(ModuleDescriptorIF sub : subs) {
			Boolean switchFlg = helper.getSwitchCondition(id);
			// switchがtrueの場合、子供モジュールを出力しない
			if (null != switchFlg && switchFlg) {
		      continue;
			}
			sub.execOutput(helper);
		}
	}
}

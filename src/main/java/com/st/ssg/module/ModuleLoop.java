/*
 * Repeats this module's child descriptors once for each item in the collection that the element
 * expression yields. It binds the current item under the prefix name in the shared helper before
 * the children run. output walks a Map's values or a List, sets the loop index and checks the
 * optional condition. Each passing item goes to execUnique, which skips items whose unique key was
 * already seen. Otherwise callSubDescriptor runs the children and then writeFormatter.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.check.CheckText;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PropertyIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <module-loop>クラスの定義
 */
public class ModuleLoop extends ModuleDescriptor {
	/**　属性element のセット*/
	private ExpressionIF element;

	/** 属性prefix　を集合する*/
	private String prefix;

	/** 属性unique 表現式を集合する*/
	private ExpressionIF unique;

	/**
	 * コンストラクタ
	 */
	protected ModuleLoop() {}

	/** モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		// All setter lookups share one try, so if getMethod throws for one name, the exception is
		// only printed and the setters after it are never registered.
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleLoop> cls = ModuleLoop.class;

			String strPrefixSetter = StringUtil.getMethodName("set", "prefix");
			Method prefixSetter = cls.getMethod(strPrefixSetter, String.class);
			setters.put("prefix", prefixSetter);

			String strElementSetter = StringUtil.getMethodName("set", "element");
			Method elementSetter = cls.getMethod(strElementSetter, ExpressionIF.class);
			setters.put("element", elementSetter);

			String strUniqueSetter = StringUtil.getMethodName("set", "unique");
			Method uniqueSetter = cls.getMethod(strUniqueSetter, ExpressionIF.class);
			setters.put("unique", uniqueSetter);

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
		// Only element and prefix are required. prefix counts as missing when it is blank, not
		// only when it is null.
		if (getElement() == null) {
			attrNames.add("element");
		}
		if (CheckText.chkBlank(getPrefix())) {
			attrNames.add("prefix");
		}
		return attrNames;
	}

	/**
	 * フィールドelement を取得する
	 * @return element
	 */
	public ExpressionIF getElement() {
		return element;
	}

	/**
	 * フィールドelement をセットする
	 * @param element
	 */
	public void setElement(ExpressionIF element) {
		this.element = element;
	}

	/**
	 * フィールドprefix を取得する
	 * @return prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * フィールドprefix をセットする
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * フィールドunique を取得する
	 * @return unique
	 */
	public ExpressionIF getUnique() {
		return unique;
	}

	/**
	 * フィールドunique をセットする
	 * @param unique
	 */
	public void setUnique(ExpressionIF unique) {
		this.unique = unique;
	}

	/**
	 * output
	 * @param helper
	 * @throws SSGException
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {

		String prefix = getPrefix();
		ExpressionIF condition = getCondition();

		// loopの対象
		ExpressionIF elementExpress = getElement();
		// A null result ends output with no children run. A result that is neither a Map nor a
		// List also runs nothing.
		Object result = elementExpress.getResult(helper);
		if(result == null) {
			return;
		}

		// uniqueの集合、一回のみ出力
		List<String> uniqueList = new ArrayList<String>();

		// The index counts every item, filtered or not. With three items where the condition
		// rejects the second, the children see indices 0 and 2 but never 1.
		int loopIndex = 0;
		// loop追加
		if (result instanceof Map) {
			Map<String, Element> loopObj = (Map<String, Element>) result;
			for (ElementIF element : loopObj.values()) {
				// The index and the prefix binding are set before the condition is evaluated, so
				// the condition can refer to the current item through the prefix.
				helper.setLoopIndex(loopIndex);
				helper.addPrefix(prefix, element);
				loopIndex++;
				// conditionがあったら、判断する
				if (condition != null) {
					if (!(Boolean) condition.getResult(helper)) {
						continue;
					}
				}

				execUnique(helper, uniqueList);
			}
		} else if (result instanceof List) {

			// Each item is bound under prefix by its runtime type. A String is instead wrapped in
			// a ModuleProperty and registered as a property, and an item of any other type gets no
			// new binding.
			List<Object> loopObj = (List<Object>) result;
			for (Object obj : loopObj) {
				if (obj instanceof Element) {
					helper.addPrefix(prefix, (Element) obj);
				} else if (obj instanceof SqlColumnPairBean) {
					helper.addPrefix(prefix, (SqlColumnPairBean) obj);
				} else if (obj instanceof SqlInfoBean) {
					helper.addPrefix(prefix, (SqlInfoBean) obj);
				} else if (obj instanceof SqlInfoConditionBean) {
					helper.addPrefix(prefix, (SqlInfoConditionBean) obj);
				} else if (obj instanceof SqlTableBean) {
					helper.addPrefix(prefix, (SqlTableBean) obj);
				} else if (obj instanceof SqlUpdatePairBean) {
					helper.addPrefix(prefix, (SqlUpdatePairBean) obj);
				} else if (obj instanceof ItemColInfoBean) {
					helper.addPrefix(prefix, (ItemColInfoBean) obj);
				} else if (obj instanceof String) {
					PropertyIF property = new ModuleProperty();
					property.setResult(obj);
					helper.addProperty(prefix, property);
				}
				helper.setLoopIndex(loopIndex);
				loopIndex++;
				// conditionがあったら、判断する
				if (condition != null) {
					if (!(Boolean) condition.getResult(helper)) {
						continue;
					}
				}
				execUnique(helper, uniqueList);
			}
		}
	}

	/**
	 * uniqueExpressionを一回実行
	 * @param helper
	 * @param uniqueList
	 * @throws SSGException
	 */
	private void execUnique(ModuleDescriptorHelper helper, List<String> uniqueList) throws SSGException {
		// uniqueがあったら、集合する
		ExpressionIF unique = getUnique();
		// unique処理
		if (unique != null) {
			// uniqueList is created anew in each output call, so keys are deduplicated within one
			// loop run only: keys A, B, A run the children twice. The unique result is cast to
			// String.
			String strTmp = (String) unique.getResult(helper);
			if (!uniqueList.contains(strTmp)) {
				uniqueList.add(strTmp);
				// 子モジュール処理
				callSubDescriptor(helper);
			}
		} else {
			// 子モジュール処理
			callSubDescriptor(helper);
		}
	}

	/**
	 * 子供Descriptorを実行
	 * @param helper
	 * @throws SSGException
	 */
	private void callSubDescriptor(ModuleDescriptorHelper helper) throws SSGException {
		List<ModuleDescriptorIF> sub = getSubDescriptors();
		if (sub != null) {
			// Before each ModuleTemplate child runs, the base element is reset to the item
			// currently bound under prefix, which must then be an Element for the cast to succeed.
			for (ModuleDescriptorIF des : sub) {
				// templateだったら、「elment」を変わる、出力の時、baseElementが正しいのは
				if (des instanceof ModuleTemplate) {
					// Loopの途中では、templteを使う場面では、elementは原因に現在の対象要素を使う
					helper.setBaseElement((Element) helper.getPrefix(getPrefix()));
				}
				des.execOutput(helper);
			}
		}

		// writeFormatter runs once per passing item, after all children, even when there are no
		// sub descriptors.
		writeFormatter(helper);
	}
}

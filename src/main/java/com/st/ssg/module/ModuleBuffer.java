/*
 * Handles a module-buffer element: its child modules run, then the formatter's result is appended
 * to the buffer named by the element id. When a unique expression is set, its evaluated text is
 * recorded per buffer id and later repeats are skipped entirely. Attribute setters are found by
 * reflection once per class load and kept in a static map.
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
 * &lt;module-buffer&gt;クラスの定義<br>
 * フォーマッタの結果をwriterではなく、idのバッファに追加する。
 * uniqueがあったら、同じ値はバッファ毎に一回のみ追加する。
 * バッファは module-property の ref-buffer-id で取り出す。
 */
public class ModuleBuffer extends ModuleDescriptor {

	/** 属性unique 表現式を集合する*/
	private ExpressionIF unique;

	/**
	 * コンストラクタ
	 */
	protected ModuleBuffer() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleBuffer> cls = ModuleBuffer.class;

			// Only "unique" is added beyond the common setters. If the reflective lookup fails,
			// the stack trace is printed and the map simply lacks that entry.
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
		if (getId() == null) {
			attrNames.add("id");
		}
		if (getFormatterId() == null) {
			attrNames.add("formatter-id");
		}
		return attrNames;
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
	 * 子モジュールを処理し、フォーマッタの結果をバッファに追加する
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		String id = getId();
		// unique処理（既に追加した値は追加しない）
		if (unique != null) {
			List<String> uniqueList = helper.getBufferUniqueList(id);
			String strTmp = String.valueOf(unique.getResult(helper));
			// The check comes before the children run, so a repeated value skips both the children
			// and the append. A null result is stored as the text "null".
			if (uniqueList.contains(strTmp)) {
				return;
			}
			uniqueList.add(strTmp);
		}

		// 子モジュール処理
		callSubExecOutput(helper);

		Formatter formatter = (Formatter) getFormatterId().getResult(helper);
		// Every backslash-quote pair in the formatter text becomes a plain quote before the text
		// is appended.
		helper.getBuffer(id).append(formatter.getResult(helper).toString().replace("\\\"", "\""));
	}
}

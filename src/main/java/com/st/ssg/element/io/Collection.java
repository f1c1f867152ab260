/*
 * On input, creates an empty instance of type, stores it through name, and then runs the
 * sub-descriptors on the same helper so they can fill it. On output it only runs the
 * sub-descriptors. Both directions skip everything when the condition fails. The setters map is
 * also passed to setCollectionSetters when the class loads.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.ReferenceVariable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 読み込み時、type（MapまたはListのクラス）の新しいインスタンスをname（$prefix:property）に設定してから、
 * サブディスクリプタ（set、class等）を実行してそれを埋めます。出力時はサブディスクリプタを実行するだけです。
 */
public class Collection extends ElementIODescriptor {

	/**
	 * 設定先のプロパティ
	 */
	private ExpressionIF name;

	/**
	 * コレクションのクラス
	 */
	private Class<Object> type;

	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<Collection> cls = Collection.class;
			String strNameSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_NAME);
			Method nameSetter = cls.getMethod(strNameSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_NAME, nameSetter);

			String strTypeSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_TYPE);
			Method typeSetter = cls.getMethod(strTypeSetter, new Class<?>[] { Class.class });
			setters.put(ElementIOConstIF.C_TYPE, typeSetter);

			String strConditionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_CONDITION);
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Runs even when a reflective lookup above failed, so the map passed on may be incomplete.
		setCollectionSetters(setters);
	}

	/**
	 * @return セッター群
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * nameとtypeが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (name == null) {
			attrNames.add(ElementIOConstIF.C_NAME);
		}
		if (type == null) {
			attrNames.add(ElementIOConstIF.C_TYPE);
		}
		// Returns null rather than an empty list when name and type are both present.
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getName() {
		return name;
	}

	public void setName(ExpressionIF name) {
		this.name = name;
	}

	public Class<Object> getType() {
		return type;
	}

	public void setType(Class<Object> type) {
		this.type = type;
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		Object collection;
		try {
			// Needs an accessible no-argument constructor. Any failure is wrapped in
			// DescriptorException with key E0005 naming the type attribute. Nothing here checks
			// that type is actually a Map or a List.
			collection = type.newInstance();
		} catch (Exception e) {
			throw new DescriptorException(e, "description.E0005", getDescriptorPath(), ElementIOConstIF.C_TYPE);
		}
		((ReferenceVariable) name).setResult(helper, collection);
		// The new collection is stored through name, which must be a ReferenceVariable, before
		// this call, so the sub-descriptors can reach it. The helper is not cloned, so their
		// changes remain visible to the caller.
		callSubExecInput(helper);
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		callSubExecOutput(helper);
	}
}

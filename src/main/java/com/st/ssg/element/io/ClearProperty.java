/*
 * Clears state shared through the helper and does the same on input and on output. It removes the
 * buffer named by buffer-id and sets the property named by name to null. When both attributes are
 * set, both steps run, buffer first, and the condition is checked once before either step.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PropertyIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * プロパティnameの値をnullにします。buffer-idを指定した場合はそのバッファを削除します。
 * 読み込み・出力とも同じです。
 */
public class ClearProperty extends ElementIODescriptor {

	private String name;

	private String bufferId;

	/**
	 * Attribute-name-to-setter map filled once at class load by reflection.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<ClearProperty> cls = ClearProperty.class;
			String strNameSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_NAME);
			Method nameSetter = cls.getMethod(strNameSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_NAME, nameSetter);

			String strBufferIdSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_BUFFER_ID);
			Method bufferIdSetter = cls.getMethod(strBufferIdSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_BUFFER_ID, bufferIdSetter);

			String strConditionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_CONDITION);
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return セッター群
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * nameまたはbuffer-idが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		// Either attribute alone is enough. When both are missing, only the name attribute is
		// reported.
		if (name == null && bufferId == null) {
			attrNames.add(ElementIOConstIF.C_NAME);
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBufferId() {
		return bufferId;
	}

	public void setBufferId(String bufferId) {
		this.bufferId = bufferId;
	}

	/**
	 * Shared by input and output, so this descriptor behaves the same in both directions.
	 */
	private void clear(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		if (bufferId != null) {
			helper.removeBuffer(bufferId);
		}
		if (name != null) {
			PropertyIF property = helper.getProperty(name);
			// A name with no matching property is ignored without error.
			if (property != null) {
				property.setResult(null);
			}
		}
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		clear(helper);
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		clear(helper);
	}
}

/*
 * Input and output both call regist, which checks the condition, evaluates value and puts the
 * result either into a buffer or into a new property on the helper it was given. Setters for the
 * attributes are looked up once by reflection and returned by getSetters, keyed by attribute name.
 * regist dereferences value without a null check, and checkNecessaryAttribute is what reports a
 * missing value.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PropertyIF;
import com.st.ssg.module.ModuleProperty;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * valueの値をプロパティname（式では%name）としてヘルパーに登録します。<br>
 * buffer-idを指定した場合は、値の文字列をそのバッファ（式では#BUFFER）に追加します。読み込み・出力とも同じです。
 */
public class IoVariable extends ElementIODescriptor {

	private String name;

	private ExpressionIF value;

	private String bufferId;

	/**
	 * Keyed by attribute name and shared by all instances, because it is static and filled only in
	 * the static block below.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		// A setter that cannot be found is only printed, so the map can lack that attribute and
		// every one registered after it, instead of class loading failing.
		try {
			Class<IoVariable> cls = IoVariable.class;
			String strNameSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_NAME);
			Method nameSetter = cls.getMethod(strNameSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_NAME, nameSetter);

			String strValueSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_VALUE);
			Method valueSetter = cls.getMethod(strValueSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_VALUE, valueSetter);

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
	 * valueと、nameまたはbuffer-idが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		// Either name or buffer-id meets the requirement; when both are missing, only name is
		// reported.
		if (name == null && bufferId == null) {
			attrNames.add(ElementIOConstIF.C_NAME);
		}
		if (value == null) {
			attrNames.add(ElementIOConstIF.C_VALUE);
		}
		// Returns null, not an empty list, when nothing is missing.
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

	public ExpressionIF getValue() {
		return value;
	}

	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	public String getBufferId() {
		return bufferId;
	}

	public void setBufferId(String bufferId) {
		this.bufferId = bufferId;
	}

	/**
	 * 呼出し元のヘルパーに登録するため、後続の兄弟ディスクリプタからも参照できます。
	 */
	private void regist(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// value is evaluated before the branch, so the buffer path and the property path see the
		// same result.
		Object result = value.getResult(helper);
		// buffer-id wins: if both buffer-id and name are set, only the buffer is written and no
		// property is registered.
		if (bufferId != null) {
			// String.valueOf turns a null result into the text null rather than failing.
			helper.getBuffer(bufferId).append(String.valueOf(result));
			return;
		}
		PropertyIF property = new ModuleProperty();
		property.setResult(result);
		helper.addProperty(name, property);
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		regist(helper);
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		regist(helper);
	}
}

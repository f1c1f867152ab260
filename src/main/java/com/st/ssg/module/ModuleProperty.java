/*
 * Defines a named property whose result is registered in the helper under its name for later
 * expressions. output takes the result from a named buffer, which it then removes. Otherwise it
 * clears parameters, runs the children and evaluates value. For the customize type,
 * replaceParameter binds each parameter and its user source as properties before asking a
 * Formatter for the text. name is required, along with exactly one of value and ref-buffer-id.
 */
package com.st.ssg.module;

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
 * <module-property>クラスの定義
 */
public class ModuleProperty extends ModuleDescriptor implements ModuleConstIF, PropertyIF{
	/** name属性値を保存する */
	private String name;

	/** value属性式オブジェクトを保存する */
	private ExpressionIF value;

	/** 表現の計算結果を保存する */
	private Object result;

	/** 属性type を保存する */
	private String type;

	/** 属性ref-buffer-id を保存する */
	private String refBufferId;

	/** モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		// One try covers all lookups, so a failing getMethod leaves the later attributes without a
		// setter, with only a printed stack trace.
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleProperty> cls = ModuleProperty.class;

			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, String.class);
			setters.put("name", nameSetter);

			String strValueSetter = StringUtil.getMethodName("set", "value");
			Method valueSetter = cls.getMethod(strValueSetter, ExpressionIF.class);
			setters.put("value", valueSetter);

			String strTypeSetter = StringUtil.getMethodName("set", "type");
			Method typeSetter = cls.getMethod(strTypeSetter, String.class);
			setters.put("type", typeSetter);

			String strRefBufferIdSetter = StringUtil.getMethodName("set", "ref-buffer-id");
			Method refBufferIdSetter = cls.getMethod(strRefBufferIdSetter, String.class);
			setters.put("ref-buffer-id", refBufferIdSetter);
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
		// valueが空、且つref-buffer-idがnullの場合、エラー
		if (value == null && refBufferId == null) {
			// Both names are reported when neither is given and also, below, when both are given,
			// so exactly one of the two must be set.
			attrNames.add("value");
			attrNames.add("ref-buffer-id");
		}
		// valueが空でない、且つref-buffer-idもnullでない場合、エラー
		if (value != null && refBufferId != null) {
			attrNames.add("value");
			attrNames.add("ref-buffer-id");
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
	 *@param value
	 */
	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	/**
	 * Holds the value computed by output, or a value set directly, as ModuleLoop does when it
	 * wraps String items.
	 */
	public Object getResult() {
		return result;
	}

	@Override
	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * フィールドtype を取得する
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * フィールドtype をセットする
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * フィールドrefBufferId を取得する
	 * @return refBufferId
	 */
	public String getRefBufferId() {
		return refBufferId;
	}

	/**
	 * フィールドrefBufferId をセットする
	 * @param refBufferId
	 */
	public void setRefBufferId(String refBufferId) {
		this.refBufferId = refBufferId;
	}

	public String toXMLString() {
		return null;
	}

	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {

		// refBufferIdに値がある
		String bufferId = getRefBufferId();
		// A non-empty buffer id takes priority over value. The buffer's text becomes the result,
		// and then the buffer and its unique list are removed, so the buffer is consumed here.
		if (StringUtil.isNotNull(bufferId)) {
			StringBuilder buffer = helper.getBuffer(bufferId);
			setResult(buffer.toString());
			// Bufferを削除する
			helper.removeBuffer(bufferId);
			helper.removeBufferUniqueList(bufferId);
		} else {
			// Parameters are cleared before the children run, so those left by earlier descriptors
			// don't reach replaceParameter.
			helper.clearParameter();
			// Formatterを処理する
			callSubExecOutput(helper);

			// parameterの値をvalueに置換
			replaceParameter(helper);
		}

		// PropertyListを追加
		helper.addProperty(getName(), this);
	}

	/**
	 * parameter　を置換する
	 * @throws SSGException
	 */
	private void replaceParameter(ModuleDescriptorHelper helper) throws SSGException {
		// The customize path runs only when type is customize and parameters exist. In every other
		// case, including customize with no parameters, the value result is stored as it is.
		Map<String, ModuleParameter> mapPara = helper.getParameters();
		// custmizeタイプを判断する
		if ("customize".equals(getType()) && mapPara != null && !mapPara.isEmpty()) {
			// custmizeタイプ
			Object object;
			Object result = null;

			// valueからformatterオブジェクトの内容を取得する
			object = getValue().getResult(helper);
			// A value that isn't a Formatter leaves result null, and null is stored as this
			// property's result.
			if (object != null && object instanceof Formatter) {

				// propertyMapからpropertyオブジェクトを取り出す
				Map<String, PropertyIF> propertyMap = helper.getPropertyMap();

				// parametersからformater内の内容を取得する({a, b, c})
				for (ModuleParameter parameter : mapPara.values()) {
					// Each parameter's value result is registered as a property named after the
					// parameter. It is then cast to String to look up user source, and a failed
					// lookup becomes an empty string.
					Object param = parameter.getValue().getResult(helper);

					// property(parameter)を作成する
					ModuleProperty property = new ModuleProperty();
					property.setName(parameter.getName());
					property.setResult(param);
					String name = property.getName();

					// 「name」属性と「result」属性の値を設定する
					propertyMap.put(name, property);

					// parameter値(item名でもいい）からユーザーソースを取得する
					String key = (String) param;
					String customize = helper.getCustomizes(key);
					if (customize == null) {
						customize = "";
					}
					// プロを設定する
					property = new ModuleProperty();
					// userSource is a single key in the property map, so each parameter overwrites
					// it. The formatter therefore sees only the user source of the parameter
					// iterated last.
					property.setName("userSource");
					property.setResult(customize);
					name = property.getName();

					// 「name」属性と「result」属性の値を設定する
					propertyMap.put(name, property);
				}

				// この時にformaterで変わった内容が集合する
				result = ((Formatter) object).getResult(helper);
			}
			// formatterの値
			setResult(result);

		} else {
			// 固定タイプ
			setResult(getValue().getResult(helper));
		}
	}

}

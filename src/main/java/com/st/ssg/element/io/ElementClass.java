/*
 * On input, builds one new element of type and names it from name. It gives the element an id
 * under the parent element found at the reference prefix and registers it under prefix on a cloned
 * helper. The sub-descriptors then run so they can fill it, and finally the element is added to
 * target's Map, keyed by id, or to target's List. Output does nothing. Only the clone carries the
 * new prefix, so later sibling descriptors can reach the element only through target. rule chooses
 * whether the id suffix is the name or a sequence id produced by the parent.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 読み込み時に、指定クラスのエレメントを新しく作成します。<br>
 * IDを付け、prefixで束ね、サブディスクリプタを実行してから、targetのMap（IDをキー）またはListに渡します。
 */
public class ElementClass extends ElementIODescriptor {

	/**
	 * 作成するエレメントのクラス
	 */
	private Class<ElementIF> type;

	/**
	 * 作成したエレメントを束ねるプレフィックス名
	 */
	private String prefix;

	/**
	 * エレメントの名称
	 */
	private ExpressionIF name;

	/**
	 * IDの規則（既定はNAME）
	 */
	private ID_RULE rule = ID_RULE.NAME;

	/**
	 * 親エレメントのプレフィックス名（既定はbase）
	 */
	private String reference = ElementIOConstIF.C_BASE_PREFIX;

	/**
	 * エレメントを渡すMapまたはList
	 */
	private ExpressionIF target;

	/**
	 * Attribute-name-to-setter map filled once at class load; the rule setter is looked up with
	 * the ID_RULE enum type.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<ElementClass> cls = ElementClass.class;
			String strTypeSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_TYPE);
			Method typeSetter = cls.getMethod(strTypeSetter, new Class<?>[] { Class.class });
			setters.put(ElementIOConstIF.C_TYPE, typeSetter);

			String strPrefixSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_PREFIX);
			Method prefixSetter = cls.getMethod(strPrefixSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_PREFIX, prefixSetter);

			String strNameSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_NAME);
			Method nameSetter = cls.getMethod(strNameSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_NAME, nameSetter);

			String strRuleSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_RULE);
			Method ruleSetter = cls.getMethod(strRuleSetter, new Class<?>[] { ID_RULE.class });
			setters.put(ElementIOConstIF.C_RULE, ruleSetter);

			String strReferenceSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_REFERENCE);
			Method referenceSetter = cls.getMethod(strReferenceSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_REFERENCE, referenceSetter);

			String strTargetSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_TARGET);
			Method targetSetter = cls.getMethod(strTargetSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_TARGET, targetSetter);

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
	 * typeとprefixが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		// Only type and prefix are checked: rule and reference have defaults, and name and target
		// are optional.
		List<String> attrNames = new ArrayList<String>();
		if (type == null) {
			attrNames.add(ElementIOConstIF.C_TYPE);
		}
		if (prefix == null) {
			attrNames.add(ElementIOConstIF.C_PREFIX);
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public Class<ElementIF> getType() {
		return type;
	}

	public void setType(Class<ElementIF> type) {
		this.type = type;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public ExpressionIF getName() {
		return name;
	}

	public void setName(ExpressionIF name) {
		this.name = name;
	}

	public ID_RULE getRule() {
		return rule;
	}

	public void setRule(ID_RULE rule) {
		this.rule = rule;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public ExpressionIF getTarget() {
		return target;
	}

	public void setTarget(ExpressionIF target) {
		this.target = target;
	}

	/**
	 * エレメントを作成し、ID付与・プレフィックス登録・サブディスクリプタ実行の後、targetに渡します。
	 * プレフィックスは複製したヘルパーに登録されるため、サブディスクリプタだけが参照できます。
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// All later expressions are evaluated on this clone, which at this point holds the same
		// state as the caller's helper.
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();

		Element element;
		try {
			// The cast to Element sits inside the try, so a type that is not an Element is
			// reported as the same E0005 DescriptorException as a failed instantiation.
			element = (Element) type.newInstance();
		} catch (Exception e) {
			throw new DescriptorException(e, "description.E0005", getDescriptorPath(), ElementIOConstIF.C_TYPE);
		}
		// Without name, setName is never called here.
		if (name != null) {
			element.setName(String.valueOf(name.getResult(helperClone)));
		}

		Object collection = null;
		// target is evaluated before the sub-descriptors run, so its size counts only the elements
		// added before this one.
		if (target != null) {
			collection = target.getResult(helperClone);
		}

		// the id is "<parent id>.<name>" or "<parent id>.<parent's sequence id>", numbered after
		// the elements already in the target
		ElementIF parent = (ElementIF) helperClone.getPrefix(reference);
		// Under the NAME rule the suffix is the element's name. If that is null, StringBuilder
		// appends the text "null".
		String subId = element.getName();
		if (rule == ID_RULE.SEQ) {
			// The sequence starts after the elements already in target: a List holding 2 elements
			// gives seq 3, and a null or other target gives 1.
			int seq = 1;
			if (collection instanceof Map<?, ?>) {
				seq += ((Map<?, ?>) collection).size();
			} else if (collection instanceof List<?>) {
				seq += ((List<?>) collection).size();
			}
			subId = parent.createSeqId(type, seq);
		}
		// The id is the parent's id, a dot, and the suffix; for example, parent id "A" and name
		// "x" give "A.x".
		element.setId(new StringBuilder(parent.getId()).append(".").append(subId).toString());

		// Registered after the id is set, so the sub-descriptors see the complete id.
		helperClone.addPrefix(prefix, element);
		callSubExecInput(helperClone);

		// The element is added only after the sub-descriptors finish. In a Map, a later element
		// with the same id replaces an earlier one.
		if (collection instanceof Map<?, ?>) {
			((Map<String, Element>) collection).put(element.getId(), element);
		} else if (collection instanceof List<?>) {
			((List<Element>) collection).add(element);
		}
	}

	/**
	 * 出力時は何もしません。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
	}
}

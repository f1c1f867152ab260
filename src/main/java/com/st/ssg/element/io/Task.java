/*
 * Builds a core task from the handler expression and a single key and parameter pair, then either
 * queues it in SSGContainer on input or runs it at once on output. The core task class shares this
 * class's simple name, so it is always written fully qualified. Both paths evaluate handler and
 * parameter when the descriptor runs, so a queued task carries the values captured at that moment.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * タスクを登録します（子要素は持てません）。<br>
 * handler（TaskIFになる式、例えば$prefix:）に、key と parameter の値を渡すタスクを作ります。
 * 読み込み時はSSGContainerのタスクキューに追加し（読み込み後に実行されます）、出力時はその場で実行します。
 */
public class Task extends ElementIODescriptor {

	/**
	 * タスクのハンドラ
	 */
	private ExpressionIF handler;

	/**
	 * タスクキー
	 */
	private String key;

	/**
	 * タスクパラメータ
	 */
	private ExpressionIF parameter;

	/**
	 * Attribute name to setter, filled once by reflection; a setter that is not found is only
	 * printed.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<Task> cls = Task.class;
			String strHandlerSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_HANDLER);
			Method handlerSetter = cls.getMethod(strHandlerSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_HANDLER, handlerSetter);

			String strKeySetter = StringUtil.getMethodName("set", ElementIOConstIF.C_KEY);
			Method keySetter = cls.getMethod(strKeySetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_KEY, keySetter);

			String strParameterSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_PARAMETER);
			Method parameterSetter = cls.getMethod(strParameterSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_PARAMETER, parameterSetter);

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
	 * handlerとkeyが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (handler == null) {
			attrNames.add(ElementIOConstIF.C_HANDLER);
		}
		// parameter is optional; createTask registers null for it when it is absent.
		if (key == null) {
			attrNames.add(ElementIOConstIF.C_KEY);
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getHandler() {
		return handler;
	}

	public void setHandler(ExpressionIF handler) {
		this.handler = handler;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ExpressionIF getParameter() {
		return parameter;
	}

	public void setParameter(ExpressionIF parameter) {
		this.parameter = parameter;
	}

	/**
	 * ハンドラとパラメータを今の値で評価してタスクを作ります。
	 */
	private com.st.ssg.core.Task createTask(DescriptorHelper helper) throws SSGException {
		com.st.ssg.core.Task task = new com.st.ssg.core.Task();
		// The handler expression must evaluate to a TaskIF, otherwise the cast throws
		// ClassCastException.
		task.registryHandler((TaskIF) handler.getResult(helper));
		Object value = null;
		if (parameter != null) {
			value = parameter.getResult(helper);
		}
		// The key is registered even when there is no parameter, paired with null.
		task.registryParameter(key, value);
		return task;
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// createTask runs before queueing, so an evaluation failure throws here and nothing is
		// added.
		SSGContainer.addTask(createTask(helper));
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// Runs at once by calling handler on the core task with null as its argument, instead of
		// queueing it.
		createTask(helper).handler(null);
	}
}

/*
 * Holds one system constant read from a constant XML node and writes it back in the same shape.
 * Reading builds the constant, registers it as the handler of a new Task and queues that task with
 * SSGContainer. The formatter reference is stored as a task parameter instead of being resolved at
 * once. handler receives each task parameter as a map entry, and the entry's key selects how the
 * formatter or the type is filled in.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;

import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;

public class SystemConstant extends Element implements TaskIF {
	
	private static final String C_TASK_KEY_FORMATTER_GET = "formatter-get";

	private static final String C_TASK_KEY_FORMATTER_READ = "formatter-read";
	
	private static final String C_TASK_KEY_TYPE_READ = "constant-type-read";

	private String value;

	private SystemConstantFormatter formatter;
	
	private ElementIF.SystemConstantType type;

	public static SystemConstant getInstanceAll(Document doc) throws SSGException {
		
		Task task = new Task();

		SystemConstant cst = new SystemConstant();
		task.registryHandler(cst);

		String xmlBase = addSlash("constant");

		cst.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		cst.setName(getNode(doc, xmlBase, "name"));
		cst.setDisplayName(getNode(doc, xmlBase, "display-name"));
		cst.setValue(getNode(doc, xmlBase, "value"));
		cst.setType(getNode(doc, xmlBase, "type", ElementIF.SystemConstantType.class));
		cst.setDescription(getNode(doc, xmlBase, "description"));

		// the formatter is resolved later, once all elements are loaded
		String key = getNodeAttribute(doc, xmlBase, "formatter", "ref-id");
		// When StringUtil.isNotNull rejects the ref-id, no parameter is registered and the
		// formatter stays null.
		if (StringUtil.isNotNull(key)) {			
			task.registryParameter(C_TASK_KEY_FORMATTER_GET, key);
		}

		SSGContainer.addTask(task);
		return cst;
	}

	/**
	 * Dispatches on the entry key: formatter-get looks the formatter up by element id,
	 * formatter-read searches the system's formatters by name, constant-type-read parses a type
	 * name, and any other key throws SSGTaskException. Of these keys, only formatter-get is
	 * registered in getInstanceAll.
	 */
	public void handler(Object objMap) throws SSGException {

		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;

		String taskKey = entry.getKey();
		Object value = entry.getValue();

		if ( C_TASK_KEY_FORMATTER_GET.equals(taskKey))
		{
			this.setFormatter( (SystemConstantFormatter)SSGContainer.getElement((String)value) );
		}else{
			if ( C_TASK_KEY_FORMATTER_READ.equals(taskKey) )
			{
				// The system is found through this constant's own id. A null formatter map just
				// returns, and when no formatter name equals the value, the current formatter is
				// kept.
				SystemConstants constants = SSGContainer
						.getSystem(this.getId()).getSystemConstants();

				Map<String, SystemConstantFormatter> formatters = constants.getFormatters();
				if (formatters == null)
					return;

				Iterator iterator = formatters.values().iterator();
				while (iterator.hasNext()) {
					SystemConstantFormatter formatter = (SystemConstantFormatter) iterator
							.next();
					String frmName = formatter.getName();
					if (((String) value).equals(frmName)) {
						this.setFormatter(formatter);
						return;
					}
				}
			}else{
				if ( C_TASK_KEY_TYPE_READ.equals(taskKey) )
				{
					String type = (String)value;
					if ( StringUtil.isNotNull(type) )
					{
						// The name is upper-cased before the lookup, so a value of abc finds the
						// constant ABC; a name that matches no constant makes Enum.valueOf throw
						// IllegalArgumentException.
						ElementIF.SystemConstantType constantType = Enum.valueOf(ElementIF.SystemConstantType.class, type.toUpperCase() );
						setType(constantType);
					}
				}else{
					throw new SSGTaskException("task.E0001", taskKey,SystemConstant.class.getName());		
				}
			}
		}

	}

	public static String toXMLString(SystemConstant element) {

		StringBuilder sb = new StringBuilder();

		if (element != null) {

			sb.append(toNodeStart("constant", "id", element.getId()));

			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("value", element.getValue()));
			// Type and formatter are optional. The formatter is written as a ref-id reference, the
			// same attribute getInstanceAll reads back.
			ElementIF.SystemConstantType type = element.getType();
			if ( type != null )
			{
				sb.append(toNode("type", type.name() ) );
			}
			sb.append(toNode("description", element.getDescription() ) );

			SystemConstantFormatter formatter = element.getFormatter();
			if (formatter != null) {
				sb.append(toNode("formatter", "ref-id", formatter.getId() ) );
			}

			sb.append(addBroketEnd("constant"));
		}
		return sb.toString();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public SystemConstantFormatter getFormatter() {
		return formatter;
	}

	public void setFormatter(SystemConstantFormatter formatter) {
		this.formatter = formatter;
	}

	public ElementIF.SystemConstantType getType() {
		return type;
	}

	public void setType(ElementIF.SystemConstantType type) {
		this.type = type;
	}
}

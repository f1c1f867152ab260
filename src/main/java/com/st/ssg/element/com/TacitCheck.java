/*
 * Describes an implicit check set for one page item type: an id, a description, the type and an
 * ordered map of Check objects referenced by ref-id. getInstanceAll registers the instance with
 * SSGContainer under its type, then fills the checks from the Check elements already registered in
 * the container. toXMLString writes the same structure back, listing the checks as references.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class TacitCheck extends Element {
	
	private ElementIF.PageItemType type;

	private Map<String, Check> checks = new LinkedHashMap<String, Check>();

	@Override
	public String getNodeName() {
		return "check";
	}

	public static TacitCheck getInstanceAll(Document doc)
			throws SSGElementException {
		try {
			TacitCheck check = new TacitCheck();

			String xmlBase = addSlash("tacit-check");

			check.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			check.setDescription(getNode(doc, xmlBase, "description"));
			check.setType(getNode(doc, xmlBase, "type", ElementIF.PageItemType.class));
			// The instance is registered under its parsed type before any check reference is
			// resolved.
			SSGContainer.addTacitCheck(check.getType(), check);

			String key = xmlBase + "checks" + addSlashLeft("check");
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) doc.selectNodes(key);
			for ( org.dom4j.Element element : list )
			{
				String param = element.attributeValue("ref-id");
				// Each ref-id is resolved through SSGContainer.getCheck. LinkedHashMap keeps
				// document order, and a repeated ref-id replaces the value while keeping its first
				// position.
				check.addCheck(param, SSGContainer.getCheck(param));
			}
			return check;
			
		} catch (SSGException e) {
			throw new SSGElementException(e, "element.E0001", "tacit-check");
		}
	}
	
	public static String toXMLString(TacitCheck element)
	{
		StringBuilder sb = new StringBuilder();
		// A null element still produces an empty tacit-check node, not an empty string.
		if ( element == null )
		{
			sb.append(toNode("tacit-check") );
		}else{
			sb.append(toNodeStart("tacit-check", "id", element.getId()) );

			sb.append(toNode("description", element.getDescription()) );
			sb.append(toNode("type", element.getType() ) );

			sb.append(toNodeStart("checks") );
			
			Map<String, Check> checks = element.getChecks();
			if ( (checks != null) && (checks.size() > 0) )
			{
				for ( Check check : checks.values() )
				{
					sb.append(toNode("check", "ref-id", check.getId() ) );
				}
			}
			
			sb.append(addBroketEnd("checks"));			
			sb.append(addBroketEnd("tacit-check"));
		}
		return sb.toString();
	}
	
	public ElementIF.PageItemType getType() {
		return type;
	}

	public void setType(ElementIF.PageItemType type) {
		this.type = type;
	}

	public Map<String, Check> getChecks() {
		return checks;
	}

	public void setChecks(Map<String, Check> checks) {
		this.checks = checks;
	}

	public void addCheck(String key, Check check) {
		checks.put(key, check);
	}

}

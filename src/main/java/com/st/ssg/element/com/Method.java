/*
 * One common method description read from a method-rooted document: class path, return type
 * resolved to a Class, a static flag and the ordered argument types as NodeMap entries.
 * getInstanceAll fills these fields and registers the element both through setId and in the
 * container's method map. toXMLString writes the fields back in the same order, so its output can
 * be read again.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;

/**
 * 共通メソッド1件(クラスパス、戻り値の型、static区分、引数の型).
 * <p>system/ssg-element-common-method.xml の common-methods/method ノードに対応する。
 * 式言語のメソッド(expression.Method)とは別物。</p>
 */
public class Method extends Element {

	/** クラスパス */
	private String classPath;

	/** 戻り値の型 */
	private Class<?> returnType;

	/** staticメソッドかどうか */
	private boolean staticType;

	/** 引数の型(キーは1からの連番、ノード名 type、値はクラス名) */
	private Map<String, NodeMap> typeParameters = new LinkedHashMap<String, NodeMap>();

	@Override
	public String getNodeName() {
		return "method";
	}

	/**
	 * ルートが method のドキュメントから作成し、SSGContainer のメソッドMapにIDで登録する.
	 * @param doc Document
	 * @return Method
	 * @throws SSGElementException 戻り値の型のクラスがない場合
	 */
	public static Method getInstanceAll(Document doc) throws SSGElementException {
		Method method = new Method();
		String xmlBase = addSlash(method.getNodeName());
		method.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		method.setName(getNode(doc, xmlBase, "name"));
		method.setDisplayName(getNode(doc, xmlBase, "display-name"));
		method.setDescription(getNode(doc, xmlBase, "description"));
		method.setClassPath(getNode(doc, xmlBase, "class-path"));
		String returnType = getNode(doc, xmlBase, "return-type");
		if (StringUtil.isNotNull(returnType)) {
			try {
				// Class.forName needs a binary class name such as java.lang.String; primitive
				// names like int are not found and end up as element.E0001.
				method.setReturnType(Class.forName(returnType));
			} catch (ClassNotFoundException ex) {
				throw new SSGElementException(ex, "element.E0001", "method");
			}
		}
		// parseBoolean gives true only for true in any letter case; a missing node or any other
		// text gives false.
		method.setStaticType(Boolean.parseBoolean(getNode(doc, xmlBase, "static-type")));
		// The argument types come keyed 1, 2, 3 by position, as getNodeMap numbers them.
		method.setTypeParameters(getNodeMap(doc, xmlBase, "type-parameters"));
		// System.initExternalLibrarie keeps no reference; checks and output items find methods
		// in the container map.
		SSGContainer.addMethod(method.getId(), method);
		return method;
	}

	/**
	 * getInstanceAll が読む形で出力する. null は空の method ノードになる.
	 * @param element 共通メソッド
	 * @return XML文字列
	 */
	public static String toXMLString(Method element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("method"));
		} else {
			sb.append(toNodeStart("method", "id", element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("class-path", element.getClassPath()));
			Class<?> returnType = element.getReturnType();
			// getName yields the form Class.forName accepts, so the type survives a write and
			// re-read.
			sb.append(toNode("return-type", returnType == null ? null : returnType.getName()));
			sb.append(toNode("static-type", element.getStaticType()));
			// The type-parameters wrapper is written even when there are no entries.
			sb.append(addBroketStart("type-parameters"));
			// setTypeParameters accepts null in place of the initial empty map, hence this check.
			if (element.getTypeParameters() != null) {
				for (NodeMap nodeMap : element.getTypeParameters().values()) {
					// The map keys are not written; on reading, the entries are renumbered from 1
					// in document order.
					sb.append(NodeMap.toXMLString(nodeMap));
				}
			}
			sb.append(addBroketEnd("type-parameters"));
			sb.append(addBroketEnd("method"));
		}
		return sb.toString();
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public Class<?> getReturnType() {
		return returnType;
	}

	public void setReturnType(Class<?> returnType) {
		this.returnType = returnType;
	}

	public boolean getStaticType() {
		return staticType;
	}

	public void setStaticType(boolean staticType) {
		this.staticType = staticType;
	}

	public Map<String, NodeMap> getTypeParameters() {
		return typeParameters;
	}

	public void setTypeParameters(Map<String, NodeMap> typeParameters) {
		this.typeParameters = typeParameters;
	}
}

/*
 * Builds a check definition from a "check" XML document and writes one back as XML. getInstanceAll
 * reads the root node's id, description, error-case, type, name, formatter ref-id, method ref-id,
 * error-id and parameter resources into a new Check. It registers the check in SSGContainer twice,
 * under its id and under its raw type text. The method is looked up in SSGContainer's method map,
 * so methods must be registered before checks are read or the reference stays null. toXMLString
 * writes id, description, error-case, type, method reference, error-id and parameters, but not
 * name or formatter.
 */
package com.st.ssg.element.com;

import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class Check extends Element {

    private ElementIF.CheckType type;

    /**
     * Resolved Method object rather than its ref-id, so toXMLString can write the id back out.
     */
    private Method method;

    private String errorCase;

    private String errorId;

    private String formatter;

    /**
     * Keyed and valued by the same resource name; the LinkedHashMap keeps document order for
     * toXMLString.
     */
    private Map<String, String> errorParameters = new LinkedHashMap<String, String>();

    public String getNodeName() {
        return "check";
    }

    public static Check getInstanceAll(Document doc) throws SSGElementException {
        Check check = new Check();
        String xmlBase = addSlash(check.getNodeName());
        check.setId(getNodeAttribute(doc, xmlBase, ".", "id"));

        // Registered before the remaining fields are read, so the container holds this same
        // object, which is filled in afterwards.
        SSGContainer.addCheck(check.getId(), check);

        check.setDescription(getNode(doc, xmlBase, "description"));
        check.setErrorCase(getNode(doc, xmlBase, "error-case"));

        String type = getNode(doc, xmlBase, "type");
        // Registered again under the type text exactly as written, hyphens included, before it is
        // converted to the enum.
        SSGContainer.addCheck(type, check);
        // Hyphens become underscores before the enum lookup, so "x-y" is looked up as "x_y";
        // valueOf is case-sensitive and throws IllegalArgumentException when no constant matches.
        check.setType(ElementIF.CheckType.valueOf(type.replace("-", "_")));
        check.setName(getNode(doc, xmlBase, "name"));
        check.setFormatter(getNodeAttribute(doc, xmlBase, "formatter", "ref-id"));

        String methodId = getNodeAttribute(doc, xmlBase, "method", "ref-id");
        // Map.get returns null for an unknown or missing ref-id, leaving the check with no method.
        check.setMethod(SSGContainer.getMethodMap().get(methodId)); //Methodを参照
        check.setErrorId(getNodeAttribute(doc, xmlBase, "error-id", "id"));

        String key = xmlBase + addSlashLeft("error-id", "parameter");
        List<org.dom4j.Element> list = doc.selectNodes(key);
        // Each parameter element under error-id contributes its resource attribute.
        for ( org.dom4j.Element element : list ) {
            String param = element.attributeValue("resource");
            // Because key and value are the same, a repeated resource collapses into a single
            // entry.
            check.addErrorParameter(param, param);
        }
        return check;
    }

    /**
     * <pre>
     * <b>[機能概要]</b>
     * 要素チェックオブジェクトをXMLへ出力する。
     * </pre>
     * @param element
     * @return XML文字列
     */
    public static String toXMLString(Check element) {

        StringBuilder sb = new StringBuilder();
        // A null check still produces an empty check node, so the caller's XML keeps its
        // structure.
        if ( element == null ) {
            sb.append(toNode("check"));
        } else {
            sb.append(toNodeStart("check", "id", element.getId()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("error-case", element.getErrorCase()));
            sb.append(toNode("type", element.getType()));
            // A check without a resolved method gets a bare method node with no ref-id.
            if(element.getMethod() == null){
                sb.append(toNode("method"));
            }else{
                sb.append(toNode("method", "ref-id", element.getMethod().getId()));
            }
            // The error-id element is left open so the parameter nodes are nested inside it, then
            // closed after the loop.
            sb.append(toNodeStart("error-id", "id", element.getErrorId()));
            if ( element.getErrorParameters() != null ) {
                for ( String resource : element.getErrorParameters().values() ) {
                    sb.append(toNode("parameter", "resource", resource));
                }
            }
            sb.append(addBroketEnd("error-id"));
            sb.append(addBroketEnd("check"));
        }
        return sb.toString();

    }

    public ElementIF.CheckType getType() {
        return type;
    }
    public void setType(ElementIF.CheckType type) {
        this.type = type;
    }
    public Method getMethod() {
        return method;
    }
    public void setMethod(Method method) {
        this.method = method;
    }
    public String getErrorId() {
        return errorId;
    }
    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }
    public Map<String, String> getErrorParameters() {
        return errorParameters;
    }
    public void setErrorParameters(Map<String, String> errorParameters) {
        this.errorParameters = errorParameters;
    }

    public void addErrorParameter(String key, String value) {
        this.errorParameters.put(key, value);
    }

    public String getErrorCase() {
        return errorCase;
    }
    public void setErrorCase(String errorCase) {
        this.errorCase = errorCase;
    }
    public String getFormatter() {
        return formatter;
    }
    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

}

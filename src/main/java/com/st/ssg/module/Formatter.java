/*
 * Holds one formatter definition: a template text whose $SSG{...} placeholders are compiled into
 * expressions once, when the definition is read from XML. Each getResult(helper) call substitutes
 * their evaluated values into the text. The instance must come from getInstance so that the
 * expression map is filled before getResult(helper) reads it.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGCompileException;
import com.st.ssg.core.XMLParse;
import com.st.ssg.expression.ExpressionCompiler;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;

public class Formatter extends XMLParse implements ModuleConstIF, TemplateConstIF, MessageIF{

	private String text;

	private Map<String, ExpressionIF> expressions;

	private Object result;

	private String id;
	
	public static Formatter getInstance(Document doc) throws SSGException{
		Formatter formatter = new Formatter();
		String xmlBase = addSlash("formatter");
		formatter.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		String text = getNode(doc, "formatter");
		// The unmodified text is stored before the scan, because the loop below keeps cutting the
		// local copy down to whatever follows each closing brace.
		formatter.setText(text);
		Map<String, ExpressionIF> expressions = new HashMap<>();
		ExpressionCompiler compiler = new ExpressionCompiler();
		int indexOfText = text.indexOf("$SSG{");
		int ssgStrLength = "$SSG{".length();
		// $SSG{...} の式を順に取り出してコンパイルする
		while (indexOfText >= 0) {
			// Example: for "Hi $SSG{a}, $SSG{b}" the first pass leaves "a}, $SSG{b}", reads key
			// "a" up to the first brace and cuts just after it; the second pass then reads "b".
			text = text.substring(indexOfText + ssgStrLength);
			int start = 0;
			int end = text.indexOf("}");
			String key = text.substring(start, end);
			// A key that contains $SSG{ means another placeholder opened before this one closed;
			// such nesting, like an empty key, is rejected with compile.E0002.
			if (key.indexOf("$SSG{") >=0) {
				throw new SSGCompileException("compile.E0002", key); 
			}
			if (key.length() == 0) {
				throw new SSGCompileException("compile.E0002", key); 
			}
			if (expressions.containsKey(key)) {
				text = text.substring(end + 1);
				indexOfText = text.indexOf("$SSG{");
				continue;
			}
			compiler.setExpression(key);
			// The entry is keyed by the full placeholder with $SSG{ and } restored, so getResult
			// can replace it directly in the text.
			expressions.put(new StringBuilder("$SSG{").append(key).append("}").toString(), compiler.parse());
			text = text.substring(end + 1);
			indexOfText = text.indexOf("$SSG{");
		}
		formatter.setExpressions(expressions);
		return formatter;
	}
	
	public Object getResult(ExpressionHelperIF helper) throws SSGException {
		String result = getText();
		// Every occurrence of a placeholder is replaced, and a placeholder whose expression yields
		// null stays in the text as written.
		for(Map.Entry<String, ExpressionIF> entry : expressions.entrySet()){
			Object obj = entry.getValue().getResult(helper);
			if (obj != null) {
				result = result.replace(entry.getKey(), obj.toString());
			}
		}
		return result;
	}
	
	public String toXMLString() {
		StringBuilder sb = new StringBuilder();
		sb.append(toNodeStart("formatter", "id", getId()));
		sb.append("<![CDATA[").append(getText()).append("]]>");
		sb.append(addBroketEnd("formatter"));
		return sb.toString();
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Map<String, ExpressionIF> getExpressions() {
		return expressions;
	}

	public void setExpressions(Map<String, ExpressionIF> expressions) {
		this.expressions = expressions;
	}

	/**
	 * Returns the stored field only and does not evaluate the expressions.
	 */
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * One system message with key, content, hint message and parameter count, read from a
 * message-rooted document and written back in the same shape. getInstanceAll both registers the
 * element through setId and stores it in the container's message map, so lookups go through that
 * map rather than through a returned reference. toXMLString mirrors the read order, and a null
 * message becomes an empty message node.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * システムのメッセージ1件(キー、内容、ヒントメッセージ、パラメータ数).
 * <p>system/ssg-element-message.xml の messages/message ノードに対応する。
 * core.Message(メッセージバンドルの書式化)とは別物。</p>
 */
public class Message extends Element {

	/** メッセージキー */
	private String key;

	/** メッセージ内容 */
	private String content;

	/** ヒントメッセージ */
	private String hintMessage;

	/** パラメータ数 */
	private int paramCount;

	@Override
	public String getNodeName() {
		return "message";
	}

	/**
	 * ルートが message のドキュメントから作成し、SSGContainer のメッセージMapにIDで登録する.
	 * @param doc Document
	 * @return Message
	 * @throws SSGException パラメータ数が数値でない場合
	 */
	public static Message getInstanceAll(Document doc) throws SSGException {
		Message msg = new Message();
		String xmlBase = addSlash(msg.getNodeName());
		// setId already registers the message among SSGContainer's elements when the id attribute
		// exists; the message-map registration below is separate.
		msg.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		msg.setKey(getNode(doc, xmlBase, "key"));
		msg.setContent(getNode(doc, xmlBase, "content"));
		msg.setHintMessage(getNode(doc, xmlBase, "hint-message"));
		Integer paramCount = getNode(doc, xmlBase, "param-count", Integer.class);
		// A missing count leaves the int field at 0, and toXMLString then writes 0, so a re-read
		// gives 0 rather than an absent node.
		if (paramCount != null) {
			msg.setParamCount(paramCount);
		}
		// System.initMessages keeps no reference, so the container map is where messages live.
		SSGContainer.addMessage(msg.getId(), msg);
		return msg;
	}

	/**
	 * getInstanceAll が読む形で出力する. null は空の message ノードになる.
	 * @param element メッセージ
	 * @return XML文字列
	 */
	public static String toXMLString(Message element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("message"));
		} else {
			sb.append(toNodeStart("message", "id", element.getId()));
			sb.append(toNode("key", element.getKey()));
			sb.append(toNode("content", element.getContent()));
			sb.append(toNode("hint-message", element.getHintMessage()));
			// paramCount is a primitive, so this node is always written with a number.
			sb.append(toNode("param-count", element.getParamCount()));
			sb.append(addBroketEnd("message"));
		}
		return sb.toString();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHintMessage() {
		return hintMessage;
	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;
	}

	public int getParamCount() {
		return paramCount;
	}

	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}
}

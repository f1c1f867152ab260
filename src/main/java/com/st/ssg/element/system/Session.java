/*
 * Reads session-key entries into an insertion-ordered map keyed by each child's id attribute and
 * writes them back wrapped in app and session-keys nodes, with SessionKey handling each entry's
 * own fields. Nothing here registers the keys with SSGContainer; they can be reached only through
 * this object's map.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class Session extends Element {

	private Map<String, SessionKey> sessionKeys = new LinkedHashMap<String, SessionKey>();

	public static Session getInstanceAll(final Document doc) throws SSGException {
		Session session = new Session();
		String key;
		List<org.dom4j.Element> list;
		try {
			String xmlBase = addSlash("session-keys");

			key = xmlBase + addSlashLeft("session-keys", "session-key");
			list = doc.selectNodes(key);
			// Each selected node is re-parsed as a standalone document before SessionKey reads it;
			// a repeated id replaces the earlier key, and a parse failure becomes
			// SSGElementException element.E0002 naming session-key.
			for (org.dom4j.Element element : list) {
				Document item = getDocument(element.asXML());
				session.addSessionKey(element.attributeValue("id"), SessionKey.getInstanceAll(item));
			}
			return session;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "session-key");
		}
	}

	public static String toXMLString(final Session element) {
		StringBuilder sb = new StringBuilder();
		sb.append(addBroketStart("app")).append(addBroketStart("session-keys"));
		if (element == null) {
			// A null session still writes one placeholder session-key node.
			sb.append(toNode("session-key"));
		} else {
			Map<String, SessionKey> sessionKeys = element.getSessionKeys();
			if (sessionKeys != null) {
				for (SessionKey key : sessionKeys.values()) {
					sb.append(SessionKey.toXMLString(key));
				}
			}
		}
		sb.append(addBroketEnd("session-keys")).append(addBroketEnd("app"));
		return sb.toString();
	}

	/**
	 * @return sessionKeys
	 */
	public Map<String, SessionKey> getSessionKeys() {
		return this.sessionKeys;
	}

	/**
	 * @param sessionKeys セットする　sessionKeys
	 */
	public void setSessionKeys(final Map<String, SessionKey> sessionKeys) {
		this.sessionKeys = sessionKeys;
	}

	/**
	 * @param key key
	 * @param sessionKey sessionKey
	 */
	public void addSessionKey(final String key, final SessionKey sessionKey) {
		this.sessionKeys.put(key, sessionKey);
	}

}

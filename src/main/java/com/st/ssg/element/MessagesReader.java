/*
 * Command-line tool that loads message texts from a properties resource bundle, attaches them to a
 * system element and writes the element XML plus an encrypted message XML. main takes a source
 * type and the base element id. readFromProperty builds one Message per bundle key, counts its
 * numbered placeholders and hands the map to writeMessageXML. writeMessageXML first loads elements
 * from XML when the base element is not yet in SSGContainer.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Message;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public final class MessagesReader implements MessageIF,ConstIF {
	private static Logger logger = Logger.getLogger(MessagesReader.class);
	private Map<String,Message> messages;
	private String baseElementId;

	/**
	 * メッセージデータをプロパティファイルから読む込む
	 * @throws SSGException
	 */
	public void readFromProperty() throws SSGException {
		// The configured value is used as a ResourceBundle base name, so it names a bundle on the
		// classpath rather than a file path.
		String msgFullPath = Property.getSSGProperty("project.message.config.directory");
		String msgId;
		String msgText;
		messages = new LinkedHashMap<String,Message>();
		for (String messageKey : this.getKeyList(msgFullPath)) {
			// The id is the base element id, a dot and the key, e.g. base "sys01" and key "E001"
			// give "sys01.E001"; String.valueOf turns a null base into "null".
			msgId = new StringBuilder(String.valueOf(baseElementId)).append(".").append(messageKey).toString();
			msgText = getProperty(msgFullPath, messageKey);
			Message msg = new Message();
			msg.setId(msgId);
			msg.setKey(messageKey);
			msg.setContent(msgText);
			msg.setParamCount(getMessageParametersCnt(msgText));
			msg.setHintMessage(null);
			messages.put(messageKey,msg);
		}
		writeMessageXML();
	}

	/**
	 * @param msgText
	 * @return　メッセージパラメータの数を取得する
	 */
	private int getMessageParametersCnt(String msgText) {
		// Counts consecutive placeholders from {0} and stops at the first missing index, so "a {0}
		// b {1}" gives 2 while "a {1}" gives 0.
		int index = 0;
		while(msgText.indexOf(new StringBuilder("{").append(String.valueOf(index)).append("}").toString()) != -1){
			index++;
		}
		return index;
	}

	/**
	 * メッセージデータ書込み
	 * @throws SSGException
	 */
	private void writeMessageXML() throws SSGException {
		try {
			// When the base element is not registered yet, the element XML is read into the
			// container and the lookup is repeated.
			ElementIF baseElement = SSGContainer.getElement(baseElementId);
			if (baseElement == null) {
				XMLElementReader xmlReader = new XMLElementReader();
				xmlReader.readElement();
			}
			baseElement = SSGContainer.getElement(baseElementId);
			((com.st.ssg.element.system.System) baseElement).setMessages(messages);
			XMLElementWriter writer = new XMLElementWriter();
			// The encrypted message file goes into the system/ subfolder of this output directory.
			writer.setOutPath(new StringBuilder(String.valueOf(SSGUtil.getProjectBasePath())).append(Property.getSSGProperty("project.element.directory")).toString());
			writer.writeXML();
			com.st.ssg.core.XMLParse.writeEncryptXML(((com.st.ssg.element.system.System) baseElement).toMessageXMLString(), writer.getOutPath() + "system/ssg-element-message.xml");
		} catch (SSGException e) {
			throw e;
		} catch (Exception e) {
			throw new SSGElementException(e,"XMLIO.E0001","システム");
		}
	}
	
	/**
	 * @param fileName
	 * @param key
	 * @return プロパティの値を取得する
	 */
	private String getProperty(String fileName, String key) {
		// ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
		// found.
		ResourceBundle rb = ResourceBundle.getBundle(fileName);
		if (rb == null) {
			logger.error(new StringBuilder("ファイル：").append(fileName).append("ロード失敗しました。").toString());
		}
		return rb.getString(key);
	}

	private List<String> getKeyList(String fileName) {
		ResourceBundle rb = ResourceBundle.getBundle(fileName);
		if (rb == null) {
			logger.error(new StringBuilder("ファイル：").append(fileName).append("ロード失敗しました。").toString());
		}
		Enumeration<String> eu = rb.getKeys();
		List<String> listKey = new ArrayList<String>();
		while (eu.hasMoreElements()) {
			listKey.add(eu.nextElement());
		}
		return listKey;
	}

	private static enum Resource {
		PROPERTY,XML,EXCEL;
	}

	public static void main(String[] args) {
		if(args.length != 2) {
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    MessagesReader <type><baseElementId>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    type    the Resoure of Messages.");
			logger.error("    baseElementId    the Id of baseElement.");
			return;
		}
		try {
			MessagesReader rp = new MessagesReader();
			rp.baseElementId = args[1];
			// Resource.valueOf needs the exact upper-case name; an unknown type throws
			// IllegalArgumentException, which the generic catch logs.
			switch(Resource.valueOf(args[0])) {
			case PROPERTY:
				rp.readFromProperty();
				break;
			case XML:
				break;
			case EXCEL:
				break;
			}
		} catch(SSGException se) {
			logger.error(se.getMessage(),se);			
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
}

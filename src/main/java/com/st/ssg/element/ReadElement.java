/*
 * Loads system definitions from system/ssg-element.xml under the project base path into
 * SSGContainer's system map, keyed by each app/system node's id attribute. A missing file is
 * logged at debug level and leaves the container unchanged. After each system is registered, the
 * pending task queue is drained by calling every task's handler with null. Tasks queued while
 * loading therefore run before the next system is read.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;

import java.util.List;
import java.util.Queue;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public final class ReadElement {

	private static Logger logger = Logger.getLogger(Element.class);

	/**
	 * XMLデータからファイルを読み込む
	 * @throws SSGException
	 */
	public void readElement() throws SSGException {
		try {
			String filePath = new StringBuilder(String.valueOf(SSGUtil.getProjectBasePath())).append("system/ssg-element.xml").toString();
			if (!SSGUtil.checkFileExist(filePath)) {
				logger.debug(Message.getMessage("element.E0004", "システム要素", filePath));
				return;
			}
			Document doc = com.st.ssg.element.system.System.createDocument(filePath);
			String key = com.st.ssg.element.system.System.addSlashLeft("app", "system");
			List<org.dom4j.Element> list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				com.st.ssg.element.system.System sys = com.st.ssg.element.system.System.getInstanceAll(com.st.ssg.element.system.System.getDocument(element.asXML()));
				SSGContainer.getSystemMap().put(element.attributeValue("id"), sys);
				Queue<TaskIF> taskList = SSGContainer.getTaskList();
				while(!taskList.isEmpty()){
					taskList.poll().handler(null);
				}
			}
		} catch (DocumentException e) {
			// Parse errors are wrapped with element.E0001.
			throw new SSGElementException(e, "element.E0001","システム");
		}
	}
}

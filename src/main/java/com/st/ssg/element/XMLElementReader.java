/*
 * Loads system/ssg-element.xml from the project element folder into SSGContainer: each selected
 * system node becomes a System stored under its id attribute, and the shared task queue is drained
 * after each one. A missing file is only logged at debug level, and parse failures surface as
 * SSGElementException.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.system.System;

import java.util.List;
import java.util.Queue;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * XMLファイルを読み込む。
 *
 */
public final class XMLElementReader implements MessageIF {

	private static Logger logger = Logger.getLogger(Element.class);

	/**
	 * システム要素を読み込む。
	 * @throws SSGException 
	 */
	public void readElement() throws SSGException {
		try {
			String path = SSGUtil.getProjectElementBasePath() + "system/ssg-element.xml";

			// ファイルチェック
			if (!SSGUtil.checkFileExist(path)) {
				logger.debug(Message.getMessage("element.E0004", Message.getMessage("const.system.element"), path));
				return;
			}

			Document doc = System.createDocument(path);

			String key = System.addSlashLeft("app", "system");
			@SuppressWarnings("unchecked")
			List<org.dom4j.Element> list = doc.selectNodes(key);

			for (org.dom4j.Element element : list) {
				System system = System.getInstanceAll(System.getDocument(element.asXML()));
				// A repeated id replaces the system stored earlier under that key.
				SSGContainer.getSystemMap().put(element.attributeValue("id"), system);

				// ここからすべてのタスク処理
				Queue<TaskIF> taskList = SSGContainer.getTaskList();
				// Draining per system lets tasks queued while building one system run before the
				// next node is read; each task receives a null argument.
				while (!taskList.isEmpty()) {
					TaskIF task = taskList.poll();
					task.handler(null);
				}
			}
		} catch (DocumentException e) {
			throw new SSGElementException(e, "XMLIO.E0001", Message.getMessage("const.system"));
		}
	}
}

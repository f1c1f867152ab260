package com.st.ssg.module;

import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.XMLParse;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * モジュール定義ファイルのtag名を変換するクラスの定義
 */
public final class ModuleModifier implements MessageIF, ConstIF, CoreConstIF {

	/** tag種類の定義 */
	private enum TagType {
		/** <modules> */
		MODULES("modules"),
		/** <module-include> */
		INCLUDE("module-include"),
		/** <module-prefix> */
		PREFIX("module-prefix"),
		/** <module-property> */
		PROPERTY("module-property"),
		/** <module-file> */
		FILE_NAME("module-file"),
		/** <module-output> */
		MODULE("module-output"),
		/** <module-parameter> */
		PARAMETER("module-parameter"),
		/** <module-template> */
		MODULE_TEMPLATE("module-template"),
		/** <module-switch> */
		CONDITIONS("module-switch"),
		/** <module-case> */
		CONDITION("module-case");

		/** tag名 */
		private String type;

		/**
		 * 列挙の定義
		 * @param type
		 */
		 TagType(String type) {
			// The constant name is the tag read from the file, in upper case with underscores (for
			// example "file-name" becomes FILE_NAME); type is the tag name written back.
			// CONDITIONS becomes module-switch and CONDITION module-case.
			this.type = type;
		 }

		 /** tag名を取得する */
		 public String getType() {
			 return type;
		 }
	}

	/** ログ */
	private static Logger logger = Logger.getLogger(ModuleModifier.class);

	/** ループ属性 */
	private static final String C_LOOP_PROPERTY = "loop";

	/** ループtag */
	private static final String C_LOOP_TAG = "module-loop";

	/** .svnfile */
	private static final String C_MANAGER_FILE = ".svn";

	/** xml拡張子 */
	private static final String C_XML_FILE = ".xml";

	/** xmlファイル一覧 */
	private static List<String> xmlFileList = new ArrayList<String>();

	/**
	 * コンストラクタ
	 */
	private ModuleModifier() {
	}

	/**
	 * xmlファイルを解析
	 * @param fullPath
	 * @return
	 * @throws ModuleDescriptorException
	 */
	private static String parseXml(String fullPath) throws ModuleDescriptorException {
		Document doc;
		try {
			doc = XMLParse.createDocument(fullPath);

		} catch (DocumentException e) {
			e.printStackTrace();
			// A parse failure is reported with the file path.
			throw new ModuleDescriptorException(e, "specRead.E0001", fullPath);
		}
		// createDocument gives null for a file that can't be read or parsed
		if (doc == null) {
			throw new ModuleDescriptorException("specRead.E0001", fullPath, "");
		}
		// Only descendants of the root are renamed; the root keeps its name.
		getConvertDoc(doc.getRootElement());
		return doc.asXML();
	}

	/**
	 * xmlファイルを出力
	 * @param xmlStr
	 * @param fullpath
	 * @throws SSGException
	 */
	private static void writeXML(String xmlStr, String fullpath) throws SSGException {
		XMLWriter xw = null;
		try {

			// Tab indentation, new lines enabled, UTF-8 encoding.
			OutputFormat myFormat = new OutputFormat("\t", true, "utf-8");

			String dir = new File(fullpath).getAbsoluteFile().getParent();
			File file = new File(dir);

			// directeryが存在判断
			if (!file.exists()) {

				if (!file.mkdirs()) {
					throw new SSGException("XMLIO.E0001");
				}
			}

			try {

				StringWriter text = new StringWriter();
				xw = new XMLWriter(text, myFormat);

				// The rewritten text is parsed again before writing. Any failure while writing is
				// reported as XMLIO.E0002.
				xw.write(com.st.ssg.element.system.System.getDocument(xmlStr));
				xw.flush();
				// 暗号化して出力
				CipherPasswordBase.write(CipherPasswordBase.getEncrypt(text.toString()), fullpath);
			} catch (Throwable e) {
				throw new SSGException(e, "XMLIO.E0002");
			}
		} finally {
			if (xw != null) {
				try {
					// Errors from close are only logged, so they never hide an earlier exception.
					xw.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * tag名を変換
	 * @param element
	 * @return
	 */
	private static String getTagName(Element element) {

		// A tag name with no matching constant (a tag that is already new) is kept as it is.
		String tagName = element.getName().toUpperCase().replace("-", "_");
		TagType tagType;
		try {
			tagType = TagType.valueOf(tagName);
		} catch (IllegalArgumentException e) {
			return element.getName();
		}
		// An old module tag with a loop attribute becomes module-loop; without it, it becomes
		// module-output. Its attributes are kept, the loop attribute renamed to element.
		if (tagType == TagType.MODULE) {
			List<Attribute> attributes = element.attributes();
			// 属性はあるかとうか
			if (attributes != null && attributes.size() > 0) {
				for (int i = 0; i < attributes.size(); i++) {
					Attribute attribute = attributes.get(i);
					// loop属性を判断する
					if (attribute.getName().equals(C_LOOP_PROPERTY)) {
						element.remove(attribute);
						element.addAttribute("element", attribute.getValue());
						return C_LOOP_TAG;
					}
				}
			}

		}

		return tagType.getType();

	}

	/**
	 * 子要素のtag名を再帰的に変換
	 * @param element
	 */
	private static void getConvertDoc(Element element) {
		List<Element> elements = element.elements();
		for (Element cElement : elements) {
			cElement.setName(getTagName(cElement));
			getConvertDoc(cElement);
		}
	}

	/**
	 * xmlを一括で取得する
	 * @param fullPath
	 */
	private static void getAllXml(String fullPath) {
		File f = new File(fullPath);
		// fullPath must be a readable directory, since listFiles returns null otherwise.
		File[] fileList = f.listFiles();
		for (File file : fileList) {
			String fileName = file.getName();
			String absolutePath = file.getAbsolutePath();
			// Filtering looks only at the name: it must contain ".xml" anywhere and must not
			// contain ".svn".
			if (fileName.indexOf(C_XML_FILE) >= 0 && fileName.indexOf(C_MANAGER_FILE) < 0) {
				// The list is static and never cleared, so entries collect across calls.
				xmlFileList.add(absolutePath);
			}
			if (file.isDirectory()) {
				getAllXml(absolutePath);
			}
		}
	}

	/**
	 * 「loop」属性を修正処理
	 * @param args
	 */
	public static void main(String[] args) {
        try {
            logger.info(Property.getMessageProperty("source.generator.MSG0003"));
	    	// The three properties are joined without separators, so each must carry its own.
	    	String modulePath= Property.getSSGProperty("project.directory") + Property.getSSGProperty("project.template.directory") + Property.getSSGProperty("project.module.template.directory");

			getAllXml(modulePath);

			for (String fullpath : xmlFileList) {
				// Backslashes are turned into '/' so that writeXML can find the parent directory.
				String absolutePath = fullpath.replace("\\", "/");
				// Each file is overwritten in place. A file that can't be read is reported and the
				// loop goes on with the next.
				try {
					String xmlStr = parseXml(absolutePath);
					writeXML(xmlStr, absolutePath);
				} catch (ModuleDescriptorException e) {
					logger.error(e.getMessage(), e);
				}
			}

			logger.info(Property.getMessageProperty("source.generator.MSG0004"));
		} catch (SSGException se) {
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

}

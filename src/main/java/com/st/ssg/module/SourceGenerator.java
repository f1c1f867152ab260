/*
 * Generates source output for one base element from a template pattern. generator loads the
 * element definitions and finds the element's system. It registers that system's charsets and the
 * element on the shared ModuleDescriptorHelper, then parses the template XML chosen by
 * systemSourcePattern into a ModuleDescriptorIF and runs its output. Each written file ending in
 * .property is then passed to the JDK native2ascii tool.
 */
package com.st.ssg.module;

import com.st.ssg.com.Generator;
import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.Element;
import com.st.ssg.element.XMLElementReader;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;

public class SourceGenerator extends Generator implements ModuleConstIF,
		MessageIF {

	/*** log4j 的日志输出对象 */
	private static Logger logger = Logger.getLogger(SourceGenerator.class);

	/** helper */
	private ModuleDescriptorHelper helper = new ModuleDescriptorHelper();

	/*** 主体生成根元素ID */
	private String baseElementId;

	/*** pattern */
	private String systemSourcePattern;

	/** 输出描述 */
	private ModuleDescriptorIF outPutDes;

	/*** 系统ID */
	private String systemId;

	/**
	 * @param baseElementId
	 * @param systemSourcePattern
	 */
	public SourceGenerator(String baseElementId, String systemSourcePattern) {
		super();
		this.baseElementId = baseElementId;
		this.systemSourcePattern = systemSourcePattern;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.com.Generator#generator()
	 */
	@Override
	public void generator() throws SSGException {
		// 初始化参数
		Element element = this.getBaseElement();
		// 注册参数
		this.init(element);
		// 获得模板描述
		ModuleDescriptorIF moduleDes = this.getModuleDescriptor();
		// The order matters: init must run first because it sets systemId, which
		// getModuleDescriptor uses to look up the system, and execOutput fills the helper's list
		// of written file paths that is read just below.
		moduleDes.execOutput(this.getHelper());
        
        List<String> list = this.getHelper().getFileFullNameList();
        for(String fileFullPath: list) {
            // Only non-empty paths ending in .property are converted; for example out/msg.property
            // becomes out/msg.properties, while a file already named msg.properties does not match
            // and is left alone.
            if(StringUtil.isNotNull(fileFullPath) && fileFullPath.endsWith(".property")) {
                this.changeProperty(fileFullPath);
            }
        }
        
	}

	/**
	 * 初始化参数. 注册参数
	 * 
	 * @param element
	 * @throws SSGException
	 */
	private void init(Element element) throws SSGException {

		// The base element's ID is the key used to look up its system, and the system's own ID is
		// saved so getModuleDescriptor can find the same system again.
		com.st.ssg.element.system.System sys = SSGContainer.getSystem(element.getId());
		this.setSystemId(sys.getId());
		ModuleDescriptorHelper helper = this.getHelper();

		// Charset names are registered under the keys xml, page and sys, and the element is
		// exposed to templates under the prefix base.
		helper.registCharsetMap("xml", sys.getXmlCharset()
				.name());
		helper.registCharsetMap("page", sys.getPageCharset()
				.name());
		helper.registCharsetMap("sys", sys
				.getSystemCharset().name());

		helper.setBaseElement(element);
		helper.addPrefix("base", element);
	}

	/**
	 * 取得模板描述
	 * 
	 * @throws SSGException
	 */
	public ModuleDescriptorIF getModuleDescriptor() throws SSGException {

		// The template path joins two SSG properties with this pattern's entry in the system's
		// sourcePatterns map.
		com.st.ssg.element.system.System sys = SSGContainer.getSystem(systemId);

		// 取得pattern路径
		String path = new StringBuilder(String.valueOf(Property
				.getSSGProperty("project.directory"))).append(
				Property
						.getSSGProperty("project.module.templates.directioy"))
				.append(sys.getSourcePatterns().get(systemSourcePattern))
				.toString();

		// A missing or empty pattern entry raises source.E0004 naming the pattern.
		if (StringUtil.isNull(sys.getSourcePatterns().get(systemSourcePattern))) {
			throw new ModuleDescriptorException("source.E0004",
					systemSourcePattern);
		}
		// Any exception in this block, including the element.E0001 thrown for a null document, is
		// caught below and rethrown as element.E0002 with the path.
		try {
			Document doc = XMLParse.createDocument(path);
			if (doc == null) {
				throw new ModuleDescriptorException(
						"element.E0001", path);
			}
			org.dom4j.Element element = doc.getRootElement();
			ModuleDescriptorIF moduleDes = ModuleDescriptor.getInstance(element,
					null);
			return moduleDes;

		} catch (Exception ex) {
			throw new ModuleDescriptorException(ex,
					"element.E0002", path);
		}
	}

	/**
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Exactly three arguments are required; otherwise usage is logged and main returns without
		// generating.
		if (args.length != 3) { // 验证输入的参数个数
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    SourceGenerator <author> <elementId> <pattern>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    author       the author.");
			logger.error("    elementId    the ID of base element.");
			logger.error("    pattern      the pattern for source.");
			return;
		}

		try {

			logger.info(Property.getMessageProperty("source.generator.MSG0005"));
			String author = args[0];
			String elementId = args[1];
			String pattern = args[2];
			SourceGenerator wp = new SourceGenerator(elementId, pattern);
			// The author is put in the shared SSGContainer parameters before generator runs, so it
			// is there during output.
			SSGContainer.getParameters().put("author", author);
			wp.generator();
			logger.info(Property.getMessageProperty("source.generator.MSG0006"));

		} catch (SSGException se) {
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * @return the helper
	 */
	public ModuleDescriptorHelper getHelper() {
		return helper;
	}
	public String getBaseElementId() {
		return baseElementId;
	}

	public void setBaseElementId(String baseElementId) {
		this.baseElementId = baseElementId;
	}

	public String getSystemSourcePattern() {
		return systemSourcePattern;
	}

	public void setSystemSourcePattern(String systemSourcePattern) {
		this.systemSourcePattern = systemSourcePattern;
	}

	public ModuleDescriptorIF getOutPutDes() {
		return outPutDes;
	}

	public void setOutPutDes(ModuleDescriptorIF outPutDes) {
		this.outPutDes = outPutDes;
	}
	public Element getBaseElement() throws SSGException {
		XMLElementReader te = new XMLElementReader();
		// Element definitions are read on every call, then the element is fetched by baseElementId
		// as set by the constructor or setBaseElementId.
		te.readElement();
		return SSGContainer.getElement(this.getBaseElementId());
	}
    /**
     * 转化property信息
     * @param fileFullPath 输出文件路径
     * @throws ModuleDescriptorException
     */
    private void changeProperty(String fileFullPath) throws  ModuleDescriptorException{
        // dir keeps everything up to and including the last slash and fileName is the part between
        // that slash and the last dot; for a/b/msg.property that gives a/b/ and msg, and with no
        // slash dir is empty.
        String dir =
            fileFullPath.substring(0,fileFullPath.lastIndexOf("/") + 1);
        String fileName = fileFullPath.substring(fileFullPath.lastIndexOf("/") +
                                                 1,fileFullPath.lastIndexOf("."));
        String javaHome = C_JAVAHOME;
        //配置属性文件（命令行执行）：native2ascii D:\a.properties D:\b.properties　（a为原文件，b为生成文件）  
        javaHome = javaHome.replace("\\","/");
        // Backslashes are turned into slashes first so the /jre match works, e.g. C:\jdk\jre
        // becomes C:/jdk/jre and then C:/jdk/bin/native2ascii.exe.
        String native2ascii = javaHome.replace("/jre","/bin/native2ascii.exe");
        // When the tool file is not found the conversion is skipped without error.
        if (SSGUtil.checkFileExist(native2ascii)) {
            // 以数组传参，路径中含空格时不会被拆分
            String[] commond = new String[] {native2ascii, fileFullPath,
                    dir + fileName + "." + "properties"};
            Runtime rt = Runtime.getRuntime();
            try {
                // exec starts native2ascii and returns without waiting for it, so the .properties
                // file may not exist yet when generator returns; only a failure to start raises
                // source.E0002.
                rt.exec(commond);
            } catch (IOException e) {
                e.printStackTrace();
                throw new ModuleDescriptorException(e,"source.E0002");
            }
        }
    }
	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}

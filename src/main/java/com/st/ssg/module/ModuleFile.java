/*
 * Handles a module-file node, which decides the path of one generated file and redirects the
 * shared helper's writer to it. Its output first runs the child nodes, then formats the value
 * attribute with whatever the helper's parameter map holds, and prefixes the type directory and
 * the generator source root. Before the new file is opened, any existing file at that path is
 * copied to a backup directory and its customize blocks are registered in the helper. The previous
 * writer is then closed and replaced, and later nodes print into the new file.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.Property;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 描述档名记述系结点里（module-file）继承ModuleDescriptor类。，<br>
 * 实现了，文件名生成、属性注入、执行输出。
 *
 */
public class ModuleFile extends ModuleDescriptor {

    /** LOGGER */
    private static Logger logger = Logger.getLogger(ModuleDescriptor.class);

    /** value */
    private String value;

    /** setters */
    private static Map<String, Method> setters;

    static {
        // 准备Setter生成Map
        setters = new HashMap<String, Method>();
        try {
            // Accepts the common id, formatter-id and condition attributes plus value, which
            // checkNecessaryAttribute makes required.
            setCommonSetters(setters);
            Class<?> cls = ModuleFile.class;

            String strValueSetter = StringUtil.getMethodName("set", "value");
            Method valueSetter = cls.getMethod(strValueSetter,
                    new Class[] { String.class });
            setters.put("value", valueSetter);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * getSetters
     * @return Setters
     */
    protected static Map<String, Method> getSetters() {
        return setters;
    }

    @Override
    protected List<String> checkNecessaryAttribute() {
        List<String> attrNames = new ArrayList<String>();
        if (this.value == null) {
            attrNames.add("value");
        }

        return attrNames;
    }

    /**
     * getValue
     * @return Value
     */
    public String getValue() {
        return value;
    }

    /**
     * setValue
     * @param value
     * Value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 根据类型取得源档案路径。<br>
     * @param type
     * @return path
     */
    private String getTypePath(String type) {
        // Returns an empty prefix when StringUtil.isNull reports the type. Otherwise it returns
        // the directory property for SOURCE, CONFIG or PAGE, matched case-insensitively by
        // upper-casing. A type naming no SourceType constant makes valueOf throw
        // IllegalArgumentException, and a constant not listed here also yields an empty prefix.
        String path = "";
        String pathKey = "";
        if (StringUtil.isNull(type)) {
            return path;
        }

        switch (CoreConstIF.SourceType.valueOf(type.toUpperCase())) {
        case SOURCE:
            pathKey = "project.generator.source.directory";
            path = Property.getSSGProperty(pathKey);
            break;
        case CONFIG:
            pathKey = "project.generator.source.config.directory";
            path = Property.getSSGProperty(pathKey);
            break;
        case PAGE:
            pathKey = "project.generator.source.webapp.directory";
            path = Property.getSSGProperty(pathKey);
            break;

        default:
            break;
        }

        return path;
    }

    /**
     * 取得编码
     * @param helper
     * @param fileName
     * @return Charset
     */
    public String getCharset(ModuleDescriptorHelper helper, String fileName) {
        String charset;
        // The charset is looked up in the helper by file kind: names ending in .xml use the xml
        // entry, other names the page entry, and a null name the sys entry.
        if (fileName != null ) {
            if (fileName.endsWith(".xml")) {//xml文件
                charset = helper.getCharset("xml");
            } else {//page文件 other模板...
                charset = helper.getCharset("page");
            }

        } else {
            charset = helper.getCharset("sys");
        }

        //不对charset做非空验证

        return charset;
    }

    /**
     * arrange fileName <br>
     * 连续的"/"合并为一个。
     * @param fileName
     * @return fileName
     */
    public String arrangeFileName(String fileName) {
        // Collapses each run of slashes into one and copies other characters unchanged; flg
        // records that the last copied character was a slash. For example, a//b///c yields a/b/c.
        StringBuilder res = new StringBuilder();

        boolean flg = false;
        for (char chr : fileName.toCharArray()) {
            if ("/".equals(String.valueOf(chr))) {
                if (!flg) {
                    res.append(chr);
                    flg = true;
                }
            } else {
                res.append(chr);
                flg = false;
            }

        }
        return res.toString();
    }

    /**
     * 读取config 或 page 档案的代码段。<br>
     * @param helper
     * @param fileName
     * @throws SSGException 執行時異常
     */
    private void readCustomizes(ModuleDescriptorHelper helper, String fileName) throws SSGException {
        BufferedReader reader = null;
        String line = "";
        String key = "";
        //清空Customize,准备下一次放入
        helper.clearCustomizes();

        try {
            // The file is read in the charset getCharset picks for its name, the same rule output
            // uses when writing it.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), getCharset(helper, fileName)));


            boolean customize = false;
            StringBuilder sb = new StringBuilder();
            // A line containing the start marker opens a block, and the following lines are
            // collected with newline endings. The block closes at a line containing the end
            // marker, and the trailing text of that line is the key; for example, //
            // SSG_CUSTOMIZE_END_imports registers the block under imports. Marker lines and the
            // prompt line are not stored, and text outside blocks is ignored. The start test comes
            // first, and an end marker counts only when it is not at column 0.
            while ((line = reader.readLine()) != null) {
                if (line.indexOf("SSG_CUSTOMIZE_START_") >= 0) {//开始
                    customize = true;
                }else if (line.indexOf("SSG_CUSTOMIZE_END_") > 0) {//结束
                    String strKey = line.trim();
                    key = strKey.substring(strKey.indexOf("SSG_CUSTOMIZE_END_"));
                    key = key.replace("SSG_CUSTOMIZE_END_", "");
                    key = key.trim();
                    helper.registCustomizes(key, sb.toString());
                    // A fresh builder for each block keeps each key's text separate.
                    sb = new StringBuilder();
                    customize = false;
                }else if (line.indexOf("Please write your customize code in here.") >= 0) {
                    //提示字，都不做保存
                    continue;
                }else if (customize) {
                    sb.append(line).append("\n");
                }
            }
        } catch (IOException ex) {
            throw new ModuleDescriptorException(ex, "source.E0002");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // A failure while closing is reported with the same source.E0002 key as a read
                    // failure.
                    throw new ModuleDescriptorException(ex, "source.E0002");
                }
            }
        }

    }

    /**
     * 备份源档案。<br>
     * @param helper 模板Helper
     * @param relationFileName 源档档名（路径和文件名）
     * @throws SSGException　执行时异常
     */
    private void backupSourceFile(ModuleDescriptorHelper helper, String relationFileName) throws SSGException {
        // The backup and the customize read happen only when the file already exists under
        // project.generator.source.root; a new file starts with no customizes.
        helper.clearCustomizes();
        // The source path is the generator source root plus the relative name. The backup goes to
        // the backup directory property, given the current time formatted as a timestamp, plus the
        // same relative name, so the backup mirrors the source tree.
        try {
            // 取得源文件
            String fileFullName = Property.getSSGProperty("project.generator.source.root") +
            		              relationFileName;

            // 创建备份档案路径
            String backupPath = Property.getSSGProperty("project.generator.source.backup.directory",
                                                        new SimpleDateFormat(
                                                                "yyyyMMddHHmmsssss").format(new Date()));

            // 获取文件完整路径
            String descFileName = backupPath + relationFileName;

            // 如果源档案存在则备份
            if (SSGUtil.checkFileExist(fileFullName)) {

                // 备份源档
                SSGUtil.copyFile(fileFullName, descFileName);

                // 读取源档customize段
                readCustomizes(helper, fileFullName);
            }
        } catch (IOException e) {
            // Any IOException from the existence check, the copy or the read is wrapped as
            // source.E0002.
            throw new ModuleDescriptorException(e, "source.E0002");
        }
    }

    /**
     * Order matters. Parameters are cleared and the children run before the name is built, since
     * the name is formed from whatever the children left in helper.getParameters().
     */
    @Override
    protected void output(ModuleDescriptorHelper helper)
            throws SSGException {

        String fileName;

        //清空参数
        helper.clearParameter();
        // 准备参数
        callSubExecOutput(helper);

        // 生成档名
        Map<String, ModuleParameter> map = helper.getParameters();
        if (!map.isEmpty()) {
            Object[] param = new Object[map.size()];
            int i = 0;
            Object result;
            // Each parameter expression is evaluated and a null result is stored as empty text.
            // The result, which must be a String, has its dots turned into slashes and becomes the
            // next MessageFormat argument, in the map's iteration order. For example, value
            // src/{0}/Dao.java with a parameter yielding com.st.app gives src/com/st/app/Dao.java.
            for (ModuleParameter parameter : map.values()) {
                //取得参数的值
                result = parameter.getValue().getResult(helper);
                parameter.setResult(result);
                //Expression 并没有处理null结果，所以必须在此处理，给parameter置结果为空字符串。
                if (result == null) {
                    parameter.setResult("");
                }
                param[i++] = ((String) parameter.getResult()).replace(".", "/");
            }
            fileName = MessageFormat.format(getValue(), param);
        } else {
            // Without parameters the value is used verbatim, so MessageFormat quoting and braces
            // are not processed.
            fileName = getValue();
        }

        // The relative name is used both for the backup and for the file read back. The full name
        // adds the generator source root in front of it.
        String relationFileName = getTypePath(helper.getModuleType()) + fileName;
        String fileFullName = Property.getSSGProperty("project.generator.source.root") +
                              relationFileName;

        // The target's parent directory is prepared through SSGUtil.checkDirectory before the file
        // is opened.
        String dictory = new File(fileFullName).getAbsoluteFile().getParent();
        SSGUtil.checkDirectory(dictory, true);

        //备份源档案
        backupSourceFile(helper, relationFileName);

        // The backup and customize read above must come before this open, since FileOutputStream
        // truncates an existing file. The new writer opens before the old one is closed, so if
        // opening fails the helper keeps its previous writer. Once the writer is replaced, all
        // later output through helper.getWriter goes to this file, and its full name is recorded
        // with the helper.
        try {
            //设定输出档案路经
            PrintWriter writer = new PrintWriter(
                    new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileFullName),
                            getCharset(helper, fileFullName))));

            //前一次writer关闭
            PrintWriter oldWriter = helper.getWriter();
            if (oldWriter != null) {
                oldWriter.close();
            }
            //add to helper
            helper.setWriter(writer);

            logger.debug(new StringBuilder("ファイル【").append(fileFullName).append("】is created!").toString());

            // 输出绝对路径档案名到项目档
            helper.addFileFullname(fileFullName);
        } catch (IOException ex) {
            throw new ModuleDescriptorException(ex, "source.E0002");
        }
    }
}

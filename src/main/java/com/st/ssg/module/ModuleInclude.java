/*
 * Handles a module-include node, which loads a template file and registers it with the shared
 * helper under a prefix name. Both prefix and src are required. execOutput does not apply this
 * node's condition before output, and output does not run any child nodes.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Property;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述包含记述系结点里（module-include）继承ModuleDescriptor类。 <br>
 * 实现了，属性注入、执行输出。
 *
 */
public class ModuleInclude extends ModuleDescriptor {

    /** src */
    private String src;

    /** prefix */
    private String prefix;

    /**
     * constructor
     */
    protected ModuleInclude() {
        super();
    }

    /** setters */
    private static Map<String, Method> setters;

    static {
        // 准备Setter生成Map
        setters = new HashMap<String, Method>();
        try {
            // Accepts the common attributes plus prefix and src, both injected as plain strings.
            setCommonSetters(setters);
            Class<?> cls = ModuleInclude.class;

            String strPrefixSetter = StringUtil.getMethodName("set", "prefix");
            Method prefixSetter = cls.getMethod(strPrefixSetter,
                    new Class[] { String.class });
            setters.put("prefix", prefixSetter);

            String strSrcSetter = StringUtil.getMethodName("set", "src");
            Method srcSetter = cls.getMethod(strSrcSetter,
                    new Class[] { String.class });
            setters.put("src", srcSetter);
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
        if (this.prefix == null) {
            attrNames.add("prefix");
        }
        if (this.src == null) {
            attrNames.add("src");
        }

        return attrNames;
    }

    /**
     * getSrc
     * @return Src
     */
    public String getSrc() {
        return src;
    }

    /**
     * setSrc
     * @param src
     * Src
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * getPrefix
     * @return Prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * setPrefix
     * @param prefix
     * Prefix
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    protected void output(ModuleDescriptorHelper ph) throws SSGException {
        // The template path joins the project directory, the template directory and src by plain
        // concatenation, so any separators must already be part of the property values or src. The
        // loaded FormatterTemplate is stored in the helper under this node's prefix.
        String path = Property.getSSGProperty("project.directory") +
                Property.getSSGProperty("project.template.directory") +
                this.getSrc();
        FormatterTemplate formatterTemplate = FormatterTemplate.getInstance(path);

        ph.addPrefix(this.getPrefix(), formatterTemplate);
    }
}

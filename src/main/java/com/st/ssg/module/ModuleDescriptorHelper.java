/*
 * Holds the state that module nodes share while they produce output during one run: the writer
 * that modules print to, charsets, the list of generated files, the module type, parameters,
 * customize code, switch flags and per-buffer unique lists. Values that one module registers, such
 * as a parameter or a switch flag, are what later modules read. Because the class extends
 * ExpressionHelper, the same object is also handed to expression evaluation through
 * getResult(helper).
 */
package com.st.ssg.module;

import com.st.ssg.expression.ExpressionHelper;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板记述系结点执行时的Helper <br>
 * 输出Writer、编码、生成档案一览、模块类型、参数、customize代码段、switch标志、buffer的unique一览。
 */
public class ModuleDescriptorHelper extends ExpressionHelper {

    /** 输出Writer */
    private PrintWriter writer;

    /** 编码（xml, page, sys） */
    private Map<String, String> charsetMap = new HashMap<String, String>();

    /** 生成档案（绝对路径）一览 */
    private List<String> fileFullNameList = new ArrayList<String>();

    /** 模块类型（modules的type） */
    private String moduleType;

    /** 参数（登录顺序） */
    private Map<String, ModuleParameter> parameters = new LinkedHashMap<String, ModuleParameter>();

    /** customize代码段 */
    private Map<String, String> customizes = new HashMap<String, String>();

    /** switch标志 */
    private Map<String, Boolean> switchConditionMap = new HashMap<String, Boolean>();

    /** buffer的unique一览 */
    private Map<String, List<String>> bufferUniqueMap = new HashMap<String, List<String>>();

    /**
     * getWriter
     * @return Writer
     */
    public PrintWriter getWriter() {
        return writer;
    }

    /**
     * setWriter
     * @param writer Writer
     */
    public void setWriter(PrintWriter writer) {
        this.writer = writer;
    }

    /**
     * 登录编码
     * @param key xml, page, sys
     * @param charset 编码名
     */
    public void registCharsetMap(String key, String charset) {
        charsetMap.put(key, charset);
    }

    /**
     * 取得编码
     * @param key xml, page, sys
     * @return 编码名
     */
    public String getCharset(String key) {
        // Returns null for a key that was never registered.
        return charsetMap.get(key);
    }

    /**
     * 追加生成档案名
     * @param fileFullName 档案绝对路径
     */
    public void addFileFullname(String fileFullName) {
        fileFullNameList.add(fileFullName);
    }

    /**
     * getFileFullNameList
     * @return 生成档案一览
     */
    public List<String> getFileFullNameList() {
        // Returns the live list, so additions made by callers are seen by later calls.
        return fileFullNameList;
    }

    /**
     * getModuleType
     * @return ModuleType
     */
    public String getModuleType() {
        return moduleType;
    }

    /**
     * setModuleType
     * @param moduleType ModuleType
     */
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * 取得参数（登录顺序）
     * @return 参数
     */
    public Map<String, ModuleParameter> getParameters() {
        // The LinkedHashMap keeps first-registration order. Putting an existing name again
        // replaces the parameter but leaves it in its old position, so registering a, b and then a
        // again still iterates as a, b.
        return parameters;
    }

    /**
     * 清空参数
     */
    public void clearParameter() {
        // Parameters stay until this is called; registering them does not clear earlier ones.
        parameters.clear();
    }

    /**
     * 清空customize代码段
     */
    public void clearCustomizes() {
        customizes.clear();
    }

    /**
     * 登录customize代码段
     * @param key 键
     * @param code 代码
     */
    public void registCustomizes(String key, String code) {
        // A later registration with the same key replaces the earlier code.
        customizes.put(key, code);
    }

    /**
     * 取得customize代码段
     * @param key 键
     * @return 代码（无则null）
     */
    public String getCustomizes(String key) {
        return customizes.get(key);
    }

    /**
     * 登录switch标志
     * @param switchId switch的ID
     * @param val 标志
     */
    public void registSwitchFlag(String switchId, boolean val) {
        switchConditionMap.put(switchId, val);
    }

    /**
     * 取得switch标志
     * @param switchId switch的ID
     * @return 标志
     */
    public Boolean getSwitchCondition(String switchId) {
        // Returns null for an id that was never registered, which callers can tell apart from
        // false.
        return switchConditionMap.get(switchId);
    }

    /**
     * 取得buffer的unique一览（无则生成）
     * @param bufferId buffer的ID
     * @return unique一览
     */
    public List<String> getBufferUniqueList(String bufferId) {
        // On first request an empty list is created and stored, so items added to the returned
        // list persist for that bufferId across calls. After removeBufferUniqueList drops it, the
        // next request starts empty again.
        List<String> list = bufferUniqueMap.get(bufferId);
        if (list == null) {
            list = new ArrayList<String>();
            bufferUniqueMap.put(bufferId, list);
        }
        return list;
    }

    /**
     * 删除buffer的unique一览
     * @param bufferId buffer的ID
     */
    public void removeBufferUniqueList(String bufferId) {
        bufferUniqueMap.remove(bufferId);
    }
}

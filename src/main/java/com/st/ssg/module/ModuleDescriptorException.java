/*
 * Reports failures of template-descriptor modules by passing a message key and its arguments to
 * SSGException, optionally together with the underlying cause.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;

/**
 * 模板记述系异常
 */
public class ModuleDescriptorException extends SSGException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key 消息键
     * @param args 消息参数
     */
    public ModuleDescriptorException(String key, Object... args) {
        super(key, args);
    }

    /**
     * @param cause 原因
     * @param key 消息键
     * @param args 消息参数
     */
    public ModuleDescriptorException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}

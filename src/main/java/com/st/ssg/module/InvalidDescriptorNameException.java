/*
 * Signals a module descriptor name that does not exist, passing a message key and arguments to
 * ModuleDescriptorException.
 */
package com.st.ssg.module;

/**
 * 模板记述名称不存在异常
 */
public class InvalidDescriptorNameException extends ModuleDescriptorException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key 消息键
     * @param args 消息参数
     */
    public InvalidDescriptorNameException(String key, Object... args) {
        super(key, args);
    }
}

package com.st.ssg.module;

import com.st.ssg.com.SSGException;

/**
 * 模板记述系结点接口
 */
public interface ModuleDescriptorIF {

    /**
     * 描述系结点执行输出
     * @param ph ModuleDescriptorHelper
     * @throws SSGException 执行时异常
     */
    void execOutput(ModuleDescriptorHelper ph) throws SSGException;
}

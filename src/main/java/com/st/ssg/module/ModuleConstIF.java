package com.st.ssg.module;

import com.st.ssg.com.util.ConstIF;

/**
 * モジュールテンプレート共通定数IF
 */
public interface ModuleConstIF extends ConstIF {

    /**
     * モジュールテンプレートのtag名（"module-file"は MODULE_FILE のように、'-'を'_'に、大文字に変換した名）
     */
    public static enum Nodes {
        /** &lt;modules&gt; */
        MODULES,
        /** &lt;module-templates&gt; */
        MODULE_TEMPLATES,
        /** &lt;module-template&gt; */
        MODULE_TEMPLATE,
        /** &lt;module-include&gt; */
        MODULE_INCLUDE,
        /** &lt;module-property&gt; */
        MODULE_PROPERTY,
        /** &lt;module-file&gt; */
        MODULE_FILE,
        /** &lt;module-parameter&gt; */
        MODULE_PARAMETER,
        /** &lt;module-output&gt; */
        MODULE_OUTPUT,
        /** &lt;module-loop&gt; */
        MODULE_LOOP,
        /** &lt;module-switch&gt; */
        MODULE_SWITCH,
        /** &lt;module-case&gt; */
        MODULE_CASE,
        /** &lt;module-default&gt; */
        MODULE_DEFAULT,
        /** &lt;module-buffer&gt; */
        MODULE_BUFFER,
        /** &lt;module-prefix&gt; */
        MODULE_PREFIX,
        /** &lt;module-customize&gt; */
        MODULE_CUSTOMIZE
    }
}

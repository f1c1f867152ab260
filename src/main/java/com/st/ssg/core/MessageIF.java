/*
 * Names, as string constants, keys for messages and other lookup entries, grouped by area:
 * framework, spreadsheet output, common methods, the expression compiler, elements, source
 * generation, descriptions, XML I/O, spec reading and output, tasks, formatters, an SQL toolbox,
 * fixed key values, spec item elements and database access. Each value is a dotted key whose first
 * part names its area, and most end in a code such as E0001 or MSG0001. The constants are
 * compile-time strings copied into callers. Only the value text, not the constant name, is what a
 * lookup compares.
 */
package com.st.ssg.core;

public interface MessageIF {

    // 框架共通メッセージ
    public static final String C_E0001 = "error.E0001";

    public static final String C_E0002 = "error.E0002";

    public static final String C_E0003 = "error.E0003";

    // Excelリピート共通メッセージ
    public static final String C_EXCEL_W0001 = "excel.W0001";

    public static final String C_EXCEL_E0001 = "excel.E0001";

    public static final String C_EXCEL_E0002 = "excel.E0002";
    
    public static final String C_EXCEL_I0001 = "excel.I0001";

    // SSGリピート共通メッセージ
    public static final String C_SSG_E0001 = "ssg.E0001";

    // 共通メソットメッセージ
    public static final String C_METHOD_E0001 = "method.E0001";

    public static final String C_METHOD_E0002 = "method.E0002";

    public static final String C_METHOD_E0003 = "method.E0003";

    public static final String C_METHOD_E0004 = "method.E0004";

    public static final String C_METHOD_E0005 = "method.E0005";

    /**
     * The constant name no longer carries the code: this one maps to method.E0006 and the next to
     * method.E0007, continuing the numbered constants above.
     */
    public static final String C_METHOD_OPERATE_OPERAND_ERROR = "method.E0006";

    public static final String C_METHOD_OPERATION_ERROR = "method.E0007";

    /**
     * The extra tab segment between the area and the code makes this a different key from
     * method.E0001 above.
     */
    public static final String C_METHOD_TAB_E0001 = "method.tab.E0001";

    // Compilerメッセージ
    public static final String C_COMPILE_ERROR = "compile.E0001";

    /**
     * Compile codes skip numbers (E0001, E0002, E0005, E0006, E0007, E0010 and onward), so the
     * gaps here do not show whether a missing number is free.
     */
    public static final String C_COMPILE_STRING_ERROR = "compile.E0002";

    public static final String C_COMPILE_STRING_ANALYZE = "compile.E0005";

    public static final String C_COMPILE_START_END_ERROR = "compile.E0006";

    public static final String C_COMPILE_PARENTHESIS_ERROR = "compile.E0007";

    public static final String C_COMPILE_CONSTANT_QUOTE_NOT_SAME_ERROR = "compile.E0010";

    public static final String C_COMPILE_CONSTANT_NO_END_ERROR = "compile.E0011";

    public static final String C_COMPILE_NUMBER_DEFINE_ERROR = "compile.E0012";

    public static final String C_COMPILE_METHOD_DEFINE_ERROR = "compile.E0015";

    public static final String C_COMPILE_VARIABLE_DEFINE_ERROR = "compile.E0020";

    public static final String C_COMPILE_OPERATOR_NAME_ERROR = "compile.E0026";

    public static final String C_COMPILE_OPERATOR_USED_ERROR = "compile.E0027";

    public static final String C_COMPILE_OPERATOR_OPERAND_PAIR_ERROR = "compile.E0035";

    // Elementメッセージ
    public static final String C_ELEMENT_E0001 = "element.E0001";

    public static final String C_ELEMENT_E0002 = "element.E0002";

    public static final String C_ELEMENT_E0003 = "element.E0003";

    /**
     * From here the element constants use descriptive names rather than their codes, though the
     * codes stay in order: this one is element.E0004 and C_ELEMENT_E0008_ELEMENT is element.E0008.
     */
    public static final String C_ELEMENT_FILE_NOT_FOUND = "element.E0004";

    public static final String C_MSG_ELEMENT_OUTPUT = "element.E0005";

    public static final String C_REF_ELEMENT_NOT_EXIST_ERROR = "element.E0006";

    public static final String C_ELEMENT_E0007_ENUM_KEY = "element.E0007";

    public static final String C_ELEMENT_E0008_ELEMENT = "element.E0008";

    // Sourceメッセージ
    public static final String C_SOURCE_E0001 = "source.E0001";

    public static final String C_SOURCE_GENERATOR_ERROR = "source.E0002";

    public static final String C_SOURCE_ELEMENT_EXTRACTION_ERROR = "source.E0003";

    public static final String C_SOURCE_PATTERN_ERROR = "source.E0004";

    // description expressionメッセージ
    public static final String C_EXPRESSION_REF_ERROR = "expression.E0001";

    public static final String C_EXPRESSION_PROPERTY_ERROR = "expression.E0002";

    /**
     * Description keys start again at E0001 under their own prefix, so description.E0001 and
     * expression.E0001 above are separate keys.
     */
    public static final String C_DES_EXEC_ERROR = "description.E0001";

    public static final String C_DES_INVALID_DESCRIPTOR_NAME_ERROR = "description.E0002";

    public static final String C_DES_INVALID_ATTRIBUTE_NAME_ERROR = "description.E0003";

    public static final String C_DES_ATTRIBUTE_NOT_DEFINE_ERROR = "description.E0004";

    public static final String C_DES_ATTRIBUTE_VALUE_ERROR = "description.E0005";

    public static final String C_DES_NOT_ALLOWED_SUB_ERROR = "description.E0006";

    public static final String C_DES_LOST_NECESSARY_SUB_ERROR = "description.E0007";

    // XMLIO操作メッセージ
    public static final String C_XML_READ_ERROR = "XMLIO.E0001";

    /**
     * Both XMLIO keys use an upper-case prefix, unlike the lower-case prefixes elsewhere. Key
     * lookups are case-sensitive, so xmlio.E0002 would be a different key.
     */
    public static final String C_XML_WRITE_ERROR = "XMLIO.E0002";

    // 仕様書読込操作メッセージ
    public static final String C_SPEC_READ_TEMPLATE_READ_ERROR = "specRead.E0001";

    public static final String C_SPEC_READ_BASE_ID_INVALID_ERROR = "specRead.E0002";

    public static final String C_SPEC_READ_ERROR_TO_INTEGER = "specRead.E0003";

    public static final String C_SPEC_READ_ERROR_UPDATE_COLUMN = "specRead.E0004";

    public static final String C_SPEC_READ_ERROR_PAGEITEM = "specRead.E0005";

    // 仕様書ファイル出力メッセージ
    public static final String C_FILE_NOT_FOUNDED_ERROR = "specOutput.E0001";

    public static final String C_FILE_BACKUP_ERROR = "specOutput.E0002";

    public static final String C_FILE_WOOKBOOK_ERROR = "specOutput.E0003";

    // タスク操作メッセージ
    public static final String C_TASK_INVALID_KEY_ERROR = "task.E0001";

    public static final String C_TASK_INVALID_PARAMETER_ERROR = "task.E0002";

    // フォーマーターエレメントメッセージ
    public static final String C_MSG_PARAM_FORMATTER_ID = "formatter.MSG0001";

    /**
     * Formatter keys use MSG codes rather than E codes, numbered MSG0001 to MSG0004 in declaration
     * order.
     */
    public static final String C_MSG_PARAM_FORMATTER_TEMPLATE = "formatter.MSG0002";

    public static final String C_MSG_PARAM_FORMATTER_PATH = "formatter.MSG0003";

    public static final String C_MSG_PARAM_FORMATTER_TEXT = "formatter.MSG0004";

    // SOURCEエレメントメッセージ
    public static final String C_MSG_PARAM_SOURCE_GENERATOR_TEXT = "source.generator.MSG0001";
    
    /**
     * The source.generator keys, from MSG0001 above through MSG0009, form a family separate from
     * the source. E codes, even though both start with the word source.
     */
    public static final String C_MSG_SOURCE_GENERATOR_HANDING = "source.generator.MSG0002";  

    public static final String C_MSG_SOURCE_GENERATOR_MODULE_EDIT_START = "source.generator.MSG0003";

    public static final String C_MSG_SOURCE_GENERATOR_MODULE_EDIT_END = "source.generator.MSG0004";

    public static final String C_MSG_SOURCE_GENERATOR_START = "source.generator.MSG0005";

    public static final String C_MSG_SOURCE_GENERATOR_END = "source.generator.MSG0006";

    public static final String C_MSG_SOURCE_FILE_NOT_FOUND = "source.generator.MSG0007";

    public static final String C_MSG_SOURCE_SQLINFO_ERROR = "source.generator.MSG0008";

    public static final String C_MSG_SOURCE_FORMATTER_NOT_FOUND = "source.generator.MSG0009";

    /**
     * This value has no numbered code, so it is not a message code, although it is declared among
     * the source generator messages.
     */
    public static final String C_SYSTEM_PAGE_PATTERN = "system.page.pattern";

    // TOOLボックスSQLSQLコンパイル
    public static final String C_MSG_SQL_PARAMETER_COUNT = "sql.compiler.E0001";

    /**
     * sql.compiler and sql.expression each start their own E0001 numbering, so only the full
     * dotted key tells them apart.
     */
    public static final String C_MSG_SQL_NAME_NOT_FOUND = "sql.compiler.E0002";

    public static final String C_MSG_SQL_STRING_UNKNOWN = "sql.compiler.E0003";

    public static final String C_MSG_SQL_PAREN_NOT_PAIR = "sql.compiler.E0004";

    public static final String C_MSG_SQL_FUNCTION_NOT_FOUND = "sql.compiler.E0005";

    // TOOLボックスSQL表現オペレータ
    public static final String C_MSG_SQL_DB_COLUMN_NOT_FOUND = "sql.expression.E0001";

    public static final String C_MSG_SQL_PAGEITEM_NOT_FOUND = "sql.expression.E0002";

    // KEY値
    public static final String C_EVENT_SQL = "const.event.sql";

    /**
     * From here through C_CONST_RULE, the values start with const. or spec. and name entries
     * rather than numbered messages.
     */
    public static final String C_EVENT = "const.event";

    public static final String C_BUSINESS_ITEM = "const.business.item";

    public static final String C_SYSTEM_ELEMENT = "const.system.element";

    public static final String C_SYSTEM = "const.system";

    /**
     * These three spec.type values parallel the DETAIL, BASE and BUSINESSITEM constants of
     * CoreConstIF.SpecType, but nothing here links the strings to those enum constants.
     */
    public static final String C_SPEC_TYPE_DETAIL = "spec.type.detail";

    public static final String C_SPEC_TYPE_BASE = "spec.type.base";

    public static final String C_SPEC_TYPE_BUSINESS_ITEM = "spec.type.business.item";

    // SSGエレメント
    public static final String C_CONST_SSG_ELEMENT = "const.ssg.element";

    public static final String C_CONST_MSG_ELEMENT = "const.message.element";

    public static final String C_CONST_PAGE_ELEMENT = "const.page.element";

    public static final String C_CONST_SOURCE_PATTERN = "const.souce.pattern";

    // 仕様書画面項目定義エレメント
    public static final String C_CONST_PAGE_ITEM = "const.page.item";

    public static final String C_CONST_INPUT_ITEM = "const.input.item";

    public static final String C_CONST_OUTPUT_ITEM = "const.output.item";

    public static final String C_CONST_RULE = "const.rule";
    
    // DBコネクション異常メッセージ
    public static final String C_DB_INVALID_PARAMETER_ERROR = "db.accessor.E0001";
    
    /**
     * Database access codes run from E0001 to E0003 in declaration order.
     */
    public static final String C_DB_SEARCH_ERROR = "db.accessor.E0002";
    
    public static final String C_DB_CLOSE_ERROR = "db.accessor.E0003";

    /**
     * Redeclaring toString adds no obligation, because every implementing class already inherits a
     * public toString from Object.
     */
    @Override
    public String toString();
}

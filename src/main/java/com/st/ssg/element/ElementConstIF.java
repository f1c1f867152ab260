/*
 * Defines the string keys of the element package as compile-time constants, plus three small enums
 * that sort item expressions, data patterns and SQL clause kinds. Every field is implicitly public
 * static final, so a class implementing this interface can use the keys unqualified, along with
 * those inherited from CoreConstIF. Most values are lowercase hyphenated words. A few camelCase,
 * underscore and uppercase SQL values break that pattern and are marked where they occur. Nothing
 * here holds state or needs a call order, and the only method is a redeclared toString.
 */
package com.st.ssg.element;

import com.st.ssg.core.CoreConstIF;

/**
 * Extends CoreConstIF so implementers get both key sets at once; a field redeclared here with an
 * inherited name would hide the CoreConstIF one for code that reaches it through this interface.
 */
public interface ElementConstIF extends CoreConstIF {
    /**
     * Each value is a compile-time constant, so Java copies it into every class that uses it;
     * after changing a value, recompile those classes too or they keep the old text.
     */
    String C_NODE = "node";
    /**
     * Keys are plain strings, so case and punctuation count: "ref-id" is a different key from
     * "refId" or "ref_id".
     */
    String C_REF_ID = "ref-id";
    String C_FORMATTER_ID = "formatter-id";
    String C_SYSTEM = "system";
    String C_VERSION = "version";
    String C_TABLE = "table";
    String C_CASE = "case";
    String C_LOOP = "loop";
    String C_PROPERTY = "property";
    String C_INCLUDE = "include";
    String C_VALUE = "value";
    String C_CASES = "cases";
    String C_DATA = "data";
    String C_NORMAL = "normal";
    String C_ABNORMAL = "abnormal";
    String C_EXTENDS = "extends";
    String C_CONDITIONS = "conditions";
    String C_CONDITION = "condition";
    String C_FORMATTER = "formatter";
    /**
     * Plural and singular keys come in pairs here and further down, such as "formatters" and
     * "formatter" or "source-categories" and "source-category". Each is a separate string, so a
     * container name never equals the name of its child.
     */
    String C_FORMATTERS = "formatters";
    String C_SOURCE_CATEGORIES = "source-categories";
    String C_SOURCE_CATEGORY = "source-category";
    String C_SOURCE_FORMATTERS = "source-formatters";
    String C_SOURCE_FORMATTER = "source-formatter";
    String C_RESOURCE = "resource";
    String C_MODULE = "module";
    String C_MODULES = "modules";
    String C_MODULES_FILE = "modules-file";
    String C_CLASS_PATH = "class-path";
    String C_CLASS_NAME = "class-name";
    String C_STATIC_TYPE = "static-type";
    String C_TYPE_PARAMETERS = "type-parameters";
    String C_RETURN_TYPE = "return-type";
    String C_SRC = "src";
    String C_APP = "app";
    String C_CALCULATION_TYPE = "calculation-type";
    String C_ERROR_MESSAGE_ID = "error-message-id";
    String C_COMMON_METHODS = "common-methods";
    String C_FILE_PATH = "file-path";
    String C_TEST_PATTERN = "test-pattern";
    String C_SCHEMAS = "schemas";
    String C_VIEW = "view";
    String C_COLUMN_LENGTH = "column-length";
    String C_MAX_VALUE = "max-value";
    String C_URL = "url";
    String C_PAGE_DIR = "page-dir";
    String C_FRAMEWORK = "framework";
    String C_AJAX_FRAMEWORK = "ajax-framework";
    String C_USE_PLSQL = "use-plsql";
    String C_HTML_SCRIPT_LIBRARIES = "html-script-libraries";
    String C_TEST_PATTERNS = "test-patterns";
    String C_VIEW_POSITION = "view-position";
    String C_ITEMS = "items";
    String C_IME_MODE = "ime-mode";
    String C_CALLED_PARAMETER = "called-parameter";
    String C_VALIGN = "valign";
    String C_ITEM = "item";
    String C_REF_ITEM_BLOCK_ID = "ref-item-block-id";
    String C_LOGIC_TEST = "logic-test";
    String C_COLUMNS = "columns";
    String C_COLUMN_TYPE = "column-type";
    String C_BASE_PACKAGE = "base-package";
    String C_PAGES = "pages";
    String C_SOURCE_PATTERNS = "source-patterns";
    String C_EVENTS = "events";
    String C_OUTPUT_ITEMS = "output-items";
    String C_ROW_NO = "row-no";
    String C_ERROR_ID = "error-id";
    String C_ERROR_MESSAGE = "error-message";
    String C_FIELD = "field";
    String C_PAGE_NEXT = "page-next";
    String C_CONSTRAINT = "constraint";
    String C_KEY_NAME = "key-name";
    String C_CONSTRAINTS = "constraints";
    String C_REF_TABLE = "ref-table";
    String C_CACHE = "cache";
    String C_SYSTEM_LANGUAGE = "system-language";
    String C_DRIVER_CLASS = "driver-class";
    String C_DB_DIR = "db-dir";
    String C_COMMON_PACKAGE = "common-package";
    String C_VIEW_PAGES = "view-pages";
    String C_CHECK = "check";
    String C_TEST = "test";
    String C_LOGIC_CHECKS = "logic-checks";
    String C_TACIT_CHECK = "tacit-check";
    //tacit-checks此节点为tacit-check的容器子节点
    String C_TACIT_CHECKS = "tacit-checks";
    String C_CHECK_METHOD = "check-method";
    String C_CLASS = "class";
    String C_INPUT_ITEMS = "input-items";
    String C_PAGE_ITEM = "page-item";
    String C_PAGE_ITEMS = "page-items";
    String C_ATTRIBUTES = "attributes";
    String C_INPUT_CHECK = "input-check";
    String C_SCHEMA = "schema";
    String C_DECIMAL_LENGTH = "decimal-length";
    String C_SRC_DIR = "src-dir";
    String C_TEST_DIR = "test-dir";
    String C_DB_DESIGN_DIR = "db-design-dir";
    String C_SUB_SYSTEM_DIR = "sub-system-dir";
    String C_PAGE = "page";
    String C_VIEW_PAGE = "view-page";
    String C_TITLE = "title";
    String C_EVENT_ITEM = "event-item";
    String C_ID = "id";
    String C_READ_ONLY = "read-only";
    String C_SORT_FLG = "sort-flg";
    String C_COL_COUNTS = "col-counts";
    String C_ALIGN = "align";
    String C_OUTPUT_COLUMNS = "output-columns";
    String C_NAME = "name";
    String C_MENU = "menu";
    String C_ITEM_ID = "item-id";
    String C_TABLES = "tables";
    /**
     * Holds "default-value". It is a different string from C_DEFALT_VALUE further down, which
     * holds "defalt-value".
     */
    String C_DEFAULT_VALUE = "default-value";
    String C_NULLABLE = "nullable";
    String C_PRIMARY_KEY = "primary-key";
    String C_VIEWS = "views";
    String C_CYCLE = "cycle";
    String C_LENGTH_CHECK_TYPE = "length-check-type";
    String C_JNDI_NAME = "jndi-name";
    String C_USER = "user";
    String C_DIRECTORYS = "directorys";
    String C_TEST_DESIGN_DIR = "test-design-dir";
    String C_TEST_DATA_DIR = "test-data-dir";
    String C_CSS_LIBRARIES = "css-libraries";
    String C_NEXT_PAGE = "next-page";
    String C_NEXT_PAGE_INFOS = "next-page-infos";
    String C_NEXT_PAGE_INFO = "next-page-info";
    String C_PRE_PAGE = "pre-page";
    String C_PRE_ITEM = "pre-item";
    String C_PRE_PARAMETER = "pre-parameter";
    String C_CALL_INTERFACE = "call-interface";
    String C_REQUIRED = "required";
    String C_CELL = "cell";
    String C_COLSPAN = "colspan";
    String C_COL_NO = "col-no";
    String C_ERROR_MESSAGE_PARAM = "error-message-param";
    String C_DISPLAY_NAME = "display-name";
    /**
     * Holds "display-name2", its own key beside "display-name" rather than a variant of it.
     */
    String C_DISPLAY_NAME2 = "display-name2";
    String C_MIN_DECIMAL_LENGTH = "min-decimal-length";
    String C_MAX_DECIMAL_LENGTH = "max-decimal-length";
    String C_MIN_LENGTH = "min-length";
    String C_MAX_LENGTH = "max-length";
    /**
     * Each type key has a separate "-define" key, such as "db-type" and "db-type-define" or
     * "impl-type" and "impl-type-define", and the two never compare equal.
     */
    String C_PRIMITIVE_TYPE = "primitive-type";
    String C_OBJECT_TYPE = "object-type";
    String C_OBJECT_TYPE_DEFINE = "object-type-define";
    String C_DB_TYPE = "db-type";
    String C_DB_TYPE_DEFINE = "db-type-define";
    String C_OBJECT_PRIORITY = "object-priority";
    String C_DB_PRIORITY = "db-priority";
    String C_IMPL_TYPE = "impl-type";
    String C_IMPL_TYPE_DEFINE = "impl-type-define";
    String C_UNIQUE = "unique";
    String C_SEQUENCES = "sequences";
    String C_SEQUENCE = "sequence";
    String C_INIT_VALUE = "init-value";
    String C_INPUT_CHARSET = "input-charset";
    String C_PAGE_CHARSET = "page-charset";
    String C_XML_CHARSET = "xml-charset";
    String C_DRIVER = "driver";
    String C_EXTERNAL_LIBRARIES = "external-libraries";
    String C_SUB_SYSTEM = "sub-system";
    String C_SUB_SYSTEMS = "sub-systems";
    String C_LAYOUT_PATTERN = "layout-pattern";
    String C_PAGE_PATTERN = "page-pattern";
    String C_PAGE_PATTERNS = "page-patterns";
    String C_CHECKS = "checks";
    String C_BUSSINESS_TYPE = "bussiness-type";
    String C_DATA_RESOURCE = "data-resource";
    String C_FILE = "file";
    String C_SESSION = "session";
    String C_TABLE_LAYOUTS = "table-layouts";
    String C_DESCRIPTION = "description";
    /**
     * The field name joins the words, but the value is hyphenated as "error-case".
     */
    String C_ERRORCASE = "error-case";
    String C_LENGTH = "length";
    String C_CHECK_RULE = "check-rule";
    String C_INDEX = "index";
    String C_INDEXS = "indexs";
    String C_INCREMENT_VALUE = "increment-value";
    String C_OUTPUT_CHARSET = "output-charset";
    String C_DATABASE_TYPE = "database-type";
    String C_PASSWORD = "password";
    String C_DETAIL_DESIGN_DIR = "detail-design-dir";
    String C_COMMON_PACKAGES = "common-packages";
    String C_DB_FRAMEWORK = "db-framework";
    String C_SCRIPT = "script";
    String C_FILE_NAME = "file-name";
    String C_PAGE_ITEM_BLOCK = "page-item-block";
    String C_PAGE_ITEM_BLOCKS = "page-item-blocks";
    String C_BUSINESS_ITEMS = "business-items";
    String C_BUSINESS_ITEM = "business-item";
    String C_BUSINESS_PAGE_ITEMS = "business-page-items";
    String C_BUSINESS_PAGE_ITEM = "business-page-item";
    String C_SSG_COLUMN_TYPE = "ssg-column-type";
    String C_EVENT = "event";
    String C_EVENT_CONDITIONS = "event-conditions";
    String C_EVENT_CONDITION = "event-condition";
    String C_EVENT_SQLS = "event-sqls";
    String C_EVENT_SQL = "event-sql";
    String C_ITEM_LAYOUT = "item-layout";
    /**
     * Holds "defalt-value" exactly as written, which is distinct from C_DEFAULT_VALUE's
     * "default-value"; text spelled one way never matches the other constant.
     */
    String C_DEFALT_VALUE = "defalt-value";
    String C_ATTRIBUTE = "attribute";
    String C_KEY = "key";
    String C_TABLE_LAYOUT = "table-layout";
    String C_CHECK_ITEM = "check-item";
    String C_INPUT_COLUMNS = "input-columns";
    String C_COLUMN = "column";
    String C_TYPES = "types";
    String C_TYPE = "type";
    String C_PAGE_CHANGE = "page-change";
    String C_ENTRY_TYPE = "entry-type";
    String C_SQL_TYPE = "sql-type";
    String C_FORMAT = "format";
    String C_SQL_TEXT = "sql-text";
    String C_COLUMN_DECIMAL_LENGTH = "column-decimal-length";
    String C_REF_COLUMN = "ref-column";
    String C_MIN_VALUE = "min-value";
    String C_ORDER = "order";
    String C_DATA_TYPE = "data-type";
    String C_DATA_PATTERN = "data-pattern";
    String C_SYSTEM_CHARSET = "system-charset";
    String C_DATABASE = "database";
    String C_HTML_SCRIPT_TYPE = "html-script-type";
    String C_CSS = "css";
    String C_PAGE_KEY = "page-key";
    String C_METHOD = "method";
    String C_MESSAGES = "messages";
    String C_MESSAGE = "message";
    String C_HINT_MESSAGE = "hint-message";
    String C_PARAMETER = "parameter";
    String C_PARAMETERS = "parameters";
    String C_PARAM_COUNT = "param-count";
    String C_ACTION = "action";
    String C_DISPLAY_TYPE = "display-type";
    String C_DATABASE_RESOURCE = "database-resource";
    String C_ROW_COUNTS = "row-counts";
    String C_ROWSPAN = "rowspan";
    String C_PAGE_EVENT = "page-event";
    String C_CONTENT = "content";
    String C_DATA_SOURCE = "data-source";
    String C_CONSTANT_STRING = "constant-string";
    String C_ELEMENT_TYPE = "element-type";
    // 元素属性
    String C_ELEMENT_ATTR = "element-attr";
    String C_KEYWORDS = "keywords";
    String C_KEYWORD = "keyword";
    String C_RULE = "rule";
    String C_RULES = "rules";
    String C_COMMON_RULES = "common-rules";
    String C_EVENT_RULES = "event-rules";
    String C_SQL_RULES = "sql-rules";
    String C_SQL_EXE_CONDITIONS = "sql-exe-conditions";
    String C_SQL_EXE_CONDITION = "sql-exe-condition";
    String C_CASE_CONDITIONS = "case-conditions";
    String C_CASE_RULES = "case-rules";
    String C_MAPPING_RULE = "mapping-rule";
    String C_EXPRESSION = "expression";
    String C_IO_TYPE = "io-type";
    String C_LANGUAGE = "language";
    String C_SYNONYM = "synonym";
    String C_INPUT_ITEM = "input-item";
    String C_OUTPUT_ITEM = "output-item";
    String C_SORT = "sort";
    String C_SORT_ORDER = "sort-order";
    String C_GROUPING = "grouping";
    String C_FIXATIVE_VALUE = "fixative-value";

    String C_INPUT_RULES = "input-rules";
    String C_OUTPUT_RULES = "output-rules";

    String C_BASES = "bases";
    String C_BASE = "base";
    String C_DATATYPES = "datatypes";
    String C_DATATYPE = "datatype";
    String C_SQLSTATEMENTS = "sql-statements";
    String C_SQLSTATEMENT = "sql-statement";
    String C_MULTI_KEYWORDS = "multi-keywords";
    String C_MULTI_KEYWORD = "multi-keyword";
    String C_OPERATORS = "operators";
    String C_OPERATOR = "operator";
    String C_FUNCTIONS = "functions";
    String C_FUNCTION = "function";
    String C_MIN_PARAM_COUNT = "min-param-count";
    String C_MAX_PARAM_COUNT = "max-param-count";
    // ddl配置数据的属性
    String C_DEFAULT_SCHEMA = "default-schema";
    String C_CHECK_TYPE = "check-type";
    String C_RELATION = "relation";
    String C_DATA_PATTERNS = "data-patterns";
    // 更新条件
    String C_UPDATE_CONDITION = "update-condition";
    // 有効条件
    String C_VALID_CONDITION = "valid-condition";
    // 表示条件
    String C_DISPLAY_CONDITION = "display-condition";
    // 開閉条件条件
    String C_APPLICATION_CONDITION = "application-condition";
    // 更新条件表达式
    String C_UPDATE_CONDITION_EXPRESSION = "update-condition-expression";
    /**
     * Unlike the hyphenated keys around them, this value and the next are camelCase, "inputRule"
     * and "outputRule". They differ from C_INPUT_RULES "input-rules" and C_OUTPUT_RULES
     * "output-rules".
     */
    String C_INPUT_RULE = "inputRule";
    String C_OUTPUT_RULE = "outputRule";

    String C_RULE_EXPRESSION = "rule-expression";

    // エレメント文法
    String C_ELEMENTS = "elements";
    String C_ELEMENT = "element";
    String C_CONSTANTS = "constants";
    String C_CONSTANT = "constant";
    String C_PARAMETER_PREFIX = "parameter-prefix";
    String C_BASE_ELEMENT = "base-element";
    String C_BASE_ELEMENT_TYPE = "base-element-type";
    /**
     * Holds the camelCase "inputItem", which is not the hyphenated "input-item" held by
     * C_INPUT_ITEM.
     */
    String C_PREFIX_INPUTITEM = "inputItem";
    /**
     * This constant and the next two are uppercase SQL keywords, and two of them contain a single
     * space. As exact strings, "GROUP BY" differs from "group by" and from "GROUP  BY" with two
     * spaces.
     */
    String C_SQL_WHERE = "WHERE";
    String C_SQL_GROUP_BY = "GROUP BY";
    String C_SQL_ORDER_BY = "ORDER BY";
    String C_FRONT = "front";
    String C_BEHIND = "behind";
    String C_COMBO_ITEMS = "combo-items";
    String C_COMBO_ITEM = "combo-item";
    String C_COMBO_FORMATTER_ID = "combo-formatter-id";
    String C_SESSION_KEY = "session-key";
    String C_SESSION_KEYS = "session-keys";
    String C_PAGE_PARAMETERS = "page-parameters";
    String C_PAGE_PARAMETER = "page-parameter";
    String C_PAGE_NAME = "page-name";
    String C_PAGE_DISPLAY_NAME = "page-display-name";

    // 操作错误异常
    String C_TACITCHECK_ABNORMAL_DATAS = "tacitcheck-abnormal-datas";
    String C_TACITCHECK_ABNORMAL_DATA = "tacitcheck-abnormal-data";

    // データパターン
    String C_DATA_PARTERN_DATAS = "data-pattern-datas";
    String C_DATA_PARTERN_DATA = "data-pattern-data";
    String C_DATA_PARTERN_VALUE_DATAS = "data-pattern-value-datas";
    String C_DATA_PARTERN_VALUE_DATA = "data-pattern-value-data";
    String C_CODE_MASTER_DATA_PARTERN_DATAS = "code-master-data-pattern-datas";
    String C_COMMAND = "command";

    String C_VALUES = "values";
    String C_NORMAL_VALUE = "normal-value";
    String C_COMMON_CHECK_ERROR_MESSAGE = "common-check-error-message";
    String C_COMMON_CHECK_ERROR_MESSAGES = "common-check-error-messages";

    // 用例数据格式
    String C_TEST_DATA = "test-data";
    String C_TEST_DATAS = "test-datas";
    String C_COLUMN_NO = "column-no";

    /**
     * Uses an underscore, "normal_data", where nearly every other key here uses hyphens.
     */
    String C_NORMAL_PREFIX = "normal_data";
    String C_TABLE_TEST_DATAS = "table-test-datas";
    String C_TABLE_TEST_DATA = "table-test-data";
    /**
     * Holds "table-colum" exactly, which is distinct from C_COLUMN's "column" and C_COLUMNS's
     * "columns".
     */
    String C_TABLE_COLUM = "table-colum";

    // 项目表达式类型
    enum ItemExpType {
        /**
         * An enum nested in an interface is implicitly public and static, so it is reached as
         * ElementConstIF.ItemExpType. Ordinals follow declaration order: DB is 0, PAGE is 1 and
         * MIX is 2.
         */
        DB,
        PAGE,
        MIX
    }

    // 数据模式
    enum PatternType {
        /**
         * Five values with ordinals 0 to 4, from RANDOM through COMPLEX. The trailing comma after
         * COMPLEX is legal. Adding a constant at the end keeps the existing ordinals, while
         * inserting one earlier shifts every ordinal after it.
         */
        RANDOM,
        SEQUENCE,
        SEQUENCELIST,
        LIST, // 一覧类型的
        COMPLEX, // 复杂类型的,需进行处理啊
    }

    // sql where 条件。
    enum SqlWordType {
        /**
         * The names come back from name() with underscores, "ORDER_BY" and "GROUP_BY", so they
         * never equal C_SQL_ORDER_BY or C_SQL_GROUP_BY, which use a space. CONDITION's name is
         * also not "WHERE".
         */
        CONDITION,
        ORDER_BY,
        GROUP_BY,
    }


    /**
     * This lone semicolon is an empty declaration, which Java allows in an interface body. It adds
     * nothing, since the enum declarations above need no terminator.
     */
    ;

    /**
     * Redeclares Object.toString. Every implementing class already inherits a public toString from
     * Object, so this adds no obligation and does not count as an abstract method when deciding
     * whether the interface is functional.
     */
    String toString();
}

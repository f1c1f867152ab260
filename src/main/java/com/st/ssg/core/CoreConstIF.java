/*
 * Gathers shared constants: nested enums naming categories of sources, includes, module patterns,
 * output tags, checks, methods, conditions, modes and spec types, plus string constants shaped as
 * dotted keys and a few literal markers. As interface fields they are implicitly public static
 * final. Each String and the boolean is a compile-time constant, so code that reads one gets the
 * value copied in when it is compiled and must be recompiled after a change. Enum constants match
 * by exact name: SourceType.valueOf("page") throws IllegalArgumentException, while valueOf("PAGE")
 * returns PAGE.
 */
package com.st.ssg.core;

import com.st.ssg.com.util.ConstIF;

/**
 * A class that implements this interface can use every constant here, and those inherited from
 * ConstIF, without qualifying them.
 */
public interface CoreConstIF extends ConstIF {

    public enum SourceType {
        SOURCE, CONFIG, PAGE
    }

    public enum IncludeType {
        FORMATTER, INLINE
    }

    public enum ModulePattern {
        MASTER, DISPLAY, STANDARD
    }

    public enum OutputTag {
        CLASS, COLLECTION, LOOP, SHEET, CELL
    }

    public enum CommonCheckType {
        NULL, INPUTDATATYPE, RANGELENGTH, REQUIRED, FORMAT, BUSINESS;
    }

    public enum MethodType {
        CHKDATE, CHKJPCALENDAR, CHKTEXT, CHKCHAR, CHKCOMPARE, CHKTELLNUMBER, CHKMAILADDRESS, CHKBLANK, CHKHALFNUMERIC;
    }

    public enum Conditions {
        UNIQUE, BOOLEAN
    }

    public enum MODE {
        TEAM, SINGLE;
    }

    /**
     * ordinal() follows declaration order: DETAIL is 0 and OTHER, declared last, is 15. Inserting
     * a constant before OTHER shifts its ordinal, which matters to any code that stores or
     * compares ordinals.
     */
    public enum SpecType {
        DETAIL, BASE, BUSINESSITEM, LISTITEM, BUSINESSPAGEITEM, CONSTANTS, SOURCEFORMATTERS, COMBOFORMATTERS, SESSION, PAGEPARAMETER, ABNORMALTESTDATA,
        COMMONCHECKERRORMESSAGE, DATAPATTERN, CODEMASTERDATAPATTERN, TABLEDATAPREFIX, OTHER
    }

    /**
     * Each constant holds the key text itself, not a directory or file path, so a reader has to
     * resolve the key to get a real location.
     */
    public static final String C_PROJECT_DIRECTORY = "project.directory";

    public static final String C_PROJECT_ELEMENT_DIRECTORY = "project.element.directory";

    public static final String C_PROJECT_ELEMENT_SYSTEM_DIRECTORY = "project.element.system.directory";

    public static final String C_PROJECT_ELEMENT_SYSTEM_SOURCE_PATTERN_FILENAME = "project.element.system.source.pattern.filename";

    public static final String C_PROJECT_TEMPLATE_DIRECTORY = "project.template.directory";

    public static final String C_PROJECT_GENERATOR_SOURCE_DIRECTORY = "project.generator.source.directory";

    public static final String C_PROJECT_FORMATTER_SYSTEM_COMMON = "project.formatter.system.common";

    public static final String C_PROJECT_GENERATOR_SOURCE_WEBAPP_DIRECTORY = "project.generator.source.webapp.directory";

    public static final String C_PROJECT_GENERATOR_SOURCE_CONFIG_DIRECTORY = "project.generator.source.config.directory";

    public static final String C_PROJECT_COMMON_METHOD_CONFIG_DIRECTORY = "project.common.method.config.directory";

    public static final String C_PROJECT_MESSAGE_CONFIG_DIRECTORY = "project.message.config.directory";

    public static final String C_PROJECT_DATABASE_KEYWORD_SOURCE_DIRECTORY = "project.database.keyword.source.directory";

    public static final String C_PROJECT_GENERATOR_SOURCE_BACKUP_DIRECTORY = "project.generator.source.backup.directory";

    public static final String C_PROJECT_SPECIO_TEMPLATE_DIRECTORY = "project.specio.template.directory";

    /**
     * This constant and the next begin with a dot, so unlike the surrounding values they are not
     * complete dotted keys on their own.
     */
    public static final String C_SPEC_GENERATOR_DIRECTORY = ".directory";

    public static final String C_SPEC_GENERATOR_TEMPLATE_NAME = ".template.name";

    /**
     * Despite the SPEC_GENERATOR part of its name, the value is a document.spec key and belongs
     * with that family below.
     */
    public static final String C_SPEC_GENERATOR_BACKUP_DIRECTORY = "document.spec.backup.directory";

    public static final String C_DOCUMENT_SPEC_DIRECTORY = "document.spec.directory";

    public static final String C_DOCUMENT_SPEC_TEMPLATE_DIRECTORY = "document.spec.template.directory";

    public static final String C_DOUCMENT_SPEC_DETAIL_TEMPLATE_NAME = "document.spec.detail.template.name";

    public static final String C_DOCUMENT_SPEC_DETAIL_DIRECTORY = "document.spec.detail.directory";

    public static final String C_DOCUMENT_SPEC_DETAIL_NAME = "document.spec.detail.name";

    public static final String C_DOCUMENT_SPEC_DETAIL_CONFIG_NAME = "document.spec.detail.config.name";

    public static final String C_DOCUMENT_BUSINESS_CONFIG_NAME = "document.spec.business.config.name";

    public static final String C_DOCUMENT_BUSINESS_NAME = "document.business.name";

    public static final String C_DOCUMENT_PAGEITEM_NAME = "document.pageItem.name";

    public static final String C_DOCUMENT_PAGEITEM_CONFIG_NAME = "document.spec.pageItem.config.name";

    public static final String C_DOCUMENT_SPEC_TEST_CONFIG_NAME = "document.spec.test.config.name";

    public static final String C_DOCUMENT_SPEC_TEST_DIRECTORY = "document.spec.test.directory";

    public static final String C_DOCUMENT_SPEC_TEST_TEMPLATE_NAME = "document.spec.test.template.name";

    public static final String C_DOCUMENT_SPEC_TEST_NAME = "document.spec.test.name";

    public static final String C_DOCUMENT_SPEC_DB_DIRECTORY = "document.spec.db.directory";

    public static final String C_DOCUMENT_SPEC_DB_NAME = "document.spec.db.name";

    public static final String C_DOCUMENT_SPEC_DB_TEMPLATE_NAME = "document.spec.db.template.name";

    public static final String C_DB_SQL_LIST_DIRECTORY = "db.sql.list.directory";

    public static final String C_DOCUMENT_RETUIRE_TEMPLATE = "document.require.template";

    public static final String C_BUSINESS_TEMPLATE = "document.business.template";

    public static final String C_PAGEITEM_TEMPLATE = "document.pageItem.template";

    public static final String C_ELEMENT_SYSTEM_DIRECTORY = "element.system.directory";

    public static final String C_ELEMENT_PAGE_DIRECTORY = "element.page.directory";

    public static final String C_ELEMENT_DB_DIRECTORY = "element.db.directory";

    public static final String C_ELEMENT_TEST_DIRECTORY = "element.test.directory";

    public static final String C_PROJECT_MODULE_TEMPLATE_DIRECTORY = "project.module.template.directory";

    /**
     * This is a separate key from C_PROJECT_MODULE_TEMPLATE_DIRECTORY. Lookups compare the value
     * text exactly, so keep it exactly as written.
     */
    public static final String C_PROJECT_MODULE_TEMPLATES_DIRECTORY = "project.module.templates.directioy";

    public static final String C_DB_CONFIGUE_PATH = "db.sql.config.path";

    public static final String C_DB_CONNECTION_URL = "db.url";

    public static final String C_DB_CONNECTION_USERNAME = "db.user.name";

    public static final String C_DB_CONNECTION_USERPWD = "db.user.password";

    public static final String C_PROJECT_ELEMENT_TEMP_DIRECTORY = "project.element.temp.directory";

    /**
     * Because this is a compile-time boolean, branches on it in other classes are fixed when those
     * classes compile and change only after a rebuild.
     */
    public static final boolean C_ENCRYPT_MODE = true;

    /**
     * The charset name is in lower case; Java charset lookup ignores case, so it resolves to
     * UTF-8.
     */
    public static final String C_UTF8 = "utf-8";

    public static final String C_XMLNODE = "<>";

    /**
     * These two values open and close an XML CDATA section. Text between them is not parsed as
     * markup, but it must not itself contain the closing sequence.
     */
    public static final String C_CDATE_S = "<![CDATA[";

    public static final String C_CDATE_E = "]]>";

    public static final String C_INT = "INT";

    public static final String C_STR = "STR";

    public static final String C_PROJECT_GENERATOR_SOURCE_ROOT = "project.generator.source.root";

}

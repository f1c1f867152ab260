/*
 * Builds the system-wide generator settings from XML and writes them back out as XML text.
 * getInstanceAll first loads shared definition files from fixed paths under the project element
 * base path, mostly into SSGContainer registries. It then reads scalar settings from the system
 * document and follows "src" attributes to further files, then loads sub-systems and finally data
 * types. Most file loaders fill both a map on this object and a container registry. sourcePatterns
 * and pageAndBusinessItems are static, so every instance, sub-systems included, shares them. The
 * toXMLString family serializes fields in roughly the order they are read.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.check.CheckText;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.AjaxFramework;
import com.st.ssg.element.com.AppFramework;
import com.st.ssg.element.com.Check;
import com.st.ssg.element.com.CommonCheckErrorMessage;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.Message;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.com.NodeMap;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.com.SystemSourceFormatters;
import com.st.ssg.element.com.TacitCheck;
import com.st.ssg.element.page.BusinessAndPageItemMapping;
import com.st.ssg.element.page.BusinessAndPageItemMappingAll;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.BusinessPageItemAll;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageParameter;
import com.st.ssg.generator.com.DataPatternData;
import com.st.ssg.generator.com.TacitCheckAbnormalData;

import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 系统元素
 */
public class System
    extends Element {
    /** ロガーを設定します */
    private static Logger logger = Logger.getLogger(System.class);
    /** システム言語 */
    private ElementIF.SystemLanguage systemLanguage;
    /** システム文字セット */
    private Charset systemCharset;
    /** 出力文字セット */
    private Charset outputCharset;
    /** 入力文字セット */
    private Charset inputCharset;
    /** ハイパーテキスト文字セット */
    private Charset pageCharset;
    /** XML文字セット */
    private Charset xmlCharset;
    /** 長さチェック */
    private ElementIF.LengthCheckType lengthCheckType;
    /** 使用データベース */
    private Database database;
    /** ディレクトリ情報 */
    private Map<String, NodeMap> directorys = new LinkedHashMap<String, NodeMap>();

    /** ベースパッケージ */
    private String basePackage;
    /** 共通パッケージ */
    private Map<String, NodeMap> commonPackages = new LinkedHashMap<String, NodeMap>();

    /** アプリケーションフレームワーク */
    private AppFramework framework;
    /** AJAXフレームワーク */
    private AjaxFramework ajaxFramework;
    /** データベースフレームワーク */
    private ElementIF.DbFramework dbFramework;

    /** PL/SQL使用 */
    private Boolean usePlsql;
    /** 外部ライブラリ */
    private NodeMap externalLibrarie;
    /** 外部ライブラリ（共通メソッド） */
    private Map<String, Method> externalLibraries = new LinkedHashMap<String, Method>();

    /** 共通メッセージ */
    private Map<String, Message> messages = new LinkedHashMap<String, Message>();

    /** スクリプトタイプ */
    private ElementIF.HtmlScriptType htmlScriptType;
    /** スクリプトライブラリ */
    private Map<String, NodeMap> htmlScriptLibraries = new LinkedHashMap<String, NodeMap>();
    /** CSSライブラリ */
    private Map<String, NodeMap> cssLibraries = new LinkedHashMap<String, NodeMap>();

    /** ハイパーテキスト */
    private Map<String, Page> pages = new LinkedHashMap<String, Page>();

    /** ソースフォーマット情報 */
    private static Map<String, String> sourcePatterns = new HashMap<String, String>();

    /** ビジネス項目 */
    private BusinessPageItemAll businessPageItemAll = new BusinessPageItemAll();

    /** ビジネス項目とハイパーテキスト項目対応 */
    private BusinessAndPageItemMappingAll businessPageItemMappingAll //
    = new BusinessAndPageItemMappingAll();

    /** ハイパーテキスト項目とビジネス項目対応 */
    private static Map<String, BusinessPageItem> pageAndBusinessItems = new HashMap<String, BusinessPageItem>();

    /** システム定数 */
    private SystemConstants systemConstants = new SystemConstants();

    /** フォーマット処理方法 */
    private SystemSourceFormatters systemFormatters = new SystemSourceFormatters();
    /** コンボボックス */
    private ComboItems systemComboItems = new ComboItems();
    /** 共通のパラメーター */
    private PageParameters pageParameters = new PageParameters();
    /** セッションキー */
    private Session session = new Session();

    /** テストデータSQLフォーマット */
    private Map<String, NodeMap> testPattern = new LinkedHashMap<String, NodeMap>();
    /** サブシステム */
    private Map<String, SubSystem> subSystems = new LinkedHashMap<String, SubSystem>();

    /** 暗黙的なチェックの異常データ */
    private TacitCheckAbnormalDatas tacitCheckAbnormalDatas //
    = new TacitCheckAbnormalDatas();

    /** チェックエラーメッセージIDセット */
    private CommonCheckErrorMessages commonCheckErrorMessages //
    = new CommonCheckErrorMessages();

    /** データパターン設定 */
    private DataPatternDatas dataPatternDatas = new DataPatternDatas();

    /** コードマスターのデータパターン設定 */
    private DataPatternDatas codeMasterDataPatternDatas = new DataPatternDatas();

    /**
     * ノード名取得
     * 
     * @return ノード名
     */
    @Override
    public String getNodeName() {
        // getInstanceAll turns this name into its XPath base, so the system document passed to it
        // must have a root element with this name for the id and child lookups to find anything.
        return "system";
    }

    /**
     * インスタンスの取得
     * 
     * @param id ID
     * @return System
     * @throws SSGElementException
     */
    public static System getInstance(String id) throws SSGElementException {
        // The choice rests only on the mode reported by SSGContainer. TEAM mode takes the database
        // factory. Every other mode, including a null mode, takes the XML factory, since equals on
        // null yields false. Fully populated instances come from getInstanceAll, not from this
        // method.
        if (CoreConstIF.MODE.TEAM.equals(SSGContainer.getMode())) {
            return getInstanceFromDB(id);
        } else {
            return getInstanceFromXML(id);
        }
    }

    /** DBよりインスタンス取得 */
    private static System getInstanceFromDB(String id) throws SSGElementException {
        return new System();
    }

    /**
     * システムインスタンス作成
     * 
     * @param id
     * @return System
     * @throws SSGElementException
     */
    private static System getInstanceFromXML(String id) throws SSGElementException {
        System system = new System();
        return system;
    }

    /**
     * XMLよりインスタンス取得(Document)
     * 
     * @param doc Document
     * @return System
     * @throws SSGException
     */
    @SuppressWarnings({
            "unchecked"
    })
    public static System getInstanceAll(Document doc) throws SSGException {
        // アプリケーションフレームワーク
        initAppFramework();
        // AJAXフレームワーク
        initAjaxFramework();
        // 外部ライブラリ
        initExternalLibrarie();
        // 共通メッセージ設定
        initMessages();

        // チェック設定
        initCheck();

        // 暗黙的なチェック設定
        initTacitCheck();

        // The six static init calls above run before this object exists. The framework lookups
        // further down read SSGContainer maps that initAppFramework and initAjaxFramework fill;
        // moving those calls after the lookups would leave framework and ajaxFramework null. Every
        // call to getInstanceAll reads the shared files again.
        System system = new System();
        try {
            // xmlBase is the path prefix for the system's direct children. key is a scratch
            // variable reused for node names, ref-id values and full XPath strings, so its value
            // at any point is only what the latest assignment put there.
            String xmlBase = addSlash(system.getNodeName());
            String key = null;

            // id
            system.setId(getNodeAttribute(doc, xmlBase, ".", "id"));

            // 名称
            system.setName(getNode(doc, xmlBase, "name"));
            // 表示名
            system.setDisplayName(getNode(doc, xmlBase, "display-name"));
            // 説明
            system.setDescription(getNode(doc, xmlBase, "description"));

            // システムの言語
            key = "system-language";
            // Passing the enum class selects the typed getNode overload. initDataType later picks
            // its file by this language, so it must be set before that final step. The five
            // charset reads after this use Charset.forName, which throws an unchecked exception
            // for a null, illegal or unsupported name. The DocumentException handler below does
            // not catch those, so getInstanceAll ends without a result.
            system.setSystemLanguage(getNode(doc, xmlBase, key,
                    ElementIF.SystemLanguage.class));
            // システム文字セット
            system.setSystemCharset(Charset.forName(getNode(doc, xmlBase, "system-charset")));
            // 出力の文字セット
            system.setOutputCharset(Charset.forName(getNode(doc, xmlBase, "output-charset")));
            // 入力の文字セット
            system.setInputCharset(Charset.forName(getNode(doc, xmlBase, "input-charset")));
            // 画面の文字セット
            system.setPageCharset(Charset.forName(getNode(doc, xmlBase, "page-charset")));
            // XMLの文字セット
            system.setXmlCharset(Charset.forName(getNode(doc, xmlBase, "xml-charset")));

            // システム変数
            String xmlFile = getNodeAttribute(doc, addSlashLeft("system", "constants"), "src");
            // Only the "src" attribute of the constants element is read here.
            // ElementUtil.setConstants receives the system and that file name and does the
            // loading, so the element's own children are not read by this method.
            ElementUtil.setConstants(system, xmlFile);

            // 長さチェックタイプ
            key = "length-check-type";
            // Read as an enum like the language above. The value is only stored and is written
            // back by toXMLString as length-check-type.
            system.setLengthCheckType(getNode(doc, xmlBase, key,
                    ElementIF.LengthCheckType.class));

            // データベース設定
            Document databaseDoc = getDocument(doc.selectSingleNode(addSlashLeft("system",
                    "database")));
            // The database element is copied out of the system document into a document of its
            // own. Database.getInstanceAll can then address it from its own root, whatever its
            // position under system.
            system.setDatabase(Database.getInstanceAll(databaseDoc));

            // ソースディレクトリ
            system.setDirectorys(getNodeMap(doc, xmlBase, "directorys"));
            // ベースパッケージ
            system.setBasePackage(getNode(doc, xmlBase, "base-package"));
            // 共通パッケージ
            system.setCommonPackages(getNodeMap(doc, xmlBase, "common-packages"));
            // app-framework属性
            key = getNodeAttribute(doc, xmlBase, "framework", "ref-id");
            // The ref-id is looked up in the framework registry that initAppFramework filled at
            // the start of this method. Map.get yields null for an unknown or absent id, and
            // toXMLString then leaves the framework element out when writing back.
            system.setFramework(SSGContainer.getAppFrameWorkMap().get(key));
            // ajax-framework属性
            key = getNodeAttribute(doc, xmlBase, "ajax-framework", "ref-id");
            // Same lookup against the AJAX registry filled by initAjaxFramework. An unknown ref-id
            // leaves ajaxFramework null, and toXMLString then omits it.
            system.setAjaxFramework(SSGContainer.getAjaxMap().get(key));
            // データベースフレームワーク
            system.setDbFramework(getNode(doc, xmlBase, "db-framework",
                    ElementIF.DbFramework.class));
            // plsql使用
            system.setUsePlsql(getNode(doc, xmlBase, "use-plsql", Boolean.class));
            // 外部ライブラリ
            key = xmlBase + "external-libraries";
            // Here key is a full XPath built from xmlBase. The whole external-libraries node is
            // kept as one NodeMap, and toXMLString writes it back only when it is non-null.
            system.setExternalLibrarie(NodeMap.getInstance(doc.selectSingleNode(key)));

            // スクリプトタイプ
            key = "html-script-type";
            system.setHtmlScriptType(getNode(doc, xmlBase, key,
                    ElementIF.HtmlScriptType.class));
            // スクリプトライブラリ
            system.setHtmlScriptLibraries(getNodeMap(doc, xmlBase, "html-script-libraries"));
            // CSSライブラリ
            system.setCssLibraries(getNodeMap(doc, xmlBase, "css-libraries"));

            // システムのビジネスアイテム
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "business-items"), "src");
            // From here on, each setting lives in a separate file named by the "src" attribute of
            // a child element. The loader resolves it against the project element base path. A
            // null or blank src makes the loader skip silently; a src naming a file that does not
            // exist only logs element.E0004 and loading continues.
            getBusinessPageItem(system, xmlFile);

            // システムのビジネス項目とページ項目マップ
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "business-page-items"), "src");
            // Must run before the setPageAndBusinessItems call below, which reads the mapping
            // entries this loader clears and refills. Swapping the two would index an empty or
            // stale mapping set.
            getBusinessPageMappingItem(system, xmlFile);

            // ソース項目とビジネス項目マップ設定
            setPageAndBusinessItems(system.getBusinessPageItemMappingAll());

            // システムComboItems
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "combo-items"), "src");
            // Combo items are loaded into systemComboItems and also registered one by one in
            // SSGContainer under the same id, see getSystemComboItem.
            getSystemComboItem(system, xmlFile);

            // セッション
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "session"), "src");
            // Session keys follow the same clear, load and register pattern, keyed by each
            // session-key's id attribute.
            getSession(system, xmlFile);

            // ページ
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "pages"), "src");
            // Pages come from an index file that lists one src per page. Each listed page file is
            // parsed separately and added under its id, see getPage.
            getPage(system, xmlFile);

            // 共通のパラメーター
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "page-parameters"), "src");
            // Page parameters are stored on this system and in SSGContainer under the same id.
            getPageParameters(system, xmlFile);

            // ソースフォーマット
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "source-patterns"), "src");
            // Source patterns go into the static sourcePatterns map, which every System instance
            // shares, not into a per-instance field.
            getSourcePattern(system, xmlFile);

            // ソースフォーマット処理方法
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "source-formatters"), "src");
            // ElementUtil.setSourceFormatters receives the system and the file name; how formatter
            // entries reach systemFormatters is decided there.
            ElementUtil.setSourceFormatters(system, xmlFile);

            // 暗黙的なチェックの異常データ
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "tacitcheck-abnormal-datas"),
                    "src");
            // Abnormal data for tacit checks is kept only on this instance. Unlike most sibling
            // loaders, getAbnormalTestDatas does not register entries in SSGContainer.
            getAbnormalTestDatas(system, xmlFile);
            // チェックエラーメッセージID
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "common-check-error-messages"),
                    "src");
            // Common check error messages are stored here and registered in SSGContainer under
            // their id attribute.
            getCommonCheckErrorMessages(system, xmlFile);

            // データパターン設定
            xmlFile = getNodeAttribute(doc, addSlashLeft("system", "data-pattern-datas"), "src");
            // This call and the next read the same data-pattern-datas/data-pattern-data structure.
            // They differ only in which src attribute names the file and which map they fill.
            getDataPatternTestDatas(system, xmlFile);

            // コードマスターのデータパターン設定
            xmlFile = getNodeAttribute(doc,
                    addSlashLeft("system", "code-master-data-pattern-datas"), "src");
            // Fills codeMasterDataPatternDatas, kept apart from dataPatternDatas even though the
            // file layout is identical.
            getCodeMasterDataPatternTestDatas(system, xmlFile);

            // サブシステム
            key = xmlBase + addSlashLeft("sub-systems", "sub-system");
            // Each sub-system element is serialized with asXML and reparsed, so
            // SubSystem.getInstanceAll_2 sees it as a standalone document. Entries are stored
            // under the element's id attribute. A repeated id replaces the earlier sub-system but
            // keeps its original slot in the LinkedHashMap.
            List<org.dom4j.Element> list = doc.selectNodes(key);
            for (org.dom4j.Element element : list) {
                Document subSystemDoc = getDocument(element.asXML());
                // Because the argument is a SubSystem, this resolves to the overload that fills
                // subSystems; the NodeMap overload of the same name writes to testPattern instead.
                system.addSubSystem(element.attributeValue("id"),
                        SubSystem.getInstanceAll_2(subSystemDoc));
            }

            // データタイプを設定します
            initDataType(system);

        } catch (DocumentException ex) {
            // Only DocumentException is translated here, into element.E0002 with the localized
            // system label. SSGException subtypes thrown by the loaders above pass through
            // unchanged, and unchecked exceptions such as those from Charset.forName are not
            // caught.
            throw new SSGElementException(ex, "element.E0002",
                    com.st.ssg.core.Message.getMessage("const.system"));
        }

        // By now initDataType, the last step of the try block, has also registered the data types
        // for this system's language, which needed systemLanguage to be set first.
        return system;
    }

    /**
     * AppFrameWork初期化
     * 
     * @throws SSGElementException
     */
    protected static void initAppFramework() throws SSGElementException {
        // Entries are gathered in a local map and published with putAll only after the whole file
        // has parsed. A DocumentException midway therefore leaves the container registry untouched
        // by this file. Within the file a repeated id keeps the last definition. putAll overwrites
        // registry entries with matching ids and leaves the others in place.
        try {
            // 追加用MAP
            Map<String, AppFramework> tMap = new LinkedHashMap<String, AppFramework>();

            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-framework.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                // Each app/framework element is serialized and reparsed as its own document before
                // AppFramework.getInstanceAll, so that factory reads the element's children from
                // its own root.
                String key = addSlashLeft("app", "framework");
                @SuppressWarnings("unchecked")
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document tfwdoc = getDocument(element.asXML());
                    tMap.put(element.attributeValue("id"), AppFramework.getInstanceAll(tfwdoc));
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "フレームワーク要素", filePath));
            }

            // 要素設定
            SSGContainer.getAppFrameWorkMap().putAll(tMap);

        } catch (DocumentException ex) {
            // A parse failure anywhere in this file, whether in the whole document or in one
            // framework element, is reported as element.E0002 with the application-framework
            // label.
            throw new SSGElementException(ex, "element.E0002", "アプリケーションフレームワーク");
        }
    }

    /**
     * ajaxFramework初期化
     * 
     * @throws SSGElementException
     */
    protected static void initAjaxFramework() throws SSGElementException {
        // Same collect-then-publish pattern as initAppFramework, applied to the AJAX definition
        // file, with results going to SSGContainer.getAjaxMap.
        try {
            Map<String, AjaxFramework> tMap = new LinkedHashMap<String, AjaxFramework>();

            // AJAXフレームワークxml
            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-ajax-framework.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                // The AJAX file uses the same app/framework element path as the application
                // framework file; only the file name and the factory class differ.
                String key = addSlashLeft("app", "framework");
                @SuppressWarnings("unchecked")
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document ajfwdoc = getDocument(element.asXML());
                    tMap.put(element.attributeValue("id"), AjaxFramework.getInstanceAll(ajfwdoc));
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "AJAXフレームワーク要素", filePath));
            }

            // 要素設定
            SSGContainer.getAjaxMap().putAll(tMap);

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "AJAXフレームワーク");
        }
    }

    /**
     * Check初期化
     * 
     * @throws SSGElementException
     */
    protected static void initCheck() throws SSGElementException {
        // Reads app/checks/check elements from the check definition file and builds a Check for
        // each, keyed in a local map by its id attribute.
        try {
            // 追加用MAP
            Map<String, Check> tMap = new LinkedHashMap<String, Check>();

            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-check.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                // The check path is three levels deep, app/checks/check, unlike the two-level
                // framework path.
                String key = addSlashLeft("app", "checks", "check");
                @SuppressWarnings("unchecked")
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document tfwdoc = getDocument(element.asXML());
                    tMap.put(element.attributeValue("id"), Check.getInstanceAll(tfwdoc));
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "システムチェック要素", filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "アプリケーションフレームワーク");
        }
    }

    /**
     * TacitCheck初期化
     * 
     * @throws SSGElementException
     */
    protected static void initTacitCheck() throws SSGElementException {
        // Same structure as initCheck, over app/tacit-checks/tacit-check elements, each parsed by
        // TacitCheck.getInstanceAll.
        try {
            Map<String, TacitCheck> tMap = new LinkedHashMap<String, TacitCheck>();

            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-tacit-check.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                String key = addSlashLeft("app", "tacit-checks", "tacit-check");
                @SuppressWarnings("unchecked")
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document tfwdoc = getDocument(element.asXML());
                    tMap.put(element.attributeValue("id"), TacitCheck
                            .getInstanceAll(tfwdoc));
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "暗黙的なチェック要素",
                        filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "アプリケーションフレームワーク");
        }
    }

    /**
     * 外部ライブラリ初期化
     * 
     * @throws SSGElementException
     */
    @SuppressWarnings("unchecked")
    protected static void initExternalLibrarie() throws SSGException {
        // Every app/common-methods/method element in the common-method file is reparsed on its own
        // and passed to Method.getInstanceAll. If the file does not exist, only element.E0004 is
        // logged and the method returns normally.
        try {
            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-common-method.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                String key = addSlashLeft("app", "common-methods", "method");
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document tfwdoc = getDocument(element.asXML());
                    Method.getInstanceAll(tfwdoc);
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "共通メソッド要素", filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "外部ライブラリ");
        }
    }

    /**
     * 共通メッセージ設定
     * 
     * @throws SSGException
     */
    @SuppressWarnings("unchecked")
    protected static void initMessages() throws SSGException {
        // Same per-element pattern for app/messages/message elements, each handed to
        // Message.getInstanceAll. Log and exception texts use the localized const.message.element
        // label.
        try {
            String filePath = SSGUtil.getProjectElementBasePath()
                    + "system/ssg-element-message.xml";
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                String key = addSlashLeft("app", "messages", "message");
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document msgdoc = getDocument(element.asXML());
                    Message.getInstanceAll(msgdoc);
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", com.st.ssg.core.Message.getMessage("const.message.element"), filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002",
                    com.st.ssg.core.Message.getMessage("const.message.element"));
        }
    }

    /**
     * 設定されたDataTypeを取得し、DataTypeMapに追加します
     * 
     * @param sys システム
     * 
     * @throws SSGException
     */
    @SuppressWarnings("unchecked")
    protected static void initDataType(System sys) throws SSGException {
        // Unlike the other init methods, this one needs an already loaded system, because the file
        // name embeds the system language.
        try {
            // MessageFormat fills {0} with the language's string form. A language whose string
            // form is X reads system/ssg-element-type-X.xml. A null language yields
            // ssg-element-type-null.xml.
            String filePath = SSGUtil.getProjectElementBasePath()
                    + MessageFormat.format("system/ssg-element-type-{0}.xml", sys.getSystemLanguage());
            // 存在チェック
            if (SSGUtil.checkFileExist(filePath)) {
                Document doc = createDocument(filePath);

                String key = addSlashLeft("app", "types", "type");
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    Document msgdoc = getDocument(element.asXML());
                    DataType type = DataType.getInstanceAll(msgdoc);
                    // Registry keys are qualified by language: a type with id "string" under a
                    // language whose string form is X is stored as "X.string". Types of several
                    // languages can therefore sit side by side in SSGContainer.
                    SSGContainer.addDataType(sys.getSystemLanguage()+"."+type.getId(), type);
                }

            } else {
                // 対象なし
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004", com.st.ssg.core.Message.getMessage("const.ssg.element"), filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002",
                    com.st.ssg.core.Message.getMessage("const.ssg.element"));
        }
    }

    /**
     * ページをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getPage(System system, String xmlFile) throws SSGException {
        // Unlike the other loaders, this one does not clear system.pages first. Calling it twice
        // adds to the existing pages and replaces entries whose id repeats.
        try {
            NodeMap nodeMap = new NodeMap();
            // A null or blank file name loads nothing and logs nothing.
            if (xmlFile != null && xmlFile.trim().length() > 0) {

                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {
                    Document doc2 = createDocument(filePath);

                    // 共通パッケージ
                    nodeMap.setNode("base-package");
                    nodeMap.setValue(getNode(doc2, addSlashLeft("app", "pages", "base-package")));

                    // The index file lists pages as app/pages/page elements whose src attribute
                    // names each page's own definition file.
                    String key = addSlashLeft("app", "pages", "page");
                    List<org.dom4j.Element> list = doc2.selectNodes(key);
                    // 画面要素
                    for (org.dom4j.Element element : list) {
                        String src = element.attributeValue("src");
                        nodeMap = new NodeMap();
                        nodeMap.setNode(element.getName());
                        nodeMap.setSrc(src);

                        // filePath is reassigned for each page. Each page src is resolved against
                        // the project element base path, not against the index file's location.
                        filePath = SSGUtil.getProjectElementBasePath() + src;
                        if (SSGUtil.checkFileExist(filePath)) {
                            Document doc3 = createDocument(filePath);
                            key = addSlashLeft("app", "pages", "page");
                            // The page file must itself contain an app/pages/page element.
                            // selectSingleNode returns null when there is none, and the
                            // attributeValue call would then throw NullPointerException. A page
                            // file that does not exist is only logged, and the loop moves on to
                            // the next page.
                            org.dom4j.Element node = (org.dom4j.Element) doc3.selectSingleNode(key);
                            system.addPage(node.attributeValue("id"), Page
                                    .getInstanceAll(getDocument(node)));
                        } else {
                            // 対象なし
                            logger.error(com.st.ssg.core.Message.getMessage("element.E0004", com.st.ssg.core.Message.getMessage("const.page.element"), filePath));
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", com.st.ssg.core.Message.getMessage("const.page.element"), filePath));
                }
            }
        } catch (DocumentException ex) {
            // A parse error in the index or in any page file aborts the whole load as
            // element.E0002. Pages added before the failure stay in system.pages.
            throw new SSGElementException(ex, "element.E0002",
                    com.st.ssg.core.Message.getMessage("const.page.element"));
        }
    }

    /**
     * ソースのフォーマットパターンをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getSourcePattern(System system, String xmlFile) throws SSGException {
        // Entries go into the static sourcePatterns map through addSourcePatterns, so the system
        // argument is not written to. The map is not cleared here: ids from earlier loads persist,
        // and repeated ids are overwritten.
        try {
            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    // The root element's name is used as the path base, so the pattern file may
                    // have any root name. Only the page-patterns/page-pattern structure beneath it
                    // is fixed.
                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”page-patterns/page-pattern”ノードへアクセス
                    String key = xmlBase + addSlashLeft("page-patterns", "page-pattern");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        // After reparsing, each page-pattern element is its own root. xmlBase is
                        // therefore switched to that element's name, and the "." path addresses
                        // the root itself for the id and modules-file attributes.
                        xmlBase = addSlash("page-pattern");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"属性の値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");

                            // "modules-file"設定内容を取得
                            String modulesFile = getNodeAttribute(document, xmlBase, ".",
                                    "modules-file");

                            // The id becomes the key and modules-file the value. A pattern with id
                            // "list" and modules-file "m.xml" makes sourcePatterns map "list" to
                            // "m.xml".
                            addSourcePatterns(id, modulesFile);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", com.st.ssg.core.Message.getMessage("const.souce.pattern"), filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002",
                    com.st.ssg.core.Message.getMessage("const.souce.pattern"));
        }
    }

    /**
     * ビジネス項目をXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getBusinessPageItem(System system, String xmlFile) throws SSGException {
        // The instance map is cleared before anything else. A null or blank xmlFile, or a file
        // that does not exist, therefore leaves this system with no business items. The container
        // registry fed below is not cleared here.
        try {
            // businessPageItemAll
            BusinessPageItemAll businessItemAll = system.getBusinessPageItemAll();
            Map<String, BusinessPageItem> map = businessItemAll.getBusinessPageItems();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”business-items/business-item”ノードへアクセス
                    String key = xmlBase + addSlashLeft("business-items", "business-item");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        // Switching xmlBase to the element name lets the "." path read the id
                        // attribute of the reparsed element's root.
                        xmlBase = addSlash("business-item");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"属性の値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            BusinessPageItem item = BusinessPageItem.getInstanceAll(document);
                            map.put(id, item);
                            // Each item is stored under the same id in two places: this system's
                            // map and the SSGContainer business item registry.
                            SSGContainer.addBusinessPageItemMap(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "business-item", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "business-item");
        }
    }

    /**
     * ビジネス項目とハイパーテキスト項目対応をXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getBusinessPageMappingItem(System system, String xmlFile) throws SSGException {
        try {
            // businessPageItemMappingAll
            BusinessAndPageItemMappingAll businessPageItemAll = system
                    .getBusinessPageItemMappingAll();
            // Cleared first, like the business item map, so a failed or skipped load leaves the
            // mapping set empty rather than stale.
            Map<String, BusinessAndPageItemMapping> map = businessPageItemAll.getBusinessPageItems();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”business-page-items/business-page-item”ノードへアクセス
                    String key = xmlBase + addSlashLeft("business-page-items", "business-page-item");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("business-page-item");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "name"値を取得
                            String name = getNode(document, xmlBase, "name");
                            BusinessAndPageItemMapping item = BusinessAndPageItemMapping
                                    .getInstanceAll(document);
                            // The two stores use different keys. The instance map uses
                            // item.getId(), while the container uses the text of the element's
                            // name child read above. Lookups must use the key that matches each
                            // store.
                            map.put(item.getId(), item);
                            SSGContainer.addBusinessPageItemMappingMap(name, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "business-page-item", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "business-page-item");
        }
    }

    /**
     * システムコンボボックスアイテムをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getSystemComboItem(System system, String xmlFile) throws SSGException {
        // Clear, load and register pattern. The combo map is emptied first, then each combo-item
        // under the file's root is parsed and stored under its id attribute both here and in
        // SSGContainer.
        try {
            // システムコンボボックスアイテム
            ComboItems comboItems = system.getSystemComboItems();
            Map<String, ComboItem> map = comboItems.getComboItems();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”combo-items/combo-item”ノードへアクセス
                    String key = xmlBase + addSlashLeft("combo-items", "combo-item");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("combo-item");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            ComboItem item = ComboItem.getInstanceAll(document);
                            map.put(id, item);
                            // システムコンボアイテム設定
                            SSGContainer.addSystemComboItem(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "combo-item", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "combo-item");
        }
    }

    /**
     * セッションキーをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * 
     * @throws SSGElementException ファイル読み込みエラー
     */
    @SuppressWarnings("unchecked")
    protected static void getSession(System system, String xmlFile) throws SSGException {
        // Same pattern for session-keys/session-key elements. A repeated id overwrites the earlier
        // key in both stores.
        try {
            // セッションキー
            Session session = system.getSession();
            Map<String, SessionKey> map = session.getSessionKeys();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”session-keys/session-key”ノードへアクセス
                    String key = xmlBase + addSlashLeft("session-keys", "session-key");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("session-key");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            SessionKey item = SessionKey.getInstanceAll(document);
                            map.put(id, item);
                            // セッションキー設定
                            SSGContainer.addSessionKey(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "session-key", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "session-key");
        }
    }

    /**
     * ページパラメータをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * @throws SSGException
     */
    @SuppressWarnings("unchecked")
    protected static void getPageParameters(System system, String xmlFile) throws SSGException {
        // Same pattern for page-parameters/page-parameter elements, stored in pageParameters and
        // registered through SSGContainer.addPageParameter.
        try {
            // ページパラメータ
            PageParameters pageParameters = system.getPageParameters();
            Map<String, PageParameter> map = pageParameters.getPageParameters();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”page-parameters/page-parameter”ノードへアクセス
                    String key = xmlBase + addSlashLeft("page-parameters", "page-parameter");

                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("page-parameter");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            PageParameter item = PageParameter.getInstanceAll(document);
                            map.put(id, item);
                            // ページパラメータ設定
                            SSGContainer.addPageParameter(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "page-parameter", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "page-parameter");
        }
    }

    /**
     * 暗黙的なチェックの異常データをXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * @throws SSGException
     * @param system
     */
    @SuppressWarnings("unchecked")
    protected static void getAbnormalTestDatas(System system, String xmlFile) throws SSGException {
        // The map is cleared, then filled from tacitcheck-abnormal-datas/tacitcheck-abnormal-data
        // elements. Entries are kept only on this system; nothing is registered in the container.
        try {
            // 暗黙的なチェックの異常データ
            TacitCheckAbnormalDatas abnormalTestDatas = system.getTacitCheckAbnormalDatas();
            Map<String, TacitCheckAbnormalData> map = abnormalTestDatas
                    .getTacitCheckAbnormalDatas();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”tacitcheck-abnormal-datas/tacitcheck-abnormal-data”ノードへアクセス
                    String key = xmlBase
                            + addSlashLeft("tacitcheck-abnormal-datas",
                                    "tacitcheck-abnormal-data");
                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("tacitcheck-abnormal-data");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            TacitCheckAbnormalData item = TacitCheckAbnormalData
                                    .getInstanceAll(document);
                            map.put(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "tacitcheck-abnormal-data", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002",
                    "tacitcheck-abnormal-data");
        }
    }

    /**
     * チェックエラーメッセージID
     * 
     * @param xmlFile XMLファイル
     * @throws SSGException
     * @param system
     */
    @SuppressWarnings("unchecked")
    protected static void getCommonCheckErrorMessages(System system, String xmlFile) throws SSGException {
        // The map is cleared, then each common-check-error-message is stored by id on this system
        // and added to SSGContainer under the same id.
        try {
            // チェックエラーメッセージID
            CommonCheckErrorMessages commonCheckErrorMessages = system
                    .getCommonCheckErrorMessages();
            Map<String, CommonCheckErrorMessage> map = commonCheckErrorMessages
                    .getCommonCheckErrorMessages();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”common-check-error-messages/common-check-error-message”ノードへアクセス
                    String key = xmlBase
                            + addSlashLeft("common-check-error-messages",
                                    "common-check-error-message");
                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("common-check-error-message");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            CommonCheckErrorMessage item = CommonCheckErrorMessage
                                    .getInstanceAll(document);
                            map.put(id, item);
                            // チェックエラーメッセージIDを追加
                            SSGContainer.addCommonCheckErrorMessage(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "common-check-error-message", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "common-check-error-message");
        }
    }

    /**
     * データパターン設定をXMLよりセットします
     * 
     * @param xmlFile XMLファイル
     * @throws SSGException
     * @param system
     */
    @SuppressWarnings("unchecked")
    public static void getDataPatternTestDatas(System system, String xmlFile) throws SSGException {
        // Public, unlike its siblings. It clears dataPatternDatas and refills it from
        // data-pattern-datas/data-pattern-data elements, keyed by id, with no container
        // registration.
        try {
            // データパターン設定
            DataPatternDatas dataPatternDatas = system.getDataPatternDatas();
            Map<String, DataPatternData> map = dataPatternDatas.getDataPatterns();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”data-pattern-datas /data-pattern-data”ノードへアクセス
                    String key = xmlBase
                            + addSlashLeft("data-pattern-datas", "data-pattern-data");
                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("data-pattern-data");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            DataPatternData item = DataPatternData
                                    .getInstanceAll(document);
                            map.put(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "data-pattern-datas", filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "data-pattern-data");
        }
    }

    /**
     * コードマスターのデータパターン設定をXMLよりセットします
     * 
     * @param xmlFile xml文件
     * @throws SSGException
     * @param system
     */
    @SuppressWarnings("unchecked")
    public static void getCodeMasterDataPatternTestDatas(System system, String xmlFile)
            throws SSGException {
        // Reads the same element paths as getDataPatternTestDatas but fills
        // codeMasterDataPatternDatas. A file that does not exist is logged with the code-master
        // label, while parse errors report data-pattern-data.
        try {
            // コードマスターのデータパターン設定
            DataPatternDatas codeMasterDataPatternDatas = system.getCodeMasterDataPatternDatas();
            Map<String, DataPatternData> map = codeMasterDataPatternDatas.getDataPatterns();
            map.clear();

            if (xmlFile != null && xmlFile.trim().length() > 0) {
                String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

                // 存在チェック
                if (SSGUtil.checkFileExist(filePath)) {

                    Document doc = XMLParse.createDocument(filePath);

                    String xmlBase = addSlash(doc.getRootElement().getName());
                    // ”data-pattern-datas /data-pattern-data”ノードへアクセス
                    String key = xmlBase
                            + addSlashLeft("data-pattern-datas", "data-pattern-data");
                    List<org.dom4j.Element> list = doc.selectNodes(key);

                    if (list != null) {

                        xmlBase = addSlash("data-pattern-data");

                        for (org.dom4j.Element element : list) {
                            Document document = getDocument(element.asXML());
                            // "id"値を取得
                            String id = getNodeAttribute(document, xmlBase, ".", "id");
                            DataPatternData item = DataPatternData
                                    .getInstanceAll(document);
                            map.put(id, item);
                        }
                    }

                } else {
                    // 対象なし
                    logger.error(com.st.ssg.core.Message.getMessage("element.E0004", "code-master-data-pattern-datas",
                            filePath));
                }
            }
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "data-pattern-data");
        }
    }

    /**
     * XMLファイルへ変換します.
     * 
     * @return String XMLファイル
     */
    public static String toXMLString(System element) {
        // Appends fragments in a fixed order that mostly mirrors the order getInstanceAll reads
        // them. Maps are written in their own iteration order, which is insertion order for the
        // default LinkedHashMap fields.
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app"));
        // For a null element, only the opening app tag and an empty system node are appended.
        if (element == null) {

            // app/system
            sb.append(toNode("system"));
        } else {
            // app/system
            sb.append(toNodeStart("system", "id", element.getId()));
            // system/name
            sb.append(toNode("name", element.getName()));
            // system/display-name
            sb.append(toNode("display-name", element.getDisplayName()));
            // system/description
            sb.append(toNode("description", element.getDescription()));
            // system/system_language
            sb.append(toNode("system-language", element.getSystemLanguage()));
            // system/system_charset
            sb.append(toNode("system-charset", element.getSystemCharset()));
            // system/output_charset
            sb.append(toNode("output-charset", element.getOutputCharset()));
            // system/input_charset
            sb.append(toNode("input-charset", element.getInputCharset()));
            // system/page_charset
            sb.append(toNode("page-charset", element.getPageCharset()));
            // system/xml_charset
            sb.append(toNode("xml-charset", element.getXmlCharset()));
            // system/length_check_type
            sb.append(toNode("length-check-type", element.getLengthCheckType()));

            // system/database
            sb.append(toNodeStart("database", "id",
                    element.getDatabase() != null ? element.getDatabase().getId() : null));
            // system/database
            if (element.getDatabase() != null) {
                // In the non-null branch, the database element is always opened with its id
                // attribute, null when no database is set, and always closed. Its body is filled
                // only when a database exists.
                sb.append(Database.toXMLString(element.getDatabase()));
            }
            sb.append(addBroketEnd("database"));

            // system/directorys/directory
            sb.append(addBroketStart("directorys"));
            // A null map, possible after setDirectorys(null), still yields an empty directorys
            // element. The same holds for common-packages, script libraries and CSS libraries
            // below.
            if (element.getDirectorys() != null) {

                for (NodeMap nodeMap : element.getDirectorys().values()) {
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("directorys"));

            // system/base_package
            sb.append(toNode("base-package", element.getBasePackage()));

            // system/common_packages
            sb.append(addBroketStart("common-packages"));
            if (element.getCommonPackages() != null) {

                for (NodeMap nodeMap : element.getCommonPackages().values()) {
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("common-packages"));

            // app/(system/)framework
            if (element.getFramework() != null) {
                // system/framework
                sb.append(toNode("framework", "ref-id", element.getFramework().getId()));
            }

            // app/(system/)ajax-framework
            if (element.getAjaxFramework() != null) {
                // system/ajax-framework
                sb.append(toNode("ajax-framework", "ref-id", element.getAjaxFramework().getId()));
            }
            // system/db-framework
            sb.append(toNode("db-framework", element.getDbFramework()));

            // system/use_plsql
            sb.append(toNode("use-plsql", element.getUsePlsql()));

            // Unlike the library lists, external-libraries gets no wrapper element here.
            // NodeMap.toXMLString writes the stored node as it is, and nothing is written when it
            // is null.
            if (element.getExternalLibrarie() != null) {
                // system/external-libraries/external-libraries
                sb.append(NodeMap.toXMLString(element.getExternalLibrarie()));
            }

            // system/html_script_type
            sb.append(toNode("html-script-type", element.getHtmlScriptType()));

            // system/html_script_libraries
            sb.append(addBroketStart("html-script-libraries"));
            if (element.getHtmlScriptLibraries() != null) {

                for (NodeMap nodeMap : element.getHtmlScriptLibraries().values()) {
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("html-script-libraries"));

            // system/css_libraries
            sb.append(addBroketStart("css-libraries"));
            if (element.getCssLibraries() != null) {

                for (NodeMap nodeMap : element.getCssLibraries().values()) {
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("css-libraries"));

            // system/pages/page
            Map<String, Page> pages = element.getPages();
            // Pages are not inlined. A non-null pages map, even an empty one, produces a single
            // pages element pointing at the fixed file pages/ssg-element-pages.xml.
            // toPageXMLString produces that file's content separately.
            if (pages != null) {

                // system/pages/page
                sb.append(toNode("pages", "src", "pages/ssg-element-pages.xml"));
            }
            // Sub-systems are written inside the system element, before it closes, each through
            // SubSystem.toXMLString.
            Map<String, SubSystem> subSystems = element.getSubSystems();
            if (subSystems != null) {
                // システム/サブシステム
                for (SubSystem subSystem : subSystems.values()) {
                    sb.append(SubSystem.toXMLString(subSystem));
                }
            }
            sb.append(addBroketEnd("system"));
            sb.append(addBroketEnd("app"));
        }

        return sb.toString();
    }

    /**
     * ハイパーテキスト等、様々なファイルへ展開します.
     * 
     * @return String ハイパーテキスト要素定義
     */
    public String toPageXMLString() {
        // Produces the page index that toXMLString's pages reference points to: one page element
        // per entry, with a src file name derived from the page name.
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app")).append(addBroketStart("pages"));
        if (this.getPages() != null) {
            // ぺージエレメントファイル名フォーマット
            String fileNameFormat;

            // サブシステムの場合
            if (this instanceof SubSystem) {
                // Sub-system pages get a folder named after the sub-system, while top-level system
                // pages sit directly under pages/.
                fileNameFormat = "pages/{0}/ssg-element-{1}.xml";
            } else {
                fileNameFormat = "pages/ssg-element-{0}.xml";
            }

            for (Page page : this.getPages().values()) {
                String fileName = "";

                // サブシステムの場合
                if (this instanceof SubSystem) {
                    // For a sub-system named "admin" and a page named "user", this gives
                    // pages/admin/ssg-element-user.xml.
                    fileName = MessageFormat.format(fileNameFormat, this.getName(), page
                            .getName());
                } else {
                    // For a page named "login" on the top-level system, this gives
                    // pages/ssg-element-login.xml. These src paths use page names, while getPage
                    // keys loaded pages by the id attribute inside each page file.
                    fileName = MessageFormat.format(fileNameFormat, page.getName());
                }
                sb.append(toNode("page", "src", fileName));
            }
        }
        sb.append(addBroketEnd("pages")).append(addBroketEnd("app"));

        return sb.toString();
    }

    /**
     * 「共通メソッド」要素定義ファイルへ展開します.
     * 
     * @return String 共通メソッド要素定義
     */
    public String toCommonMethodXMLString() {
        // Writes each entry of externalLibraries through Method.toXMLString inside
        // app/common-methods, the same element path initExternalLibrarie reads.
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app")).append(addBroketStart("common-methods"));
        if (this.getExternalLibraries() != null) {
            for (Method method : this.getExternalLibraries().values()) {
                sb.append(Method.toXMLString(method));
            }
        }
        sb.append(addBroketEnd("common-methods")).append(addBroketEnd("app"));

        return sb.toString();
    }

    /**
     * 「メッセージ共通」要素定義ファイルへ展開します.
     * 
     * @return String メッセージ共通要素定義
     */
    public String toMessageXMLString() {
        // Writes messages inside app/messages, matching the path initMessages reads.
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app")).append(addBroketStart("messages"));
        if (this.getMessages() != null) {
            for (Message message : this.getMessages().values()) {
                sb.append(Message.toXMLString(message));
            }
        }
        sb.append(addBroketEnd("messages")).append(addBroketEnd("app"));

        return sb.toString();
    }

    /**
     * getSystemLanguage
     * 
     * @return SystemLanguage
     */
    public ElementIF.SystemLanguage getSystemLanguage() {
        // initDataType reads this to choose the data type file and to qualify registry keys.
        return systemLanguage;
    }

    /**
     * setSystemLanguage
     * 
     * @param systemLanguage SystemLanguage
     */
    public void setSystemLanguage(ElementIF.SystemLanguage systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    /**
     * @return systemCharset
     */
    public Charset getSystemCharset() {
        return systemCharset;
    }

    /**
     * @param systemCharset セットする systemCharset
     */
    public void setSystemCharset(Charset systemCharset) {
        this.systemCharset = systemCharset;
    }

    /**
     * @return outputCharset
     */
    public Charset getOutputCharset() {
        return outputCharset;
    }

    /**
     * @param outputCharset セットする outputCharset
     */
    public void setOutputCharset(Charset outputCharset) {
        this.outputCharset = outputCharset;
    }

    /**
     * @return inputCharset
     */
    public Charset getInputCharset() {
        return inputCharset;
    }

    /**
     * @param inputCharset セットする inputCharset
     */
    public void setInputCharset(Charset inputCharset) {
        this.inputCharset = inputCharset;
    }

    /**
     * getLengthCheckType
     * 
     * @return LengthCheckType
     */
    public ElementIF.LengthCheckType getLengthCheckType() {
        return lengthCheckType;
    }

    /**
     * setLengthCheckType
     * 
     * @param lengthCheckType LengthCheckType
     */
    public void setLengthCheckType(ElementIF.LengthCheckType lengthCheckType) {
        this.lengthCheckType = lengthCheckType;
    }

    /**
     * getDatabase
     * 
     * @return Database
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * setDatabase
     * 
     * @param database Database
     */
    public void setDatabase(Database database) {
        this.database = database;
    }

    /**
     * ディレクトリを追加します.
     * 
     * @param key キー
     * @param directory ディレクトリ
     */
    public void addDirectory(String key, NodeMap directory) {
        // Writes into whichever map directorys currently refers to. After setDirectorys(null) this
        // throws NullPointerException.
        this.directorys.put(key, directory);
    }

    /**
     * getDirectorys
     * 
     * @return Map<String,NodeMap>
     */
    public Map<String, NodeMap> getDirectorys() {
        // Returns the field itself, so a caller changing the returned map changes this system's
        // directories.
        return directorys;
    }

    /**
     * setDirectorys
     * 
     * @param directorys Map<String,NodeMap>
     */
    public void setDirectorys(Map<String, NodeMap> directorys) {
        // getInstanceAll replaces the initial LinkedHashMap with the map getNodeMap returns, so
        // ordering afterwards follows that map.
        this.directorys = directorys;
    }

    /**
     * getBasePackage
     * 
     * @return String
     */
    public String getBasePackage() {
        return basePackage;
    }

    /**
     * setBasePackage
     * 
     * @param basePackage String
     */
    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    /**
     * 共通パッケージを追加する
     * 
     * @param key キー
     * @param commonPackage パッケージ
     */
    public void addCommonPackage(String key, NodeMap commonPackage) {
        // Same pattern as addDirectory, writing into the current commonPackages map.
        this.commonPackages.put(key, commonPackage);
    }

    /**
     * @return dbFramework
     */
    public ElementIF.DbFramework getDbFramework() {
        return dbFramework;
    }

    /**
     * @param dbFramework セットする dbFramework
     */
    public void setDbFramework(ElementIF.DbFramework dbFramework) {
        this.dbFramework = dbFramework;
    }

    /**
     * @return usePlsql
     */
    public Boolean getUsePlsql() {
        return usePlsql;
    }

    /**
     * @param usePlsql セットする usePlsql
     */
    public void setUsePlsql(Boolean usePlsql) {
        this.usePlsql = usePlsql;
    }

    /**
     * @return externalLibrarie
     */
    public NodeMap getExternalLibrarie() {
        return externalLibrarie;
    }

    /**
     * @param externalLibrarie セットする externalLibrarie
     */
    public void setExternalLibrarie(NodeMap externalLibrarie) {
        this.externalLibrarie = externalLibrarie;
    }

    /**
     * getExternalLibraries
     * 
     * @return Map<String,Method>
     */
    public Map<String, Method> getExternalLibraries() {
        return externalLibraries;
    }

    /**
     * @param externalLibraries セットする externalLibraries
     */
    public void setExternalLibraries(Map<String, Method> externalLibraries) {
        this.externalLibraries = externalLibraries;
    }

    /**
     * 外部ライブラリを追加する.
     * 
     * @param key キー
     * @param externalLibrary 外部ライブラリ
     */
    public void addExternalLibrary(String key, Method externalLibrary) {
        // Fills the map that toCommonMethodXMLString iterates.
        this.externalLibraries.put(key, externalLibrary);
    }

    /**
     * getMessages
     * 
     * @return Map<String,Message>
     */
    public Map<String, Message> getMessages() {
        return messages;
    }

    /**
     * setMessages
     * 
     * @param messages Map<String,Message>
     */
    public void setMessages(Map<String, Message> messages) {
        this.messages = messages;
    }

    /**
     * 共通メッセージを設定します.
     * 
     * @param key キー
     * @param message 共通メッセージ
     */
    public void addMessage(String key, Message message) {
        // Fills the map that toMessageXMLString iterates.
        this.messages.put(key, message);
    }

    /**
     * @return htmlScriptType
     */
    public ElementIF.HtmlScriptType getHtmlScriptType() {
        return htmlScriptType;
    }

    /**
     * @param htmlScriptType セットする htmlScriptType
     */
    public void setHtmlScriptType(ElementIF.HtmlScriptType htmlScriptType) {
        this.htmlScriptType = htmlScriptType;
    }

    /**
     * スクリプトライブラリを追加する.
     * 
     * @param key キー
     * @param htmlScriptLibrarie ライブラリ
     */
    public void addHtmlScriptLibrary(String key, NodeMap htmlScriptLibrarie) {
        this.htmlScriptLibraries.put(key, htmlScriptLibrarie);
    }

    /**
     * getHtmlScriptLibraries
     * 
     * @return Map<String,NodeMap>
     */
    public Map<String, NodeMap> getHtmlScriptLibraries() {
        return htmlScriptLibraries;
    }

    /**
     * setHtmlScriptLibraries
     * 
     * @param htmlScriptLibraries Map<String,NodeMap>
     */
    public void setHtmlScriptLibraries(Map<String, NodeMap> htmlScriptLibraries) {
        this.htmlScriptLibraries = htmlScriptLibraries;
    }

    /**
     * CSSライブラリを追加する.
     * 
     * @param key キー
     * @param cssLibrarie ライブラリ
     */
    public void addCssLibrary(String key, NodeMap cssLibrarie) {
        this.cssLibraries.put(key, cssLibrarie);
    }

    /**
     * getCssLibraries
     * 
     * @return Map<String,NodeMap>
     */
    public Map<String, NodeMap> getCssLibraries() {
        return cssLibraries;
    }

    /**
     * setCssLibraries
     * 
     * @param cssLibraries Map<String,NodeMap>
     */
    public void setCssLibraries(Map<String, NodeMap> cssLibraries) {
        this.cssLibraries = cssLibraries;
    }

    /**
     * ページを追加する.
     * 
     * @param key キー
     * @param page ページ
     */
    public void addPage(String key, Page page) {
        // getPage calls this with each page file's id attribute. A repeated id replaces the page
        // but keeps its original position.
        this.pages.put(key, page);
    }

    /**
     * サブシステムを追加します
     * 
     * @param key
     * @param subSystem
     */
    public void addSubSystem(String key, SubSystem subSystem) {
        this.subSystems.put(key, subSystem);
    }

    /**
     * getPages
     * 
     * @return Map<String,Page>
     */
    public Map<String, Page> getPages() {
        return pages;
    }

    /**
     * setPages
     * 
     * @param pages Map<String,Page>
     */
    public void setPages(Map<String, Page> pages) {
        // Replacing the map changes what toPageXMLString and findPageByDisplayName iterate. With
        // null, toXMLString omits the pages reference, toPageXMLString writes an empty pages
        // element, and findPageByDisplayName throws NullPointerException.
        this.pages = pages;
    }

    /**
     * ソースフォーマットパターンを取得します.
     * 
     * @return Map<String,String>
     */
    public Map<String, String> getSourcePatterns() {
        // An instance getter that returns the static map, so every System and SubSystem instance
        // sees the same source patterns.
        return sourcePatterns;
    }

    /**
     * ソースフォーマットパターンを追加する.
     * 
     * @param key キー
     * @param pattern ソースフォーマット
     */
    private static void addSourcePatterns(String key, String pattern) {
        // Only getSourcePattern calls this, so entries come solely from source pattern files.
        sourcePatterns.put(key, pattern);
    }

    /**
     * ビジネス項目を取得します.
     * 
     * @return BusinessPageItemAll
     */
    public BusinessPageItemAll getBusinessPageItemAll() {
        // getBusinessPageItem reaches the item map through this getter. Replacing the object with
        // the setter before loading changes which object gets cleared and filled.
        return businessPageItemAll;
    }

    /**
     * ビジネス項目を設定します.
     * 
     * @param businessPageItemAll ビジネス項目
     */
    public void setBusinessPageItemAll(BusinessPageItemAll businessPageItemAll) {
        this.businessPageItemAll = businessPageItemAll;
    }

    /**
     * ビジネス項目とハイパーテキスト項目対応を取得します.
     * 
     * @return BusinessAndPageItemMappingAll
     */
    public BusinessAndPageItemMappingAll getBusinessPageItemMappingAll() {
        return businessPageItemMappingAll;
    }

    /**
     * ビジネス項目とハイパーテキスト項目対応を設定します.
     * 
     * @param businessPageItemMappingAll ビジネス項目とハイパーテキスト項目対応
     */
    public void setBusinessPageItemMappingAll(
            BusinessAndPageItemMappingAll businessPageItemMappingAll) {
        this.businessPageItemMappingAll = businessPageItemMappingAll;
    }

    /**
     * ソース項目とビジネス項目マップを取得します.
     * 
     * @return Map<String, BusinessPageItem>
     */
    public static Map<String, BusinessPageItem> getPageAndBusinessItems() {
        // Static and shared by all instances. It is filled by setPageAndBusinessItems and never
        // cleared in this class.
        return pageAndBusinessItems;
    }

    /**
     * ソース項目とビジネス項目対応情報を設定します.
     * 
     * @param bpAll ビジネス項目とハイパーテキスト項目対応
     */
    public static void setPageAndBusinessItems(BusinessAndPageItemMappingAll bpAll) {
        // Builds a composite key from the sub-system name, then appends page name, block name and
        // page item name, each preceded by "_", skipping parts that CheckText.chkBlank reports as
        // blank. Sub-system "sales", page "order", blank block and item "qty" give
        // "sales_order_qty". A null sub-system name becomes the text "null" through string
        // concatenation.
        Map<String, BusinessAndPageItemMapping> bpMap = bpAll.getBusinessPageItems();
        for (BusinessAndPageItemMapping bpItem : bpMap.values()) {
            String bpItemKey = bpItem.getSubSystemName();
            if (!CheckText.chkBlank(bpItem.getPageName())) {
                bpItemKey = bpItemKey + "_" + bpItem.getPageName();
            }
            if (!CheckText.chkBlank(bpItem.getBlockName())) {
                bpItemKey = bpItemKey + "_" + bpItem.getBlockName();
            }
            if (!CheckText.chkBlank(bpItem.getPageItemName())) {
                bpItemKey = bpItemKey + "_" + bpItem.getPageItemName();
            }
            // The key maps to the business item, not to the mapping. Entries from different
            // systems share this static map, so a repeated key keeps the last business item
            // written.
            pageAndBusinessItems.put(bpItemKey, bpItem.getBusinessItem());
        }
    }

    /**
     * getSystemConstants
     * 
     * @return SystemConstants
     */
    public SystemConstants getSystemConstants() {
        return systemConstants;
    }

    /**
     * setSystemConstants
     * 
     * @param systemConstants SystemConstants
     */
    public void setSystemConstants(SystemConstants systemConstants) {
        this.systemConstants = systemConstants;
    }

    /**
     * フォーマット処理方法を取得する.
     * 
     * @return フォーマット処理方法
     */
    public SystemSourceFormatters getSystemFormatters() {
        return systemFormatters;
    }

    /**
     * フォーマット処理方法を設定する.
     * 
     * @param systemFormatters フォーマット処理方法
     */
    public void setSystemFormatters(SystemSourceFormatters systemFormatters) {
        this.systemFormatters = systemFormatters;
    }

    /**
     * @return systemComboItems
     */
    public ComboItems getSystemComboItems() {
        return systemComboItems;
    }

    /**
     * @param systemComboItems セットする systemComboItems
     */
    public void setSystemComboItems(ComboItems systemComboItems) {
        this.systemComboItems = systemComboItems;
    }

    /**
     * @return pageParameters
     */
    public PageParameters getPageParameters() {
        return pageParameters;
    }

    /**
     * @param pageParameters セットする pageParameters
     */
    public void setPageParameters(PageParameters pageParameters) {
        this.pageParameters = pageParameters;
    }

    /**
     * @return session
     */
    public Session getSession() {
        return session;
    }

    /**
     * @param session セットする session
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * テストパターンを追加します
     * 
     * @param key キー
     * @param testPattern テストパターン
     */
    public void addSubSystem(String key, NodeMap testPattern) {
        // Overloaded with addSubSystem(String, SubSystem), so the argument type alone decides the
        // target. A NodeMap goes to testPattern, not to subSystems.
        this.testPattern.put(key, testPattern);
    }

    /**
     * @return commonPackages
     */
    public Map<String, NodeMap> getCommonPackages() {
        return commonPackages;
    }

    /**
     * @param commonPackages セットする commonPackages
     */
    public void setCommonPackages(Map<String, NodeMap> commonPackages) {
        this.commonPackages = commonPackages;
    }

    /**
     * @return framework
     */
    public AppFramework getFramework() {
        return framework;
    }

    /**
     * @param framework セットする framework
     */
    public void setFramework(AppFramework framework) {
        this.framework = framework;
    }

    /**
     * @return ajaxFramework
     */
    public AjaxFramework getAjaxFramework() {
        return ajaxFramework;
    }

    /**
     * @param ajaxFramework セットする ajaxFramework
     */
    public void setAjaxFramework(AjaxFramework ajaxFramework) {
        this.ajaxFramework = ajaxFramework;
    }

    /**
     * @return pageCharset
     */
    public Charset getPageCharset() {
        return pageCharset;
    }

    /**
     * @param pageCharset セットする pageCharset
     */
    public void setPageCharset(Charset pageCharset) {
        this.pageCharset = pageCharset;
    }

    /**
     * @return xmlCharset
     */
    public Charset getXmlCharset() {
        return xmlCharset;
    }

    /**
     * @param xmlCharset セットする xmlCharset
     */
    public void setXmlCharset(Charset xmlCharset) {
        this.xmlCharset = xmlCharset;
    }

    /**
     * 画面の表示名より画面を取得します
     * 
     * @param displayName 表示名
     * @param sys システム
     * @return Page
     */
    public static Page findPageByDisplayName(String displayName, System sys) {

        // Returns null without scanning when StringUtil.isNull reports the name or when sys is
        // null.
        if (StringUtil.isNull(displayName) || sys == null) {
            return null;
        }

        Map<String, Page> pages = sys.getPages();
        // A linear scan in the pages map's iteration order. It returns the first page whose
        // display name matches exactly, case-sensitively, and null when none matches.
        for (Page page : pages.values()) {
            if (displayName.equals(page.getDisplayName())) {
                return page;
            }
        }
        return null;
    }

    /**
     * @return testPattern
     */
    public Map<String, NodeMap> getTestPattern() {
        return testPattern;
    }

    /**
     * @param testPattern セットする testPattern
     */
    public void setTestPattern(Map<String, NodeMap> testPattern) {
        this.testPattern = testPattern;
    }

    /**
     * @return subSystems
     */
    public Map<String, SubSystem> getSubSystems() {
        return subSystems;
    }

    /**
     * @param subSystems セットする subSystems
     */
    public void setSubSystems(Map<String, SubSystem> subSystems) {
        this.subSystems = subSystems;
    }

    /**
     * 暗黙的なチェックの異常データを取得します
     * 
     * @return TacitCheckAbnormalDatas
     */
    public TacitCheckAbnormalDatas getTacitCheckAbnormalDatas() {
        return tacitCheckAbnormalDatas;
    }

    /**
     * チェックエラーメッセージIDを取得
     * 
     * @return commonCheckErrorMessages
     */
    public CommonCheckErrorMessages getCommonCheckErrorMessages() {
        return commonCheckErrorMessages;
    }

    /**
     * チェックエラーメッセージIDセット
     * 
     * @param commonCheckErrorMessages チェックエラーメッセージID
     */
    public void setCommonCheckErrorMessages(CommonCheckErrorMessages commonCheckErrorMessages) {
        this.commonCheckErrorMessages = commonCheckErrorMessages;
    }

    /**
     * 暗黙的なチェックの異常データをセットします
     * 
     * @param abnormalTestDatas 暗黙的なチェックの異常データ
     */
    public void setTacitCheckAbnormalDatas(TacitCheckAbnormalDatas abnormalTestDatas) {
        this.tacitCheckAbnormalDatas = abnormalTestDatas;
    }

    /**
     * データパターン設定を取得する
     * 
     * @return dataPatternDatas を戻します。
     */
    public DataPatternDatas getDataPatternDatas() {
        return dataPatternDatas;
    }

    /**
     * データパターン設定を設定する
     * 
     * @param dataPatternDatas を設定します。
     */
    public void setDataPatternDatas(DataPatternDatas dataPatternDatas) {
        this.dataPatternDatas = dataPatternDatas;
    }

    /**
     * コードマスターのデータパターン設定を取得する
     * 
     * @return codeMasterDataPatternDatas を戻します。
     */
    public DataPatternDatas getCodeMasterDataPatternDatas() {
        // getCodeMasterDataPatternTestDatas clears and refills the data pattern map reached
        // through this getter.
        return codeMasterDataPatternDatas;
    }

    /**
     * コードマスターのデータパターン設定を設定する
     * 
     * @param codeMasterDataPatternDatas を設定します。
     */
    public void setCodeMasterDataPatternDatas(DataPatternDatas codeMasterDataPatternDatas) {
        this.codeMasterDataPatternDatas = codeMasterDataPatternDatas;
    }
}

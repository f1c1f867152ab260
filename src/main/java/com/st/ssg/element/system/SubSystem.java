/*
 * Loads a sub-system definition from a dom4j document: its text fields and common packages,
 * references to schemas already held in SSGContainer, and the constants, combo-items and pages
 * files named by src attributes. It then registers the result in SSGContainer under its id.
 * Schemas must already be in SSGContainer's schema map when getInstanceAll_2 runs, because each
 * ref-id is looked up at that moment. toXMLString writes the fields back, but it rebuilds the
 * constants, combo-items and pages src paths from the sub-system name instead of reusing the paths
 * that were read. getInstanceAll only delegates to getInstanceAll_2 so the result is typed as
 * System.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.ElementConst;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.NodeMap;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.db.Schema;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 副システム
 * 
 */
public class SubSystem extends System
{
    // ===============================================
    // ログ
    // ===============================================
    private static Logger logger = Logger.getLogger(SubSystem.class);

    // ===============================================
    // 要素
    // ===============================================
    // スキーマ（副システムに使用するスキーマ）
    private Map<String, Schema> schemas = new LinkedHashMap<String, Schema>();

    // 副システム内まとめ設定
    private SystemConstants subSystemConstants = new SystemConstants();

    // 副システム内コンボアイテム設定
    private ComboItems subSystemComboItems = new ComboItems();

    // ===============================================
    // ノード名
    // ===============================================
    /**
     * タグ名
     * @return String ノード名
     */
    @Override
    public String getNodeName()
    {
        // The sub-system's element tag; the XPaths in getInstanceAll_2 and toXMLString spell the
        // same tag out literally.
        return "sub-system";
    }

    // ===============================================
    // XMLファイルからデータの受け入れ
    // ===============================================
    /**
     * SubSystemのすべての内容取得（XML->EJB）
     * 
     * @param doc 要素のドキュメント
     * @return SubSystem 副システムの一列
     * @throws SSGException 
     */
    public static SubSystem getInstanceAll_2(Document doc) throws SSGException
    {
        // 返賞
        SubSystem subSystem = new SubSystem();

        // XMLファイルからデータの読み取り
        // Itemのxml値はsubSystemのXML Elementに対応して、xmlBaseを設定
        String xmlBase = addSlash("sub-system");

        // idの取得
        subSystem.setId(getNodeAttribute(doc, xmlBase, ".", "id"));

        // display-name
        subSystem.setDisplayName(getNode(doc, xmlBase, "display-name"));

        // description
        subSystem.setDescription(getNode(doc, xmlBase, "description"));

        // name
        subSystem.setName(getNode(doc, xmlBase, "name"));

        // base-package
        subSystem.setBasePackage(getNode(doc, xmlBase, "base-package"));

        // common-packages
        subSystem.setCommonPackages(getNodeMap(doc, xmlBase, "common-packages"));
        
        // スキーマ
        String key = addSlashLeft("sub-system", "schemas", "schema");
        // Selects every schema entry under schemas; each carries only a ref-id attribute pointing
        // at a schema loaded elsewhere.
        List<org.dom4j.Element> list = doc.selectNodes(key);
        for (org.dom4j.Element element : list)
        {
            // The map key is the ref-id from the XML, so a repeated ref-id leaves one entry: the
            // later put sets the value, but the LinkedHashMap keeps the first position.
            subSystem.addSchema(element.attributeValue("ref-id"),
                    SSGContainer.getSchemaMap().get(element.attributeValue("ref-id")));
            
        }

        // constantsのパス名を取得
        String xmlFile = getNodeAttribute(doc, addSlashLeft("sub-system", "constants"),
                "src");
        // サブシステムConstants
        ElementUtil.setConstants(subSystem, xmlFile);
        
        // combo-itemsのパス名を取得
        xmlFile = getNodeAttribute(doc, addSlashLeft("sub-system", "combo-items"), "src");
        // サブシステムComboItems
        getSubSystemComboItem(subSystem, xmlFile);

        // pagesのパス名を取得
        key = getNodeAttribute(doc, addSlashLeft("sub-system", "pages"), "src");
        // key is reused here to hold the pages src path, not the schema XPath assigned earlier.
        getPage(subSystem, key);

        // subSystemを設定する
        SSGContainer.addSubSystemMap(subSystem.getId(), subSystem);

        // The sub-system is added to SSGContainer before it is returned, so its combo items and
        // its id entry are both already registered when the caller gets it.
        return subSystem;
    }

    // ===============================================
    // XMLファイルへデータの出力
    // ===============================================
    /**
     * SubSystemのXMLタグ文字列
     * 
     * @param element
     * @return String
     */
    public static String toXMLString(SubSystem element)
    {
        StringBuilder sb = new StringBuilder();

        // A null element yields an empty string, unlike SessionKey, which writes an empty tag for
        // null.
        if (element != null)
        {
            // sub-system<>の場合
            sb.append(toNodeStart("sub-system", "id", element.getId()));

            // display-name
            sb.append(toNode("display-name", element.getDisplayName()));

            // description
            sb.append(toNode("description", element.getDescription()));

            // name
            sb.append(toNode("name", element.getName()));
            
            // base-package
            sb.append(toNode("base-package", element.getBasePackage()));

            // common-packages<>の場合
            sb.append(addBroketStart("common-packages"));
            // The common-packages wrapper is written even when the map is null or empty, giving an
            // empty element rather than no element.
            if (element.getCommonPackages() != null)
            {
                for (NodeMap item: element.getCommonPackages().values())
                {
                    sb.append(NodeMap.toXMLString(item));
                }
            }
            sb.append(addBroketEnd("common-packages"));

            // スキーマタグ
            sb.append(addBroketStart("schemas"));
            if (element.getSchemas() != null)
            {
                for (Schema item: element.getSchemas().values())
                {
                    // Only the schema's id is written as ref-id; the schema content itself is not
                    // serialized here, which matches how getInstanceAll_2 resolves it through
                    // SSGContainer.
                    sb.append(toNode("schema", "ref-id", item.getId()));
                }
            }
            sb.append(addBroketEnd("schemas"));

            // constants, combo-items (the files XMLElementWriter writes for the sub-system)
            sb.append(toNode("constants", "src", MessageFormat.format(ElementConst.C_SUBSYSTEM_CONSTANT_FILE, element.getName())));
            // The name is passed twice to fill both placeholders the combo-file pattern may use;
            // the paths depend only on the name, not on what was read.
            sb.append(toNode("combo-items", "src", MessageFormat.format(ElementConst.C_SUBSYSTEM_COMBO_FILE, element.getName(), element.getName())));

            // pages
            String path = MessageFormat.format("pages/{0}/ssg-element-pages.xml", element.getName());
            // For a sub-system named sales the path becomes pages/sales/ssg-element-pages.xml.
            sb.append(toNode("pages", "src", path));
            
            sb.append(addBroketEnd("sub-system"));
        }

        return sb.toString();
    }

    // ===============================================
    // get / set
    // ===============================================
    /**
     * @return Map<String, Schema>
     */
    public Map<String, Schema> getSchemas()
    {
        return schemas;
    }

    /**
     * @param schemas 設定する schemas
     */
    public void setSchemas(Map<String, Schema> schemas)
    {
        // This replaces the whole map; later addSchema calls write into the new map, not the one
        // created with the field.
        this.schemas = schemas;
    }

    /**
     * @param key ハッシュキー schema
     */
    public void addSchema(String key, Schema schema)
    {
        // An existing key keeps its insertion position and only has its value replaced.
        this.schemas.put(key, schema);
    }

    /**
     * @return サブシステム内まとめ設定
     */
    public SystemConstants getSubSystemConstants()
    {
        return subSystemConstants;
    }

    /**
     * @param subSystemConstants サブシステムまとめ設定
     */
    public void setSubSystemConstants(SystemConstants subSystemConstants)
    {
        this.subSystemConstants = subSystemConstants;
    }

    /**
     * @return 副システム内コンボアイテムリスト
     */
    public ComboItems getSubSystemComboItems()
    {
        return subSystemComboItems;
    }

    /**
     * @param subSystemComboItems 副システム内コンボアイテムリスト
     */
    public void setSubSystemComboItems(ComboItems subSystemComboItems)
    {
        this.subSystemComboItems = subSystemComboItems;
    }
    
   /**
    * SubSystemのすべての内容取得(XML->EJB)
    * 
    * @param document org.dom4j.Document
    * @return SubSystem サブシステムのクラス
    * @throws SSGException 
    */
   public static System getInstanceAll(Document document) throws SSGException
   {
       // Declared with return type System so callers can treat sub-systems like other System
       // types; the work is all in getInstanceAll_2.
       return SubSystem.getInstanceAll_2(document);
   }

    // ============================================
    // コンボアイテムの取得	******
    // ============================================
    /**
     * 
     * @param subSystem 副システム
     * @param xmlFile combo-itemsのXMLファイル
     * @throws SSGException
     */
    protected static void getSubSystemComboItem(SubSystem subSystem, String xmlFile) throws SSGException
    {
        try
        {
            // Works on the sub-system's own ComboItems map in place rather than building a new
            // one, so anyone holding that map sees the reload.
            ComboItems comboItems = subSystem.getSubSystemComboItems();
            // まとめを取得
            Map<String, ComboItem> map = comboItems.getComboItems();
            // Clearing first means a reload never keeps entries from a previous file, and the map
            // is left empty even when no file is named.
            map.clear();

            // XML名がない場合、チェック無し
            if (xmlFile == null || xmlFile.trim().length() <= 0)
            {
                // With no combo-items src, the sub-system simply has no combo items and nothing is
                // logged.
                return;
            }

            // ファイルパス名
            String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;

            // combo-itemsファイルがない場合、エラーメッセージ出力
            if (SSGUtil.checkFileExist(filePath))
            {
                // combo-itemsファイルのドキュメントを取得
                Document doc = XMLParse.createDocument(filePath);

                // combo-items/combo-itemタグを取得
                String xmlBase = addSlash(doc.getRootElement().getName());
                // The XPath starts from whatever the root element is named, so the file's root tag
                // name is not checked.
                String key = xmlBase + addSlashLeft("combo-items", "combo-item");
                List<Element> list = doc.selectNodes(key);

                // タグがない場合、チェック無し
                if (list == null)
                {
                    return;
                }

                xmlBase = addSlash("combo-item");
                for (Element item: list)
                {
                    // Each combo-item is reparsed as its own document, so the relative combo-item
                    // paths used for the id and by ComboItem.getInstanceAll resolve against that
                    // single entry.
                    Document docChild = getDocument(item.asXML());
                    // idの取得依頼
                    String id = getNodeAttribute(docChild, xmlBase, ".", "id");
                    
                    // データオブジェクトの取得依頼
                    ComboItem combo = ComboItem.getInstanceAll(docChild);
                    
                    // ハッシュに登録
                    map.put(id, combo);

                    // サブシステムコンボアイテムを设置する
                    SSGContainer.addSubSystemComboItem(id, combo);
                }
            }
            else
            {
                // A missing file is only logged; loading goes on with an empty combo map instead
                // of failing.
                SubSystem.logger.error(Message.getMessage("element.E0004", "combo-item", filePath));
            }
        }
        catch (DocumentException ex)
        {
            // {0}の初期化が失敗しました。
            throw new SSGElementException(ex, "element.E0002", "combo-item");
        }
    }

}

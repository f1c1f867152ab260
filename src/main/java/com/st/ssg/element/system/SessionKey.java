/*
 * Reads a session-key element from a dom4j document into a new SessionKey: the id attribute and
 * the name, display-name, description and key child texts. toXMLString writes the same fields back
 * as a session-key tag string, in the same order. The two static methods share no state. The only
 * state of their own is key; the other fields are set through inherited Element setters.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * セッションキー要素クラス
 * 要素：session-keyを判定する
 *
 */
public class SessionKey extends Element
{
    // ===============================================
    // 要素
    // ===============================================
    private String key;
    
    // ===============================================
    // XMLファイルからデータの受け入れ
    // ===============================================
    /**
     * SessionKeyのすべての内容取得(XML->EJB)
     * 
     * @param doc 要素のドキュメント
     * @return SessionKey  セッションキーのクラス
     * @throws SSGException
     */
    public static SessionKey getInstanceAll(Document doc) throws SSGException
    {
        // 返賞
        SessionKey item = new SessionKey();

        // XMLファイルからデータの読み取り
        // Itemのxml値はsessionKeyのXML　Elementに対応して、xmlBaseを設定
        String xmlBase = addSlash("session-key");

        // idの取得
        item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));

        // name
        item.setName(getNode(doc, xmlBase, "name"));

        // display-name
        item.setDisplayName(getNode(doc, xmlBase, "display-name"));

        // description
        item.setDescription(getNode(doc, xmlBase, "description"));

        // key
        item.setKey(getNode(doc, xmlBase, "key"));

        // The item is built from the document alone and is not registered anywhere, unlike
        // SubSystem, which adds itself to SSGContainer.
        return item;
    }
    
    // ===============================================
    // XMLファイルへデータの出力
    // ===============================================
    /**
     * SessionKeyのXMLタグ文字列
     * 
     * @param element
     * @return String
     */
    public static String toXMLString(SessionKey element)
    {
        StringBuilder sb = new StringBuilder();

        // A null element still produces an empty session-key node rather than an empty string, so
        // the surrounding XML always contains the tag.
        if (element == null)
        {
            // sessionKey<空>の場合
            sb.append(Element.toNode("session-key"));
        }
        else
        {
            // sessionKey<>の場合
            sb.append(Element.toNodeStart("session-key", "id", element.getId()));

            // name
            sb.append(Element.toNode("name", element.getName()));

            // display-name
            sb.append(Element.toNode("display-name", element.getDisplayName()));

            // description
            sb.append(Element.toNode("description", element.getDescription()));

            // key
            sb.append(Element.toNode("key", element.getKey()));

            // toNodeStart opened session-key with its id attribute, so this closing tag must come
            // after every child node to keep the output well nested.
            sb.append(Element.addBroketEnd("session-key"));
        }

        return sb.toString();
    }
    
    // ===============================================
    // get / set
    // ===============================================
    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

}

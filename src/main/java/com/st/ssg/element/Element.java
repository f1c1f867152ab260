/*
 * Base for all elements: it holds the common id, name, display name, description and update flag,
 * and inherits the XML read/write helpers from XMLParse. Setting a non-null id registers the
 * element in SSGContainer, so every subclass factory that calls setId also publishes its instance.
 * getProperty and setProperty reach any public getter or setter by property name through
 * reflection, converting string values for setters. getNodeMap gathers a node's children as
 * numbered NodeMap entries.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.com.NodeMap;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

/**
 * エレメントの基底クラス.
 * <p>ID、名称、表示名、説明、更新フラグを持ち、XMLの読み書きの共通処理(XMLParse)を継承する。
 * IDを設定するとSSGContainerに登録される。</p>
 */
public abstract class Element extends XMLParse implements ElementIF {

    /** ID */
    private String id;

    /** 名称 */
    private String name;

    /** 表示名 */
    private String displayName;

    /** 説明 */
    private String description;

    /** 更新フラグ(XMLElementWriterはtrueのものだけを書き出す) */
    private boolean updateFlg;

    /**
     * XML-Node名を取得する(既定はクラス名の小文字)
     * @return XML-Node名
     */
    public String getNodeName() {
        // Subclasses without an override get their simple class name in lower case, e.g. NodeMap
        // gives nodemap.
        return getClass().getSimpleName().toLowerCase();
    }

    public String getId() {
        return id;
    }

    /**
     * IDを設定し、エレメントをSSGContainerに登録する.
     * @param id ID
     */
    public void setId(String id) {
        this.id = id;
        // A null id is stored but not registered.
        if (id != null) {
            SSGContainer.addElemelt(id, this);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getUpdateFlg() {
        return updateFlg;
    }

    public void setUpdateFlg(boolean updateFlg) {
        this.updateFlg = updateFlg;
    }

    /**
     * 指定クラスの子エレメントの連番IDを作成する(1番目).
     * @param cls 子エレメントのクラス
     * @return ID
     */
    public String createSeqId(Class<?> cls) {
        return createSeqId(cls, 1);
    }

    /**
     * 指定クラスの子エレメントの連番IDを作成する.
     * <p>例: 名称EMPのエレメントでIndex、5 → INDEX_EMP_05</p>
     * @param cls 子エレメントのクラス
     * @param seq 連番
     * @return ID
     */
    public String createSeqId(Class<?> cls, int seq) {
        // A null name is appended as the text null, e.g. Index with seq 1 gives INDEX_null_01.
        return new StringBuilder(cls.getSimpleName().toUpperCase()).append("_").append(getName())
                .append("_").append(StringUtil.padLeft(String.valueOf(seq), "0", 2)).toString();
    }

    /**
     * プロパティ値をgetterで取得する.
     * @param property プロパティ名(例: display-name)
     * @return プロパティ値
     * @throws SSGException getterがない、または呼出しに失敗した場合
     */
    public Object getProperty(String property) throws SSGException {
        if (StringUtil.isNull(property)) {
            throw new SSGElementException("element.E0001", "null");
        }
        try {
            // getMethod finds only public no-argument methods, inherited ones included; a missing
            // getter or an exception thrown inside it lands in the catch below.
            Method method = getClass().getMethod(StringUtil.getMethodName("get", property));
            return method.invoke(this);
        } catch (Exception e) {
            throw new SSGElementException(e, "element.E0001", property);
        }
    }

    /**
     * プロパティ値をsetterで設定する.
     * <p>文字列の値はsetterの引数型(Integer、Boolean、列挙型など)に変換する。</p>
     * @param property プロパティ名(例: display-name)
     * @param value 値
     * @throws SSGException setterがない、または呼出しに失敗した場合
     */
    public void setProperty(String property, Object value) throws SSGException {
        if (StringUtil.isNull(property)) {
            throw new SSGElementException("element.E0001", "null");
        }
        String methodName = StringUtil.getMethodName("set", property);
        try {
            for (Method method : getClass().getMethods()) {
                // The first public one-argument method with the setter name is used; when several
                // overloads exist, which one comes first follows the order of getMethods, and that
                // order is unspecified.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == 1) {
                    Class<?> type = method.getParameterTypes()[0];
                    Object arg = value;
                    // Only strings bound for a type that cannot take a String are converted;
                    // String, CharSequence and Object parameters get the raw text, and non-string
                    // values pass unchanged.
                    if (value instanceof String && !type.isAssignableFrom(String.class)) {
                        arg = toObjectValue(type, (String) value);
                    }
                    // Reflection unboxes Integer and Boolean for int and boolean parameters; a
                    // null for a primitive or a mismatched type makes invoke fail, and that
                    // failure is wrapped below.
                    method.invoke(this, arg);
                    return;
                }
            }
        } catch (Exception e) {
            throw new SSGElementException(e, "element.E0001", property);
        }
        // Reached only when no matching setter exists.
        throw new SSGElementException("element.E0001", property);
    }

    /**
     * 文字列を指定の型に変換する(int/booleanは包装型として扱う).
     */
    private static Object toObjectValue(Class<?> type, String value) throws SSGException {
        // Only int and boolean are mapped to their wrappers; other primitive types reach
        // getObjectValue unchanged.
        if (type == int.class) {
            type = Integer.class;
        } else if (type == boolean.class) {
            type = Boolean.class;
        }
        return SSGUtil.getObjectValue(type, value);
    }

    /**
     * 指定ノードの子ノードをNodeMapのMapで取得する(キーは1からの連番).
     * @param doc Document
     * @param xmlBase 基底パス
     * @param key 検索キー
     * @return NodeMapのMap
     */
    @SuppressWarnings("unchecked")
    protected static Map<String, NodeMap> getNodeMap(final Document doc, final String xmlBase, final String key) {
        Map<String, NodeMap> map = new LinkedHashMap<String, NodeMap>();
        List<org.dom4j.Element> list = doc.selectNodes(xmlBase + key + "/*");
        for (org.dom4j.Element node : list) {
            // Keys count from 1 in document order, e.g. three children give 1, 2 and 3; no
            // children give an empty map, never null.
            map.put(String.valueOf(map.size() + 1), NodeMap.getInstance(node));
        }
        return map;
    }
}

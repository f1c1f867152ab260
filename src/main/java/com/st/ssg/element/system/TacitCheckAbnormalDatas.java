/*
 * Collects tacitcheck-abnormal-data entries from a document into an insertion-ordered map keyed by
 * each entry's id attribute. Each entry is parsed by TacitCheckAbnormalData.getInstanceAll from
 * its own reparsed sub-document. toXMLString writes the entries back in map order, always wrapped
 * in app and tacitcheck-abnormal-datas tags.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.generator.com.TacitCheckAbnormalData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * <pre>
 * 暗黙チェック異常値（テストデータ）情報のクラス。
 * </pre>
 *
 */
public class TacitCheckAbnormalDatas extends Element
{
    // =================================================================
    // 要素
    // =================================================================
    /** 暗黙チェック異常値（テストデータ）のリスト */
    private Map<String, TacitCheckAbnormalData> tacitCheckAbnormalDatas = new LinkedHashMap<String, TacitCheckAbnormalData>();
    

    // =================================================================
    // ファイル読み込み関連メソッド
    // =================================================================
    /**
     * 暗黙チェック異常値の情報を読み込んで保持する。
     * 
     * @param doc ドキュメント
     * @return 読み込んだ暗黙チェック異常値の一覧
     * @throws SSGException
     */
    public static TacitCheckAbnormalDatas getInstanceAll(Document doc) throws SSGException
    {
        TacitCheckAbnormalDatas abnormalTestDatas = new TacitCheckAbnormalDatas();
        
        try
        {
            // 設定タグ
            String xmlBase = addSlash("tacitcheck-abnormal-datas");
            // The selection path combines xmlBase with the
            // tacitcheck-abnormal-datas/tacitcheck-abnormal-data pair, so the wrapper name appears
            // in both parts of the expression.
            String key = xmlBase + addSlashLeft("tacitcheck-abnormal-datas",
                    "tacitcheck-abnormal-data");
            List<org.dom4j.Element> list = doc.selectNodes(key);
            
            for(org.dom4j.Element element : list)
            {
                // Reparsing each matched node on its own lets TacitCheckAbnormalData read it with
                // paths relative to a single entry.
                Document itemDoc = getDocument(element.asXML());
                // Entries are keyed by their id attribute; a repeated id replaces the earlier
                // value but keeps its original position in the LinkedHashMap.
                abnormalTestDatas.addTacitCheckAbnormalData(element.attributeValue("id"), 
                        TacitCheckAbnormalData.getInstanceAll(itemDoc));
            }
            
            // When no entries match, an empty but non-null collection is returned.
            return abnormalTestDatas;
        }
        catch (DocumentException ex)
        {
            // 初期化が失敗しました。
            throw new SSGElementException(ex, "element.E0002", "tacitcheck-abnormal-data");
        }
    }
    

    // ===============================================
    // XMLに編集
    // ===============================================
    /**
     * 暗黙チェック異常値情報のXMLタグ文字列
     * 
     * @param element
     * @return
     */
    public static String toXMLString(TacitCheckAbnormalDatas element)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(Element.addBroketStart("app")).append(
                Element.addBroketStart("tacitcheck-abnormal-datas"));
        // A null argument still produces the app and tacitcheck-abnormal-datas wrappers around one
        // empty entry node.
        if (element == null)
        {
            sb.append(Element.toNode("tacitcheck-abnormal-data"));
        }
        else
        {
            Map<String, TacitCheckAbnormalData> abnormalTestDataRefs = element.getTacitCheckAbnormalDatas();
            // The map can be null only if it was replaced through setTacitCheckAbnormalDatas; the
            // wrappers are then written with no entries.
            if (abnormalTestDataRefs != null)
            {
                for (TacitCheckAbnormalData item : abnormalTestDataRefs.values())
                {
                    sb.append(TacitCheckAbnormalData.toXMLString(item));
                }
            }
        }
        // The closing tags are appended in reverse order of the opening ones, so
        // tacitcheck-abnormal-datas closes inside app.
        sb.append(Element.addBroketEnd("tacitcheck-abnormal-datas")).append(Element.addBroketEnd("app"));
        
        return sb.toString();
    }

    
    // =================================================================
    // アクセッサーメソッド
    // =================================================================
    /** @return tacitCheckAbnormalDatas */
    public Map<String, TacitCheckAbnormalData> getTacitCheckAbnormalDatas()
    {
        return tacitCheckAbnormalDatas;
    }

    /** @param tacitCheckAbnormalDatas セットする tacitCheckAbnormalDatas */
    public void setTacitCheckAbnormalDatas(
            Map<String, TacitCheckAbnormalData> tacitCheckAbnormalDatas)
    {
        // This replaces the map wholesale; addTacitCheckAbnormalData then writes into the new map.
        this.tacitCheckAbnormalDatas = tacitCheckAbnormalDatas;
    }

    /**
     * 暗黙チェック異常値のデータを設定する。
     * 
     * @param key キー
     * @param tacitCheckAbnormalData 暗黙チェック異常値
     */
    public void addTacitCheckAbnormalData(String key, TacitCheckAbnormalData tacitCheckAbnormalData)
    {
        this.tacitCheckAbnormalDatas.put(key, tacitCheckAbnormalData);
    }
}

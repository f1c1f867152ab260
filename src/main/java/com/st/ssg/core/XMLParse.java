package com.st.ssg.core;

import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;

/**
 * Shared XML helpers. They read encrypted files or strings into dom4j documents, look up values by
 * XPath (a missing node gives ""), and build element markup as strings.
 */
public abstract class XMLParse implements ConstIF {

    @Override
    public String toString() {
        return "";
    }

    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * 
     * @param fileName ファイル名
     * @return Document doc
     */
    public static Document createDocument(final String fileName) throws DocumentException {
        // Returns null instead of throwing when the file is absent or when reading, decrypting or
        // parsing fails, so callers must check for null.
        if (SSGUtil.checkFileExist(fileName)) {
            InputStream is;
            try {
                // The file on disk is encrypted, so it is decrypted first and the plain text is
                // turned into UTF-8 bytes before parsing.
                String txt =  CipherPasswordBase.getDecrypt(CipherPasswordBase.read(fileName));
                is = new ByteArrayInputStream(txt.getBytes("utf-8"));
                return createDocument(is);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     *
     * @param is InputStream
     * @return Document doc
     * @throws DocumentException
     * @throws IOException
     */
    public static Document createDocument(InputStream is) throws DocumentException, IOException {
        if (is.available() >= 0) {
            SAXReader reader = new SAXReader();
            // 外部エンティティを読み込まない
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            return reader.read(is);
        } else {
            return null;
        }
    }

    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param xml XML文書(String)
     * @return Document document
     */
    public static Document getDocument(final String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        // 外部エンティティを読み込まない
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        // Same resolver as above. The text arrives through a Reader, so an encoding declaration in
        // the XML header does not change how it is decoded.
        return reader.read(new InputSource(new StringReader(xml)));
    }

    /**
     * 
     * XML解析.
     * <p>Node<br />
     * のデータを設定する
     * 
     * @param node Node
     * 
     * @return Document
     * 
     * @throws DocumentException
     */
    public static Document getDocument(final Node node) throws DocumentException {
        // The node is serialized and parsed again, so the result is a separate document and
        // changing it leaves the node's owner untouched.
        return getDocument(node.asXML());
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param doc Document
     * @param xmlBase
     * @param key 検索キー
     * @return 取得値
     */
    protected static String getNode(final Document doc,final String xmlBase, final String key) {
        // xmlBase is joined as it stands, so it must end with "/" (see addSlashRight) unless key
        // starts with one. Example: "/system/" + "name" gives "/system/name".
        String fullKey = xmlBase + key;
        return getNode(doc,fullKey);
    }
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param doc Document
     * @param xmlBase
     * @param key 検索キー
     * @param clazz Class<?>
     * @return 取得値
     * @throws SSGException
     */
    @SuppressWarnings("unchecked")
    protected static <T> T getNode(final Document doc,final String xmlBase, final String key, final Class<T> clazz) throws SSGException {
        String fullKey = xmlBase + key;
        return (T) getNode(doc,fullKey, clazz);
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param key 検索キー
     * @param clazz Class<?> 
     * @return 取得値
     * @throws SSGException 
     */
    protected static Object getNode(final Document doc,final String key, final Class<?> clazz) throws SSGException {
        String ret = getNode(doc,key);
        return SSGUtil.getObjectValue(clazz, ret);
    }

    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param key 検索キー
     * @return 取得値
     */
    protected static String getNode(Document document, final String key) {
        // 文書から指定されたノードを指定
        Node node = document.selectSingleNode(key);
        
        // Only the first match is used. A missing node yields "" rather than null, so absence and
        // empty text look the same to callers.
        if (node != null) {
            return node.getText();
        } else {
            return "";
        }
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * @param doc Document
     * @param xmlBase
     * @param key 検索キー
     * @param attribute 属性
     * @return 取得値
     */
    protected static String getNodeAttribute(final Document doc,final String xmlBase, final String key, final String attribute) {
        String fullKey = xmlBase + key;
        return getNodeAttribute(doc,fullKey, attribute);
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * @param doc Document
     * @param xmlBase
     * @param key 検索キー
     * @param attribute 属性
     * @param clazz Class<?>
     * @return 取得値
     * @throws SSGException
     */
    protected static Object getNodeAttribute(final Document doc,final String xmlBase, final String key, final String attribute, final Class<?> clazz) throws SSGException {
        String fullKey = xmlBase + key;
        return getNodeAttribute(doc,fullKey, attribute, clazz);
    }
    
    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param key 検索キー
     * @param attribute 属性
     * @return 取得値
     */
    protected static String getNodeAttribute(final Document doc,final String key, final String attribute) {
        // When nothing matches the result is "". When the element exists but lacks the attribute,
        // attributeValue returns null instead.
        Element element = (Element) doc.selectSingleNode(key);
        if (element != null) {
            return element.attributeValue(attribute);
        } else {
            return "";
        }
    }

    /**
     * 
     * XML解析.
     * <p>XML解析<br />
     * のデータを設定する
     * 
     * @param key 検索キー
     * @param attribute 属性
     * @param clazz Class<?>
     * @return 取得値
     * @throws SSGException
     */
    protected static Object getNodeAttribute(final Document doc,final String key, final String attribute, final Class<?> clazz) throws SSGException {
        String ret = getNodeAttribute(doc,key, attribute);
        return SSGUtil.getObjectValue(clazz, ret);
    }
  
    /**
     * 
     * xml 書式化文字列.
     * <p>xml 書式化文字列<br />
     * のデータを設定する
     * 
     * @param doc Document
     * @param filename String 
     * @throws DocumentException 
     * @throws IOException 
     */
    public static void formatXMLFile(final Document doc, final String filename) throws DocumentException, IOException {
        XMLWriter writer = null;
        try {
            // Indented output with UTF-8 declared in the XML header.
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("utf-8");
            writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(new File(filename)), "utf-8"), format);
            writer.write(doc);
        } finally {
            // Closing the writer also flushes the formatted text to the file.
            if (writer != null) {
                writer.close();
            }
        }
    }
    
    /**
     * 
     * /を使って左部が繋ぐマトリックスxml.
     * <p>/を使って左部が繋ぐマトリックスxml<br />
     * のデータを設定する
     * 
     * @return 変換後のxml
     */
    public static String addSlashLeft(final String... keys) {
        String ret = "";
        for (String key : keys) {
            // Each key gets a leading slash, giving an absolute path: ("system", "pages") becomes
            // "/system/pages", and no keys gives "".
            ret += "/" + key;
        }
        return ret;
    }
    
    /**
     * 
     * /を使って右部を繋ぐマトリックスでxml.
     * <p>/を使って右部を繋ぐマトリックスでxml<br />
     * のデータを設定する
     * 
     * @return 変換後のxml
     */
    protected static String addSlashRight(final String key) {
        return key + "/";
    }
    
    /**
     * 
     * /を使って前後繋ぐマトリックスxml.
     * <p>/を使って前後繋ぐマトリックスのデータを設定する
     * 
     * @return 変換後のxml
     */
    protected static String addSlash(final String key) {
        return "/" + key + "/";
    }
    
    protected static String addBroketStart(final String node){
        return "<" + node + ">";
    }
    
    protected static String addBroketEnd(final String node){
        return "</" + node + ">";
    }
    
    protected static String addBroketLeft(final String node){
        return "<" + node;
    }
    
    protected static String addBroketRight(final String node){
        return node + ">";
    }

    protected static String toNode(final String node, final String value){
        return addBroketStart(node) + toCdata(value) + addBroketEnd(node);
    }
    
    /**
     * When outFlg is true the element is always written, even for a null value. Otherwise a value
     * StringUtil.isNull accepts produces "" and no element at all.
     */
    protected static String toNode(final String node, final Object value,Boolean outFlg){
        if(outFlg){
            return toNode(node,StringUtil.toString(value));
        } else {
            if(!StringUtil.isNull(value)){
                return toNode(node,StringUtil.toString(value));
            }else {
                return "";
            }
        }
    }
    protected static String toNode(final String node, final Object value){
        return toNode(node,StringUtil.toString(value));
    }
    
    protected static String toCdata(final String value){
        boolean cData = false;
        if(StringUtil.isNotNull(value)){
            // Only '<', '>' or '&' cause CDATA wrapping. Example: "a<b" becomes "<![CDATA[a<b]]>".
            for(char c : "<>&".toCharArray()){
                if(value.indexOf(c) >= 0){
                    cData = true;
                    break;
                }
            }
        }
        if(cData){
            return "<![CDATA[" + value + "]]>";
        }else {
            return StringUtil.changeNullToString(value,"");
        }
        
    }
    protected static String toNodeValue(final String node,final String value, final String... attrs){
        // value is inserted as it stands, without toCdata, so it may carry nested markup.
        return toNodeStart(node,attrs) + value + addBroketEnd(node);
    }
    protected static String toNode(final String node, final String... attrs){
        return toNodeValue(node,"",attrs);
    }
    
    /* 属性は名前と値の組で渡され、値が空の属性は出力しない */
    protected static String toNodeStart(final String node, final String... attrs){
        String result = addBroketLeft(node);
        // attrs holds name/value pairs. The loop stops before an unpaired trailing name, so an
        // odd-length array drops its last entry. Example: ("item", "id", "a", "cls", null) gives
        // <item id="a">.
        for(int i = 0;(i + 1)  < attrs.length; i+=2){
            String value = attrs[i + 1];
            if(!StringUtil.isNull(value)){
                String key = attrs[i];
                // '&', '<' and '"' are written as entity references, so the value stays one attribute.
                result += " " + key + "="+ "\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
            }
        }
        result += ">";
        return result;
    }

    /**
     * 
     * XMLファイル出力.
     * <p>XMLファイル出力
     * のデータを設定する
     * 
     * @throws SSGException 
     */
    public static void writeXML(final String xmlStr, final String fullpath) throws SSGException{
        
        XMLWriter xw = null;
        try{
        // Tab indentation, new lines on, UTF-8 encoding.
        OutputFormat myFormat = new OutputFormat("\t", true, "utf-8");
        // The file's folder is created with its parents if absent.
        String dir = new File(fullpath).getAbsoluteFile().getParent();
        File file = new File(dir);
        if(!file.exists()){
            if(!file.mkdirs()){
                throw new SSGException("XMLIO.E0001");
            }
        }
        try{
            xw = new XMLWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullpath), "utf-8")), myFormat);
            // The string is parsed before writing. Any failure from opening the file through
            // flushing is reported as XMLIO.E0002.
            xw.write(com.st.ssg.element.system.System.getDocument(xmlStr));
            xw.flush();
        }catch (Throwable e) {
            throw new SSGException(e,"XMLIO.E0002");
        }
        }finally{
        // Close errors are only printed, so they never replace an exception already thrown from
        // the try.
        if (xw != null) try{ xw.close();} catch (IOException e) {e.printStackTrace();}
    }
    }
    
    /**
     * 
     * XMLファイル出力(暗号化).
     * <p>XMLファイル出力(暗号化)
     * <p>XMLファイル出力<br />
     * のデータを設定する
     * 
     * @param xmlStr
     * @param fullpath
     * @throws SSGException
     */
    public static void writeEncryptXML(final String xmlStr, final String fullpath) throws SSGException{
        String dir = new File(fullpath).getAbsoluteFile().getParent();
        File file = new File(dir);
        if(!file.exists()){
            if(!file.mkdirs()){
                throw new SSGException("XMLIO.E0001");
            }
        }
        try {
            Document tempDoc = com.st.ssg.element.system.System.getDocument(xmlStr);
            // The XML is parsed and then serialized with asXML, so only well-formed input reaches
            // the encrypted file, in dom4j's own layout.
            CipherPasswordBase.write(CipherPasswordBase.getEncrypt(tempDoc.asXML()), fullpath);
        }catch (Throwable e) {
            // Failures here use code XMLIO.E0001, the same code as a failed directory creation.
            throw new SSGException(e,"XMLIO.E0001");
        }        
    }
}

/*
 * Loads page item definitions into the shared SSGContainer by means of a template-driven
 * descriptor, then sets update flags on the system's business page items and constants according
 * to a spec type. For type BASE it also links each page item to a business page item whose name
 * matches. The constructor resolves the base element first, loading elements from XML if the
 * container lacks it, and then parses the template into a descriptor; read() runs that
 * descriptor's input, drains the container's task queue and applies the flags. main takes another
 * path: it hands all seven arguments to SpecElementReader and then runs BusinessItemGenerator.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGLogger;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.ElementPropertyConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.io.DescriptorHelper;
import com.st.ssg.element.io.ElementIODescriptor;
import com.st.ssg.element.io.ElementIODescriptorIF;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.generator.spec.BusinessItemGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 全画面項目定義読み込み機能.
 * <p>全画面項目定義読み込み機能を提供する
 */
public final class ALLPageItemsReader implements ElementPropertyConstIF, MessageIF, CoreConstIF {
    
    private static SSGLogger logger = SSGLogger.getLogger_2(ALLPageItemsReader.class);

    private String templateFile;

    private String specFile;

    private String baseElementId;

    private ElementIODescriptorIF des;

    private ElementIF baseElement;
    
    private String type;
    
    private static List<String> excelFileList = new ArrayList<String>();

    
    /**
     * @param baseElementId
     * @param templateFile
     * @param specPath
     * @param type
     * @throws SSGException
     */
    public ALLPageItemsReader(
            final String baseElementId,
            final String templateFile,
            final String specPath,
            final String type
        ) throws SSGException {
        // The base element is resolved before the template is parsed, so an unknown ID fails with
        // specRead.E0002 before any template file is read.
        this.setBaseElementId(baseElementId);
        this.setTemplateFile(templateFile);
        this.setSpecFile(specPath);
        setType(type);
    }
    /**
     * main function.
     * <p>main function<br />
     * のデータを設定する
     * 
     * @param args 引数
     */
    public static void main(String[] args) {
        int length = args.length;
        // Exactly seven arguments are required, matching the usage text; any other count only logs
        // the usage and returns.
        if (length != 7) {
            logger.error("Parameter is error!");
            logger.error("Usage:");
            logger.error("    ALLPageItemsReader <baseElementId> <templateFile> <specFile> <type> <filepattern> <subflg> <author>");
            logger.error("\n");
            logger.error("Parameter:");
            logger.error("    baseElementId    要素IDの設定.");
            logger.error("    templateFile     読み込み配置ファイル.");
            logger.error("    specPath         仕様ファイルのパス.");
            logger.error("    type             仕様ファイルタイプ.");
            logger.error("    filepattern      設計書名のパターン.");
            logger.error("    subflg           サブフォルダーを対象にするかどうか、フラグ.");
            logger.error("    author           作成者.");
            return;
        }

        try {
            logger.info("読込が開始しました。");
            String[] params = args;
            // The whole argument array goes to SpecElementReader unchanged, so its argument order
            // must match the usage printed above.
            SpecElementReader.main(params);
            BusinessItemGenerator wp = new BusinessItemGenerator(args[0]);
            // The author is stored in the container parameters before generator() runs, which
            // makes it visible to the generator.
            SSGContainer.getParameters().put("author", args[6]);
            wp.generator();
            logger.info("読込が成功しました。");
        } catch (SSGException se) {
            logger.error(se.getMessage(), se);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 画面項目定義を読み込む.
     * <p>画面項目定義を読み込む<br />
     * のデータを設定する
     * 
     * @throws SSGException 
     */
    public void read() throws SSGException {
        DescriptorHelper helper = new DescriptorHelper();
        ElementIF baseElement = this.getBaseElement();
        // The base element is registered under the prefix "base", so the descriptor's input step
        // can resolve references against it.
        helper.addPrefix("base", baseElement);
        this.getDes().execInput(helper);
        Queue<TaskIF> taskList = SSGContainer.getTaskList();
        TaskIF task;
        // poll removes each task before handling it, and the loop ends only once the queue is
        // empty; a task that queues further tasks while it is handled therefore has them run in
        // the same loop.
        while((task = taskList.poll()) != null){
            task.handler(null);
        }
        com.st.ssg.element.system.System sys = SSGContainer.getSystem(baseElementId);
        boolean businessItemFlg = false, constantUpdFlg = false;;
        String strSpecType = getType();
        CoreConstIF.SpecType specType = null;
        if(StringUtil.isNotNull(strSpecType)){
            // The type is trimmed and upper-cased before the enum lookup, so " constants " maps to
            // CONSTANTS; a name that is not an enum constant makes valueOf throw
            // IllegalArgumentException.
            specType = CoreConstIF.SpecType.valueOf(strSpecType.trim().toUpperCase());
            if(specType != null){
                switch (specType) {
                case BUSINESSITEM:
                    businessItemFlg = true;
                    break;
                case CONSTANTS:
                    constantUpdFlg = true;
                    break;
                default:
                    break;
                }
            }
        }
        // Both flags are always written: for example, BUSINESSITEM gives true for the business
        // items and false for the constants, while a null, empty or BASE type gives false for
        // both.
        sys.getBusinessPageItemAll().setUpdateFlg(businessItemFlg);
        sys.getSystemConstants().setUpdateFlg(constantUpdFlg);
        if(sys.getSubSystems() != null){
            // Each subsystem's constants receive the same flag as the system constants.
            for(SubSystem sub : sys.getSubSystems().values()){
                sub.getSubSystemConstants().setUpdateFlg(constantUpdFlg);
            }
        }
        // Linking page items to business items happens only for type BASE, and only after the
        // queued tasks have run.
        if(specType != null && specType == CoreConstIF.SpecType.BASE){
            setPageItemByBusinessItem();
        }
       }

    /**
     * 全画面項目に業務項目を設定する.
     * 
     * @throws SSGElementException 
     */
    private void setPageItemByBusinessItem() throws SSGElementException {
        com.st.ssg.element.system.System sys = SSGContainer.getSystem(baseElementId);
        Map<String, Page> pages = sys.getPages();
        // The walk goes from pages to view pages to item blocks, and then hands each block's item
        // map to arrangePageItem.
        for(Page page : pages.values()){
            Map<String, ViewPage> viewPages = page.getViewPages();
            for(ViewPage viewPage : viewPages.values()){
                Map<String, PageItemBlock> pageItemBlocks = viewPage.getPageItemBlocks();
                for(PageItemBlock pageItemBlock : pageItemBlocks.values()){
                    Map<String, PageItem> pageItems = pageItemBlock.getPageItems();
                    arrangePageItem(pageItems);
                }
            }
        }
    }
    /**
     * @param pageItems
     * @throws SSGElementException 
     */
    private void arrangePageItem(Map<String, PageItem> pageItems) throws SSGElementException {
        BusinessPageItem bpi = null;
        for(PageItem item : pageItems.values()){
            // The item's name is tried first and its display name second; an item with no match
            // keeps whatever business item it already had.
            bpi = getBusinessPageItemByName(item.getName());
            if(bpi == null){
                bpi = getBusinessPageItemByName(item.getDisplayName());
            }
            if(bpi != null){
                item.setBusinessItem(bpi);
            }
            
        }
    }
    /**
     * @param name
     * @return
     * @throws SSGElementException 
     */
    private BusinessPageItem getBusinessPageItemByName(String name) throws SSGElementException {
        BusinessPageItem ret = null;
        // A null or empty name returns null without scanning the business items.
        if(StringUtil.isNull(name)){
            return ret;
        }
        com.st.ssg.element.system.System sys = SSGContainer.getSystem(baseElementId);
        Map<String, BusinessPageItem> bpis = sys.getBusinessPageItemAll().getBusinessPageItems();
        // The first business item whose name or display name equals the given name wins, taken in
        // the map's iteration order.
        for(BusinessPageItem bpi : bpis.values()){
            if(name.equals(bpi.getName()) || name.equals(bpi.getDisplayName())){
                ret = bpi;
                break;
            }
        }
        return ret;
    }
    
    /**
     * @return the templateFile
     */
    public String getTemplateFile() {
        return templateFile;
    }

    /**
     * @param templateFile the templateFile to set
     * @throws SSGException
     */
    public void setTemplateFile(final String templateFile) throws SSGException {
        // The path is plain concatenation of the project base path, the configured template
        // directory and the file name, with no separator added between them.
        this.templateFile = SSGUtil.getProjectBasePath() + Property.getSSGProperty("project.specio.template.directory") + templateFile;
        Document doc;
        try {
            // createDocument returns null when the file is missing or cannot be read, decrypted or
            // parsed, so the null check below reports those cases with the same code,
            // specRead.E0001.
            doc = XMLParse.createDocument(this.getTemplateFile());
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new SSGException(e,"specRead.E0001");
        }
        if (doc == null) {
            throw new SSGException("specRead.E0001");
        }
        org.dom4j.Element element = doc.getRootElement();
        // The descriptor is built from the template's root element, and read() later uses it for
        // input.
        this.setDes(ElementIODescriptor.getInstance(element, null, null));
    }

    /**
     * @return the specFile
     */
    public String getSpecFile() {
        return specFile;
    }

    /**
     * @param specFile the specFile to set
     */
    public void setSpecFile(final String specFile) {
        this.specFile = specFile;
    }

    /**
     * @return the baseElementId
     */
    public String getBaseElementId() {
        return baseElementId;
    }

    /**
     * @param baseElementId the baseElementId to set
     * @throws SSGException
     */
    public void setBaseElementId(final String baseElementId) throws SSGException {
        this.baseElementId = baseElementId;
        // The container is checked first; only when the element is absent are the elements loaded
        // from XML before looking it up a second time.
        this.baseElement = SSGContainer.getElement(baseElementId);
        if (baseElement == null) {
            XMLElementReader xmlReader = new XMLElementReader();
            xmlReader.readElement();
        }
        baseElement = SSGContainer.getElement(baseElementId);
        if (baseElement == null) {
            throw new SSGException("specRead.E0002");
        }
    }
    
    /**
     * @return the des
     */
    protected ElementIODescriptorIF getDes() {
        return des;
    }

    /**
     * @param des the des to set
     */
    protected void setDes(final ElementIODescriptorIF des) {
        this.des = des;
    }

    /**
     * @return the baseElement
     */
    protected ElementIF getBaseElement() {
        return baseElement;
    }

    /**
     * @param baseElement the baseElement to set
     */
    protected void setBaseElement(final ElementIF baseElement) {
        this.baseElement = baseElement;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }
    
}

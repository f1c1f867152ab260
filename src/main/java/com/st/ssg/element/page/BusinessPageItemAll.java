/*
 * Holds the system's business items by id and writes them all as one XML document through
 * BusinessPageItem.getAllXMLString.
 */
package com.st.ssg.element.page;

import com.st.ssg.element.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * システムの業務項目(BusinessPageItem)一式.
 * <p>system/ssg-element-business-item.xml に書き出す。読込みは System.getBusinessPageItem が行う。</p>
 */
public class BusinessPageItemAll extends Element {

    /** 業務項目(キーは business-item の id) */
    private Map<String, BusinessPageItem> businessPageItems = new LinkedHashMap<String, BusinessPageItem>();

    /**
     * app/business-items/business-item の形で出力する(BusinessPageItem.getAllXMLString と同じ形).
     * @param element 業務項目一式
     * @return XML文字列
     */
    public static String toXMLString(BusinessPageItemAll element) {
        if (element == null) {
            return BusinessPageItem.getAllXMLString(null);
        }
        // Values are copied into a list in the map's insertion order, which the LinkedHashMap
        // keeps, so items are written in the order they were added.
        return BusinessPageItem.getAllXMLString(
                new ArrayList<BusinessPageItem>(element.getBusinessPageItems().values()));
    }

    /**
     * Returns the live map; callers add items to it directly.
     */
    public Map<String, BusinessPageItem> getBusinessPageItems() {
        return businessPageItems;
    }
}

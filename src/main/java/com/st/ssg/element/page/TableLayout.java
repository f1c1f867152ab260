/*
 * Adds no state of its own and only gives Element the node name table-layout.
 */
package com.st.ssg.element.page;

import com.st.ssg.element.Element;

/**
 * ビューページの入力情報レイアウト(ViewPage.itemLayouts の要素).
 */
public class TableLayout extends Element {

    @Override
    public String getNodeName() {
        return "table-layout";
    }
}

package com.st.ssg.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Property が読み込むリソースバンドルのテスト.
 */
public class ResourcesTest {

    @Test
    public void messagesAreFormattedWithArguments() {
        // Property のクラス初期化で8つのバンドルがすべて読み込まれる
        assertEquals("ページ要素のファイルが見つかりません。（a.xml）",
                Message.getMessage("element.E0004", Message.getMessage("const.page.element"), "a.xml"));
        assertEquals("メソッドSIZEの引数の数が不正です。（最小：1、最大：2、指定：3）",
                Message.getMessage("method.E0001", "SIZE", 1, 2, 3));
    }

    @Test
    public void settingsJoinIntoPathsOfTheExampleProject() {
        assertEquals("example/element/system/ssg-element.xml", Property.getSSGProperty("project.directory")
                + Property.getSSGProperty("project.element.directory") + "system/ssg-element.xml");
        assertEquals("example/template/module/", Property.getSSGProperty("project.directory")
                + Property.getSSGProperty("project.template.directory")
                + Property.getSSGProperty("project.module.template.directory"));
        assertEquals("Demo_Top_detail.xls", Property.getSSGProperty("document.spec.detail.name", "Demo", "Top"));
        assertTrue(Property.getCommonMethodKeyList().size() > 0);
    }
}

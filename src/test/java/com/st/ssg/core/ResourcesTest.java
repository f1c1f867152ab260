package com.st.ssg.core;

import static org.junit.Assert.assertEquals;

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
}

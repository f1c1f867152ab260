package com.st.ssg.element.page;

import com.st.ssg.element.Element;

/**
 * ページのセル(ClassElementReader が表にする要素クラスの一つ).
 */
public class Cell extends Element {
}

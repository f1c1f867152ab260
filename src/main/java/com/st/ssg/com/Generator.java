package com.st.ssg.com;

/**
 * ジェネレータの基底クラス.
 */
public abstract class Generator {

    /**
     * 生成処理.
     *
     * @throws SSGException
     */
    public void generator() throws SSGException {
    }
}

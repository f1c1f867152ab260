package com.st.ssg.core;

import com.st.ssg.com.SSGException;

/**
 * 後処理タスク.
 * <p>全てのXMLを読み込んだ後に実行する参照解決などの処理。</p>
 */
public interface TaskIF {

    /**
     * タスクを実行する.
     *
     * @param obj パラメータ
     * @throws SSGException
     */
    public void handler(Object obj) throws SSGException;
}

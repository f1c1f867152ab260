/*
 * Looks up a message text for a key through Property.getMessageProperty with the arguments filled
 * in, and falls back to plain text when the key is missing.
 */
package com.st.ssg.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * メッセージ取得.
 * <p>メッセージファイル（com.st.ssg.core.resources.messages）からキーの文言を取得し、引数を埋め込む。
 * キーが定義されていない場合はキーそのものを文言とする。</p>
 */
public final class Message {

    private Message() {
    }

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     * @return メッセージ
     */
    public static String getMessage(String key, Object... args) {
        try {
            return Property.getMessageProperty(key, args);
        } catch (MissingResourceException e) {
            // The fallback shows the key and the raw arguments, e.g. key a.E1 with arguments x and
            // 2 gives "a.E1 [x, 2]"; other exceptions propagate.
            return MessageFormat.format("{0} {1}", key, java.util.Arrays.toString(args));
        }
    }
}

/*
 * Runs business item generation from the command line: it builds a BusinessItemGenerator for the
 * element ID in the first argument, puts an optional author into the shared container parameters,
 * turns on the generator's from-DB flag and runs it, logging the start, the success, or any
 * exception that ends the run.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGLogger;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.ElementPropertyConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.generator.spec.BusinessItemGenerator;

/**
 * 全業務項目定義読み込み機能.
 * <p>全業務項目定義読み込みすの機能を提供する
 */
public final class ALLBusinessItemsReader implements ElementPropertyConstIF, MessageIF, CoreConstIF
{
    private static SSGLogger logger = SSGLogger.getLogger_2(ALLBusinessItemsReader.class);

    /**
     * 全業務項目定義読み込み.
     * <p>全業務項目定義読み込み<br />
     * のデータを設定する
     * 
     * @param args 引数
     */
    public static void main(String[] args) {
        int length = args.length;
        // Only one or two arguments are accepted; any other count logs the usage text and returns
        // without generating anything.
        if (length != 2 && length != 1) {
            logger.error("Parameter is error!");
            logger.error("Usage:");
            logger.error("    ALLBusinessItemsReader <baseElementId> <author>");
            logger.error("\n");
            logger.error("Parameter:");
            logger.error("    baseElementId    要素IDの設定.");
            logger.error("    author           作成者.");
            return;
        }

        try {
            logger.info("読込が開始しました。");
            BusinessItemGenerator wp = new BusinessItemGenerator(args[0]);
            // 作成者は省略可能
            if (length > 1) {
                SSGContainer.getParameters().put("author", args[1]);
            }
            // The flag is set before generator() is called, because generator() is the call that
            // does the work.
            wp.setFromDBFlg(true);
            wp.generator();
            logger.info("読込が成功しました。");
        } catch (SSGException se) {
            logger.error(se.getMessage(), se);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }
}

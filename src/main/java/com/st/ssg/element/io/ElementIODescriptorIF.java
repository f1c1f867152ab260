package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;

/**
 * 読み書き配置ファイルの記述子を表すインタフェースです。
 */
public interface ElementIODescriptorIF {

	/**
	 * Excelファイルの内容をエレメントに読み込みます。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中にエラーが発生した場合
	 */
	void execInput(DescriptorHelper helper) throws SSGException;

	/**
	 * エレメントの内容をExcelファイルに出力します。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中にエラーが発生した場合
	 */
	void execOutput(DescriptorHelper helper) throws SSGException;
}

/*
 * Opens an Excel workbook from the fullpath attribute and runs the child descriptors against it
 * during reading; writing does nothing. The condition attribute is kept in this class's own field
 * and checked first, and the workbook reaches the children through a cloned helper.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

	/**
	 * Excelファイルの読み込み対象を定義します。
	 * <br><br>
	 * 指定されたフルパスのExcelファイルを開き、
	 * サブディスクリプタの読み込み処理を実行します。
	 */
	public class File extends ElementIODescriptor {

		/**
		 * フルパス
		 */
		private String fullpath;

		/**
		 * 条件
		 */
		private ExpressionIF condition;

		/**
		 * SETTERの保持マップ
		 */
		private static Map<String, Method> setters = new HashMap<String, Method>();

		static {
			// Only fullpath and condition are registered, so getInstance rejects any other
			// attribute on a file element.
			try {
				Class<File> cls = File.class;
				String strFullPathSetter = StringUtil.getMethodName(
						"set", ElementIOConstIF.C_FULLPATH);
				Method fullPathSetter = cls.getMethod(strFullPathSetter,
						new Class<?>[] { String.class });

				setters.put(ElementIOConstIF.C_FULLPATH, fullPathSetter);
				
				String strConditionSetter = StringUtil.getMethodName(
						"set", ElementIOConstIF.C_CONDITION);
				Method conditionSetter = cls.getMethod(strConditionSetter,
						new Class<?>[] { ExpressionIF.class });

				setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);

			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 
		 * @return エルメント固有セッター
		 */
		static Map<String, Method> getSetters() {
			return setters;
		}

		@Override
		protected List<String> checkNecessaryAttribute() {

			List<String> attrNames = new ArrayList<String>();

			// fullpath is the one required attribute; without it setAttributes fails with E0004.
			if (this.fullpath == null) {
				attrNames.add(ElementIOConstIF.C_FULLPATH);
			}

			if (attrNames.size() > 0) {
				return attrNames;
			}

			return null;
		}

		/**
		 * @return the fullpath
		 */
		public String getFullpath() {
			return fullpath;
		}

		/**
		 * @param fullpath
		 *            fullpathをセットします
		 */
		public void setFullpath(String fullpath) {
			this.fullpath = fullpath;
		}

		/**
		 * @return the condition
		 */
		@Override
		public ExpressionIF getCondition() {
			return condition;
		}

		/**
		 * @param condition
		 *            the condition to set
		 */
		@Override
		public void setCondition(ExpressionIF condition) {
			this.condition = condition;
		}

		@Override
		protected void input(DescriptorHelper helper) throws SSGException {
			if (!checkCondition(helper, getCondition())) {
				return;
			}

			// The workbook is set on a clone rather than on the caller's helper.
			DescriptorHelper helperClone = (DescriptorHelper) helper.clone();

			// The file is opened when the descriptor runs, not when it is parsed, and a false
			// condition means it is never opened.
			ExcelUtil reader = new ExcelUtil(this.getFullpath());

			HSSFWorkbook workbook = reader.getWorkbook();

			helperClone.setWorkbook(workbook);

			this.callSubExecInput(helperClone);

			// Closed only after all children have finished reading from the workbook.
			reader.close();

		}

		@Override
		protected void output(DescriptorHelper helper) throws SSGException {

		}

	}

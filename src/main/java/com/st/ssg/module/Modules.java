/*
 * Runs a top-level output module. Before its children run, it records SQL and item-column
 * information for the current base element in SSGContainer and publishes the module type to the
 * helper. Afterwards it closes the helper's writer; a missing writer is an error unless type is
 * property.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.page.Event;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <module-output>のモジュールクラスの定義
 * property
 * method
 * service
 * main
 */
public class Modules extends ModuleDescriptor {

	/** ログ */
	private static Logger logger = Logger.getLogger(ModuleDescriptor.class);

	/** 属性type を保存する */
	private String type;

	/** baseElementList の集合 */
	private List<Element> baseElementList = new ArrayList<Element>();

	/**
	 * コンストラクタ
	 */
	protected Modules() {
	}

	/**　モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		// As in the other descriptors, a failed lookup is only printed and type is left without a
		// setter.
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<Modules> cls = Modules.class;
			String strTypeSetter = StringUtil.getMethodName("set", "type");
			Method typeSetter = cls.getMethod(strTypeSetter, String.class);
			setters.put("type", typeSetter);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * モジュール・プロパティ属性セット値を取得する
	 * @return setters　　属性
	 */
	protected static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * 必須属性有無チェック
	 * @return 属性名一覧
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (type == null) {
			attrNames.add("type");
		}
		return attrNames;
	}

	/**
	 * フィールドtypeを取得する
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * フィールドtypeをセットする
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * baseElementList をセットする
	 * @param element
	 */
	public void registBaseElement(Element element) {
		baseElementList.add(element);

	}

	/**
	 * すべてのelement の抽出するitem列情報を取得する
	 * @param helper
	 * @throws SSGException
	 */
	private void getItemColInfo(ModuleDescriptorHelper helper) throws SSGException {
		// Column information is extracted from the helper's base element and stored in
		// SSGContainer under that element's id.
		Element baseElement = helper.getBaseElement();
		ItemColInfoExtraction itemExt = new ItemColInfoExtraction(baseElement);
		SSGContainer.addItemColInfoList(baseElement.getId(), itemExt.getColItemInfoBeanList());
	}

	/**
	 *  property、method、service、main output
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {

		Element baseElement = helper.getBaseElement();

		// With no base element, both extractions are skipped and only the children run.
		if(baseElement != null) {

			// Sql情報の抽出処理
			if (baseElement instanceof Event) {
				// SQL information is extracted only for Event elements and stored under the
				// event's id, before the item-column extraction.
				Event event = (Event) baseElement;
			 	SqlInfoExtraction sqlInfoExt = new SqlInfoExtraction(event);
			 	List<SqlInfoBean> list = sqlInfoExt.getSqlInfo();
			 	SSGContainer.addSqlInfoList(event.getId(), list);
			}

			// 使用columnをitem.propertyから取出し
			getItemColInfo(helper);
		}

		// The type is set before the children run, so it is already in the helper while they
		// execute.
		helper.setModuleType(getType());

		// 出力処理を呼び出す
		callSubExecOutput(helper);

		PrintWriter writer = helper.getWriter();

		// writerの閉鎖（Modularに作成したfileのみ対象）
		if(writer != null) {
			logger.debug("ファイル is closed!");
			// The writer is closed only after all children have written.
			writer.close();
		} else {
			// propertyのwriterあるいは既存のfileの更新でnullあり得る
			if(!"property".equals(getType())) {
				// A null writer is accepted only for type property. Any other type raises
				// source.generator.MSG0007, after the children have already run.
				throw new ModuleDescriptorException("source.generator.MSG0007");
			}
		}
	}
}

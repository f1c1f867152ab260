/*
 * Runs the module definition stored in another file, named by the src attribute. output joins
 * three configured directories with src and parses that file into a descriptor through
 * getModuleDescriptor, passing this template's id. It then executes that descriptor with the same
 * helper, so the included module shares the current base element and properties. The file is
 * parsed again on every output call.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Property;
import com.st.ssg.core.XMLParse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * <module-template>クラスの定義
 */
public class ModuleTemplate extends ModuleDescriptor {

	/** 属性src　を集合する */
	private String src;

	/**
	 * コンストラクタ
	 */
	protected ModuleTemplate() {}

	/** モジュール・プロパティ属性値を集合する*/
	private static Map<String, Method> setters = new HashMap<String, Method>();

	// 初期化処理
	static {
		// A failed getMethod lookup is only printed, leaving src without a setter.
		try {
			// 属性をセットする
			setCommonSetters(setters);

			Class<ModuleTemplate> cls = ModuleTemplate.class;

			String strSrcSetter = StringUtil.getMethodName("set", "src");
			Method srcSetter = cls.getMethod(strSrcSetter, String.class);
			setters.put("src", srcSetter);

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
		if (getSrc() == null) {
			// src is the only required attribute. It is appended directly to the base path, so it
			// is read relative to the module template directory.
			attrNames.add("src");
		}
		return attrNames;
	}

	/**
	 * フィールドsrcを取得する
	 * @return src
	 */
	public String getSrc() {
		return src;
	}

	/** フィールドsrc セットする
	 * @param src
	*/
	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 * テンプレートのModuleDescriptorをfile判断する
	 * @return moduleDes
	 * @throws ModuleDescriptorException 指定のファイルが読み込めない場合、エラー
	 */
	public ModuleDescriptorIF getModuleDescriptor(String path) throws ModuleDescriptorException {

		// Any exception while reading the file or building the descriptor is wrapped in a
		// ModuleDescriptorException carrying element.E0002 and the path.
		try{
			// ベースモジュールの定義
			Document doc = XMLParse.createDocument(path);

			Element element = doc.getRootElement();

			// The template's own id is passed to the root descriptor built from the file.
			ModuleDescriptorIF moduleDes = ModuleDescriptor.getInstance(element, getId());
			return moduleDes;
		}catch (Exception ex) {
			throw new ModuleDescriptorException(ex, "element.E0002", path);
		}
   }

	/**
	 * output
	 * @param helper ModuleDescriptorHelper
	 * @throws SSGException
	 */
	@Override
	protected void output(ModuleDescriptorHelper helper) throws SSGException {
		// テンプレートパス
		String basePath = Property.getSSGProperty("project.directory")
				+ Property.getSSGProperty("project.template.directory")
				+ Property.getSSGProperty("project.module.template.directory");

		// テンプレートフルパス
		String moduleFileName = basePath + getSrc();

		// テンプレートのfileを解析
		ModuleDescriptorIF moduledes = this.getModuleDescriptor(moduleFileName);

		// fileを実行
		moduledes.execOutput(helper);
	}

}

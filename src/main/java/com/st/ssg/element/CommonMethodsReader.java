/*
 * Collects, by reflection, the methods declared in classes named in the common-method properties
 * and stores them as the external libraries of a System element. main needs one argument, the base
 * element id, which it assigns straight to the field before calling read(). read() loads elements
 * from XML when the id is not in SSGContainer. It then builds one ordered map of Method elements
 * across all classes and sets it on the System. Finally it writes all element XML, then a separate
 * common-method XML file. getClass, getTypeParameters and getMethodComment fill the return type,
 * parameter and description parts of each Method element.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.com.NodeMap;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <br>[機  能] SSG-Core ユーザ定義クラスより、共通メソッド情報を読み込む。引数"baseElementId" 配下へ設定する。
 * <br>[説  明]
 */
public final class CommonMethodsReader implements MessageIF, ConstIF
{
	/** ロガーファクトリ */
	private static Logger logger = Logger.getLogger(
										CommonMethodsReader.class);
	
	/** ClassElement名リスト */
	private ArrayList<String> elementClassList;
	
	/** Base ElementのID */
	private String baseElementId;
	
	/** データパターン独自*/
	public enum DataPattern
	{
		/**
		 * The constant names are the primitive type names in upper case, so getClass can look them
		 * up with valueOf("int".toUpperCase()), which gives INT.
		 */
		BOOLEAN,
		BYTE,
		CHAR,
		SHORT,
		INT,
		LONG,
		FLOAT,
		DOUBLE
	}
	
	/**
	 * コンストラクタ
	 * @param elementClassList ClassElementの名前リスト
	 */
	public CommonMethodsReader(ArrayList<String> elementClassList)
	{
		// baseElementId is not set here. It must be assigned before read(), as main does.
		this.elementClassList = elementClassList;
	}
	
	/**
	 * <br>[機  能] ClassElementインスタンスを取得、XMLファイルを更新する
	 * <br>[備  考]
	 * <br>[説  明]
	 */
	public void read() throws SSGException
	{
		try
		{
			// 指定されたIdから存在チェック
			ElementIF baseElement = SSGContainer.getElement(this.baseElementId);
			if (baseElement == null)
			{
				// XMLファイル読み込み
				XMLElementReader xmlReader = new XMLElementReader();
				xmlReader.readElement();				
			}
			// Elementが存在チェック
			baseElement = SSGContainer.getElement(this.baseElementId);
			// systemにメソッド情報を出力する
			Map<String, Method> commonMethods = new LinkedHashMap<String, Method>();
			// All classes share one map, so methods keep the order of the class list and then the
			// order within each class.
			for (String className : elementClassList)
			{
				setMethodFromClass(commonMethods, className);
			}
			((com.st.ssg.element.system.System)baseElement).setExternalLibraries(commonMethods);
			
			// Elementをxmlファイルに出力する
			XMLElementWriter writer = new XMLElementWriter();
			writer.setOutPath(SSGUtil.getProjectBasePath() 
				+ Property.getSSGProperty("project.element.directory"));
			writer.writeXML();
			// The second file is written after writeXML, into the writer's out path. Its content
			// comes from the System's common-method XML string.
			com.st.ssg.core.XMLParse.writeEncryptXML(((com.st.ssg.element.system.System)baseElement).toCommonMethodXMLString(), writer.getOutPath() + "system/ssg-element-common-method.xml");
		}
		catch (SSGException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any other failure, including a missing class or an element that is not a System, is
			// reported as XMLIO.E0001.
			throw new SSGElementException(e, "XMLIO.E0001", "システム");
		}		
	}

	
	/**
	 * 指定されたクラスより、メソッド情報を順次設定
	 * @param commonMethods メソッド格納する
	 * @param className クラス名
	 * @throws ClassNotFoundException
	 */
	private void setMethodFromClass(Map<String, Method> commonMethods, String className) throws ClassNotFoundException
	{
		// Classを作成
		Class<?> elementClass = Class.forName(className);
		
		// メソッド情報を設定
		for (java.lang.reflect.Method method : elementClass.getDeclaredMethods())
		{
			// getDeclaredMethods yields this class's own methods, private ones included, but no
			// inherited ones.
			Method methodElement = new Method();
			
			String methodClassPath = className;
			String methodName = method.getName();
			int modifier = method.getModifiers();
			Annotation[] annotations = method.getDeclaredAnnotations();
			
			// The key is "class.method" with no parameter types, so overloads of one name share a
			// key, and only the last one put stays in the map.
			methodElement.setId(methodClassPath + "." + methodName);
			methodElement.setDisplayName("");
			// Only annotations retained at run time are visible through reflection here.
			methodElement.setDescription(getMethodComment(annotations));
			
			methodElement.setName(methodName);
			methodElement.setClassPath(methodClassPath);
			methodElement.setStaticType(Modifier.isStatic(modifier));	// static
			methodElement.setTypeParameters(getTypeParameters(method.getParameterTypes()));
			// A primitive return type is boxed, while parameter types below keep their raw names.
			methodElement.setReturnType(getClass(method.getReturnType()));
				
			commonMethods.put(methodElement.getId(), methodElement);
		}
	}

	/**
	 * 共通メソッドより、プリミティブデータ型を判断
	 * @param classFrom Class
	 * @return ファイルパスではない場合、プリミティブデータ型情報をClass形式で戻す
	 */
    private Class<?> getClass(Class<?> classFrom)
    {
		// A primitive other than void maps to its wrapper, e.g. "int" maps to Integer.class.
		// "java.lang.String" is returned unchanged.
		String className = classFrom.getName();
		
		// データ構造(Class)情報ではない場合
		// void以外のプリミティブ型の場合は、データ型
		if (!classFrom.isPrimitive() || classFrom == void.class)
		{
			// Reference types, arrays and void pass through unchanged. Only the eight other
			// primitives reach the switch.
			return classFrom;
		}
		
		// データ型Class情報を設置
		Class<?> classTo = classFrom;
		switch (DataPattern.valueOf(className.toUpperCase()))
		{
			case BOOLEAN:	
				// Each case builds a throwaway instance only to take its class.
				// Boolean.valueOf((String) null) yields FALSE, so this gives Boolean.class.
				classTo = Boolean.valueOf(null).getClass();
				break;
			case CHAR:
				classTo = Character.valueOf('0').getClass();
				break;
			case BYTE:
				classTo = Byte.valueOf((byte) 0).getClass();
				break;
			case SHORT:
				classTo = Short.valueOf("0").getClass();
				break;
			case INT:
				classTo = Integer.valueOf(0).getClass();
				break;
			case LONG:
				classTo = Long.valueOf(0).getClass();
				break;
			case FLOAT:
				classTo = Float.valueOf(0).getClass();
				break;
			case DOUBLE:
				classTo = Double.valueOf(0).getClass();
				break;
			// Every non-void primitive has a case, so this branch leaves classTo as it was.
			default:
				break;
		}
	
		return classTo;
	}

	/**
	 * 指定メソッドのパラメータから、パラメータType情報をセッテング
	 * @param methodParameters パラメータ情報Array
	 * @return パラメータType情報(NodeMap)
	 */
	private Map<String, NodeMap> getTypeParameters(Class<?>[] methodParameters)
	{
		Map<String, NodeMap> parameterMap = new LinkedHashMap<String, NodeMap>();
		
		for (int p = 0; p < methodParameters.length; p++)
		{
			// Parameter ids count from 1. For (String, int) the map holds "1" to
			// "java.lang.String" and "2" to "int", each under the node "type".
			String parameterId = String.valueOf(p + 1);
			Class<?> parameterClass = methodParameters[p];
			NodeMap nm = new NodeMap();
			nm.setId(parameterId);
			nm.setNode("type");
			nm.setValue(parameterClass.getName());
			
			parameterMap.put(parameterId, nm);
		}
		return parameterMap;
	}
	
	/**
	 * 指定メソッドのAnnotationより、メソッドコメントをセッテング
	 * @param annotations 指定メソッドのAnnotations
	 * @return メソッドコメント
	 */
	private String getMethodComment(Annotation[] annotations)
	{
		StringBuilder sb = new StringBuilder();
		for (Annotation annotation : annotations)
		{
			// The toString() forms are joined with no separator. A method with no annotations gets
			// "".
			sb.append(annotation.toString());
		}

		return sb.toString();
	}
	
	/**
	 * <br>[機  能] メインメソッド
	 * <br>[備  考]
	 * <br>[説  明]
	 */
	public static void main(String[] args)
	{
		try
		{	
			// 引数チェック
			if (args.length != 1)
			{
				logger.error("Parameter is error!");
				logger.error("Usage:");
				logger.error("    CommonMethodsReader <baseElementId>");
				logger.error("\n");
				logger.error("Parameter:");
				logger.error("    baseElementId    the Id of baseElement.");
				return;
			}
			
			// ClassElement名について、SSG-Core（property）より取得
			ArrayList<String> elementClassList = new ArrayList<String>();
			// The class names are the values of the common-method properties, in the order of the
			// key list.
			for (String classKey : Property.getCommonMethodKeyList())
			{
				elementClassList.add(Property.getCommonMethodProperty(classKey));
			}
			
			// 対象IdからSystemのメソッド情報を設定
			CommonMethodsReader rp = new CommonMethodsReader(elementClassList);
			// The private field is set directly because the constructor takes only the class list.
			rp.baseElementId = args[0];
			
			// 読み込み処理
			rp.read();
		}
		catch (SSGException se)
		{
			logger.error(se.getMessage(), se);
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}

}

/*
 * Base for the descriptors that form a tree parsed from XML and then run to read or write workbook
 * data. The static getInstance walks a dom4j element, picks a subclass by tag name, fills its
 * fields by reflection through that subclass's setter map, checks required attributes, and
 * recurses into child elements, passing its own id and block id down as parent values. Once built,
 * execInput and execOutput log the descriptor's path, call the subclass's input or output, and
 * wrap any unexpected exception in a DescriptorException naming that path. Subclasses call
 * callSubExecInput or callSubExecOutput to run their children in document order with the helper
 * they choose.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGCompileException;
import com.st.ssg.expression.ExpressionCompiler;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Element;

public abstract class ElementIODescriptor implements ElementIODescriptorIF{

	private static Logger logger = Logger.getLogger(ElementIODescriptor.class);

	/**
	 * Set from the block-id attribute for classes that register that setter; child descriptors
	 * receive it as their parentBlockId.
	 */
	private String blockId;
	
	private String parentBlockId;

	/**
	 * First line of the element's XML text, used in log lines and error messages to point at the
	 * failing descriptor.
	 */
	private String descriptorPath;

	/**
	 * ID
	 */
	private String id;
	
	/**
	 * parent ID
	 */
	private String parentId;
	
	/**
	 * 条件
	 */
	private ExpressionIF condition;

	/**
	 * サブディスクリプタリスト
	 */
	private List<ElementIODescriptorIF> subDescriptors;

	/**
	 * Adds the block-id setter of BlockLoop to a setter map, keyed by the attribute name; if the
	 * lookup fails the trace is printed and the map lacks the entry, so setAttributes later
	 * rejects that attribute.
	 */
	protected static void setBlockLoopSetters(Map<String, Method> setters){
		try{ 
			Class<BlockLoop> cls = BlockLoop.class;
			String strIdSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_BLOCK_ID);
			Method idSetter = cls.getMethod(strIdSetter, new Class<?>[]{String.class});
			setters.put(ElementIOConstIF.C_BLOCK_ID, idSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same as setBlockLoopSetters, but looks the setter up on Collection.
	 */
	protected static void setCollectionSetters(Map<String, Method> setters){
		try{ 
			Class<Collection> cls = Collection.class;
			String strIdSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_BLOCK_ID);
			Method idSetter = cls.getMethod(strIdSetter, new Class<?>[]{String.class});
			setters.put(ElementIOConstIF.C_BLOCK_ID, idSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * @return the blockId
	 */
	public String getBlockId() {
		return blockId;
	}

	/**
	 * @param id the blockId to set
	 */
	public void setBlockId(String id) {
		this.blockId = id;
	}
	
	/**
	 * @return the parentBlockId
	 */
	public String getParentBlockId() {
		return parentBlockId;
	}

	/**
	 * @param parentBlockId the parentBlockId to set
	 */
	public void setParentBlockId(String parentBlockId) {
		this.parentBlockId = parentBlockId;
	}


	/**
	 * ElementIODescriptorのxml上のパスを取得します
	 * @return the descriptorPath
	 */
	protected String getDescriptorPath() {
		return descriptorPath;
	}

	/**
	 * ElementIODescriptorのxml上のパスを設定します
	 * @param descriptorPath the descriptorPath to set
	 */
	protected void setDescriptorPath(String descriptorPath) {
		this.descriptorPath = descriptorPath;
	}
	
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * @return the condition
	 */
	public ExpressionIF getCondition() {
		return condition;
	}

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}


	/**
	 * @return the subDescriptors
	 */
	public List<ElementIODescriptorIF> getSubDescriptors() {
		return subDescriptors;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {
		return parentId;
	}

	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * フォーマットチェックをします。<br>
	 * 必須属性の有無や矛盾点などをチェックします。<br>
	 * 矛盾点は各ディスクリプタ実装クラスで実装されます。
	 * @return 不足している必須属性名のリスト（不足がない場合はnull）
	 */
	protected abstract List<String> checkNecessaryAttribute();

	/**
	 * Excelファイル読み込み向け実装メソッドです。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中に解析エラーが発生した場合
	 */
	protected abstract void input(DescriptorHelper helper) throws SSGException;
		
	/**
	 * Excelファイル読み込み向け実装メソッドです。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中に解析エラーが発生した場合
	 */
	public void execInput(DescriptorHelper helper) throws SSGException {
		logger.debug(this.getDescriptorPath() + " is doing.");
		try {
			this.input(helper);
		} catch (DescriptorException e) {
			// A DescriptorException is rethrown as is, so a failure in a nested descriptor keeps
			// the innermost descriptor's path instead of being wrapped again at each level.
			throw e;
		} catch (Exception e){
			// Any other exception, including runtime ones, becomes description.E0001 carrying this
			// descriptor's path.
			throw new DescriptorException(e, "description.E0001", this.getDescriptorPath());
		}
	}

	
	/**
	 * Excelファイル出力向け実装メソッドです。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中に解析エラーが発生した場合
	 */
	protected abstract void output(DescriptorHelper helper) throws SSGException;

	
	/**
	 * Excelファイル出力向け実装メソッドです。
	 * @param helper {@link DescriptorHelper}クラス
	 * @throws SSGException 処理中に解析エラーが発生した場合
	 */
	public void execOutput(DescriptorHelper helper) throws SSGException {
		logger.debug(this.getDescriptorPath() + " 処理中" );
		try {
			this.output(helper);
		} catch (DescriptorException e) {
			throw e;
		} catch (Exception e){
			throw new DescriptorException(e, "description.E0001", this.getDescriptorPath());
		}
	}
	
	/**
	 * サブElementIODescriptorリストにelementIODescriptorを追加します
	 * @param sub 追加対象のElementIODescriptor
	 */
	protected void addSubDescriptor(ElementIODescriptorIF sub) {
		// The list is created on first add, so a descriptor without children keeps a null list;
		// both callSub methods check for that.
		if (subDescriptors == null) {
			subDescriptors = new ArrayList<ElementIODescriptorIF>();
		}
		this.subDescriptors.add(sub);
	}

	public void setSubDescriptors(List<ElementIODescriptorIF> subDescriptors) {
		this.subDescriptors = subDescriptors;
	}

	/**
	 * XMLのエレメントノードから、適切なインスタンスを返します
	 * @param element 
	 * @return ElementIODescriptorIF ElementIODescriptorIF<br>適切なタスククラスが設定されます。
	 */
	public static ElementIODescriptorIF getInstance(Element element, String parentId, String parentBlockId) throws DescriptorException, SSGCompileException {

		ElementIODescriptor descriptor = null;
		// The tag name alone decides the class, and an unknown tag ends the whole parse with
		// InvalidDescriptorNameException. Each branch also takes that class's static setter map,
		// which lists the only attributes it accepts.
		String eleName = element.getName();
		Map<String, Method> setters = null;
		if (ElementIOConstIF.C_ELEMENT_CLASS.equals(eleName)) {
			descriptor = new ElementClass();
			setters = ElementClass.getSetters();
		} else if (ElementIOConstIF.C_SHEET.equals(eleName)) {
			descriptor = new Sheet();
			setters = Sheet.getSetters();
		} else if (ElementIOConstIF.C_LOOP.equals(eleName)) {
			descriptor = new Loop();
			setters = Loop.getSetters();
		} else if (ElementIOConstIF.C_CLOOP.equals(eleName)) {
			descriptor = new Cloop();
			setters = Cloop.getSetters();
		}else if (ElementIOConstIF.C_BLOCKLOOP.equals(eleName)) {
			descriptor = new BlockLoop();
			setters = BlockLoop.getSetters();
		} else if (ElementIOConstIF.C_COLLECTION.equals(eleName)) {
			descriptor = new Collection();
			setters = Collection.getSetters();
		} else if (ElementIOConstIF.C_PROPERTY.equals(eleName)) {
			descriptor = new Property();
			setters = Property.getSetters();
		} else if (ElementIOConstIF.C_CELL.equals(eleName)) {
			descriptor = new Cell();
			setters = Cell.getSetters();
		} else if (ElementIOConstIF.C_ROW.equals(eleName)) {
			descriptor = new Row();
			setters = Row.getSetters();
		} else if (ElementIOConstIF.C_TASK.equals(eleName)) {
			descriptor = new Task();
			setters = Task.getSetters();
		} else if (ElementIOConstIF.C_MERGE.equals(eleName)) {
			descriptor = new Merge();
			setters = Merge.getSetters();
		} else if (ElementIOConstIF.C_BLOCKCOPY.equals(eleName)) {
			descriptor = new BlockCopy();
			setters = BlockCopy.getSetters();
		} else if (ElementIOConstIF.C_VARIABLE.equals(eleName)) {
			descriptor = new IoVariable();
			setters = IoVariable.getSetters();
		} else if (ElementIOConstIF.C_CLEAR_PROPERTY.equals(eleName)) {
			descriptor = new ClearProperty();
			setters = ClearProperty.getSetters();
		} else if (ElementIOConstIF.C_DATA_VALIDATION.equals(eleName)) {
			descriptor = new DataValidation();
			setters = DataValidation.getSetters();
		} else if (ElementIOConstIF.C_IO_SWITCH.equals(eleName)) {
			descriptor = new IoSwitch();
			setters = IoSwitch.getSetters();
		} else if (ElementIOConstIF.C_IO_CASE.equals(eleName)) {
			descriptor = new IoCase();
			setters = IoCase.getSetters();
		} else if (ElementIOConstIF.C_IO_DEFAULT.equals(eleName)) {
			descriptor = new IoDefault();
			setters = IoDefault.getSetters();
		} else if (ElementIOConstIF.C_IO_PREFIX.equals(eleName)) {
			descriptor = new IoPrefix();
			setters = IoPrefix.getSetters();
		} else if (ElementIOConstIF.C_PURE_LOOP.equals(eleName)) {
			descriptor = new PureLoop();
			setters = PureLoop.getSetters();
		} else if (ElementIOConstIF.C_ELEMENT_LOOP.equals(eleName)) {
			descriptor = new ElementLoop();
			setters = ElementLoop.getSetters();
		} else if (ElementIOConstIF.C_SET.equals(eleName)) {
			descriptor = new IoSet();
			setters = IoSet.getSetters();
		} else if (ElementIOConstIF.C_FILE.equals(eleName)) {
			descriptor = new File();
			setters = File.getSetters();
		} else if (ElementIOConstIF.C_PATH_LOOP.equals(eleName)) {
			descriptor = new PathLoop();
			setters = PathLoop.getSetters();
		} else {
			throw new InvalidDescriptorNameException("description.E0002", element.getUniquePath());
		}
		// The path is the element serialized as XML, cut at the first newline; for example <loop
		// prefix="p"> followed by a newline and children keeps only <loop prefix="p">. With no
		// newline the whole text is kept.
		String uniquePath = element.asXML();
		int crIndex = uniquePath.indexOf("\n");
		if (crIndex > 0) {
			uniquePath = uniquePath.substring(0, crIndex);
		}
		descriptor.setDescriptorPath(uniquePath);
		descriptor.setParentId(parentId);
		descriptor.setParentBlockId(parentBlockId);

		// Attributes are applied before children are built, so the id and block id passed down
		// below come from this element's own attributes.
		setAttributes(element, descriptor, setters);

		List elements = element.elements();
		// A leaf element returns here; attribute checking has already run.
		if (elements == null || elements.size() == 0) {
			return descriptor;
		}

		// Property (matched by exact class) and Task or any subclass of it may not have child
		// elements; giving one children is rejected with E0006.
		if (descriptor.getClass() == Property.class || descriptor instanceof Task) {
			throw new DescriptorException("description.E0006",descriptor.getClass().getName(), element.getUniquePath());
		}
		
		// Children are built depth-first in document order and appended in that order, which is
		// the order callSubExecInput and callSubExecOutput run them.
		for (int i = 0; i < elements.size(); i++) {
			Element subElement = (Element) elements.get(i);
			ElementIODescriptorIF subDescriptor = getInstance(subElement, descriptor.getId(),descriptor.getBlockId());
			descriptor.addSubDescriptor(subDescriptor);
		}

		return descriptor;

	}

	/**
	 * 属性情報をdescriptorに設定します。
	 * @param element Elementノード
	 * @param descriptor 各種ElementIODescriptor
	 * @throws DescriptorException　設定時に問題が発生した場合、
	 */
	private static void setAttributes(Element element, ElementIODescriptor descriptor, Map<String, Method> setters) throws DescriptorException{
		List attributes = element.attributes();
		if (attributes != null && attributes.size() > 0) {
			// One compiler is reused for every attribute, with setExpression called before each
			// parse.
			ExpressionCompiler compiler = new ExpressionCompiler();
			for (int i = 0; i < attributes.size(); i++) {
				Attribute attribute = (Attribute) attributes.get(i);
				String attrName = attribute.getName();
				Method setter = setters.get(attrName);
				// An attribute with no registered setter, such as a misspelt one, is an error
				// (E0003) rather than being ignored.
				if(setter == null){
					throw new DescriptorException("description.E0003", descriptor.getDescriptorPath(), attrName);
				}

				try {
					// The setter's single parameter type picks the conversion: ExpressionIF
					// compiles the text, Class loads it by name, Integer, Boolean and ID_RULE
					// parse it, and any other type gets the raw string. For example an Integer
					// setter given "3" receives 3, while "x" fails in Integer.valueOf and is
					// reported as E0005, like any parse, class-loading or invoke failure.
					// Boolean.valueOf never fails: any text other than true, ignoring case, gives
					// false.
					Class<?> parameter = setter.getParameterTypes()[0];
					String attrValue = attribute.getValue();
					Object attrValueObj = attrValue;
					if (parameter == ExpressionIF.class) {
						compiler.setExpression(attrValue);
						attrValueObj = compiler.parse();
					} else if (parameter == Class.class) {
						attrValueObj = Class.forName(attrValue);
					} else if (parameter == Integer.class) {
						attrValueObj = Integer.valueOf(attrValue);
					} else if (parameter == Boolean.class) {
						attrValueObj = Boolean.valueOf(attrValue);
					} else if (parameter == ID_RULE.class) {
						attrValueObj = ID_RULE.valueOf(attrValue);
					}
					setter.invoke(descriptor, attrValueObj);
				} catch (Exception e) {
					throw new DescriptorException(e, "description.E0005", descriptor.getDescriptorPath(), attrName);
				}
			}
		}
		// Required attributes are checked after all setters have run, even when the element has no
		// attributes; missing names are joined with commas, so a file element without fullpath
		// fails with E0004 and "fullpath".
		List<String> attrNames = descriptor.checkNecessaryAttribute();
		if(attrNames != null && attrNames.size() > 0){
			StringBuilder builder = new StringBuilder();
			for(int i=0;i<attrNames.size();i++){
				if (i > 0) {
					builder.append(",");
				}
				builder.append(attrNames.get(i));
			}
			throw new DescriptorException("description.E0004", descriptor.getDescriptorPath(), builder.toString());
			
		}
	}

	/**
	 * サブディスクリプタのexecInputを順に実行します。
	 * @param helper ディスクリプタヘルパー
	 * @throws SSGException
	 */
	protected void callSubExecInput(DescriptorHelper helper) throws SSGException {
		List<ElementIODescriptorIF> subDescriptors = getSubDescriptors();
		// Null and empty lists both mean there is nothing to run.
		if (subDescriptors == null || subDescriptors.size() <= 0) {
			return;
		}

		for (ElementIODescriptorIF des : subDescriptors) {
			des.execInput(helper);
		}
	}

	/**
	 * サブディスクリプタのexecOutputを順に実行します。
	 * @param helper ディスクリプタヘルパー
	 * @throws SSGException　
	 */
	protected void callSubExecOutput(DescriptorHelper helper) throws SSGException {
		List<ElementIODescriptorIF> subDescriptors = getSubDescriptors();

		if (subDescriptors != null) {
			for (ElementIODescriptorIF des : subDescriptors) {
				des.execOutput(helper);
			}
		}
	}

	/**
	 * conditionを確認します
	 * @param condition 条件式
	 * @return 条件を満たす場合はtrue,満たさない場合はfalse（条件がない場合もtrue）
	 * @throws SSGException 条件が解析できない場合
	 */
	public static boolean checkCondition(ExpressionHelper helper,ExpressionIF condition) throws SSGException {
		if (condition != null) {
			// The condition must evaluate to a Boolean; another type raises ClassCastException,
			// which execInput or execOutput wrap as E0001 when this is called from input or
			// output.
			return (Boolean) condition.getResult(helper);
		}
		// No condition means the descriptor always runs.
		return true;
	}
	
}

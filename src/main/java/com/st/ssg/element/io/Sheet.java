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

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Input visits every sheet matched by the rule. Output adds one sheet copied from a template sheet
 * and runs the children against it.
 */
public final class Sheet extends ElementIODescriptor {
	/**
	 * Specifies the name of output sheet,can be expression .
	 */
	private ExpressionIF name;

	/**
	 * Specifies the name of the template sheet (within the Excell template file),
	 * used to create a new sheet.
	 */
	private String resource;

	/**
	 * Specifies a rule for collecting sheets.ie:.in*
	 */
	private ExpressionIF rule;

	/**
	 * output range for sheet element
	 * 
	 */
	private String range;

	private ExpressionIF condition;

	// the setters keyed by attribute name.
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		// Setters are looked up by reflection once per class load; resource and range take a
		// String rather than an expression. A failed lookup is only printed, so that key and every
		// later one stay out of the map.
		try {
			Class<Sheet> cls = Sheet.class;
			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, ExpressionIF.class);
			setters.put("name", nameSetter);

			String strResourceSetter = StringUtil.getMethodName("set", "resource");
			Method resourceSetter = cls.getMethod(strResourceSetter, String.class);
			setters.put("resource", resourceSetter);

			String strRuleSetter = StringUtil.getMethodName("set", "rule");
			Method ruleSetter = cls.getMethod(strRuleSetter, ExpressionIF.class);
			setters.put("rule", ruleSetter);

			String strRangeSetter = StringUtil.getMethodName("set", "range");
			Method rangeSetter = cls.getMethod(strRangeSetter, String.class);
			setters.put("range", rangeSetter);

			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, ExpressionIF.class);
			setters.put("condition", conditionSetter);
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	@Override
	public ExpressionIF getCondition() {
		return condition;
	}

	@Override
	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}

	/**
	 * Returns the setters keyed by attribute name.
	 * 
	 * @return the setters collection.
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.Element#checkNecessaryAttribute()
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	/**
	 * get the output sheet name.
	 * 
	 * @return a name of sheet to add to the output Excel file.
	 */
	public ExpressionIF getName() {
		return name;
	}

	/**
	 * set the output sheet name.
	 * 
	 * @param name
	 *          a name of sheet to add to the output Excel file.
	 */
	public void setName(ExpressionIF name) {
		this.name = name;
	}

	/**
	 * gets the template sheet name.
	 * 
	 * @return the name of the sheet used as a template.
	 */
	public String getResource() {
		return resource;
	}

	/**
	 * set the template sheet name.
	 * 
	 * @param resource
	 *          the name of the sheet used as a template.
	 */
	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * get the template processing rule.
	 * 
	 * @return the rule.
	 */
	public ExpressionIF getRule() {
		return rule;
	}

	/**
	 * set the template processing rule.
	 * 
	 * @param rule
	 *          a rule instance.
	 */
	public void setRule(ExpressionIF rule) {
		this.rule = rule;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor #input(com.st.ssg.element.io.DescriptorHelper)
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		// find the sheet by expression.
		List<HSSFSheet> sheets = (List<HSSFSheet>) getRule().getResult(helper);

		// The rule must yield a list of HSSFSheet. When it yields null or an empty list, no child
		// runs.
		if (sheets == null || sheets.size() <= 0) {
			return;
		}

		// The row is cleared once, before the loop, so the first sheet's children start without a
		// current row.
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		// set the row object of clone model to null.
		helperClone.setRow(null);
		// Sheets are visited in list order, all sharing one helper clone whose sheet is replaced
		// on each pass.
		for (HSSFSheet sheet : sheets) {
			helperClone.setSheet(sheet);
			// this execution depends on the order of the elements.
			callSubExecInput(helperClone);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor #output(com.st.ssg.element.io.DescriptorHelper)
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {

		if (!checkCondition(helper, getCondition())) {
			return;
		}

		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		HSSFWorkbook currentWorkbook = helperClone.getWorkbook();
		ExcelUtil ew = new ExcelUtil();
		// work on the current workbook.
		ew.setWorkbook(currentWorkbook);

		// creates the output sheet by template.
		String sheetName = String.valueOf(getName().getResult(helperClone));

		// The template is found by the resource name with a "tem_" prefix; for example, resource
		// "in" gives sheet "tem_in".
		String templateSheetName = new StringBuilder("tem_").append(resource).toString();
		// After this call a sheet named sheetName must exist, since it is fetched back by that
		// name below.
		ew.cloneSheet(sheetName, templateSheetName);

		// sets the template sheet reference for merging cells.
		helperClone.setTemplateSheet(currentWorkbook.getSheet(templateSheetName));

		// gets the new sheet instance from the workbook.
		HSSFSheet sheet = ew.getWorkbook().getSheet(sheetName);

		// Range is one-based, either "first,last" or a single row. "3,5" keeps rows up to
		// zero-based index 4 and makes index 4 the current row; "3" uses index 2. Rows before the
		// start are kept. A non-numeric part throws NumberFormatException.
		if (getRange() != null) {// only output selected range rows
			String[] range = getRange().split(",");
			int rowStart = Integer.parseInt(range[0]) - 1;
			int rowEnd = rowStart;
			if (range.length > 1) {
				rowEnd = Integer.parseInt(range[1]) - 1;
			}
			// delete rows after range end
			for (int i = rowEnd + 1; i <= sheet.getLastRowNum(); i++) {
				// Missing rows come back as null and are skipped.
				HSSFRow row = sheet.getRow(i);
				if (row != null) {
					sheet.removeRow(row);
				}
			}

			// The row at the range end becomes the children's starting row; it is null if the
			// sheet has no row there.
			helperClone.setRow(sheet.getRow(rowEnd));
		}

		// The sheet is set after trimming, so the children see only the kept rows.
		helperClone.setSheet(sheet);
		// it's depends on the order of elements
		callSubExecOutput(helperClone);
	}
}

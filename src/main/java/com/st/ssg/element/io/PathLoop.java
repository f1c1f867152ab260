/*
 * Runs the inherited file input once for each file found under a folder. Settings from the helper,
 * when not blank, overwrite this element's pattern, sub-folder flag and folder name. The folder is
 * then scanned into a list of paths. For each path the inherited full path is set and the parent's
 * input runs against one shared clone of the helper. Output does nothing.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.check.CheckText;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PathLoop extends File implements ConstIF {

	/**
	 * Regular expression matched against the whole file name, not the path; the default accepts
	 * every name.
	 */
	private String filepattern = ".*";

	private String foldername;

	private boolean subfolderflg = false;
	
	private ExpressionIF condition;

	/**
	 * Static, so every PathLoop instance shares one list; setFileList clears it before each scan.
	 */
	private static List<String> fileList = new ArrayList<String>();

	/**
	 * setter methods map
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {
			Class<?> cls = PathLoop.class;
			// class PathLoop element setter in list
			String strFpSetter = StringUtil.getMethodName("set", "filepattern");
			Method fpSetter = cls.getMethod(strFpSetter, new Class[] { String.class });
			setters.put("filepattern", fpSetter);

			String strFolderNameSetter = StringUtil.getMethodName("set", "foldername");
			Method folderNameSetter = cls.getMethod(strFolderNameSetter, new Class[] { String.class });
			setters.put("foldername", folderNameSetter);
			
			String strSubFolderFlgSetter = StringUtil.getMethodName("set", "subfolderflg");
			Method subFolderFlgSetter = cls.getMethod(strSubFolderFlgSetter, new Class[] { String.class });
			setters.put("subfolderflg", subFolderFlgSetter);

			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class[] { ExpressionIF.class });
			setters.put("condition", conditionSetter);
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public String getFilepattern() {
		return filepattern;
	}

	/**
	 * @param filepattern
	 *            file name pattern
	 */
	public void setFilepattern(String filepattern) {
		this.filepattern = filepattern;
	}

	/**
	 * @return folder name
	 */
	public String getFoldername() {
		return foldername;
	}

	/**
	 * @param foldername
	 *            folder name
	 */
	public void setFoldername(String foldername) {
		this.foldername = foldername;
	}

	/**
	 * @return whether sub folders are read
	 */
	public boolean isSubfolderflg() {
		return subfolderflg;
	}

	/**
	 * @param subfolderflg
	 *            "true" to read sub folders
	 */
	public void setSubfolderflg(String subfolderflg) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
		// text gives false.
		this.subfolderflg = Boolean.parseBoolean(subfolderflg);
	}

	public ExpressionIF getCondition() {
		return condition;
	}

	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}	
	
	protected static Map<String, Method> getSetters() {
		return setters;
	}

	
	/**
	 * Nothing is required, so this always returns null.
	 */
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (attrNames.size() > 0) {
			return attrNames;
		} else {
			return null;
		}
	}

	protected void input(DescriptorHelper helper) throws SSGException {
		
		// check condition
		if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
			return;
		}
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();

		// These setters change the element itself, so helper values persist into later calls even
		// when a later helper leaves them blank.
		String filePattern = helper.getFilePattern();
		if (!CheckText.chkBlank(filePattern)) {
			this.setFilepattern(filePattern);
		}

		String subFlg = String.valueOf(helper.isReadSubFlg());
		if (!CheckText.chkBlank(subFlg)) {
			this.setSubfolderflg(subFlg);
		}

		String folderPath = helper.getFolderPath();
		if (!CheckText.chkBlank(folderPath)) {
			this.setFoldername(folderPath);
		}
		
		setFileList();
		// Every path uses the same helperClone, so anything one file's input writes into it is
		// seen when the next file is read.
		for (String fullPath : fileList) {
			super.setFullpath(fullPath);
			super.input(helperClone);
		}

	}

	protected void output(DescriptorHelper helper) throws SSGException {

	}

	protected void setFileList() {
		String folderName = this.getFoldername();
		fileList.clear();
		getAllFiles(folderName);
	}

	protected void getAllFiles(String fullPath) {
		String filePattern = this.getFilepattern();
		Pattern pattern = Pattern.compile(filePattern);
		Matcher matcher = null;

		// listFiles returns null when the path is not a directory or cannot be read; such a path,
		// including a plain file given as the folder name, is added as it is, without checking the
		// pattern.
		java.io.File f = new java.io.File(fullPath);
		// not a readable folder: take the path itself
		if (f.listFiles() == null) {
			fileList.add(fullPath);
			return;
		}
		for (java.io.File file : f.listFiles()) {
			String fileName = file.getName();
			String absolutePath = file.getAbsolutePath();
			matcher = pattern.matcher(fileName);
			// matches() needs the whole name to fit, so the pattern ".*\.xls" accepts "a.xls" but
			// not "a.xlsx"; a directory whose name matches is added too.
			if (matcher.matches()) {
				fileList.add(absolutePath);
			}

			// Without the flag only the folder's direct entries are listed; with it, each
			// subdirectory is scanned recursively with the same pattern.
			if (file.isDirectory() && isSubfolderflg()) {
				getAllFiles(absolutePath);
			}
		}
	}

}

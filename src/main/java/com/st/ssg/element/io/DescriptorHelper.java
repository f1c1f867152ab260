package com.st.ssg.element.io;

import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.generator.test.ViewPageTestCaseClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Holds the state the I/O descriptors share while processing a template: workbook, sheet, keyed
 * buffers, block row ranges, switch results and file descriptor settings.
 */
public class DescriptorHelper extends ExpressionHelper{

	/**
	 * テンプレートワークブック
	 */
	private HSSFWorkbook templateWorkbook;

	/**
	 * テンプレートシート
	 */
	private HSSFSheet templateSheet;

	/**
	 * 担当ビュー配置リスト
	 */
	private List<ViewPageTestCaseClass> vpc;

	/**
	 * 各ループの中断オブジェクトを格納します。
	 * ネストしている場合は最後のものが参照されます。
	 */
	private String breakObject;

	/**
	 * 各ブロック配置の行開始・終了番号を格納します。
	 */
	private Map<String, Map<String, Integer>> mapStartEndNum = new HashMap<String, Map<String, Integer>>();

	/**
	 * バッファクラス
	 */
	private Map<String, StringBuilder> buffer = new HashMap<String, StringBuilder>();
	
	/**
	 * switch Flag
	 */
	private Map<String, Boolean> switchConditionMap = new HashMap<String, Boolean>();
	
	/**
	 * fileディスクリプタ　ファイルパターン
	 */
	private String filePattern;
	
	/**
	 * fileディスクリプタ　サブフォルダ読み込みフラグ
	 */
	private boolean readSubFlg;
	
	/**
	 * fileディスクリプタ　ファイルパス
	 */
	private String folderPath;

	/**
	 * @return the templateWorkbook
	 */
	public HSSFWorkbook getTemplateWorkbook() {
		return templateWorkbook;
	}

	/**
	 * @param templateWorkbook
	 *            the templateWorkbook to set
	 */
	public void setTemplateWorkbook(HSSFWorkbook templateWorkbook) {
		this.templateWorkbook = templateWorkbook;
	}

	/**
	 * @return the templateSheet
	 */
	public HSSFSheet getTemplateSheet() {
		return templateSheet;
	}

	/**
	 * @param templateSheet
	 *            the templateSheet to set
	 */
	public void setTemplateSheet(HSSFSheet templateSheet) {
		this.templateSheet = templateSheet;
	}

	/**
	 * @return the vpc
	 */
	public List<ViewPageTestCaseClass> getVpc() {
		return vpc;
	}

	/**
	 * @param vpc
	 *            the vpc to set
	 */
	public void setVpc(List<ViewPageTestCaseClass> vpc) {
		this.vpc = vpc;
	}

	/**
	 * @return the breakObject
	 */
	protected String getBreakObject() {
		return breakObject;
	}

	/**
	 * @param breakObject
	 *            the breakObject to set
	 */
	protected void setBreakObject(String breakObject) {
		this.breakObject = breakObject;
	}

	/**
	 * @return the mapStartEndNum
	 */
	public Map<String, Map<String, Integer>> getMapStartEndNum() {
		return mapStartEndNum;
	}

	/**
	 * @param mapStartEndNum
	 *            the mapStartEndNum to set
	 */
	public void setMapStartEndNum(Map<String, Map<String, Integer>> mapStartEndNum) {
		this.mapStartEndNum = mapStartEndNum;
	}

	/**
	 * ブロック配置開始終了行番号マップを取得します。
	 * 
	 * @param key　　キー
	 * @return　ブロック配置開始終了行番号マップ
	 */
	public Map<String, Integer> getStartEndMap(String key) {
		return mapStartEndNum.get(key);
	}

	/**
	 * ブロック配置開始終了行番号マップをキーとともに登録します。
	 * 
	 * @param key　キー
	 * @param map　行番号マップ
	 */
	public void registStartEndList(String key, Map<String, Integer> map) {
		mapStartEndNum.put(key, map);
	}

	/**
	 * バッファを取得します。<br>
	 * バッファは、ないとき、自動に生成されます。
	 * 
	 * @param key
	 *            キー
	 * @return　バッファ StringBuilder
	 */
	@Override
	public StringBuilder getBuffer(String key) {
		StringBuilder buf = buffer.get(key);
		if (buf == null) {
			buf = new StringBuilder();
			buffer.put(key, buf);
		}
		return buf;
	}

	/**
	 * バッファをキーと指定することで削除します。
	 * 
	 * @param key　キー
	 */
	@Override
	public void removeBuffer(String key) {
		buffer.remove(key);
	}
	
	/**
	 * スイッチ配置のブロックIDより結果を登録します
	 * @param switchId
	 * @param val
	 */
	public void registSwitchFlag(String switchId, boolean val){
		switchConditionMap.put(switchId, val);
	}

	/**
	 * スイッチ配置のブロックIDよりフラグ結果を取得します
	 * @param switchId
	 */
	public Boolean getSwitchCondition(String switchId){
		return switchConditionMap.get(switchId);
	}

	/**
	 * ファイルパターンを取得します
	 * @return filePattern
	 */
	public String getFilePattern() {
		return filePattern;
	}

	/**
	 * ファイルパターンを設定します
	 * @param filePattern
	 */
	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}

	/**
	 * サブフォルダ読み込みフラグを取得します
	 * @return readSubFlg
	 */
	public boolean isReadSubFlg() {
		return readSubFlg;
	}

	/**
	 * サブフォルダ読み込みフラグを設定します
	 * @param readSubFlg サブフォルダ読み込みフラグ
	 */
	public void setReadSubFlg(String readSubFlg) {
		this.readSubFlg = Boolean.parseBoolean(readSubFlg);
	}

	/**
	 * ファイルパスを取得します
	 * @return folderPath　ファイルパス
	 */
	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * ファイルパスを設定します
	 * @param folderPath　ファイルパス
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	
}

/*
 * Supplies one value per call for a list column in generated test data. setListId looks up "ssg."
 * plus the id, first in the business data-pattern file and, if that yields nothing, in the
 * code-master one, and it resets the per-value counters. setRatio and setDataCount give
 * percentages and a total row count. Each getListData call turns these into per-value quotas and
 * hands out values in list order until their quotas are used, then picks at random. The counters
 * persist between calls, so setListId must come before the first getListData.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.system.DataPatternDatas;
import com.st.ssg.generator.com.DataPatternData;
import com.st.ssg.generator.com.DataPatternValueData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.dom4j.Document;

/**
 * リストの各種情報
*/
public class ListDataPattern extends Element{

	/**
	 * Counts how many times each value has been handed out by quota; setListId sizes the array and
	 * zeroes it.
	 */
	private Integer[] counts;

	private Integer[] ratios;

	private List<String> listValues;

	/**
	 * init rebuilds these per-value quotas on each call: a share of dataCount, -1 when no ratios
	 * are set, and 0 for values past the last ratio.
	 */
	private Integer[] listValueCounts;

	private String listData;

	private String listId;

	private Integer dataCount;

	private String ratio;

	/**
	 * リストの全般の情報を設定する。
	 * @param doc
	 * @return
	 * @throws SSGException
	 */
	public static ListDataPattern getInstanceAll(Document doc) throws SSGException{
		// The document is not read; the returned instance stays empty until the setters are
		// called.
		ListDataPattern ret = new ListDataPattern();
		return ret;
	}

	/**
	 * リストの各項目をXML文字列情報に変換する。
	 * @param element
	 * @return
	 */
	public static String toXMLString(ListDataPattern element) {
		StringBuilder sb = new StringBuilder();
		if(element != null){
			sb.append(toNodeStart("data-patterns"));
			sb.append(addBroketEnd("data-patterns"));
		}
		return sb.toString();
	}

	/**
	 * リスト値を設定する。
	 * @return リスト値
	 * @throws SSGException 
	 */
	public String getListData() throws SSGException {
		setListData();
		return this.listData;
	}

	private void setListData(){
		init();
		Integer index = -1;
		// When there are no candidate values, the result is an empty string.
		if(this.listValues == null || this.listValues.size() == 0){
			this.listData = "";
			return;
		}

		for(int i=0;i<this.listValues.size();i++){
			// A missing quota array, or a quota of -1 or 0, skips the value and leaves it to the
			// random pick.
			if(this.listValueCounts == null || !(this.listValueCounts[i] > 0)){
				continue;
			}
			// The first value still under its quota wins. With quotas 3, 5 and 2, calls 1-3 return
			// value 0, calls 4-8 value 1 and calls 9-10 value 2, and later calls go random.
			if(this.counts[i] < this.listValueCounts[i]){
				this.counts[i]++;
				index = i;
				break;
			}
		}
		if(index > -1){
			this.listData = this.listValues.get(index);
			return;
		}
		//ランダム
		this.listData = this.listValues.get(getRandomValue(this.listValues.size()));
	}

	private void init(){
		if(this.listId == null){
			this.listId = "";
		}
		if(this.dataCount == null){
			this.dataCount = 0;
		}
		if(this.ratio == null){
			this.ratio = "";
		}
		// リストに設定されたデータ数 / 自動採番数 / データ要件中の「データパターン」値／（行数 ＊ パターン数）
		// リストに設定されたデータ全てを配置した状態で自動採番を実行した場合の該当データの使用回数
		if(this.dataCount <= 0 || this.listValues == null || this.listValues.size() == 0){
			return;
		}
		this.listValueCounts = new Integer[this.listValues.size()];
		for(int i=0;i<this.listValues.size();i++){
			if(this.ratios == null || (this.ratios != null && this.ratios.length == 0)){
				this.listValueCounts[i] = -1;
			}else if(i < this.ratios.length - 1){
				// Integer division rounds down: dataCount 7 with ratios "50,50" gives 7*50/100 = 3
				// here.
				this.listValueCounts[i] = this.dataCount * this.ratios[i] / 100;
			}else if(i == this.ratios.length - 1){
				Integer count = 0;
				for(int j=0;j < this.ratios.length - 1;j++){
					count += this.listValueCounts[j];
				}
				// The last ratio takes whatever is left, so the example above gets 7 - 3 = 4 and
				// the quotas sum to dataCount.
				this.listValueCounts[i] = this.dataCount - count;
			}else{
				this.listValueCounts[i] = 0;
			}
		}
	}

	
	private int getRandomValue(int max){
		Random rnd = new Random();
		// max is at least 1 here, because setListData has already returned for an empty list.
		return rnd.nextInt(max);
	}
	
	/**
	 * 業務共通パターン情報を取得する。
	 * @return 業務共通パターン情報
	 * @throws SSGException
	 */
	private List<String> getGyoumuPatternValues() throws SSGException{
		// An empty id gives null, while a missing pattern set, pattern or value map gives an empty
		// list; setListId treats both as no values.
		if(this.listId == null || this.listId.equals("")){
			return null;
		}
		List<String> values = new ArrayList<String>();
		String key;
		
		try{
			//業務共通パターン情報
			com.st.ssg.element.system.System sys = new com.st.ssg.element.system.System();
			com.st.ssg.element.system.System.getDataPatternTestDatas(sys, ElementConst.C_DATAPATTERN_FILE);
			DataPatternDatas dataPatterns = sys.getDataPatternDatas();
			if(dataPatterns == null){
				return values;
			}
			Map<String, DataPatternData> patternDatas = dataPatterns.getDataPatterns();
			if(patternDatas == null || patternDatas.size() == 0){
				return values;
			}
			//共通パターンID
			key = "ssg." + this.listId;
			DataPatternData patternData = patternDatas.get(key);
			if(patternData == null){
				return values;
			}
			Map<String, DataPatternValueData> patternValues = patternData.getDataPatternValues();
			if(patternValues == null || patternValues.size() == 0){
				return values;
			}
			for (DataPatternValueData dataValue : patternValues.values()) {
				values.add(dataValue.getValue());
			}
		}catch(SSGException e){
			// The SSGException is rethrown with its message only.
			throw new SSGException(e.getMessage());
		}
		return values;
	}

	/**
	 * コードマスタ業務パターン情報を取得する。
	 * @return コードマスタ業務パターン情報
	 * @throws SSGException
	 */
	private List<String> getCodeMasterDataPatternValues() throws SSGException{
		if(this.listId == null || this.listId.equals("")){
			return null;
		}
		List<String> values = new ArrayList<String>();
		String key;
		try{
			//コードマスタ業務共通パターン情報
			com.st.ssg.element.system.System sys = new com.st.ssg.element.system.System();
			com.st.ssg.element.system.System.getCodeMasterDataPatternTestDatas(sys, ElementConst.C_CODE_MASTER_DATAPATTERN_FILE);
			DataPatternDatas dataPatterns = sys.getCodeMasterDataPatternDatas();
			if(dataPatterns == null){
				return values;
			}
			Map<String, DataPatternData> patternDatas = dataPatterns.getDataPatterns();
			if(patternDatas == null || patternDatas.size() == 0){
				return values;
			}
			//共通パターンID
			key = "ssg." + this.listId;
			DataPatternData patternData = patternDatas.get(key);
			if(patternData == null){
				return values;
			}
			Map<String, DataPatternValueData> patternValues = patternData.getDataPatternValues();
			if(patternValues == null || patternValues.size() == 0){
				return values;
			}
			for (DataPatternValueData dataValue : patternValues.values()) {
				values.add(dataValue.getValue());
			}

		}catch(SSGException e){
			throw new SSGException(e.getMessage());
		}
		return values;
	}


	
	/**
	 * @param listId セットする listId
	 * @throws SSGException 
	 */
	public void setListId(String listId) throws SSGException {
		this.listId = listId;
		//リスト値を設定する
		this.listValues = getGyoumuPatternValues();
		//リスト値
		if(this.listValues == null || this.listValues.size() == 0){
			// This fallback runs when the first lookup returned null or an empty list.
			this.listValues = getCodeMasterDataPatternValues();
		}
		if(this.listValues == null || this.listValues.size() == 0){
			return;
		}
		// Counters restart at zero whenever the list is reloaded, so a new id starts handing out
		// quotas from the beginning.
		this.counts = new Integer[this.listValues.size()];
		for(int i=0;i<this.listValues.size();i++){
			this.counts[i] = 0;
		}
	}


	/**
	 * @param dataCount セットする dataCount
	 */
	public void setDataCount(Integer dataCount) {
		this.dataCount = dataCount;
	}


	/**
	 * @param ratio セットする ratio
	 */
	public void setRatio(String ratio) {
		this.ratio = ratio;
		if(ratio == null || ratio.equals("")){
			return;
		}
		// Each part must be a plain integer: "30, 50" fails with NumberFormatException because of
		// the space. A null or empty ratio returns early and leaves the earlier parsed ratios in
		// place.
		String ratioString[] = ratio.split(",");
		this.ratios = new Integer[ratioString.length];
		for(int i=0;i<ratioString.length;i++){
			this.ratios[i] = Integer.valueOf(ratioString[i]); 
		}

	}

}

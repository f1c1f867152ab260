package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * <P>
 * シーケンシャルなデータを作成するクラス
 * </P>
 *
 */
public class SequenceDataPattern extends Element {
	/**
	 * All settings may be null; init fills in defaults before each step. sequence holds the last
	 * value returned.
	 */
	private Integer sequence; 		// 現在のシーケンス値
	private Integer minValue; 		// 最小値
	private Integer maxValue; 		// 最大値
	private Integer step; 			// ステップ
	private Boolean cycle; 			// 繰り返すか

	/**
	 * <P>
	 * シーケンスを全て適用する
	 * @param doc
	 * @return 新規データパターン
	 * @throws SSGException
	 */
	public static SequenceDataPattern getInstanceAll(Document doc)
		throws SSGException {
		// doc is not read; a fresh instance starts at 0 with no settings.
		SequenceDataPattern cdp = new SequenceDataPattern();
		return cdp;
	}

	/**
	 * <P>
	 * シーケンスデータを設定文字列形式で取得する
	 * @param element シーケンスデータ
	 * @return XML形式
	 */
	public static String toXMLString(SequenceDataPattern element) {
		StringBuilder sb = new StringBuilder();
		if (element != null){
			sb.append(toNodeStart("data-patterns"));
			sb.append(addBroketEnd("data-patterns"));
		}
		return sb.toString();
	}

	/**
	 * シーケンスを取得する
	 * @return sequence
	 * @throws SSGException 
	 */
	public Integer getSequence() throws SSGException {
		// Each call advances the sequence. With the defaults the calls return 1, 2, 3 and so on.
		setSequence();
		return sequence;
	}

	/**
	 * シーケンスを設定
	 */
	private void setSequence() {
		init();
		// ステップ分シーケンスを増やす
		sequence = sequence + step;
		// 最小値を下回る場合は最小値にする
		if(sequence < minValue){
			sequence = minValue;
		// 最大値を超えた場合
		} else if (sequence > maxValue){
			// On cycle the sequence restarts at minValue; otherwise it stays at maxValue on every
			// later call.
			if(cycle){
				sequence = minValue;
			} else {
				sequence = maxValue;
			}
		}
	}

	/**
	 * 未設定の項目にデフォルト値を適用する
	 */
	private void init(){
		// 無設定の場合はデフォルト値を適用する
		if(sequence == null){
			sequence = 0;
		}
		// 最小値は1にする
		if(minValue == null){
			minValue = 1;
		}
		// 最大値は最大値
		if(maxValue == null){
			maxValue = Integer.MAX_VALUE;
		}
		// ステップの初期値は1
		if(step == null){
			step = 1;
		}
		// 初期値はfalse
		if(cycle == null){
			cycle = false;
		}
	}

	/**
	 * シーケンスの最小値を設定する
	 * @param minValue
	 */
	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	/**
	 * シーケンスの最大値を設定する
	 * @param maxValue
	 */
	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * ステップ倍数を設定する
	 * @param step
	 */
	public void setStep(Integer step) {
		this.step = step;
	}

	/**
	 * 繰り返しを行うかを設定する
	 * @param cycle
	 */
	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}

}

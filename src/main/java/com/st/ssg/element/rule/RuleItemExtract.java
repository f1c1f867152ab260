package com.st.ssg.element.rule;

import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.ViewPage;

/**
 * Ruleからのｱｲﾃﾑ抽出ｸﾗｽ.
 * <br>
 * 画面項目と項目のマッピングを履行する.
 */
public class RuleItemExtract extends ItemExtract {
	/**
	 * ViewItem用のInputItem.
	 */
	private InputItem inputItem;
	/**
	 * 出力項目、実項目定用とする.
	 */
	private OutputItem outputItem;

	/**
	 * コンストラクター.
	 * 
	 * @param rule Ruleｴﾚﾒﾝﾄ
	 * @param expression 計算式
	 * @throws SSGElementException ｴﾚﾒﾝﾄｺﾝﾃﾅの処理異常　
	 */
	public RuleItemExtract(final Rule rule, final String expression) throws SSGElementException {
		// Only a super element that is not itself a ViewPage becomes the page item block. A null
		// result or a ViewPage leaves the block null.
		super(rule, expression);
		// 所属するviewPage
		ElementIF superElement = SSGContainer.getSuperElement(rule, ViewPage.class);
		if (superElement == null || superElement instanceof ViewPage) {
			this.setPageItemBlock(null);
		} else {
			this.setPageItemBlock(superElement);
		}

		// 設定項目を独自の方法で短期処理設定
		this.setInputItem(rule.getInputItem());
		this.setOutputItem(rule.getOutputItem());
	}

	/**
	 * コンストラクター.
	 * 
	 * @param rule Ruleｴﾚﾒﾝﾄ
	 * @param expression 計算式
	 * @param type 計算式の種類、通常、子計算式など
	 * @throws SSGElementException ｴﾚﾒﾝﾄｺﾝﾃﾅの処理異常　
	 */
	public RuleItemExtract(final Rule rule, final String expression, final ElementConstIF.ItemExpType type) throws SSGElementException {
		super(rule, expression);
		// 所属するviewPage
		ElementIF superElement = SSGContainer.getSuperElement(rule, ViewPage.class);
		if (superElement == null || superElement instanceof ViewPage) {
			this.setPageItemBlock(null);
		} else {
			this.setPageItemBlock(superElement);
		}

		// 設定項目を独自の方法で短期処理設定
		this.setInputItem(rule.getInputItem());
		this.setOutputItem(rule.getOutputItem());
		// Same as the two-argument constructor, but also sets the expression type.
		this.setType(type);
	}

	/**
	 * コンストラクター.
	 * 
	 * @param expression 計算式
	 * @throws SSGElementException ｴﾚﾒﾝﾄｺﾝﾃﾅの処理異常　
	 */
	public RuleItemExtract(final String expression) throws SSGElementException {
		// Without a rule, the page item block, the input item and the output item all stay unset.
		super(expression);
	}

	/**
	 * 入力を設定する.
	 * 
	 * @param name 入力項目名
	 * @param pageItem 画面項目名
	 */
	@Override
	protected void setInputItem(final String name, final PageItem pageItem) {
		InputItem inputItem = new InputItem();
		inputItem.setName(name);
		inputItem.addPageItem(pageItem);
		// The id joins the owning element's id and the page item name. For example, "r1" and
		// "amount" give "r1.amount". Each call replaces the previous input item.
		String inputItemId = this.getElement().getId() + "." + pageItem.getName();
		inputItem.setId(inputItemId);
		this.setInputItem(inputItem);
	}

	/**
	 * 出力を設定する.
	 * 
	 * @param name 出力項目名
	 * @param column 実項目名
	 */
	@Override
	protected void setOutputItem(final String name, final Column column) {
		OutputItem outputItem = new OutputItem();
		outputItem.setName(name);
		outputItem.addColumn(column);
		// Output items built here always have type DB.
		outputItem.setType(ElementIF.OutputItemType.DB);
		String outputId = this.getElement().getId() + "." + column.getName();
		outputItem.setId(outputId);
		this.setOutputItem(outputItem);
	}

	/**
	 * 所属するｳｨﾝﾄﾞｳﾍﾟｰｼﾞ.
	 * 
	 * @return ｳｨﾝﾄﾞｳﾍﾟｰｼﾞ
	 */
	@Override
	protected ElementIF getPageView() {
		return SSGContainer.getSuperElement(this.getElement(), ViewPage.class);
	}

	/**
	 * @return inputItem
	 */
	public InputItem getInputItem() {
		return inputItem;
	}

	/**
	 * @param inputItem セットする inputItem
	 */
	public void setInputItem(final InputItem inputItem) {
		this.inputItem = inputItem;
	}

	/**
	 * @return outputItem
	 */
	public OutputItem getOutputItem() {
		return outputItem;
	}

	/**
	 * @param outputItem セットする outputItem
	 */
	public void setOutputItem(final OutputItem outputItem) {
		this.outputItem = outputItem;
	}

	/**
	 * RuleItemExtractの場合、何もしない.
	 */
	@Override
	public void setRuleExpression(final RuleExpression ruleExpression) {
		// A rule extract is never linked to a RuleExpression.
		;
	}

}

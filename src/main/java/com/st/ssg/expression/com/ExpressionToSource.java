/*
 * Turns a rule expression into source text for one source type. The constructor runs init, which
 * loads the common formatter template and the system's category and constant formatters.
 * getSourceExpression takes the token list from ConditionExpressionCompiler and evaluates it as
 * postfix, with operands before their operator. Operand and operator text comes from formatters
 * looked up by source type and a type key, then run with the properties "element", "front",
 * "behind" and "operator". Three stacks, pushed and popped together, carry each subexpression's
 * text, its operator type and a token holding an element used to pick numeric or string
 * formatting.
 */
package com.st.ssg.expression.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.SystemConstant;
import com.st.ssg.element.com.SystemConstantFormatter;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.com.SystemSourceCategoryFormatter;
import com.st.ssg.element.com.SystemSourceFormatter;
import com.st.ssg.element.com.SystemSourceFormatters;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.expression.ConditionExpressionCompiler;
import com.st.ssg.expression.ExpressionCompilerIF;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.PropertyIF;
import com.st.ssg.expression.SqlToken;
import com.st.ssg.expression.method.Operate;
import com.st.ssg.module.Formatter;
import com.st.ssg.module.FormatterTemplate;
import com.st.ssg.module.ModuleProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.Logger;

public final class ExpressionToSource implements ExpressionCompilerIF, ElementConstIF {
    private static Logger logger = Logger.getLogger(ExpressionToSource.class);

    private FormatterTemplate formatterTemplate;

    private RuleExpression ruleExpression;

    /**
     * The three stacks stay the same depth. An operand pushes OperatorType.NULL on the middle
     * stack, so addParen never wraps a bare operand.
     */
    private Stack<String> stackExpression = new Stack<String>();
    private Stack<Operate.OperatorType> stackExpOpeType = new Stack<Operate.OperatorType>();
    private Stack<SqlToken> stackToken = new Stack<SqlToken>();

    private String prefix = "";

    /**
     * Compared in upper case against the types of category and constant formatters; an empty value
     * matches no category.
     */
    private String sourceType = "";

    /**
     * Starts as an empty map so that lookups yield "" when the system defines no formatters.
     */
    private Map<String, SystemSourceCategoryFormatter> categoryFormatters = new HashMap<String, SystemSourceCategoryFormatter>();

    private Map<String, SystemConstantFormatter> constantFormatters = new HashMap<String, SystemConstantFormatter>();


    /**
     * ruleExpression must be set before init, because init uses its id to find the system.
     */
    public ExpressionToSource(RuleExpression aruleExpression, String asourceType) {
        setRuleExpression(aruleExpression);
        setPrefix(asourceType);
        setSourceType(asourceType);
        init();
    }

    private void init() {
        // The two property values are joined directly, with no separator added.
        String srcPath = Property.getSSGProperty("project.directory")
            + Property.getSSGProperty("project.formatter.system.common");
        try {
            setFormatterTemplate(FormatterTemplate.getInstance(srcPath));
            com.st.ssg.element.system.System sys = SSGContainer.getSystem(ruleExpression
                .getId());
            if (sys != null) {
                SystemSourceFormatters formatterAll = sys.getSystemFormatters();
                if (formatterAll != null) {
                    categoryFormatters = formatterAll.getFormatters();
                }
                SystemConstants constants = sys.getSystemConstants();
                if (constants != null) {
                    constantFormatters = constants.getFormatters();
                }
            }
        } catch (SSGException e) {
            logger.error(Message.getMessage("source.generator.MSG0009", srcPath), e);
        }
    }

    /**
     * A new compiler is created and initialised on each call, so every call parses the rule
     * expression afresh.
     */
    private List<SqlToken> getTokenList() throws SSGException {
        ConditionExpressionCompiler formatter = new ConditionExpressionCompiler(
            ruleExpression);
        formatter.initExpression();
        return formatter.parse();
    }


    /**
     * Works like a postfix evaluator. Example: tokens a, b, AND push the text of a and of b; AND
     * pops b as the right operand and a as the left, formats them together and pushes the result
     * back. The value returned is the stack's top entry after the last token.
     */
    public String getSourceExpression() throws SSGException {
        List<SqlToken> arr = getTokenList();
        String expression = "";

        for (SqlToken token : arr) {
            String preExpression = "";
            Operate.OperatorType preExpOpeType = null;
            Element preElement = null;

            String lastExpression = "";
            Operate.OperatorType lastExpOpeType = null;
            Element lastElement = null;

            ElementIF.PageItemType entryType = null;
            ElementIF.SystemConstantType constantType = null;

            Operate.OperatorType expOpeType = token.getOperatorType();
            // An element-backed operand is rendered by its formatter. A plain operand uses its
            // name with single quotes turned into double quotes, so 'abc' becomes "abc".
            if (expOpeType == null) {
                Element ele = token.getElement();
                if (ele != null) {
                    stackExpression.push(toSourceForElement(ele));
                } else {
                    String tmp = token.getName();
                    tmp = tmp.replace("'", "\"");
                    stackExpression.push(tmp);
                }
                stackToken.push(token);
                stackExpOpeType.push(Operate.OperatorType.NULL);
                continue;
            }

            // The right operand is popped first because it was pushed last.
            lastExpression = stackExpression.pop();
            lastExpOpeType = stackExpOpeType.pop();
            if (!stackToken.isEmpty()) {
                lastElement = stackToken.pop().getElement();
            }
            lastExpression = addParen(lastExpression, lastExpOpeType, expOpeType);

            // NOT takes one operand, so preExpression stays "" and the formatter gets no "front"
            // property.
            if (Operate.OperatorType.NOT != expOpeType) {

                preExpression = stackExpression.pop();
                preExpOpeType = stackExpOpeType.pop();
                if (!stackToken.isEmpty()) {
                    preElement = stackToken.pop().getElement();
                }
                preExpression = addParen(preExpression, preExpOpeType, expOpeType);
            }

            // The first match wins in this order: page item on the right, page item on the left,
            // system constant on the right, system constant on the left. A page item therefore
            // keeps constantType null unless its entry type is HALF_NUMBER.
            if (lastElement != null && lastElement instanceof PageItem) {
                entryType = ((PageItem) lastElement).getEntryType();
            } else if (preElement != null && preElement instanceof PageItem) {
                entryType = ((PageItem) preElement).getEntryType();
            } else if (lastElement != null && lastElement instanceof SystemConstant) {
                constantType = ((SystemConstant) lastElement).getType();
            } else if (preElement != null && preElement instanceof SystemConstant) {
                constantType = ((SystemConstant) preElement).getType();
            }
            // A HALF_NUMBER page item forces NUMBER, so comparisons against it use the "_INT"
            // formatter.
            if (entryType != null && ElementIF.PageItemType.HALF_NUMBER == entryType) {
                constantType = ElementIF.SystemConstantType.NUMBER;
            }
            expression = toSourceForOperator(expOpeType, preExpression, lastExpression,
                constantType);
            stackExpression.push(expression);
            stackExpOpeType.push(expOpeType);
            // The combined result keeps the left operand's element, or failing that the right
            // one's, so an outer operator can still see the page item or constant inside, for
            // example in (item = 1) AND other.
            SqlToken tmpToken = new SqlToken();
            if (preElement != null) {
                tmpToken.setElement(preElement);
            } else if (lastElement != null) {
                tmpToken.setElement(lastElement);
            }

            stackToken.push(tmpToken);
        }

        return stackExpression.pop();
    }

    /**
     * A page item passes its name as the "element" property, and a system constant is registered
     * as a prefix. Any other element finds no formatter id and renders as "".
     */
    private String toSourceForElement(Element element) throws SSGException {
        String fmtId = "";
        String expression = "";

        fmtId = getFormatterIdForElement(element);
        ExpressionHelper helper = new ExpressionHelper();
        if (element instanceof PageItem) {
            PropertyIF paramProp = new ModuleProperty();
            paramProp.setResult(element.getName());
            helper.addProperty("element", paramProp);
        } else if (element instanceof SystemConstant) {
            helper.addPrefix("element", element);
        }
        expression = getFormatterExpressionById(fmtId, helper);
        return expression;
    }

    /**
     * Empty operand text is left out rather than passed as an empty property, so the formatter can
     * tell a unary case from a binary one.
     */
    private String toSourceForOperator(Operate.OperatorType expOpeType, String preExpression,
        String lastExpression, ElementIF.SystemConstantType constantType) throws SSGException {
        String fmtId = "";
        fmtId = getFormatterIdForOperator(expOpeType, preExpression, lastExpression,
            constantType);
        ExpressionHelper helper = new ExpressionHelper();
        if (StringUtil.isNotNull(preExpression)) {
            PropertyIF frontParam = new ModuleProperty();
            frontParam.setResult(preExpression);
            helper.addProperty("front", frontParam);
        }
        if (StringUtil.isNotNull(lastExpression)) {
            PropertyIF behindParam = new ModuleProperty();
            behindParam.setResult(lastExpression);
            helper.addProperty("behind", behindParam);
        }
        PropertyIF operatorParam = new ModuleProperty();
        operatorParam.setResult(expOpeType.getOperator());
        helper.addProperty("operator", operatorParam);

        return getFormatterExpressionById(fmtId, helper);
    }

    /**
     * Returns "" when the template has no formatter map or the id is empty; the id must otherwise
     * name a formatter in the template.
     */
    private String getFormatterExpressionById(String anId, ExpressionHelper helper)
        throws SSGException {
        String ret = "";
        Map<String, Formatter> map = formatterTemplate.getFormatters();
        if (map != null && StringUtil.isNotNull(anId)) {
            Formatter frm = map.get(anId);

            ret = (String) frm.getResult(helper);
        }
        return ret;
    }

    /**
     * The key is the operator's enum name plus a suffix. AND, OR and NOT have no suffix; other
     * operators take "_INT" when constantType is NUMBER and "_STR" otherwise, including when it is
     * null.
     */
    private String getFormatterIdForOperator(Operate.OperatorType expOpeType,
        String preExpression, String lastExpression, ElementIF.SystemConstantType constantType)
        throws SSGException {
        String ret = "";
        String strTrail = ""; // 文字列の時、数値の時で、Formatterが異なる。
        switch (expOpeType) {
            case NOT:
            case OR:
            case AND:
                // 論理演算子の場合、特に文字列化方式なし、
                break;
            default:
                if (ElementIF.SystemConstantType.NUMBER == constantType) {
                    strTrail = "_INT";
                } else {
                    strTrail = "_STR";
                }
                break;
        }
        ret = getFormatterIDByCategoryElementType(expOpeType.name() + strTrail);
        return ret;
    }

    /**
     * A page item uses the category key "PAGEITEM". A constant uses the first constant formatter
     * whose type equals the upper-cased source type; the map is a HashMap, so if several match,
     * which one wins depends on iteration order.
     */
    private String getFormatterIdForElement(Element element) throws SSGException {
        String ret = "";
        if (element instanceof PageItem) {
            ret = getFormatterIDByCategoryElementType("page-item"
                .replace("-", "").toUpperCase());
        } else if (element instanceof SystemConstant) {
            SystemConstantFormatter constantFormatter = null;
            Iterator iterator = constantFormatters.values().iterator();
            while (iterator.hasNext()) {
                constantFormatter = (SystemConstantFormatter) iterator.next();
                if (sourceType.toUpperCase().equals(constantFormatter.getType())) {
                    ret = constantFormatter.getFormatterId();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Scans the categories whose type equals the upper-cased source type and returns the first
     * formatter id with a matching type. If the first such category has no match, the search moves
     * on to later ones; it returns "" when nothing matches.
     */
    private String getFormatterIDByCategoryElementType(String formatterType) {
        String ret = "";
        SystemSourceCategoryFormatter category = null;
        Iterator iterator = categoryFormatters.values().iterator();
        while (iterator.hasNext()) {
            category = (SystemSourceCategoryFormatter) iterator.next();
            boolean fmtFlg = false;
            String type = category.getType();
            if (StringUtil.isNotNull(type) && StringUtil.isNotNull(sourceType)
                && type.equals(sourceType.toUpperCase())) {
                Map<String, SystemSourceFormatter> sourceFormatters = category
                    .getFormatters();
                SystemSourceFormatter srcfomt = null;
                Iterator it_2 = sourceFormatters.values().iterator();
                while (it_2.hasNext()) {
                    srcfomt = (SystemSourceFormatter) it_2.next();
                    String fomtType = srcfomt.getType();
                    if (StringUtil.isNotNull(fomtType) && fomtType.equals(formatterType)) {
                        ret = srcfomt.getFormatterId();
                        fmtFlg = true;
                        break;
                    }
                }
                if (fmtFlg) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Reads the priority table, indexed by the inner operator's enum value and then the outer
     * operator's enum value.
     */
    private int compareTo(Operate.OperatorType leftOperator, Operate.OperatorType rightOperator) {
        return C_GROUP_PRIORITY_ORDER[leftOperator.getEnumValue()][rightOperator
            .getEnumValue()];
    }

    private String addParen(String expression, Operate.OperatorType leftOperator,
        Operate.OperatorType rightOperator) {
        int priority = compareTo(leftOperator, rightOperator);
        // Parentheses are added only when the inner side is a real operator and the table gives 1.
        if (leftOperator != Operate.OperatorType.NULL && priority == 1) // 前勝ちケースだけ括弧をつける。
        {
            expression = "(" + expression
                + ")";
        }
        return expression;
    }

    public FormatterTemplate getFormatterTemplate() {
        return formatterTemplate;
    }

    public void setFormatterTemplate(FormatterTemplate formatterTemplate) {
        this.formatterTemplate = formatterTemplate;
    }

    public RuleExpression getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleExpression(RuleExpression ruleExpression) {
        this.ruleExpression = ruleExpression;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Map<String, SystemSourceCategoryFormatter> getCategoryFormatters() {
        return categoryFormatters;
    }

    public void setCategoryFormatters(
        Map<String, SystemSourceCategoryFormatter> categoryFormatters) {
        this.categoryFormatters = categoryFormatters;
    }

    public Map<String, SystemConstantFormatter> getConstantFormatters() {
        return constantFormatters;
    }

    public void setConstantFormatters(
        Map<String, SystemConstantFormatter> constantFormatters) {
        this.constantFormatters = constantFormatters;
    }
}

/*
 * Builds a rule element from an XML document, fills in its references later through a task, and
 * writes it back out as XML. getInstanceAll reads the plain fields and parses each nested
 * expression or item from its own sub-document. It does not resolve the ref-rule id. Instead it
 * stores the id on a Task whose handler is the new rule, and gives that task to SSGContainer.
 * handler expects each call to carry a Map.Entry of task key and value, and picks a branch by the
 * key. Each branch builds a rule expression, input item or output item, or links another rule or
 * base element. toXMLString emits the same tags that getInstanceAll reads.
 */
package com.st.ssg.element.rule;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * A rule is an Element that also acts as a task handler, so the container can hand it deferred
 * entries after parsing.
 */
public class Rule extends Element implements TaskIF {

  /**
   * The logger is created for Element.class, so its messages appear under Element's category, not
   * Rule's.
   */
  private static Logger logger = Logger.getLogger(Element.class);
  /**
   * handler matches each incoming key against these constants; within this class only the ref-rule
   * key is registered, by getInstanceAll.
   */
  private static final String  C_TASK_KEY_PRERULE =  "prerule.read";
  
  private static final String  C_TASK_KEY_REF_RULE = "rule.ref.rule.get";
  
  private static final String  C_TASK_KEY_INPUT_UPDATE_RULE = "inputrule.column.updateRule.read";
  
  private static final String  C_TASK_KEY_IETM_READ = "output.item.rule.read";
  
  private static final String  C_TASK_KEY_COMMON_CONDITION_RULE =  "common.rule.read";
  
  /**
   * 规则类型
   */
  private ElementIF.RuleType type;
  /**
   * 规则之间的关系
   */
  private ElementIF.RuleRelation relation;

  /**
   * 当前规则依赖的规则
   */
  private Rule refRule;

  /**
   * 当前规则依赖的元素
   */
  private Element baseElement;
  
  /**
   * 根元素类型
   */
  private ElementIF.BaseElementType baseElementType;
  
  /**
   * 规则表达式
   */
  private RuleExpression ruleExpression;

  /**
   * 输入元素
   */
  private InputItem inputItem;

  /**
   * 输出元素
   */
  private OutputItem outputItem;

  /**
   * 适用条件
   */
  private RuleExpression applicationExpression;

  /**
   * 更新条件
   */
  private RuleExpression updateConditionExp;

  /**
   * 有效条件
   */
  private RuleExpression validConditionExp;
/**
   * 显示条件
   */
  private RuleExpression displayConditionExp;



  /**
   * Tag name of the root node this element reads and writes.
   */
  @Override
  public String getNodeName() {
    return "rule";
  }

  /**
   * 根据xml Document对象生成Rule对象
   * @param doc xml
   * @return Rule
   */
  public static Rule getInstanceAll(Document doc) throws SSGException {
    // Every sub-element below is optional in the XML; a missing node leaves its field null rather
    // than failing.
    Rule rule = new Rule();
    
    Task task = new Task();
    // The handler is registered before any field is set; parameters are added to the task while
    // parsing runs.
    task.registryHandler(rule);
    
    try {
      String xmlBase =  addSlash("rule");
      rule.setId(getNodeAttribute(doc, xmlBase,  ".", "id"));    
      rule.setName(getNode(doc, xmlBase, "name"));

      /** relation */
      Object obj = getNode(doc, xmlBase, "relation", ElementIF.RuleRelation.class);
      rule.setRelation((ElementIF.RuleRelation)obj);
      
      /** type */
      obj = getNode(doc, xmlBase,  "type", ElementIF.RuleType.class);
      rule.setType((ElementIF.RuleType)obj);
      
      /** baseElement */
      String key = getNodeAttribute(doc, xmlBase, "base-element", "ref-id");
      // The base element is looked up right away; if no element has that id, the field stays unset
      // and no error is raised.
      Element baseElement = SSGContainer.getElement(key);
      if (baseElement != null) {
        rule.setBaseElement(baseElement);
      }
      
      /**
       * baseElementType
       */
      key = getNode(doc, xmlBase, "base-element-type");
      if (StringUtil.isNotNull(key)) {
        // Enum valueOf throws IllegalArgumentException for a name not in BaseElementType, and that
        // exception is not caught here.
        ElementIF.BaseElementType baseElementType = ElementIF.BaseElementType.valueOf(key);
        if (baseElementType != null)
          rule.setBaseElementType(baseElementType);
      }
      
      /** refRule */
      key = getNodeAttribute(doc, xmlBase, "ref-rule", "ref-id");
      if (StringUtil.isNotNull(key)) {
        // Only the id is recorded; handler later turns it into a Rule through
        // SSGContainer.getElement.
        task.registryParameter(C_TASK_KEY_REF_RULE, key);
      }

      /** ruleExpression */
      key = addSlash("rule") +  "rule-expression";
      Node expNode = doc.selectSingleNode(key);
      if (expNode != null) {
        // The node is serialised with asXML and parsed again, so RuleExpression.getInstanceAll
        // sees it as the root of its own document.
        Document expDoc = getDocument(expNode.asXML());
        rule.setRuleExpression(RuleExpression.getInstanceAll(expDoc));
      }

      /** application-condition */
      key = addSlash("rule") + "application-condition";
      Node applicationNode = doc.selectSingleNode(key);
      if (applicationNode != null) {
        Document tmpDoc =  getDocument(applicationNode.asXML());
        // Each condition wraps a rule-expression, so the inner node is selected relative to the
        // wrapper's own document; a wrapper without one leaves the condition null.
        key = "application-condition" 
            + addSlashLeft("rule-expression");
        applicationNode = tmpDoc.selectSingleNode(key);
        if (applicationNode != null) {
          Document applicationRuleDoc = getDocument(applicationNode.asXML());
          rule.setApplicationExpression(RuleExpression.getInstanceAll(applicationRuleDoc));
        }
      }
      
      /** update-condition */
      key = addSlash("rule") + "update-condition";
      Node updateNode = doc.selectSingleNode(key);
      if (updateNode != null) {
        Document tmpDoc =  getDocument(updateNode.asXML());
        key = "update-condition" 
            + addSlashLeft("rule-expression");
        updateNode = tmpDoc.selectSingleNode(key);
        if (updateNode != null) {
          Document updateRuleDoc = getDocument(updateNode.asXML());
          rule.setUpdateConditionExp(RuleExpression.getInstanceAll(updateRuleDoc));
        }
      }
      
      /** valid-condition */
      key = addSlash("rule") + "valid-condition";
      Node validNode = doc.selectSingleNode(key);
      if (validNode != null) {
        Document tmpDoc =  getDocument(validNode.asXML());
        key = "valid-condition" 
            + addSlashLeft("rule-expression");
        validNode = tmpDoc.selectSingleNode(key);
        if (validNode != null) {
          Document valiedRuleDoc = getDocument(validNode.asXML());
          rule.setValidConditionExp(RuleExpression.getInstanceAll(valiedRuleDoc));
        }
      }
      
      /** display-condition */
      key = addSlash("rule") + "display-condition";
      Node displayNode = doc.selectSingleNode(key);
      if (displayNode != null) {
        Document tmpDoc =  getDocument(displayNode.asXML());
        key = "display-condition" 
            + addSlashLeft("rule-expression");
        displayNode = tmpDoc.selectSingleNode(key);
        if (displayNode != null) {
          Document displayRuleDoc = getDocument(displayNode.asXML());
          rule.setDisplayConditionExp(RuleExpression.getInstanceAll(displayRuleDoc));
        }
      }
      
      /** inputItem */
      key = addSlash("rule") + addSlashLeft("input-item");
      Node inputNode = doc.selectSingleNode(key);
      if (inputNode != null) {
        Document expDoc = getDocument(inputNode.asXML());
        rule.setInputItem(InputItem.getInstanceAll(expDoc));
      }

      /** outputItem*/
      key = addSlash("rule") + addSlashLeft("output-item");
      Node outputNode = doc.selectSingleNode(key);
      if (outputNode != null) {
        Document expDoc = getDocument(outputNode.asXML());
        rule.setOutputItem(OutputItem.getInstanceAll(expDoc));
      }
      
    } catch (DocumentException ex) {
      // Only DocumentException is wrapped here; any other exception passes up unchanged, and in
      // both cases the task is never added.
      throw new SSGElementException(ex, "element.E0002",
          Message.getMessage("const.rule"));
    }
     // The task reaches the container only after the whole document parsed without error.
     SSGContainer.addTask(task);
    return rule;
  }
  
  @SuppressWarnings("unchecked")
  public void handler(Object objMap) throws SSGException {
    // objMap must be a Map.Entry of task key and value; any other object fails this cast with
    // ClassCastException.
    Map.Entry<String,Object> entry = (Map.Entry<String,Object>)objMap;    
    String taskKey = entry.getKey();
    Object value = entry.getValue();
    
    // Gives "rule_expression", used as both the expression name and the suffix of its id.
    String name =   "rule-expression".replace("-", "_");
    if (C_TASK_KEY_COMMON_CONDITION_RULE.equals(taskKey)) {
      /** common-condition */
      RuleExpression ruleExp = new RuleExpression();
      ruleExp.setName(name);
      ruleExp.setId(this.getId() + "." + name);
      ruleExp.setExpression((String)value);
      ItemExtract extract = new ExpressionItemExtract(ruleExp, (String)value, ElementConstIF.ItemExpType.MIX);
      extract.setRuleExpression(ruleExp);
      this.setRuleExpression(ruleExp);
      ElementUtil.setInputItemOutputItemFromRuleExpression(this, ruleExp);
      
    }else if (C_TASK_KEY_PRERULE.equals(taskKey)) {
      /** pre-execution-condition */
      String[] strArray = ((String)value).split("\\.");
      String exp = "";
      String index = "";
      int len = strArray.length;
      if (len > 0) {
        exp = strArray[0];
      }
      if (len > 1) {
        index = strArray[1];
      }
      
      RuleExpression ruleExp = new RuleExpression();
      String preRuleName = "sql-exe-conditions_" + index;
      ruleExp.setId(this.getId() + "." + preRuleName);
      ruleExp.setName(preRuleName);
      ruleExp.setExpression(exp);
      // The extract receives the full value, index included, while the expression itself holds
      // only the first part.
      ItemExtract extract = new ExpressionItemExtract(ruleExp, (String)value, ElementConstIF.ItemExpType.PAGE);
      extract.setRuleExpression(ruleExp);
      
      /** inputItme */
      InputItem input = new InputItem();
      // The input item collects the page items found in the expression's page item map.
      Map<String, PageItem> items = ruleExp.getPageItemMap();
      if (items != null && !items.isEmpty()) {
        for (PageItem item : items.values()) {
          input.addPageItem(item);
        }
      }
      // More than one page item makes the input an ARRAY; one or none makes it SINGLE.
      if (input.getPageItemList().size() > 1) {
        input.setType(ElementIF.InputItemType.ARRAY);
      } else {
        input.setType(ElementIF.InputItemType.SINGLE);
      }
      input.setName("inputItem");
      String inputItemId = this.getId() + "." + "inputItem";
      input.setId(inputItemId);
      this.setInputItem(input);
      this.setRuleExpression(ruleExp);
    } else if (C_TASK_KEY_REF_RULE.equals(taskKey)) {
      // A missing id makes getElement's result null here, which is stored as the ref rule without
      // error.
      Rule refRule = (Rule)SSGContainer.getElement((String)value);
      this.setRefRule(refRule);
    } else if (C_TASK_KEY_INPUT_UPDATE_RULE.equals(taskKey)) {
      // The value is "column" or "column,rule". "COL_A" sets only the column, so the rule is
      // looked up by column name. "COL_A,X" builds an expression from X. Three or more parts leave
      // both empty, which fails the check below.
      String[] strExp = ((String)value).split(",");
      int len = strExp.length;
      String strColumn = "";
      String strRule = "";
      if (len == 1) {
        strColumn = strExp[0];
      } else if (len == 2) {
        strColumn = strExp[0];
        strRule = strExp[1];
      }
      
      if (!StringUtil.isNotNull(strColumn)) {
        logger.error(Message.getMessage("specRead.E0004", strColumn));
        throw new SSGException(Message.getMessage("specRead.E0004", strColumn));
      }
      List<Column> columns = ElementUtil.getColumnsFromExpression(strColumn, null, "column");
      if (columns != null && columns.size() > 0) {
        // The first column parsed from the text becomes this rule's base element; no column at all
        // is an error.
        this.setBaseElement(columns.get(0));
      } else {
        logger.error(Message.getMessage("specRead.E0004", strColumn));
        throw new SSGException(Message.getMessage("specRead.E0004", strColumn));
      }
      if (StringUtil.isNull(strRule)) {
        // With no rule text, the rule is looked up through ElementUtil by column name, and failing
        // to find one is an error.
        Rule rule = ElementUtil.getItemRuleByColumnName(this, strColumn);
        if (rule != null) {
          this.setRefRule(rule);
        } else  {
          logger.error(Message.getMessage("specRead.E0004", strColumn));
          throw new SSGException(Message.getMessage("specRead.E0004", strColumn));
        }
      } else {
        RuleExpression ruleExp = new RuleExpression();
        ruleExp.setName(name);
        ruleExp.setId(this.getId() + "." + name);
        ruleExp.setExpression(strRule);
        ItemExtract extract = new ExpressionItemExtract(ruleExp, strRule, ElementConstIF.ItemExpType.MIX);
        extract.setRuleExpression(ruleExp);
        this.setRuleExpression(ruleExp);
        
        /** output-item */
        OutputItem output = new OutputItem();
        // The output item lists every column in the expression's column map.
        Map<String, Column> columns1 = ruleExp.getColumnMap();
        if (columns1 !=null && !columns1.isEmpty()) {
          for (Column column : columns1.values()) {
            output.addColumn(column);
          }
        }
        
        output.setType(ElementIF.OutputItemType.DB);
        // The synonym is the name of the base element set above, so this depends on that
        // assignment having succeeded.
        output.setSynonym(this.getBaseElement().getName());
        // The page items serve both as output parameters and, below, as input items.
        output.setParameters(ruleExp.getPageItemMap());
        this.setOutputItem(output);
        
        /** input-item*/
        InputItem input = new InputItem();
        Map<String, PageItem> pageItems = ruleExp.getPageItemMap();
        if (pageItems !=null && !pageItems.isEmpty()) {
          for (PageItem pageItem : pageItems.values()) {
            input.addPageItem(pageItem);
          }
          // With an empty page item map, the input item is stored with no type set.
          int size = pageItems.size();
          if (size > 1) {
            input.setType(ElementIF.InputItemType.ARRAY);
          } else if (size ==1) {
            input.setType(ElementIF.InputItemType.SINGLE);
          }
        }
        this.setInputItem(input);
      }
    } else if (C_TASK_KEY_IETM_READ.equals(taskKey)) {
      // The value is "itemName" or "itemName,columnExp"; the named page item is looked up through
      // ElementUtil, and when none is found an error is logged and thrown.
      String[]  strArray = ((String)value).split(",");
      int len = strArray.length;
      String itemName = "";
      String columnExp = "";
      if (len == 1) {
        itemName = strArray[0];
      } else if (len == 2) {
        itemName = strArray[0];
        columnExp = strArray[1];
      }
      PageItem item = ElementUtil.getPageItemByName(itemName, this);
      if (item == null) {
        logger.error(Message.getMessage("specRead.E0005", itemName));
        throw new SSGException(Message.getMessage("specRead.E0005", itemName));
      }
      
      /**input-item*/
      InputItem input = new InputItem();
      // For a rule id "r1" this gives "r1.input_item".
      input.setId(this.getId() + "."  + "input-item".replace("-", "_"));
      input.setType(ElementIF.InputItemType.SINGLE);
      input.addPageItem(item);
      this.setInputItem(input);
      
      /** output-item */
      if (StringUtil.isNull(columnExp)) {
        // Without a column expression, the rule to follow is the page item's own rule.
        this.setRefRule(item.getRule());
      } else {
        RuleExpression ruleExp = new RuleExpression();
        ruleExp.setName(name);
        ruleExp.setId(this.getId() + "." + name);
        ruleExp.setExpression(columnExp);
        // Here the extract receives the whole entry value, item name included, with DB type.
        ItemExtract extract = new ExpressionItemExtract(ruleExp, (String)value, ElementConstIF.ItemExpType.DB);
        extract.setRuleExpression(ruleExp);
        this.setRuleExpression(ruleExp);
        
        OutputItem output = new OutputItem();
        output.setId(this.getId() + "."  + "output-item".replace("-", "_"));
        Map<String, Column> columns1 = ruleExp.getColumnMap();
        if (columns1 !=null && !columns1.isEmpty()) {
          for (Column column : columns1.values()) {
            output.addColumn(column);
          }
        }
        output.setSynonym(item.getName());
        output.setType(ElementIF.OutputItemType.DB);
        this.setOutputItem(output);
      }
    } else {
      // Any key not matched above is rejected with an SSGTaskException naming the key and this
      // class.
      throw new SSGTaskException("task.E0001", taskKey, Rule.class.getName());
    }
  }
  
  
  /**
   * A null element gives an empty string; otherwise the tags match the paths read by
   * getInstanceAll.
   */
  public static String toXMLString(Rule element) {
    StringBuilder sb = new StringBuilder();
    if (element != null) {
      // Only the first two slots are filled, with the attribute name "id" and its value.
      String[] arrs = new String[4];
      int i = 0;
      arrs[i++] = "id";
      arrs[i++] = element.getId();//id
      sb.append(toNodeStart("rule", arrs));
      /**name*/
      sb.append(toNode("name", element.getName()));
      
      /** type */
      sb.append(toNode("type", element.getType()));
      
      /** relation */
      ElementIF.RuleRelation type = element.getRelation();
      if (type != null)
        sb.append(toNode("relation", type.name()));
      
      /** base-element */
      Element baseElement = element.getBaseElement();
      if (baseElement != null) {
        // References are written as ref-id attributes, so only the id of the base element or ref
        // rule is kept, not its content.
        sb.append(toNode("base-element", "ref-id", baseElement.getId()));
      }
      
      /** base-element-type*/
      ElementIF.BaseElementType baseType = element.getBaseElementType();
      if (baseType != null) {
        sb.append(toNode("base-element-type", baseType.name()));
      }
      
      /** ref-rule */
      Rule refRule = element.getRefRule();
      if (refRule != null) {
        sb.append(toNode("ref-rule", "ref-id", refRule.getId()));
      }
      
      /** rule-expression*/
      RuleExpression ruleExp = element.getRuleExpression();
      if (ruleExp != null) {
        sb.append(RuleExpression.toXMLString(ruleExp));
      }
      
      /** input-item */
      InputItem inputItem = element.getInputItem();
      if (inputItem != null) {
        sb.append(InputItem.toXMLString(inputItem));
      }

      /** output-item */
      OutputItem outputItem = element.getOutputItem();
      if (outputItem != null) {
        sb.append(OutputItem.toXMLString(outputItem));
      }
      
      /** application-condition */
      RuleExpression application = element.getApplicationExpression();
      if (application != null) {
        sb.append(addBroketStart("application-condition"));
        sb.append(RuleExpression.toXMLString(application));
        sb.append(addBroketEnd("application-condition"));
      }
      
      /** update-condition */
      RuleExpression updateCon = element.getUpdateConditionExp();
      if (updateCon != null) {
        sb.append(addBroketStart("update-condition"));
        sb.append(RuleExpression.toXMLString(updateCon));
        sb.append(addBroketEnd("update-condition"));
      }
      
      /** valid-condtion */
      RuleExpression validCon = element.getValidConditionExp();
      if (validCon != null) {
        sb.append(addBroketStart("valid-condition"));
        sb.append(RuleExpression.toXMLString(validCon));
        sb.append(addBroketEnd("valid-condition"));
      }
      
      /** display-condition */
      RuleExpression displayCon = element.getDisplayConditionExp();
      if (displayCon != null) {
        sb.append(addBroketStart("display-condition"));
        sb.append(RuleExpression.toXMLString(displayCon));
        sb.append(addBroketEnd("display-condition"));
      }
      // Closes the rule tag opened by toNodeStart.
      sb.append(addBroketEnd("rule"));
    }
    return sb.toString();
  }
  
  public ElementIF.RuleType getType() {
    return type;
  }
  public void setType(ElementIF.RuleType type) {
    this.type = type;
  }
  
  public Rule getRefRule() {
    return refRule;
  }
  /**
   * Set by three handler branches: from a looked-up id, from a rule found by column name, or from
   * a page item's rule.
   */
  public void setRefRule(Rule refRule) {
    this.refRule = refRule;
  }
  
  public Element getBaseElement() {
    return baseElement;
  }
  /**
   * getInstanceAll sets this from the XML, and the input-update branch of handler can replace it
   * with a parsed column.
   */
  public void setBaseElement(Element baseElement) {
    this.baseElement = baseElement;
  }
  
  public ElementIF.BaseElementType getBaseElementType() {
    return baseElementType;
  }
  public void setBaseElementType(ElementIF.BaseElementType baseElementType) {
    this.baseElementType = baseElementType;
  }
  
  
  public RuleExpression getRuleExpression() {
    return ruleExpression;
  }
  /**
   * Several handler branches replace any expression read from XML, so the last call wins.
   */
  public void setRuleExpression(RuleExpression ruleExpression) {
    this.ruleExpression = ruleExpression;
  }
  
  
  public InputItem getInputItem() {
    return inputItem;
  }
  public void setInputItem(InputItem inputItem) {
    // The input-update branch stores an input item without an id or name, unlike the prerule and
    // item-read branches.
    this.inputItem = inputItem;
  }
  
  
  public OutputItem getOutputItem() {
    return outputItem;
  }
  public void setOutputItem(OutputItem outputItem) {
    // Written only by the branches that parse a column expression, and by ElementUtil in the
    // common-condition branch.
    this.outputItem = outputItem;
  }
  
  public ElementIF.RuleRelation getRelation() {
    return this.relation;
  }
  public void setRelation(ElementIF.RuleRelation relation) {
    this.relation = relation;
  }
  
  public RuleExpression getApplicationExpression() {
    return applicationExpression;
  }
  public void setApplicationExpression(RuleExpression applicationExpression) {
    this.applicationExpression = applicationExpression;
  }
  public RuleExpression getUpdateConditionExp() {
    return updateConditionExp;
  }
  public void setUpdateConditionExp(RuleExpression updateConditionExp) {
    this.updateConditionExp = updateConditionExp;
  }
  public RuleExpression getValidConditionExp() {
    return validConditionExp;
  }
  public void setValidConditionExp(RuleExpression validConditionExp) {
    this.validConditionExp = validConditionExp;
  }

  public RuleExpression getDisplayConditionExp() {
    return displayConditionExp;
  }
  /**
   * Like the other conditions, this is filled only when the XML holds a rule-expression inside the
   * matching wrapper.
   */
  public void setDisplayConditionExp(RuleExpression displayConditionExp) {
    this.displayConditionExp = displayConditionExp;
  }

  
}

/*
 * Builds and runs a tree of template nodes read from XML. getInstance turns a dom4j element and,
 * recursively, its child elements into descriptor objects. For each element it picks a concrete
 * subclass by element name, injects each XML attribute through that class's map of attribute name
 * to setter Method, and converts the text to the setter's parameter type. It then asks the
 * subclass which required attributes are still missing. At run time execOutput gates most nodes on
 * their condition expression and calls the subclass's output; subclasses reach their children
 * through callSubExecOutput, and all nodes share one ModuleDescriptorHelper, whose writer
 * writeFormatter prints into.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGCompileException;
import com.st.ssg.core.XMLParse;
import com.st.ssg.expression.ExpressionCompiler;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.ExpressionIF;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 模板记述系结点クラス <br>
 * 此类型为所有模板记述的抽象基类型 模板记述系结点クラス都继承该类。 <br>
 *
 */
public abstract class ModuleDescriptor extends XMLParse implements
        ModuleDescriptorIF, CoreConstIF, MessageIF {

    /** LOGGER */
    private static Logger logger = Logger.getLogger(ModuleDescriptor.class);

    /** 模块ID */
    private String id;

    /** 模块フォーマッタ */
    private ExpressionIF formatterId = null;

    /** 模块フォーマッタ(表达式) */
    private ExpressionIF expFormatter = null;

    /** 模块条件(表达式) */
    private ExpressionIF condition;

    /** 程序路径 */
    private String descriptorPath;

    /** 子描述 */
    private List<ModuleDescriptorIF> subDescriptors;

    /** 親ID */
    private String parentId;

    /**
     * getId
     * @return Id
     */
    public String getId() {
        return id;
    }

    /**
     * setId
     * @param id
     * Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * getFormatterId
     * @return FormatterId
     */
    public ExpressionIF getFormatterId() {
        return formatterId;
    }

    /**
     * setFormatterId
     * @param formatterId
     * FormatterId
     */
    public void setFormatterId(ExpressionIF formatterId) {
        this.formatterId = formatterId;
    }

    /**
     * getExpFormatter
     * @return ExpressionFormatter
     */
    public ExpressionIF getExpFormatter() {
        return expFormatter;
    }

    /**
     * setExpFormatter
     * @param expFormatter
     * ExpressionFormatter
     */
    public void setExpFormatter(ExpressionIF expFormatter) {
        this.expFormatter = expFormatter;
    }

    /**
     * getCondition
     * @return Condition
     */
    public ExpressionIF getCondition() {
        return condition;
    }

    /**
     * setCondition
     * @param condition
     * Condition
     */
    public void setCondition(ExpressionIF condition) {
        this.condition = condition;
    }

    /**
     * getDescriptorPath
     * @return DescriptorPath
     */
    public String getDescriptorPath() {
        return descriptorPath;
    }

    /**
     * setDescriptorPath
     * @param descriptorPath
     * DescriptorPath
     */
    public void setDescriptorPath(String descriptorPath) {
        this.descriptorPath = descriptorPath;
    }

    /**
     * getSubDescriptors
     * @return SubDescriptors
     */
    public List<ModuleDescriptorIF> getSubDescriptors() {
        // Returns the live list, which stays null until a child is added or a list is set.
        return subDescriptors;
    }

    /**
     * setSubDescriptors
     * @param subDescriptors
     * SubDescriptors
     */
    public void setSubDescriptors(List<ModuleDescriptorIF> subDescriptors) {
        this.subDescriptors = subDescriptors;
    }

    /**
     * addSubDescriptor
     * @param sub
     * 子描述
     */
    protected void addSubDescriptor(ModuleDescriptorIF sub) {
        // The list is created lazily; a node that never gets a child keeps null, which
        // callSubExecOutput treats as having no children.
        if (subDescriptors == null) {
            subDescriptors = new ArrayList<ModuleDescriptorIF>();
        }

        subDescriptors.add(sub);
    }

    /**
     * getParentId
     * @return ParentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * setParentId
     * @param parentId
     * ParentId
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 检查必须项目 <br>
     *
     * @return List[String] 缺少的必须属性名
     */
    protected abstract List<String> checkNecessaryAttribute();

    /**
     * Subclass hook that does the node's real work; execOutput calls it after the condition gate,
     * so implementations need not test getCondition themselves.
     */
    protected abstract void output(ModuleDescriptorHelper ph)
            throws SSGException;

    /**
     * 描述系结点执行输出
     * @param ph
     * @throws SSGException
     */
    public void execOutput(ModuleDescriptorHelper ph) throws SSGException {
        logger.debug(this.getDescriptorPath() + " is doing.");

        try {
            // Loop, templates and include nodes skip the condition check here. For all other
            // nodes, a condition that evaluates to false ends the call before output runs, so
            // neither the node nor its children produce anything.
            if (!(this instanceof ModuleLoop || this instanceof ModuleTemplates || this instanceof ModuleInclude)) {
                if (!checkCondition(ph)) {
                    return;
                }
            }

            output(ph);
        } catch (ModuleDescriptorException e) {
            // Descriptor errors pass through unchanged, so a failure deep in a child keeps the
            // message key and path of the node where it arose instead of being rewrapped at every
            // level.
            throw e;
        } catch (Exception e) {
            // Any other exception, including a ClassCastException from a condition that yields a
            // non-Boolean, is wrapped with key description.E0001 and this node's descriptor path.
            throw new ModuleDescriptorException(e, "description.E0001", this
                    .getDescriptorPath());
        }
    }

    /**
     * setCommonSetters
     * @param setters
     * setters
     */
    protected static void setCommonSetters(Map<String, Method> setters) {
        // Registers the three attributes every node kind accepts: id, formatter-id and condition,
        // keyed by their XML attribute names. Each subclass's static block calls this before
        // adding its own entries. The Methods are resolved on ModuleSwitch.class with String or
        // ExpressionIF parameters, and setAttributes uses that parameter type to convert the text.
        // A lookup failure is only printed, which leaves that key and any later ones out of the
        // map.
        try {
            Class<?> cls = ModuleSwitch.class;

            String strIdSetter = StringUtil.getMethodName("set", "id");
            Method idSetter = cls.getMethod(strIdSetter,
                    new Class[] { String.class });
            setters.put("id", idSetter);

            String strFormatterId = StringUtil.getMethodName("set",
                    "formatter-id");
            Method formatterIdSetter = cls.getMethod(strFormatterId,
                    new Class[] { ExpressionIF.class });
            setters.put("formatter-id", formatterIdSetter);

            String strConditionSetter = StringUtil
                    .getMethodName("set", "condition");
            Method conditionSetter = cls.getMethod(strConditionSetter,
                    new Class[] { ExpressionIF.class });
            setters.put("condition", conditionSetter);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据节点名称获取ModuleDescriptor实例 <br>
     * 
     * @param el Element
     * @param parentId 親ID
     * @return ModuleDescriptorIF 实例
     * @throws ModuleDescriptorException 描述名称不存在
     * @throws SSGCompileException
     */

    public static ModuleDescriptorIF getInstance(Element el, String parentId) throws ModuleDescriptorException,SSGCompileException {
    	// Steps must stay in this order. The path and parent id are set first so that attribute
    	// errors can report the path. Attributes are injected before children are built because
    	// each child receives this node's id as its parent id.
    	ModuleDescriptor descriptor = null;

        String eleName = el.getName();
        // Names map to Nodes constants by replacing hyphens with underscores and upper-casing,
        // e.g. module-file becomes MODULE_FILE. A name with no matching constant makes
        // Enum.valueOf throw IllegalArgumentException, so the default branch is reached only for
        // constants not listed below.
        eleName = eleName.replace("-", "_").toUpperCase();

        Map<String, Method> setters = null;
        switch (ModuleConstIF.Nodes.valueOf(eleName)) {
        case MODULE_TEMPLATES:
            descriptor = new ModuleTemplates();
            setters = ModuleTemplates.getSetters();
            break;
        case MODULE_TEMPLATE:
            descriptor = new ModuleTemplate();
            setters = ModuleTemplate.getSetters();
            break;
        case MODULES:
            descriptor = new Modules();
            setters = Modules.getSetters();
            break;
        case MODULE_INCLUDE:
            descriptor = new ModuleInclude();
            setters = ModuleInclude.getSetters();
            break;
        case MODULE_PROPERTY:
            descriptor = new ModuleProperty();
            setters = ModuleProperty.getSetters();
            break;
        case MODULE_FILE:
            descriptor = new ModuleFile();
            setters = ModuleFile.getSetters();
            break;
        case MODULE_PARAMETER:
            descriptor = new ModuleParameter();
            setters = ModuleParameter.getSetters();
            break;
        case MODULE_OUTPUT:
            descriptor = new ModuleOutput();
            setters = ModuleOutput.getSetters();
            break;
        case MODULE_LOOP:
            descriptor = new ModuleLoop();
            setters = ModuleLoop.getSetters();
            break;
        case MODULE_SWITCH:
            descriptor = new ModuleSwitch();
            setters = ModuleSwitch.getSetters();
            break;
        case MODULE_CASE:
            descriptor = new ModuleCase();
            setters = ModuleCase.getSetters();
            break;
        case MODULE_DEFAULT:
            descriptor = new ModuleDefault();
            setters = ModuleDefault.getSetters();
            break;
        case MODULE_BUFFER:
            descriptor = new ModuleBuffer();
            setters = ModuleBuffer.getSetters();
            break;
        case MODULE_PREFIX:
            descriptor = new ModulePrefix();
            setters = ModulePrefix.getSetters();
            break;
        case MODULE_CUSTOMIZE:
            descriptor = new ModuleCustomize();
            setters = ModuleCustomize.getSetters();
            break;
        default:
            // A known constant without a case here is rejected with description.E0002 and the
            // element's unique XPath.
            throw new InvalidDescriptorNameException("description.E0002", el
                    .getUniquePath());
        }

        // 取得节点XML的首行作为描述路径
        String uniquePath = el.asXML();
        // The descriptor path is the first line of the element's XML, i.e. its opening tag with
        // attributes, and it identifies the node in every error message. With no newline, or one
        // at index 0, the whole serialised element is kept.
        int crIndex = uniquePath.indexOf("\n");
        if (crIndex > 0) {
            uniquePath = uniquePath.substring(0, crIndex);
        }

        descriptor.setDescriptorPath(uniquePath);
        descriptor.setParentId(parentId);

        // Also runs the required-attribute check, so a descriptor that comes back from here has
        // every attribute its subclass demands.
        setAttributes(el, descriptor, setters);

        List<?> elements = el.elements();
        if (elements != null && elements.size() > 0) {
            Class<?> descriptorClass = descriptor.getClass();
            // A module-parameter element with any child element fails with description.E0006,
            // naming the class and the element path.
            if (descriptorClass == ModuleParameter.class) {
                // 参数类节点不能存在下属节点。
                throw new ModuleDescriptorException("description.E0006", descriptor.getClass().getName(),el.getUniquePath());
            }
            Element subElement;
            ModuleDescriptorIF subDescriptor;
            for (int i = 0; i < elements.size(); i++) {
                subElement = (Element) elements.get(i);
                // Children get this node's id, already injected by setAttributes above, as their
                // parent id; a node without an id attribute passes null. They are added in
                // document order, which is the order callSubExecOutput later runs them in.
                subDescriptor = getInstance(subElement, descriptor.getId());
                descriptor.addSubDescriptor(subDescriptor);
            }
            return descriptor;
        }

        return descriptor;
    }

    /**
     * setAttributes
     * @param element
     * element
     * @param descriptor
     * ModuleDescriptor
     * @param setters
     * setters
     * @throws ModuleDescriptorException
     */
    private static void setAttributes(Element element,
            ModuleDescriptor descriptor, Map<String, Method> setters) throws ModuleDescriptorException{
        // 把Xml节点属性放入用desc中.
        List<?> attributes = element.attributes();

        // An element with no attributes skips straight to the required-attribute check.
        if (attributes != null && attributes.size() > 0) {
            // One compiler serves every expression attribute of this element; setExpression is
            // called before each parse.
            ExpressionCompiler compiler = new ExpressionCompiler();
            Attribute attribute;
            Method setter;
            for (int i = 0; i < attributes.size(); i++) {
                attribute = (Attribute) attributes.get(i);
                String attrName = attribute.getName();
                setter = setters.get(attrName);
                // An attribute missing from the class's setter map is rejected with
                // description.E0003, naming the path and the attribute.
                if (setter == null) {
                    throw new ModuleDescriptorException("description.E0003",
                            descriptor.getDescriptorPath(), attrName);
                }

                try {
                    // The setter's single parameter type picks the conversion. ExpressionIF values
                    // are compiled, Class values are loaded by name and Integer values are parsed.
                    // Boolean is true only for the text true, ignoring case. Anything else, such
                    // as String, receives the raw text.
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
                    }
                    setter.invoke(descriptor, attrValueObj);
                } catch (Exception e) {
                    // A compile, class-loading, number-format or invoke failure is wrapped as
                    // description.E0005 with the path and attribute name.
                    throw new ModuleDescriptorException(e,
                            "description.E0005",
                            descriptor.getDescriptorPath(), attrName);
                }
            }
        }

        //检查必须项目。
        List<String> attrNames = descriptor.checkNecessaryAttribute();
        // This check runs even when no attributes were given, so a node lacking a required
        // attribute is rejected. Missing names are joined with commas for the E0004 message; for
        // example, [prefix, src] becomes prefix,src.
        if (attrNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String str : attrNames) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(str);
                i++;
            }

            throw new ModuleDescriptorException("description.E0004",
                    descriptor.getDescriptorPath(), builder.toString());
        }
    }

    /**
     * 子描述系结点执行输出
     * @param ph
     * @throws SSGException
     */
    protected void callSubExecOutput(ModuleDescriptorHelper ph) throws SSGException {
        // Runs the children in list order against the same helper, so a writer or parameter one
        // child sets on the helper is visible to the next.
        List<ModuleDescriptorIF> subDescriptors = getSubDescriptors();
        if (subDescriptors == null) {
            return;
        }

        for (ModuleDescriptorIF des : subDescriptors) {
            des.execOutput(ph);
        }
    }

    /**
     * 检查条件表达式。符合返回true。 <br>
     *
     * @param ph ExpressionHelper
     * @param con 表达式
     * @return boolean
     * @throws ModuleDescriptorException 执行时异常
     */
    protected boolean checkCondition(ExpressionHelper ph, ExpressionIF con)
            throws SSGException {
        // Variant for subclasses that test an expression other than their own condition. A null
        // expression or a null result counts as satisfied; a non-null result must be a Boolean,
        // otherwise the cast throws ClassCastException.
        if (con != null) {
            Object obj = con.getResult(ph);
            if (obj != null) {
                return (Boolean) con.getResult(ph);
            }
        }

        return true;
    }

    /**
     * 检查条件表达式。符合返回true。<br>
     *
     * @param ph ExpressionHelper
     * @return boolean
     * @throws ModuleDescriptorException 执行时异常
     */
    private boolean checkCondition(ExpressionHelper ph) throws SSGException {
        // Same rule as the two-argument form, applied to this node's own condition attribute;
        // execOutput uses it.
        ExpressionIF con = this.getCondition();
        if (con != null) {
            Object obj = con.getResult(ph);
            if (obj != null) {
                return (Boolean) con.getResult(ph);
            }
        }

        return true;
    }

    /**
     * 输出表达式结果 <br>
     * @param helper ModuleDescriptorHelper
     * @throws ModuleDescriptorException 执行时异常
     */
    protected void writeFormatter(ModuleDescriptorHelper helper) throws SSGException {
        // Prints nothing when no formatter-id was set. The formatter-id expression must evaluate
        // to a Formatter, whose own result is printed to the helper's current writer with each
        // backslash-quote pair turned into a plain quote. A null result prints nothing, and a null
        // writer raises source.generator.MSG0007; in the shown code ModuleFile.output is what sets
        // the writer.
        ExpressionIF formatterId = this.getFormatterId();
        if (formatterId != null) {
            Formatter formatter = (Formatter) formatterId.getResult(helper);
            Object result = formatter.getResult(helper);
            if (result != null) {
                PrintWriter writer = helper.getWriter();
                if (writer == null) {
                    throw new ModuleDescriptorException("source.generator.MSG0007");
                } else {
                    writer.print(result.toString().replace("\\\"", "\""));
                }
            }
        }
    }
}

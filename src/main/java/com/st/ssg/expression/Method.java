/*
 * Base for method expressions written as #NAME(args). getMethodInstance maps an exact upper-case
 * name to a new concrete subclass and records that name on it. Callers then append argument
 * expressions with addTypeParameters, and that list is the one state the other members share.
 * checkParamCount compares its size with the subclass's minimum and maximum. checkParameter tests
 * one value against the type the subclass declares at that index. toString prints the expression
 * back in the same #NAME(a,b) form.
 */
package com.st.ssg.expression;

import com.st.ssg.com.check.CheckText;
import com.st.ssg.core.SSGCheckParamException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.method.Add;
import com.st.ssg.expression.method.And;
import com.st.ssg.expression.method.Bline;
import com.st.ssg.expression.method.BlockLoop;
import com.st.ssg.expression.method.BlockLoopIndex;
import com.st.ssg.expression.method.Buffer;
import com.st.ssg.expression.method.CStr;
import com.st.ssg.expression.method.Cell;
import com.st.ssg.expression.method.Cloop;
import com.st.ssg.expression.method.Column;
import com.st.ssg.expression.method.ConToSource;
import com.st.ssg.expression.method.Condition;
import com.st.ssg.expression.method.ConvertSymbol;
import com.st.ssg.expression.method.Decode;
import com.st.ssg.expression.method.EleData;
import com.st.ssg.expression.method.Element;
import com.st.ssg.expression.method.Empty;
import com.st.ssg.expression.method.Equals;
import com.st.ssg.expression.method.EqualsIgnoreCase;
import com.st.ssg.expression.method.ExtInfo;
import com.st.ssg.expression.method.Format;
import com.st.ssg.expression.method.FullDisplayName;
import com.st.ssg.expression.method.GETElement;
import com.st.ssg.expression.method.GetParentElement;
import com.st.ssg.expression.method.GetSheetName;
import com.st.ssg.expression.method.If;
import com.st.ssg.expression.method.Iif;
import com.st.ssg.expression.method.InStr;
import com.st.ssg.expression.method.Int;
import com.st.ssg.expression.method.LastRow;
import com.st.ssg.expression.method.Like;
import com.st.ssg.expression.method.LoopIndex;
import com.st.ssg.expression.method.Lower;
import com.st.ssg.expression.method.Lowfirst;
import com.st.ssg.expression.method.Lpad;
import com.st.ssg.expression.method.MapValue;
import com.st.ssg.expression.method.Minus;
import com.st.ssg.expression.method.Not;
import com.st.ssg.expression.method.Notnull;
import com.st.ssg.expression.method.Now;
import com.st.ssg.expression.method.Null;
import com.st.ssg.expression.method.Nvl;
import com.st.ssg.expression.method.Operate;
import com.st.ssg.expression.method.Or;
import com.st.ssg.expression.method.Prefix;
import com.st.ssg.expression.method.PrefixOmit;
import com.st.ssg.expression.method.Range;
import com.st.ssg.expression.method.Replace;
import com.st.ssg.expression.method.Rloop;
import com.st.ssg.expression.method.Row;
import com.st.ssg.expression.method.RowCount;
import com.st.ssg.expression.method.Rpad;
import com.st.ssg.expression.method.SearchColIndex;
import com.st.ssg.expression.method.SearchRow;
import com.st.ssg.expression.method.Sheet;
import com.st.ssg.expression.method.Sheetname;
import com.st.ssg.expression.method.Size;
import com.st.ssg.expression.method.Strcat;
import com.st.ssg.expression.method.StringSplit;
import com.st.ssg.expression.method.SubString;
import com.st.ssg.expression.method.Tab;
import com.st.ssg.expression.method.TableName;
import com.st.ssg.expression.method.TextParam;
import com.st.ssg.expression.method.Upfirst;
import com.st.ssg.expression.method.Upper;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * 方法表达式基类
 *
 */
@Getter
public abstract class Method extends Expression {

    /**
     * 类型参数列表
     */
    private List<ExpressionIF> typeParameters = new ArrayList<ExpressionIF>();

    /**
     * Builds '#', the name, then the parameters comma-separated in list order inside parentheses;
     * for example name STRCAT with parameters a and b gives "#STRCAT(a,b)", and an empty list
     * gives "#STRCAT()".
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        sb.append(this.getName());
        sb.append('(');
        List<ExpressionIF> params = this.getTypeParameters();
        // Guards the loop so a null list still yields the bare "#NAME()" form instead of failing.
        if(params != null){
            int i=0;
            for(ExpressionIF param : params){
                // The counter puts a comma before every parameter except the first, null entries
                // included, so each parameter keeps its position in the output.
                if(i != 0){
                    sb.append(',');
                }
                // A null entry prints nothing but keeps its separator, so [a, null, c] renders as
                // "#NAME(a,,c)".
                if(param != null){
                    sb.append(param.toString());
                }
                i++;
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * メソッドパラメータの数のチェック
     * @throws SSGCheckParamException
     */
    protected void checkParamCount() throws SSGCheckParamException {

        // Passes unless a bound is broken; with min 1 and max 3, zero or four parameters fail
        // while one to three pass.
        boolean check = true;
        int maxParamCount = this.getMaxParamCount();
        int paramCount = this.typeParameters.size();
        int minParamCount = this.getMinParamCount();
        // The upper bound only applies when the maximum is nonzero, because zero means no limit;
        // with max 0 and min 1, ten parameters still pass.
        if (maxParamCount < paramCount) {
            if (maxParamCount != 0) {
                check = false;
            }
        }
        // The lower bound always applies, including when the maximum is 0.
        if (minParamCount > paramCount) {
            check = false;
        }

        if (!check) {
            // The error carries the name, both bounds and the actual count so the message under
            // key method.E0001 can show all of them.
            throw new SSGCheckParamException("method.E0001", this.getName(),
                    minParamCount, maxParamCount, paramCount);
        }

    }

    /**
     * メソッドパラメータのチェック
     * @param index
     * @param obj
     * @throws SSGCheckParamException
     */
    protected void checkParameter(int index, Object obj) throws SSGCheckParamException {

        // The index selects the declared Parameter from the subclass's getCheckParameters list, so
        // an index past that list's end makes List.get throw IndexOutOfBoundsException before any
        // type test runs.
        boolean check = true;
        List<Parameter> paramList = this.getCheckParameters();
        Parameter param = paramList.get(index);
        // The declared type is a simple class name string such as "Number" or "String", and every
        // branch below compares against that text rather than against Class objects.
        String type = param.getType();
        // A declared type of "Object" accepts any value, null included, and is tested first so
        // nothing further is looked at.
        if (Object.class.getSimpleName().equals(type)) {
            check = true;
        } else if (obj == null) {
            check = true;
        } else if (Number.class.getSimpleName().equals(type)) {
            // For "Number" the value only needs text that CheckText.chkDecimalWithSymbol accepts,
            // so its Java class does not matter.
            if (!CheckText.chkDecimalWithSymbol(obj.toString())) {
                check = false;
            }
        } else if (Boolean.class.getSimpleName().equals(type)) {
            // For "Boolean" the text must be TRUE or FALSE in any letter case, so "true" and
            // "False" pass while "1" or "yes" fail.
            if (!"TRUE".equals(obj.toString().toUpperCase()) && !"FALSE".equals(obj.toString().toUpperCase())) {
                check = false;
            }
        } else if (!type.equals(obj.getClass().getSimpleName())) {
            check = false;
        }

        if (!check) {
            // The error under key method.E0002 reports the method name, the rejected value, the
            // expected type and the value's actual simple class name.
            throw new SSGCheckParamException("method.E0002", this.getName(), obj, type, obj
                    .getClass().getSimpleName());
        }

    }


    /**
     * メソッド IDリスト
     */
    public enum Method_Name {
        //メソッド
        ELEMENT, SIZE, GETELEMENT, GETPARENTELEMENT, EXTINFO, DECODE, BLINE, LPAD, RPAD, TAB, UPFIRST, STRCAT, UPPER, REPLACE, INSTR, SUBSTR,
        /**
         * Each constant is a name that getMethodInstance accepts, and each has one case in its
         * switch.
         */
        INT, CSTR, PREFIXOMIT, CONVERTSYMBOL, LOWER, LOWFIRST, STRSPLIT, BUFFER, NOW, //String
        PARAMETER, SHEET, ROW, LASTROW, COLUMN, SHEETNAME, CELL, RANGE, SEARCHROW, SEARCHCOLINDEX, GETSHEETNAME, //Excel
        LOOPINDEX, RLOOP, CLOOP, BLOCKLOOP, BLOCKLOOPINDEX, IF, IIF, NVL, EQUALS, EQUALSIGNORECASE, NOT, NULL, NOTNULL, LIKE, OR, AND, EMPTY, //ロジック
        ADD, MINUS, OPERATE, //計算
        CONTOSOURCE, CONDITION, FORMAT, ELEDATA, PREFIX, TEXTPARAM, ROWCOUNT, FULLDISPLAYNAME, TABLENAME, MAPVALUE // 业务
        ;
    }

    /**
     * Every call builds a new instance, so parameter lists are never shared between two uses of
     * the same method name.
     */
    public static Method getMethodInstance(String name) throws SSGMethodException {
        Method method = null;
        try {

            // Enum valueOf needs an exact, case-sensitive match: "strcat" throws
            // IllegalArgumentException and a null name throws NullPointerException, and the catch
            // below turns both into an unknown-method error.
            switch (Method_Name.valueOf(name)) {
                case ELEMENT:
                    method = new Element();
                    break;
                case SIZE:
                    method = new Size();
                    break;
                case GETELEMENT:
                    method = new GETElement();
                    break;
                case GETPARENTELEMENT:
                    method = new GetParentElement();
                    break;
                case EXTINFO:
                    method = new ExtInfo();
                    break;
                case DECODE:
                    method = new Decode();
                    break;
                case BLINE:
                    method = new Bline();
                    break;
                case LPAD:
                    method = new Lpad();
                    break;
                case RPAD:
                    method = new Rpad();
                    break;
                case TAB:
                    method = new Tab();
                    break;
                case UPFIRST:
                    method = new Upfirst();
                    break;
                case STRCAT:
                    method = new Strcat();
                    break;
                case UPPER:
                    method = new Upper();
                    break;
                case REPLACE:
                    method = new Replace();
                    break;
                case INSTR:
                    method = new InStr();
                    break;
                case SUBSTR:
                    method = new SubString();
                    break;
                case INT:
                    method = new Int();
                    break;
                case CSTR:
                    method = new CStr();
                    break;
                case PREFIXOMIT:
                    method = new PrefixOmit();
                    break;
                case CONVERTSYMBOL:
                    method = new ConvertSymbol();
                    break;
                case LOWER:
                    method = new Lower();
                    break;
                case LOWFIRST:
                    method = new Lowfirst();
                    break;
                case STRSPLIT:
                    method = new StringSplit();
                    break;
                case BUFFER:
                    method = new Buffer();
                    break;
                case NOW:
                    method = new Now();
                    break;
                case PARAMETER:
                    // Fully qualified because the simple name Parameter in this class refers to
                    // the parameter-description type used by getCheckParameters.
                    method = new com.st.ssg.expression.method.Parameter();
                    break;
                case SHEET:
                    method = new Sheet();
                    break;
                case ROW:
                    method = new Row();
                    break;
                case LASTROW:
                    method = new LastRow();
                    break;
                case COLUMN:
                    method = new Column();
                    break;
                case SHEETNAME:
                    method = new Sheetname();
                    break;
                case CELL:
                    method = new Cell();
                    break;
                case RANGE:
                    method = new Range();
                    break;
                case SEARCHROW:
                    method = new SearchRow();
                    break;
                case SEARCHCOLINDEX:
                    method = new SearchColIndex();
                    break;
                case GETSHEETNAME:
                    method = new GetSheetName();
                    break;
                case LOOPINDEX:
                    method = new LoopIndex();
                    break;
                case RLOOP:
                    method = new Rloop();
                    break;
                case CLOOP:
                    method = new Cloop();
                    break;
                case BLOCKLOOP:
                    method = new BlockLoop();
                    break;
                case BLOCKLOOPINDEX:
                    method = new BlockLoopIndex();
                    break;
                case IF:
                    method = new If();
                    break;
                case IIF:
                    method = new Iif();
                    break;
                case NVL:
                    method = new Nvl();
                    break;
                case EQUALS:
                    method = new Equals();
                    break;
                case EQUALSIGNORECASE:
                    method = new EqualsIgnoreCase();
                    break;
                case NOT:
                    method = new Not();
                    break;
                case NULL:
                    method = new Null();
                    break;
                case NOTNULL:
                    method = new Notnull();
                    break;
                case LIKE:
                    method = new Like();
                    break;
                case OR:
                    method = new Or();
                    break;
                case AND:
                    method = new And();
                    break;
                case EMPTY:
                    method = new Empty();
                    break;
                case ADD:
                    method = new Add();
                    break;
                case MINUS:
                    method = new Minus();
                    break;
                case OPERATE:
                    method = new Operate();
                    break;
                case CONTOSOURCE:
                    method = new ConToSource();
                    break;
                case CONDITION:
                    method = new Condition();
                    break;
                case FORMAT:
                    method = new Format();
                    break;
                case ELEDATA:
                    method = new EleData();
                    break;
                case PREFIX:
                    method = new Prefix();
                    break;
                case TEXTPARAM:
                    method = new TextParam();
                    break;
                case ROWCOUNT:
                    method = new RowCount();
                    break;
                case FULLDISPLAYNAME:
                    method = new FullDisplayName();
                    break;
                case TABLENAME:
                    method = new TableName();
                    break;
                case MAPVALUE:
                    method = new MapValue();
                    break;
                // This is reached only if a constant is added to Method_Name without a matching
                // case; it is then reported like an unknown name.
                default:
                    throw new Exception();
            }
        } catch (Exception ex) {
            // Anything thrown in the try, including from a subclass constructor, is wrapped with
            // key method.E0004 and the requested name, so callers only ever see
            // SSGMethodException.
            throw new SSGMethodException(ex, "method.E0004", name);
        }
        // The name is set from the caller's string after construction; toString and both check
        // errors read it back through getName.
        method.setName(name);
        return method;
    }

    /**
     *
     * チェックパラメータのリスト
     *
     * @return
     */
    public abstract List<Parameter> getCheckParameters();

    /**
     * 最少パラメータの数
     *
     * @return
     */
    public abstract int getMinParamCount();

    /**
     * 最大パラメータの数、０の場合無限
     *
     * @return
     */
    public abstract int getMaxParamCount();

    /**
     * 戻り値の型
     * @return
     */
    public abstract String getReturnType();
    
    /**
     * Parameters are appended in call order, and that order is what toString prints and what
     * checkParamCount counts.
     */
    public void addTypeParameters(ExpressionIF parameter){
        typeParameters.add(parameter);
    }
}

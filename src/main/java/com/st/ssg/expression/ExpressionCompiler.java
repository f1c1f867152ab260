/*
 * Turns an expression string into a tree of ExpressionIF nodes by consuming the string from its
 * front. parse looks at the first character and hands off to a reader for numbers, quoted strings,
 * variables or #method calls. Each reader strips what it read from the shared expression field.
 * Method parsing calls parse again for every argument, so nested calls must leave that field just
 * after what they consumed. setExpression must be called before parse. One parse call returns one
 * top-level expression, and any text left after it stays in the field unexamined.
 */
package com.st.ssg.expression;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGCompileException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * スクリプトをコンパイルするクラス。
 * 
 */
public final class ExpressionCompiler implements CompilerIF
{
    /** ログ */
    private static Logger logger = Logger.getLogger(ExpressionCompiler.class);

    /** 理解できていない残り文字列の保持用 */
    private String expression;

    /** setExpressionメソッドに渡された履歴確認用 */
    private String orgExpression;

    /**
     * {@inheritDoc}
     */
    public void setExpression(String expression)
    {
        // スクリプトの前後の空白文字は除去します
        if (StringUtil.isNull(expression))
        {
            // Null becomes an empty string, so parse() returns null for it.
            expression = "";
        }
        else
        {
            // Trimming keeps leading spaces away from the switch in parse, which would otherwise
            // reject them as an unknown start character.
            expression = expression.trim();
        }

        this.expression = expression;
        // The untouched input is kept for error messages. The expression field is consumed as
        // parsing goes on.
        this.orgExpression = expression;
    }

    /**
     * {@inheritDoc}
     */
    public ExpressionIF parse() throws SSGCompileException
    {
        // The remaining text is empty, so there is nothing more to parse.
        if (StringUtil.isNull(expression))
        {
            return null;
        }

        // 先頭文字で式の種類を判定します。
        char c = expression.charAt(0);
        // The first character decides the kind: a digit is a number, # is a method, % or $ is a
        // variable, and a single or double quote is a string. Anything else is rejected.
        switch (c)
        {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return getNumber();
            case '#':
                return getMethod();
            case '%':
            case '$':
                return getVariable();
            case '\'':
                return getConstant();
            case '\"':
                return getConstant();
            default:
                // A leading minus sign, letter or space ends up here, so negative numbers and bare
                // words cannot be written.
                throw new SSGCompileException("compile.E0002", this.orgExpression);
        }
    }

    /**
     * メソッドを切り取り、解析します。
     * 
     * @return 式を返します。
     */
    private ExpressionIF getMethod() throws SSGCompileException
    {
        Method method = null;
        if (StringUtil.isNotNull(expression))
        {
            // For "#f(1)" the name is f, and the second subStr call leaves "1)" for the argument
            // loop.
            String name = StringUtil.subStr(expression, "#", "(");
            logger.debug("メソッドname【" + name + "】");
            expression = StringUtil.subStr(expression, "(");

            // The method object is made before its arguments are read, so each parsed argument can
            // be appended to its parameter list as soon as it is read.
            method = Method.getMethodInstance(name);
            method.setOrgExpression(this.orgExpression);

            // Parameters are appended straight to the list returned by getTypeParameters.
            List<ExpressionIF> parameters = method.getTypeParameters();
            // Each pass reads at most one argument and then skips separators. The loop ends only
            // by returning at ')' or by throwing.
            while (true)
            {
                // A closing parenthesis right after the opening one means no parameters, so "#f()"
                // reaches checkParamCount with an empty list.
                if (!expression.trim().startsWith(")"))
                {
                    // 再帰
                    // recursion
                    parameters.add(this.parse());
                }

                // This loop skips spaces, tabs and commas between parameters. Repeated commas are
                // skipped too, so "f(1,,2)" gives two parameters.
                int i = 0;
                while (true)
                {
                    if (expression.length() <= i)
                    {
                        // Running out of text before ')' means the method call was never closed.
                        throw new SSGCompileException("compile.E0002",
                                this.orgExpression);
                    }
                    // 空白とカンマを飛ばす。
                    char c = expression.charAt(i);
                    // Separators are optional after a quoted string: "#f('a''b')" reads two
                    // parameters, because the second quote simply starts the next argument.
                    if (c != ' ' && c != '\t' && c != ',')
                    {
                        expression = expression.substring(i);
                        // Each call consumes only its own closing parenthesis. In "#f(#g(1))" the
                        // inner call takes the first ')' and the outer call the second.
                        if (c == ')')
                        {
                            // メソッド終端
                            expression = expression.substring(1);
                            // The parameter count is checked only here, after every argument has
                            // been added.
                            method.checkParamCount();
                            return method;
                        }
                        if (expression.length() <= 0)
                        {
                            throw new SSGCompileException("compile.E0002",
                                    this.orgExpression);
                        }
                        break;
                    }
                    i++;
                }
            }

        }
        return method;
    }

    /**
     * 実際の式から変数の全てを取得します。
     * 
     * @return 変数表現を返します。
     */
    private ExpressionIF getVariable()
    {
        Variable variable = null;
        if (StringUtil.isNotNull(expression))
        {
            // A sigil followed directly by a separator, as in "$,", gives a variable with an empty
            // name rather than an error.
            String name = "";

            boolean loop = true;
            // flg keeps the sigil before it is stripped. '$' leads to Variable or
            // ReferenceVariable, and '%' leads to PropertyVariable.
            char flg = expression.charAt(0);
            expression = expression.substring(1);
            // The name stops at a space, tab, comma or ')'. That character is left in place for
            // the enclosing method parser.
            while (expression.length() > 0 && loop)
            {
                char c = expression.charAt(0);
                switch (c)
                {
                    case ' ':
                    case '\t':
                    case ',':
                    case ')':
                        loop = false;
                        break;
                    default:
                        expression = expression.substring(1);
                        name += c;
                }
            }

            if (flg == '$')
            {
                // The colon must come after at least one character. "$:x" is a plain Variable
                // named ":x".
                if (name.indexOf(":") > 0)
                {
                    logger.debug("プレフィックス変数name【" + name
                            + "】");

                    // プレフィックス構造の式
                    // prefix Structural Expression
                    String arr[] = name.split(":");
                    // For "$a:b" the prefix is a and the name is b.
                    variable = new ReferenceVariable();
                    ((ReferenceVariable) variable).setPrefix(arr[0]);
                    // Without this check, "$a:" yields only a prefix. For "$a:b:c" the name is "b"
                    // and "c" is dropped.
                    if (arr.length > 1)
                    {
                        variable.setName(arr[1]);
                    }
                }
                else
                {
                    logger.debug("変数name【" + name + "】");
                    variable = new Variable();
                    variable.setName(name);
                }
            }
            else
            {
                logger.debug("プロパティ変数name【" + name + "】");
                // A % variable is always a PropertyVariable, and any colon stays part of its name.
                variable = new PropertyVariable();
                variable.setName(name);
            }
        }
        return variable;
    }

    /**
     * 式の文字列定数を取得します。
     * 
     * @return 分解した定数を返します。
     */
    private ExpressionIF getConstant() throws SSGCompileException
    {
        Constant constant = null;
        if (StringUtil.isNotNull(expression))
        {
            String value = "";

            boolean loop = true;
            // The opening quote is dropped. Either quote kind ends the string, whichever one
            // opened it.
            expression = expression.substring(1);
            while (expression.length() > 0 && loop)
            {
                char c = expression.charAt(0);
                switch (c)
                {
                    case '\'':
                        // A quote after a backslash is kept as content, and the backslash stays in
                        // the value. For example, 'it\'s' gives it\'s.
                        if (value.endsWith("\\"))
                        {
                            expression = expression.substring(1);
                            value += c;
                        }
                        else
                        {
                            loop = false;
                        }
                        break;
                    case '\"':
                        if (value.endsWith("\\"))
                        {
                            expression = expression.substring(1);
                            value += c;
                        }
                        else
                        {
                            loop = false;
                        }
                        break;
                    default:
                        expression = expression.substring(1);
                        value += c;
                        break;
                }
            }
            // Drops the closing quote so the next parse starts after the string.
            if (expression.length() <= 0)
            {
                throw new SSGCompileException("compile.E0011", this.orgExpression);
            }
            expression = expression.substring(1);

            logger.debug("文字列定数value【" + value + "】");
            constant = new Constant();
            // The value is a String, so Constant.toString puts it back in single quotes.
            constant.setValue(value);
        }
        return constant;
    }

    /**
     * 式の数字定数を取得します。
     * 
     * @return 分解した定数を返します。
     */
    private ExpressionIF getNumber() throws SSGCompileException
    {
        Constant constant = null;
        if (StringUtil.isNotNull(expression))
        {
            String value = "";

            boolean loop = true;
            // Digits are read until a space, tab, comma or ')'. For example, "12)" gives 12 and
            // leaves ")".
            while (expression.length() > 0 && loop)
            {
                char c = expression.charAt(0);
                switch (c)
                {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        expression = expression.substring(1);
                        value += c;
                        break;
                    case ' ':
                    case '\t':
                    case ',':
                    case ')':
                        loop = false;
                        break;
                    default:
                        // Any other character, such as the dot in "1.5", makes the whole
                        // expression invalid.
                        throw new SSGCompileException("compile.E0005", "数字");
                }
            }

            logger.debug("数字定数value【" + value + "】");
            // Integer.valueOf drops leading zeros, so "007" becomes 7 and prints as 7.
            constant = new Constant();
            // Digits beyond the int range make Integer.valueOf throw NumberFormatException instead
            // of SSGCompileException.
            constant.setValue(Integer.valueOf(value));
        }
        return constant;
    }
}

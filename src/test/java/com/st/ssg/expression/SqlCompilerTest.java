package com.st.ssg.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.element.rule.RuleExpression;

import java.util.List;

import org.junit.Test;

/**
 * Checks SqlCompiler, which splits SQL condition text into typed tokens, and
 * ConditionExpressionCompiler, which turns those tokens into reverse Polish order. Tokens are
 * printed as type:name pairs so a whole list compares as one string. Malformed input is checked
 * through the message key and arguments of the SSGException that check throws.
 */
public class SqlCompilerTest
{
    /**
     * Joins the tokens as TYPE:name separated by single spaces, for example NAME:A VALUE:1.
     */
    private static String tokens(List<SqlToken> list)
    {
        StringBuilder sb = new StringBuilder();
        for (SqlToken token : list)
        {
            sb.append(token.getTokenType()).append(':').append(token.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void tokenizesRule() throws SSGException
    {
        SqlCompiler compiler = new SqlCompiler();
        // Lower-case keywords come out upper-cased, the two-space order by becomes a single ORDER
        // BY token, and quotes stay on string values.
        compiler.check("where T.A = 'x' AND T.B >= 1 order  by T.C");
        assertEquals("KEYWORD:WHERE NAME:T.A OPERATOR:= VALUE:'x' KEYWORD:AND NAME:T.B "
                + "OPERATOR:>= VALUE:1 KEYWORD:ORDER BY NAME:T.C", tokens(compiler.getTokenList()));
        assertEquals("WHERE", SqlCompiler.getReservedWordType("where"));
    }

    @Test
    public void badRulesGiveTheirKeys()
    {
        assertKey("(T.A = 1", "sql.compiler.E0004", "(T.A = 1");
        assertKey("T.A = 1)", "sql.compiler.E0004", "T.A = 1)");
        // An unclosed quote and an unknown character both give E0003, with the offending text and
        // the whole rule.
        assertKey("T.A = 'x", "sql.compiler.E0003", "'x", "T.A = 'x");
        assertKey("T.A ; 1", "sql.compiler.E0003", ";", "T.A ; 1");
    }

    @Test
    public void conditionCompilerGivesReversePolish() throws SSGException
    {
        // Operands come before their operator, so A = 1 AND B becomes A 1 = B AND.
        assertEquals("NAME:A VALUE:1 OPERATOR:= NAME:B KEYWORD:AND", polish("A = 1 AND B"));
        assertEquals("NAME:A", polish("A"));
        // AND binds tighter than OR on either side
        assertEquals("NAME:A NAME:B KEYWORD:AND NAME:C KEYWORD:OR", polish("A AND B OR C"));
        assertEquals("NAME:A NAME:B NAME:C KEYWORD:AND KEYWORD:OR", polish("A OR B AND C"));
    }

    /**
     * The token list from check goes into a RuleExpression, and initExpression must run before
     * parse.
     */
    private static String polish(String expression) throws SSGException
    {
        SqlCompiler compiler = new SqlCompiler();
        compiler.check(expression);
        RuleExpression rule = new RuleExpression();
        rule.setTokenList(compiler.getTokenList());
        ConditionExpressionCompiler condition = new ConditionExpressionCompiler(rule);
        condition.initExpression();
        return tokens(condition.parse());
    }

    private static void assertKey(String expression, String key, Object... args)
    {
        try
        {
            new SqlCompiler().check(expression);
            fail(expression);
        }
        catch (SSGException e)
        {
            assertEquals(expression, Message.getMessage(key, args), e.getMessage());
        }
    }
}

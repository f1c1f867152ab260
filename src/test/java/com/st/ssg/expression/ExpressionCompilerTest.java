package com.st.ssg.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Compiles expressions with ExpressionCompiler and evaluates them against an ExpressionHelper that
 * holds a map-backed prefix p and a fixed property prop. The tests cover how $prefix:name,
 * %property, literals and #methods evaluate, and writing through a reference variable. They also
 * check the SSGException message keys for lookup and syntax errors. Finally, cloning a helper must
 * copy its prefixes and buffers without sharing anything added later.
 */
public class ExpressionCompilerTest
{
    /** $p:name を読み書きするプレフィックス */
    private static class MapPrefix implements PrefixIF
    {
        /**
         * Backing store for $p:name; a name that was never set reads as null.
         */
        private Map<String, Object> map = new HashMap<String, Object>();

        public Object getProperty(String property)
        {
            return map.get(property);
        }

        public void setProperty(String property, Object value)
        {
            map.put(property, value);
        }
    }

    /**
     * parse builds the expression tree and getResult evaluates it; a null helper only works for
     * expressions that need no lookups.
     */
    private static Object eval(String expression, ExpressionHelperIF helper) throws SSGException
    {
        ExpressionCompiler compiler = new ExpressionCompiler();
        compiler.setExpression(expression);
        return compiler.parse().getResult(helper);
    }

    /**
     * prop always returns propertyValue and discards anything written to it.
     */
    private static ExpressionHelper helper(MapPrefix prefix, final Object propertyValue)
    {
        ExpressionHelper helper = new ExpressionHelper();
        helper.addPrefix("p", prefix);
        helper.addProperty("prop", new PropertyIF()
        {
            public void setResult(Object result)
            {
            }

            public Object getResult()
            {
                return propertyValue;
            }
        });
        return helper;
    }

    @Test
    public void evaluatesVariablesPrefixPropertyAndConstants() throws SSGException
    {
        MapPrefix prefix = new MapPrefix();
        prefix.setProperty("name", "abc");
        ExpressionHelper helper = helper(prefix, "P");

        // Traced: $p:name gives abc, %prop gives P, 12 stays 12, and $ADD with no colon evaluates
        // to the text ADD, all joined with '-'.
        assertEquals("abc-P-12-ADD", eval("#STRCAT('-', $p:name, %prop, 12, $ADD)", helper));
        assertEquals(12, eval("12", null));
        // $p: with no name yields the prefix object itself.
        assertEquals(prefix, eval("$p:", helper));

        ExpressionCompiler compiler = new ExpressionCompiler();
        compiler.setExpression("$p:name");
        ((ReferenceVariable) compiler.parse()).setResult(helper, "xyz");
        assertEquals("xyz", prefix.getProperty("name"));
    }

    @Test
    public void missingPrefixOrPropertyGivesKey() throws SSGException
    {
        // With an empty helper, the unknown prefix q and the unknown property none each give their
        // own key.
        assertKey("$q:name", "expression.E0001", "q");
        assertKey("%none", "expression.E0002", "none");
    }

    @Test
    public void compileErrorsGiveTheirKeys() throws SSGException
    {
        assertKey("#NOSUCH(1)", "method.E0004", "NOSUCH");
        // The message names the method along with the allowed and given argument counts.
        assertKey("#UPFIRST('a', 'b')", "method.E0001", "UPFIRST", 1, 1, 2);
        assertKey("#UPFIRST('abc", "compile.E0011", "#UPFIRST('abc");
        // A decimal literal is rejected at compile time.
        assertKey("#UPFIRST(1.5)", "compile.E0005", "数字");
        assertKey("#UPFIRST('a'", "compile.E0002", "#UPFIRST('a'");
        // A bare word without $, %, # or quotes is not a valid expression.
        assertKey("abc", "compile.E0002", "abc");
    }

    @Test
    public void cloneKeepsClassAndCopiesPrefixes()
    {
        // The anonymous subclass lets the class check show that clone keeps the runtime class.
        ExpressionHelper helper = new ExpressionHelper()
        {
        };
        helper.addPrefix("a", new MapPrefix());
        helper.getBuffer("b").append("x");
        ExpressionHelper clone = helper.clone();
        clone.addPrefix("c", new MapPrefix());

        assertEquals(helper.getClass(), clone.getClass());
        // A prefix added to the clone does not appear in the original.
        assertNull(helper.getPrefix("c"));
        assertEquals("x", clone.getBuffer("b").toString());
    }

    private static void assertKey(String expression, String key, Object... args)
    {
        try
        {
            eval(expression, new ExpressionHelper());
            fail(expression);
        }
        catch (SSGException e)
        {
            assertEquals(expression, Message.getMessage(key, args), e.getMessage());
        }
    }
}

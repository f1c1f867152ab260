/*
 * Evaluates its single argument with the caller's helper and returns an element count: the length
 * of an object array, the size of a list or map, or the length of a string.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 戻り値は<br>
 * ARRAYの場合は総数<br>
 * listの場合はサイズ<br>
 * mapの場合はサイズ<br>
 * stringの場合はlenght<br>
 * それ以外はExceptionをthrowする
 *
 */
 public final class Size extends Method
 {
   private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
   private static final int C_MINPARAMCOUNT = 1;
   private static final int C_MAXPARAMCOUNT = 1;

   private static final String C_RETURNTYPE = Integer.class.getSimpleName();

  static
   {
     Parameter temp = new Parameter();
     temp.setType(Integer.class.getSimpleName());
     temp.setRequired(true);
     C_CHECK_PARAMETERS.add(temp);
   }

  public List<Parameter> getCheckParameters()
  {
    return C_CHECK_PARAMETERS;
  }

  public int getMinParamCount()
  {
    return C_MINPARAMCOUNT;
  }

  public int getMaxParamCount()
  {
    return C_MAXPARAMCOUNT;
  }

  public String getReturnType()
  {
    return C_RETURNTYPE;
  }
 
  public Integer getResult(ExpressionHelperIF helper)
  throws SSGException
  {
    int size = 0;
    List<ExpressionIF> listParam = getTypeParameters();
    ExpressionIF expression = listParam.get(0);
    Object result = null;
    // An absent parameter expression and a null result both yield 0 rather than an error.
    if(expression == null) return size;
  
    result = expression.getResult(helper);
  
    if(result == null)
    {
      return size;
    }
  
    // Only object arrays match here, so a primitive array such as int[] falls through to the
    // exception.
    if(result instanceof Object[])
    {
      size = ((Object[])result).length;
    }
    else if(result instanceof List)
    {
      size = ((List)result).size();
    }
    else if(result instanceof Map)
    {
      size = ((Map)result).size();
    }
    else if(result instanceof String)
    {
      // String length counts UTF-16 chars, so "abc" gives 3 and an empty string gives 0.
      size = ((String)result).length();
    }
    else
    {
      // Any other type, such as a number, is rejected with error method.E0005 carrying the value's
      // text.
      throw new SSGMethodException("method.E0005", Method.Method_Name.SIZE, result.toString());
    }
    return size;
  }
}

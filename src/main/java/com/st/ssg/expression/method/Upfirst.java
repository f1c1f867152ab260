/*
 * Returns the text of its single argument after passing it through StringUtil.upperFirst, or an
 * empty string when the argument is null or blank.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;

public final class Upfirst extends Method
{
  private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
  private static final int C_MINPARAMCOUNT = 1;
  private static final int C_MAXPARAMCOUNT = 1;

  private static final String C_RETURNTYPE = String.class.getSimpleName();
  
  static
  {
    Parameter temp = new Parameter();
    temp.setType(String.class.getSimpleName());
    temp.setRequired(true);
    C_CHECK_PARAMETERS.add(temp);
  }
  
  public Object getResult(ExpressionHelperIF helper) throws SSGException
  {
	String res = "";
    // The argument is evaluated with the caller's helper, and checkParameter runs on the result
    // before the result is used.
    Object temp1 = getTypeParameters().get(0).getResult(helper);
    checkParameter(0,temp1);
    // Blankness is judged on the trimmed text, but the untrimmed text is what gets passed on, so "
    // ab" reaches upperFirst with its leading space.
    if(temp1 != null && temp1.toString().trim().length() != 0)
    {
      res = StringUtil.upperFirst(temp1.toString());
    }

    return res;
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
  
}

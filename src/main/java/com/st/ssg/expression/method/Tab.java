/*
 * Returns a string of tab characters whose count comes from one numeric argument.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;

 public final class Tab extends Method
 {
  
   private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
   /**
    * Exactly one argument is accepted, and it is declared as a Number.
    */
   private static final int C_MINPARAMCOUNT = 1;
   private static final int C_MAXPARAMCOUNT = 1;

   private static final String C_RETURNTYPE = String.class.getSimpleName();
   
   static
   {
     Parameter temp = new Parameter();
     temp.setType(Number.class.getSimpleName());
     temp.setRequired(true);
     C_CHECK_PARAMETERS.add(temp);
   }  
   
   public String getResult(ExpressionHelperIF helper) throws SSGException
   {
   	String res = "";
   	ExpressionIF  resExpression  = getTypeParameters().get(0);
   	// The parameter is evaluated with the given helper and checked before it is used.
   	Object temp1 = resExpression.getResult(helper);
   	checkParameter(0, temp1);
   
   	// The value is cast to Integer, so any other Number type fails with ClassCastException. A
   	// count of 3 gives three tabs, and zero or a negative count gives an empty string.
   	for (int i = 0 ; i < ((Integer)temp1).intValue(); i++ )
   	{
   		res = res + "\t";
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

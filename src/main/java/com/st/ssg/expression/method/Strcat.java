/*
 * Builds one string from three or more argument expressions, each evaluated with the caller's
 * helper. The first result supplies the separator, null or empty results are dropped, and doubled
 * separators are collapsed at the end.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列の結合<br>
 * 1番目のパラメータを区切り文字として、以降のパラメータを結合する
 */
public final class Strcat extends Method
{
  private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
  private static final int C_MINPARAMCOUNT = 3;
  private static final int C_MAXPARAMCOUNT = 0;

  private static final String C_RETURNTYPE = String.class.getSimpleName();

  public String getResult(ExpressionHelperIF helper) throws SSGException
  {
	  String ret = "";
	  String def = "";
	  
	  for ( int i = 0 ; i < getTypeParameters().size(); i++ )
	  {
		  ExpressionIF expression = getTypeParameters().get(i);
		  if ( i == 0 )
		  {
			  Object temp = expression.getResult(helper);
			  // A null or empty first argument leaves the separator empty, so the remaining values
			  // are simply concatenated.
			  if(temp != null && temp.toString().length() != 0)
			  {
			      def = temp.toString(); 
			  }
		  }
		  else
		  {
			  Object temp = expression.getResult(helper);
			  if( temp != null && temp.toString().length() != 0)
			  {
				  // The separator goes only between kept values and never before the first one.
				  if ( ret.length() != 0 )
				  {
					  ret = ret + def + temp;
				  }
				  else
				  {
					  ret = ret + temp;
				  }
			  }
		  }
	  }
	  
	  if ( ret.length() != 0)
	  {
  		  // Doubled separators are collapsed in one pass. With "-" and the values "a", "b-" and
  		  // "c", the join "a-b--c" becomes "a-b-c", but a run of three dashes only shrinks to two.
  		  ret = ret.replace( def + def , def );
	  }
	  
    return ret;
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

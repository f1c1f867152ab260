/*
 * Selects the worksheets of the current workbook that satisfy one or two Boolean rule expressions
 * and returns them as a list. Each sheet in turn is set on a cloned helper and the rules are
 * evaluated against that clone. A sheet is kept only when each given rule yields true. Method
 * errors are rethrown as they are, while any other failure is wrapped in an SSGException with code
 * method.E0003 and this method's name.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

 public final class Sheet extends Method
 {
   private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
   private static final int C_MINPARAMCOUNT = 1;
   private static final int C_MAXPARAMCOUNT = 2;

   private static final String C_RETURNTYPE = String.class.getSimpleName();

  static
   {
     Parameter temp = new Parameter();
     temp.setType(Boolean.class.getSimpleName());
     temp.setRequired(true);
     C_CHECK_PARAMETERS.add(temp);

     temp = new Parameter();
     temp.setType(Boolean.class.getSimpleName());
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
 
  public Object getResult(ExpressionHelperIF helper)
  throws SSGException
  {
	  try
	  {
	    List<ExpressionIF> typeparams = getTypeParameters();

	    ExpressionIF rule1 = typeparams.get(0);
	    ExpressionIF rule2 = null;
	    // A missing second rule counts as true, so a one-argument call filters on the first rule
	    // alone.
	    if( typeparams.size() > 1)
	    {
	      rule2 = typeparams.get(1);
	    }

	    ExpressionHelper clone = helper.clone();
	
	    HSSFWorkbook wb = helper.getWorkbook();
	   
	    List<HSSFSheet> list = new ArrayList<HSSFSheet>();
	    
	    // Both rules run for every sheet, even when the first is false, because && is applied only
	    // after both results are in.
	    boolean isRule1Result , isRule2Result; 
	    // With no workbook the loop is skipped and an empty list is returned.
	    if ( wb != null )
	    {
	    	for ( int i = 0 ; i < wb.getNumberOfSheets() ; i ++ )
	    	{
	    		HSSFSheet sheet = wb.getSheetAt(i);
	    		clone.setSheet(sheet);
	            // A rule that yields null fails on unboxing, and the resulting
	            // NullPointerException is wrapped by the generic catch below.
	            isRule1Result = (Boolean)rule1.getResult(clone);
	            isRule2Result = true;
	            if ( rule2 != null )
	            {
	            	isRule2Result = (Boolean)rule2.getResult(clone);
	            }
	            if ( isRule1Result && isRule2Result )
	            {
	            	list.add(sheet);
	            }
	    	}
	    }
	    return list;
	  }
	  catch(SSGMethodException me)
	  {
	    throw me;
	  }
	  catch(Exception e1)
	  {
	    throw new SSGException(e1, "method.E0003", Method.Method_Name.SHEET.name() );
	  }
  }
}

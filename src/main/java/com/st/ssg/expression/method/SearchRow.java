/*
 * Finds the first cell on the current worksheet whose text contains a given string and returns its
 * 1-based row number, or 0 when no cell does. The metadata getters describe a call of two or three
 * arguments. getResult evaluates the search text, the 1-based start column and an optional end
 * column against a cloned helper. It then scans rows top to bottom and columns left to right, so
 * the earliest hit in that order wins.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelper;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

 public class SearchRow extends Method
 {
   private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
   private static final int C_MINPARAMCOUNT = 2;
   private static final int C_MAXPARAMCOUNT = 3;

   private static final String C_RETURNTYPE = Integer.class.getSimpleName();

  static
   {
     Parameter temp = new Parameter();
     temp.setType(String.class.getSimpleName());
     temp.setRequired(true);
     C_CHECK_PARAMETERS.add(temp);

     temp = new Parameter();
     temp.setType(Integer.class.getSimpleName());
     temp.setRequired(true);
     C_CHECK_PARAMETERS.add(temp);

     temp = new Parameter();
     temp.setType(Integer.class.getSimpleName());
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
    ExpressionHelper clone = helper.clone();
    
	List<ExpressionIF> listParam = getTypeParameters();
    //nameのParameter
    ExpressionIF expression = listParam.get(0);
      
    String searchName = (String)expression.getResult(clone);
    
    //カラムのParameter
    expression = listParam.get(1);
    Integer tempColumnIndex = (Integer)expression.getResult(clone);
    //カラムindex
    Integer searchColumnIndex = null;
    
    //カラム_to
    expression = null;
    // Without a third argument the end column equals the start column, so only that one column is
    // searched.
    if ( listParam.size() == 3 )
    {
      expression = getTypeParameters().get(2);
    }
    if ( expression != null )
    {
    	searchColumnIndex = (Integer)expression.getResult(clone);
    }
    else
    {
    	searchColumnIndex = tempColumnIndex;
    }
    
    
    //該当シート
    HSSFSheet cbook = helper.getSheet();
    //該当行
    Integer searchRowIndex = 0;
    
    String temp = "";
    boolean breakFlg = false;
    for (int i = 0 ; i <= cbook.getLastRowNum(); i++) {
					
		HSSFRow row = cbook.getRow(i);
		//未定義の行は飛ばす
		if ( row == null )
		{
			continue;
		}
		
		// Column arguments are 1-based and are converted to POI's 0-based indexes. For arguments
		// ("Total", 2, 4) the cells at indexes 1 to 3 are read. An end below the start reads no
		// cell, which leaves the result at 0.
		for(int j = tempColumnIndex-1; j <= searchColumnIndex-1; j++ )
		{
			//名称を取得する
			temp = ExcelUtil.getCellStringValue(row.getCell( j ));
			//検索文字列を含んだら、
			if ( StringUtil.isNotNull(temp) && temp.contains(searchName))
			{
				// getRowNum is 0-based, so a match on row index 5 returns 6.
				searchRowIndex =  row.getRowNum() + 1;
				clone.setColumnIndex(j);
				breakFlg = true;
				break;
			}
		}
		
		// The flag carries the inner break out to this loop, so the scan stops at the first match.
		if ( breakFlg )
		{
			break;
		}
	}
    
    return searchRowIndex;
  }
}

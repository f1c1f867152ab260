/*
 * Resolves a name argument to a Table through a chain of lookups. The chain runs from the system
 * that SSGContainer holds for the helper's base element id, to its database, to that database's
 * default schema, to the schema's table map. The result is null when no table matches.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

 /**
  * Looks up a table by name in the default schema of the base element's system.
  */
 public final class TableName extends Method
 {
  
   private static final List<Parameter> C_CHECK_PARAMETERS = new ArrayList<Parameter>();
   private static final int C_MINPARAMCOUNT = 1;
   private static final int C_MAXPARAMCOUNT = 1;

   private static final String C_RETURNTYPE = Table.class.getSimpleName();
   
   static
   {
     Parameter temp = new Parameter();
     temp.setType(String.class.getSimpleName());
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
   
   public Table getResult(ExpressionHelperIF helper)
   throws SSGException{
     
	  List<ExpressionIF> typeParameters = getTypeParameters();
      ExpressionIF expression = typeParameters.get(0);
	  // The argument's result must be non-null, because toString is called on it directly.
	  String tblName = expression.getResult(helper).toString();
	  
	  com.st.ssg.element.system.System sys = SSGContainer.getSystem(helper.getBaseElement().getId());
	  Database db = sys.getDatabase();
	  Schema schema = db.getDefaultSchema();
	  Map<String, Table> tbls = schema.getTables();
	  
	  // A name that fails StringUtil.isNotNull skips the search, and the method returns null.
	  if ( StringUtil.isNotNull(tblName) )
	  {
		  // 表示名または物理名が一致するテーブルを返す
		  for ( Table tbl : tbls.values() )
		  {
			  // Either the display name or the physical name may match, and the comparison is
			  // case-sensitive. When several tables match, the first in the map's iteration order
			  // is returned.
			  if ( tbl.getDisplayName().equals(tblName) || tbl.getName().equals(tblName) )
			  {
				  return tbl;
			  }
		  }
	  }
	  
	  return null;
   }
 
 }

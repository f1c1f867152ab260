// Stand-in for an outside library that no package registry serves. The project uses this type
// only for a field of ConditionExpressionCompiler (with its getter and setter) and calls none of
// its members; SQL-like rule expressions are tokenized by com.st.ssg.expression.SqlCompiler.
package kry.sql.tokenizer;

public class SqlTokenizer
{
}

/*
 * Splits a SQL-like rule expression into a flat list of typed tokens in one left-to-right scan,
 * checking as it goes that every character is recognised, every quoted literal is closed and
 * parentheses balance. check must run before getTokenList, which returns the list built by the
 * most recent call, and each call starts a fresh list. Word tokens go through addWord, which
 * classifies them as keyword, number or name and merges ORDER or GROUP with a following BY.
 */
package com.st.ssg.expression;

import com.st.ssg.core.SSGCompileException;
import com.st.ssg.expression.SqlToken.TokenType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL形式のルール式を単語（SqlToken）に分解するクラス。
 * <pre>
 *  NAME     : 名前（T.A、ブロック.項目、日本語の表示名など）
 *  KEYWORD  : 予約語（WHERE, AND, OR, "ORDER BY", "GROUP BY" など。名前は大文字）
 *  OPERATOR : = &lt; &gt; &lt;= &gt;= != &lt;&gt; + - * / !
 *  SYMBOL   : ( ) ,
 *  VALUE    : 数字、引用符付きの文字列（引用符を含む）
 * </pre>
 */
public class SqlCompiler
{
    /** ログ */
    private static Logger logger = Logger.getLogger(SqlCompiler.class);

    /** 予約語 */
    private static final List<String> C_RESERVED_WORDS = Arrays.asList("WHERE", "AND", "OR",
            "NOT", "IS", "NULL", "LIKE", "IN", "BETWEEN", "ORDER BY", "GROUP BY", "ASC", "DESC");

    /** 2文字の演算子 */
    private static final List<String> C_OPERATORS2 = Arrays.asList("<=", ">=", "!=", "<>");

    /** 単語リスト */
    private List<SqlToken> tokenList = new ArrayList<SqlToken>();

    /**
     * 予約語の種別を取得します。
     *
     * @param word 単語
     * @return 予約語なら大文字の予約語、でなければnull
     */
    public static String getReservedWordType(String word)
    {
        if (word == null)
        {
            return null;
        }
        String upper = word.toUpperCase();
        // Matching ignores case and returns the upper-case form, so 'where' gives WHERE.
        return C_RESERVED_WORDS.contains(upper) ? upper : null;
    }

    /**
     * 式を単語に分解し、チェックします。
     *
     * @param expression 式
     * @throws SSGCompileException 不明な文字、閉じない文字列、括弧の不一致
     */
    public void check(String expression) throws SSGCompileException
    {
        // A new list is assigned rather than the old one cleared, so a list returned by an earlier
        // call keeps its tokens.
        tokenList = new ArrayList<SqlToken>();
        if (expression == null)
        {
            // A null expression yields an empty token list without error.
            return;
        }
        // depth counts open parentheses; it must never drop below zero and must end at zero.
        int depth = 0;
        int len = expression.length();
        int i = 0;
        while (i < len)
        {
            char c = expression.charAt(i);
            int start = i;
            if (Character.isWhitespace(c))
            {
                i++;
                continue;
            }
            if (c == '\'' || c == '"')
            {
                // Quotes cannot be escaped: the literal runs to the next occurrence of the same
                // quote character, so 'a''b' yields two VALUE tokens, 'a' and 'b'.
                int end = expression.indexOf(c, i + 1);
                if (end < 0)
                {
                    throw new SSGCompileException("sql.compiler.E0003", expression.substring(i),
                            expression);
                }
                i = end + 1;
                // The token keeps its quotes, so 'abc' is stored as five characters.
                addToken(expression.substring(start, i), TokenType.VALUE);
            }
            else if (c == ':' && i + 1 < len && isWordChar(expression.charAt(i + 1)))
            {
                // バインド変数（:項目名）は値として扱います。
                i++;
                // The colon and the name together, e.g. :CODE, form one VALUE; a bare colon not
                // followed by a word character falls through every branch and raises E0003.
                while (i < len && isWordChar(expression.charAt(i)))
                {
                    i++;
                }
                addToken(expression.substring(start, i), TokenType.VALUE);
            }
            else if (isWordChar(c))
            {
                // Word characters include the dot, so T.A or 3.14 is read as a single word.
                while (i < len && isWordChar(expression.charAt(i)))
                {
                    i++;
                }
                addWord(expression, start, i);
            }
            else if (i + 1 < len && C_OPERATORS2.contains(expression.substring(i, i + 2)))
            {
                // Two-character operators are tried before single ones, so <= becomes one token
                // rather than < followed by =.
                i += 2;
                addToken(expression.substring(start, i), TokenType.OPERATOR);
            }
            else if ("=<>+-*/!".indexOf(c) >= 0)
            {
                i++;
                addToken(String.valueOf(c), TokenType.OPERATOR);
            }
            else if ("(),".indexOf(c) >= 0)
            {
                // Commas leave depth unchanged; a ')' with no open '(' fails at once, e.g. in a)
                // depth reaches -1.
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (depth < 0)
                {
                    throw new SSGCompileException("sql.compiler.E0004", expression);
                }
                i++;
                addToken(String.valueOf(c), TokenType.SYMBOL);
            }
            else
            {
                throw new SSGCompileException("sql.compiler.E0003", String.valueOf(c), expression);
            }
        }
        // Unclosed parentheses, as in (a = 1, leave depth at 1 and fail here.
        if (depth != 0)
        {
            throw new SSGCompileException("sql.compiler.E0004", expression);
        }
        logger.debug("SQL単語リスト【" + tokenList + "】");
    }

    /**
     * 単語を追加します。ORDER/GROUP の後に BY が続けば一つの予約語にします。
     */
    private void addWord(String expression, int start, int end)
    {
        String word = expression.substring(start, end);
        String upper = word.toUpperCase();
        // BY is merged only when the previous token is a NAME spelled ORDER or GROUP, which works
        // because ORDER and GROUP on their own are not reserved and are classified as names.
        if ("BY".equals(upper) && !tokenList.isEmpty())
        {
            SqlToken last = tokenList.get(tokenList.size() - 1);
            if (last.getTokenType() == TokenType.NAME
                    && ("ORDER".equalsIgnoreCase(last.getName()) || "GROUP".equalsIgnoreCase(last.getName())))
            {
                last.setName(last.getName().toUpperCase() + " BY");
                // The original text becomes the two words joined by one space, whatever whitespace
                // stood between them in the source.
                last.setOriginal(last.getOriginal() + " " + word);
                last.setTokenType(TokenType.KEYWORD);
                return;
            }
        }
        if (getReservedWordType(word) != null)
        {
            // Keyword tokens keep their source spelling in original but carry the upper-case form
            // as their name.
            addToken(word, TokenType.KEYWORD).setName(upper);
        }
        else if (word.matches("[0-9]+(\\.[0-9]+)?"))
        {
            // Only unsigned digits with an optional fractional part count as numbers: -5 becomes
            // the OPERATOR - followed by the VALUE 5, and 1. or 1.2.3 become NAMEs.
            addToken(word, TokenType.VALUE);
        }
        else
        {
            addToken(word, TokenType.NAME);
        }
    }

    private SqlToken addToken(String text, TokenType type)
    {
        SqlToken token = new SqlToken();
        token.setOriginal(text);
        token.setName(text);
        token.setTokenType(type);
        tokenList.add(token);
        return token;
    }

    private static boolean isWordChar(char c)
    {
        // Character.isLetterOrDigit accepts non-ASCII letters, so Japanese display names form
        // words.
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    /**
     * 単語リストを取得します。
     *
     * @return 単語リスト
     */
    public List<SqlToken> getTokenList()
    {
        return tokenList;
    }
}

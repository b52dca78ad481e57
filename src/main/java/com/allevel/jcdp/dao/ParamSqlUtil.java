/*
 * Builds runnable SQL from templates whose parameters are written as :name or /~!/name and whose
 * optional parts sit in square brackets, and rewrites SAIS_ToDate, SAIS_ToChar and SAIS_TimeDiff
 * calls for Oracle or another dialect. Both fill methods follow the same order. First each
 * supplied parameter is swapped for a marker holding its index into a value list. Then filled
 * segments lose their brackets, segments still holding a parameter are deleted, and trimSQLString
 * tidies trailing AND, WHERE and ORDER BY. Last, fillMarks puts the values back, either inline or
 * as ? placeholders added to the caller's args list. Because values stay hidden behind markers
 * until the end, a value containing [, ] or the prefix cannot disturb the bracket pass.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.soa.exception.RetCodeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数化SQL替换工具类，根据参数替换SQL模板中的参数字符串
 *
 *
 */

public class ParamSqlUtil {
    private static ILog log = LogFactory.getLogger(ParamSqlUtil.class);
    // 已赋值参数在方括号处理前先换成的标记，处理后再填入参数值
    private static final String MARK = "\uFFFF";

    /**
     * 根据提供的参数替换SQL模板中的参数字符串，生成最终SQL
     * 如果Map中没有Key对应的值或值为空，则该参数所在的方括号段将被删除
     *
     * @param paramStr 参数SQL模板
     * @param params  参数Map
     * @return 生成的最终SQL
     * @throws RetCodeException
     */
    public static String fillParamString(String paramStr, Map params) throws RetCodeException {
        // Passing null args makes every filled value be written into the SQL text itself rather
        // than collected as a bind value.
        return fillParamString(paramStr, params, null);
    }

    /**
     * 同fillParamString(paramStr, params)，args不为null时参数值不拼入SQL而以绑定参数传入：
     * 参数（或含参数的整个引号串）换成?，其值依次加入args
     *
     * @param paramStr 参数SQL模板
     * @param params  参数Map
     * @param args    绑定参数值列表
     * @return 生成的最终SQL
     * @throws RetCodeException
     */
    public static String fillParamString(String paramStr, Map params, List args) throws RetCodeException {
        // The prefix is chosen once for the whole template: ':' unless '/~!/' occurs after
        // position 0, in which case only /~!/name counts as a parameter and colons are left alone.
        String prefix = ":";

        if (paramStr.indexOf("/~!/") > 0) {
            prefix = "/~!/";
        }
        // A parameter is the prefix followed by one or more word characters, so in ':a1=x' the
        // match is ':a1' and the key looked up is 'a1'.
        Pattern pattern = Pattern.compile(prefix + "(\\w)+");
        Matcher matcher = pattern.matcher(paramStr);
        // values holds the filled values in marker order: the marker carrying number i stands for
        // values.get(i).
        List values = new ArrayList();
        StringBuffer marked = new StringBuffer();
        // A match whose key has a non-blank value is replaced by a marker. A key absent from
        // params, or with a null or whitespace-only value, stays as written, so the bracket pass
        // below removes its segment.
        while (matcher.find()) {
            String str = matcher.group();
			//若传入的Map参数中不包含此参数键值，那么不替换
			String key = str.substring(prefix.length());
            if (params != null && params.containsKey(key)) {
                //值为空时不替换，该条件随后被删除
                Object value = params.get(key);
                if (value == null || "".equals(value.toString().trim())) {
                    continue;
                } else {
                    // The index is taken before add, so the first filled parameter gets marker 0,
                    // the second 1, and so on; a key used twice gets two markers and two copies of
                    // its value.
                    matcher.appendReplacement(marked, MARK + values.size() + MARK);
                    values.add(value);
                }
            }
        }
        // appendTail copies everything after the last replaced match, including any parameters
        // skipped by continue.
        matcher.appendTail(marked);
        paramStr = marked.toString();

        //参数已替换的删除方括号，仍含参数的删除整段方括号内容
        //若最终串中不含[] 不进行此处理
        StringBuffer sql = new StringBuffer(paramStr);
        //判断最靠前的[
        int begin = sql.indexOf("[");

        // Trace for 'WHERE 1=1 [AND a=:a] [AND b=:b]' with only a given. The first segment holds a
        // marker and no prefix before its ']', so only its brackets go. The second still holds
        // ':b' between its brackets, so 'AND b=:b' is deleted along with them.
        int mid = 0;
        int end = 0;
        while (begin > 0) { //如果最靠前的[ 在最靠前的: 之后
            // Each pass re-reads the first prefix and pairs the first '[' with the first ']' in
            // the shrunk buffer, so segments are handled strictly left to right without nesting.
            mid = sql.indexOf(prefix);
            end = sql.indexOf("]");
            // An unfilled parameter before the first remaining '[' is not inside an optional
            // segment and cannot be dropped, so the call fails with SYS_QUERY_SRV_PARAM_EX.
            if ((mid != -1) && (mid < begin)) {
                throw new RetCodeException("SYS_QUERY_SRV_PARAM_EX");
            }
            // A prefix between '[' and ']' means the segment still holds an unfilled parameter, so
            // the whole segment including its brackets is removed; otherwise only the two bracket
            // characters go.
            if (mid > begin && mid < end) {
                sql = sql.delete(begin, end + 1);
            } else {
                // The ']' is deleted first because it lies after '['; deleting '[' first would
                // shift end by one and remove the wrong character.
                sql = sql.delete(end, end + 1);
                sql = sql.delete(begin, begin + 1);
            }

            begin = sql.indexOf("[");
        }
        paramStr = sql.toString();
        //去掉结尾的空格
        paramStr = trimSQLString(paramStr.trim());

        // Markers are resolved only now, after bracket removal and trimming, so substituted values
        // never take part in the prefix or bracket scan.
        return fillMarks(paramStr, values, args);
    }

    /**
     * 将标记换成参数值；args不为null时换成?（含标记的引号串整体换成?），值依次加入args
     */
    private static String fillMarks(String sql, List values, List args) {
        // With args, the pattern also matches whole single-quoted literals, so a marker inside
        // quotes turns the entire literal into one bind value instead of a ? inside quotes.
        Matcher matcher = Pattern.compile((args == null ? "" : "'[^']*'|") + MARK + "(\\d+)" + MARK).matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String str = matcher.group();
            // A quoted literal without markers is skipped without appendReplacement, so the next
            // append or appendTail copies it unchanged.
            if (str.indexOf(MARK) < 0) {
                continue; // 不含参数的引号串
            }
            // For a literal, the inner text is filled recursively with null args: "'%<marker 0>%'"
            // with values [ab] becomes ? plus the argument %ab%. A bare marker's digits index
            // straight into values.
            Object value = str.startsWith("'") ? fillMarks(str.substring(1, str.length() - 1), values, null)
                    : values.get(Integer.parseInt(matcher.group(1)));
            if (args != null) {
                args.add(value);
            }
            // quoteReplacement stops '$' and '\' inside a value from being read as group
            // references when the value is written inline.
            matcher.appendReplacement(sb, args == null ? Matcher.quoteReplacement(value.toString()) : "?");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 正则表达式特殊字符转义方法
     *
     * @param str 目标字符串
     * @return 转义后的字符串
     */
    public static String replaceRegChar(String str) {
        char[] regChars = new char[]{'(', ')', '?',};
        String[] newChars = new String[]{"\\u0028", "\\u0029", "\\u003F",};
        for (int i = 0; i < regChars.length; i++) {
            int pos = str.indexOf(regChars[i]);
            while (pos >= 0) {
                // The search restarts from the beginning after each substitution because the
                // string is rebuilt; the inserted escape text contains none of the three
                // characters, so the loop ends.
                str = str.substring(0, pos) + newChars[i] + str.substring(pos + 1);
                pos = str.indexOf(regChars[i]);
            }
        }
        return str;
    }

    /**
     * 需要参数的情况还是参数方式，否则直接填入参数值
     *
     * @param paramString
     * @param params
     * @return
     * @throws RetCodeException
     */
    public static String fillParamString1(String paramString, Map params)
            throws RetCodeException {
        // Delegates with null args, so every value is written inline.
        return fillParamString1(paramString, params, null);
    }

    /**
     * 同fillParamString1(paramString, params)，args不为null时参数值以绑定参数传入（见fillParamString）
     */
    public static String fillParamString1(String paramString, Map params, List args)
            throws RetCodeException {

        // 依次用 /~!/ 和 : 作为参数前缀进行替换
        String[] paramFlags = new String[]{"/~!/", ":"};
        // Unlike fillParamString, parameters are found by iterating params rather than by scanning
        // the template, and empty-string values are still filled.
        StringBuffer sql = new StringBuffer(paramString);
        List values = new ArrayList();

        // Only the first prefix that occurs after position 0 is processed; the break at the end of
        // the body stops the loop, so a template using '/~!/' never has its ':' names filled.
        for (int i = 0; i < paramFlags.length; i++) {
            String flag = paramFlags[i];
            if (sql.indexOf(flag) <= 0)
                continue;

            int begin = 0;
            int end = 0;

            // 默认无条件替换参数，对于无参数 参数值为 ALL_!~!_SEL 的取消参数
            int mid = 0;
            if (params != null) {
                // Map iteration order decides which number each value gets, but each marker
                // carries its own index, so the final text is the same in any order.
                Iterator iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (params.get(key) == null)
                        continue;

                    Object value = params.get(key);

                    // A null value or the value ALL_!~!_SEL leaves the parameter in place, so its
                    // bracketed segment is deleted below.
                    if (value.equals("ALL_!~!_SEL")) {
                        continue;
                    }

                    // 替换掉每处整个唯一标识（其后不跟字母、数字或下划线），先换成标记，方括号处理后再填入参数值
                    sql = new StringBuffer(Pattern.compile(Pattern.quote(flag + key) + "(?!\\w)")
                            .matcher(sql).replaceAll(MARK + values.size() + MARK));
                    // The (?!\w) lookahead keeps ':id' from also matching inside ':idx'.
                    // replaceAll has already put this value's index into every occurrence, so one
                    // value is added per key however often it appears.
                    values.add(value);
                }
            }

            // 参数已替换的删除方括号，仍含参数的删除整段方括号内容
            //若最终串中不含[] 不进行此处理
            // 判断最靠前的[
            begin = sql.indexOf("[");
            // Same left-to-right bracket pass as in fillParamString, using the current prefix; a
            // template with no prefix after position 0 skips this pass entirely.
            while (begin >= 0) { // 如果最靠前的[ 在最靠前的: 或 /~!/ 之后
                end = sql.indexOf("]");
                mid = sql.indexOf(flag);
                if ((mid != -1) && (mid < begin)) {
                    throw new RetCodeException("SYS_QUERY_SRV_PARAM_EX");
                }
                if (mid > begin && mid < end)
                    sql = sql.delete(begin, end + 1);
                else {
                    sql = sql.delete(end, end + 1);
                    sql = sql.delete(begin, begin + 1);
                }
                begin = sql.indexOf("[");
            }

            break;
        }

        // Trimming runs before markers are filled, so trailing keywords are judged on the template
        // text alone.
        String str = fillMarks(trimSQLString(sql.toString().trim()), values, args);
        log.debug("--sql-- " + str);
        return str;
    }

    /**
     * 去掉SQL尾部字符串无用的ORDER BY AND WHERE字符串
     *
     * @param sql 传入SQL
     * @return 去掉ORDER BY AND WHERE后的SQL
     */
    private static String trimSQLString(String sql) {
        // 修改参数替换后最终的sql拼写
        // ORDER BY放在末尾
        sql = sql.trim();
        // A trailing ORDER BY with nothing after it is cut first, so it is not split off and
        // appended back below.
        if (sql.endsWith("ORDER BY")) {
            sql = sql.substring(0, sql.lastIndexOf("ORDER BY"));
        }
        // 先去掉ORDER BY
        String orderStr = null;
        // Any ORDER BY clause after position 0 is set aside while the WHERE part is cleaned, then
        // appended again, e.g. 'WHERE 1=1 AND ORDER BY x' becomes 'WHERE 1=1 ORDER BY x'.
        if (sql.indexOf("ORDER BY") > 0) {
            orderStr = " " + sql.substring(sql.indexOf("ORDER BY"));
            sql = sql.substring(0, sql.indexOf("ORDER BY"));
        }

        sql = sql.trim();
        // Repeated, so several dangling ANDs are all removed; matching is case-sensitive and looks
        // only at the end of the text.
        while (sql.endsWith("AND")) {
            sql = sql.substring(0, sql.lastIndexOf("AND"));
            sql = sql.trim();
        }
        sql = sql.trim();
        // Runs after the AND loop, so a tail of 'WHERE AND' disappears entirely.
        if (sql.endsWith("WHERE")) {
            sql = sql.substring(0, sql.lastIndexOf("WHERE"));
        }
        if (orderStr != null) {
            sql += orderStr;
        }

        return sql;
    }

    /**
     * 根据传入数据库SQL方言，将sql中统一的SAIS封装函数转换为对应方言的函数
     *
     * @param sql     原始SQL
     * @param dialect sql方言
     * @return 移植后sql
     */
    public static String convertSQLFunction(String sql, String dialect) {
        // Matches are searched in the original sql but replaced in ret, and each replaceAll
        // rewrites every identical call at once.
        String ret = sql;

        // 匹配SAIS_ToDate函数
        Pattern pattern = Pattern
                .compile("SAIS_ToDate\\u0028[\\w_.'?-]+\\u0029");
        Matcher matcher = pattern.matcher(sql);
        while (matcher.find()) {
            String str = matcher.group();
            String funcStr = getToDateFunc(str, dialect);
            // The matched text is escaped so its parentheses and ? match literally when it is used
            // as the regex in replaceAll.
            str = replaceRegChar(str);
            ret = ret.replaceAll(str, funcStr);
        }

        // 匹配SAIS_ToChar函数
        Pattern charPattern = Pattern
                .compile("SAIS_ToChar\\u0028[\\w_.]+,[\\d]+\\u0029");
        // SAIS_ToChar takes a column made of word characters or dots and a digit count, e.g.
        // SAIS_ToChar(t.ts,10).
        Matcher charMatcher = charPattern.matcher(sql);
        while (charMatcher.find()) {
            String str = charMatcher.group();
            String funcStr = getToCharFunc(str, dialect);
            str = replaceRegChar(str);
            ret = ret.replaceAll(str, funcStr);
        }

        // 匹配SAIS_TimeDiff函数
        Pattern timeDiffPattern = Pattern
                .compile("SAIS_TimeDiff\\u0028[\\S]+,[\\S]+,[\\w]+\\u0029");
        // SAIS_TimeDiff takes start, end and unit separated by commas, e.g.
        // SAIS_TimeDiff(a.s,a.e,minute).
        Matcher timeDiffMatcher = timeDiffPattern.matcher(sql);
        while (timeDiffMatcher.find()) {
            String str = timeDiffMatcher.group();
            String funcStr = getTimeDiffFunc(str, dialect);
            str = replaceRegChar(str);
            ret = ret.replaceAll(str, funcStr);
        }

        return ret;
    }

    /**
     * 将SAIS_ToDate函数转换为对应方言的日期函数
     *
     * @param func    源SQL函数
     * @param dialect 方言名称
     * @return 目标SQL语句中的函数
     */
    private static String getToDateFunc(String func, String dialect) {
        // The arguments are the text between the first '(' and the first ')'.
        String paramStr = func.substring(func.indexOf("(") + 1,
                func.indexOf(")"));
        String fieldName = paramStr.split(",")[0];
        String ret = "";
        if ("Oracle".equals(dialect)) {
            // On Oracle, a quoted literal or a ? placeholder is parsed with to_date, while a
            // column is cut to its day with trunc; other dialects get date_format with '%Y-%m-%d'.
            if (fieldName.startsWith("'") && fieldName.endsWith("'") || "?".equals(fieldName)) {
                ret = "to_date(" + fieldName + ",'yyyy-MM-dd')";
            } else {
                ret = "trunc(" + fieldName + ")";
            }

        } else {
            ret = "date_format(" + fieldName + ",'%Y-%m-%d')";
        }
        return ret;
    }

    /**
     * 将SAIS_ToChar函数转换为对应方言的日期格式化函数
     *
     * @param func    源SQL函数
     * @param dialect 方言名称
     * @return 目标SQL语句中的函数
     */
    private static String getToCharFunc(String func, String dialect) {
        String paramStr = func.substring(func.indexOf("(") + 1,
                func.indexOf(")"));
        String fieldName = paramStr.split(",")[0];
        // The second argument picks the format: 10 gives day, 13 hour, 15 minute, and any other
        // number the full format with seconds, e.g. SAIS_ToChar(t.ts,13) on Oracle gives
        // to_char(t.ts,'yyyy-MM-dd HH24').
        int timeLength = Integer.parseInt(paramStr.split(",")[1]);

        String dateTimeFormat = getToCharFormat(timeLength, dialect);
        String ret = "";
        if (func.startsWith("SAIS_ToChar")) {
            if ("Oracle".equals(dialect)) {
                ret = "to_char(" + fieldName + "," + dateTimeFormat + ")";
            } else {
                ret = "date_format(" + fieldName + "," + dateTimeFormat + ")";
            }
        }
        return ret;
    }

    private static String getToCharFormat(int length, String dialect) {
        String oracleFormat = "'yyyy-MM-dd HH24:mi:ss'";

        String mysqlFormat = "'%Y-%m-%d %H:%i:%s'";
        if ("Oracle".equals(dialect)) {

            if (length == 10) {
                oracleFormat = "'yyyy-MM-dd'";
            }
            if (length == 13) {
                oracleFormat = "'yyyy-MM-dd HH24'";
            }
            if (length == 15) {
                oracleFormat = "'yyyy-MM-dd HH24:mi'";
            }

            return oracleFormat;
        } else {
            if (length == 10) {
                mysqlFormat = "'%Y-%m-%d'";
            }
            if (length == 13) {
                mysqlFormat = "'%Y-%m-%d %H'";
            }
            if (length == 15) {
                mysqlFormat = "'%Y-%m-%d %H:%i'";
            }

            return mysqlFormat;
        }
    }

    /**
     * 将SAIS风格的时间差运算转换为实际的时间差函数
     *
     * @param func
     * @param dialect
     * @return
     */
    private static String getTimeDiffFunc(String func, String dialect) {
        // The arguments are split on commas, so each of the three must itself contain no comma.
        String paramStr = func.substring(func.indexOf("(") + 1,
                func.indexOf(")"));

        String[] arr = paramStr.split(",");
        String start = arr[0];
        String end = arr[1];
        String unit = arr[2];

        String ret = "";
        // 所需的时间差
        if ("Oracle".equals(dialect)) {
            ret = getOracleTimeDiff(start, end, unit);
        } else {
            ret = getMySQLTimeDiff(start, end, unit);
        }

        return ret;
    }

    /**
     * In Oracle, subtracting two dates yields days, so the result is scaled: by 24*60*60 for
     * seconds (the default for unrecognised units), with a further *1000 for frac_second, by 24*60
     * for minute, by 24 for hour and not at all for day.
     */
    private static String getOracleTimeDiff(String start, String end, String unit) {

        // 默认是秒
        String ret = "ROUND(TO_NUMBER(" + end + " - " + start + ")*24*60*60)";

        // 毫秒
        if (unit.equals("frac_second")) {
            ret = "ROUND(TO_NUMBER(" + end + " - " + start + ")*24*60*60*1000)";
        }

        // 分钟
        if (unit.equals("minute")) {
            ret = "ROUND(TO_NUMBER(" + end + " - " + start + ")*24*60)";
        }

        // 小时
        if (unit.equals("hour")) {
            ret = "ROUND(TO_NUMBER(" + end + " - " + start + ")*24)";
        }

        // 天
        if (unit.equals("day")) {
            ret = "ROUND(TO_NUMBER(" + end + " - " + start + "))";
        }

        return ret;
    }

    /**
     * TIMESTAMPDIFF takes the unit by name, so the four known units pass straight through and
     * anything else falls back to second.
     */
    private static String getMySQLTimeDiff(String start, String end, String unit) {
        // 默认是秒
        String ret = "TIMESTAMPDIFF(second," + start + "," + end + ")";
        if (unit.equals("minute") || unit.equals("hour") || unit.equals("day")
                || unit.equals("frac_second")) {
            ret = "TIMESTAMPDIFF(" + unit + "," + start + "," + end + ")";
        }

        return ret;
    }
}

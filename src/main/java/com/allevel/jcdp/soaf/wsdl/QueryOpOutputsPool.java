/*
 * Caches, for each service operation, the list that BaseJdbcDao.getOutput returns for the
 * operation's query SQL. The SQL is first rewritten so it can run without parameter values.
 * getOpOutput checks the cache, and on a miss loads the configs from SrvCfgPool, rewrites the SQL
 * through getSql and replaceKHSql, runs it and stores the result.
 */
package com.allevel.jcdp.soaf.wsdl;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.BaseJdbcDao;
import com.allevel.jcdp.soa.srvMng.SrvCfgPool;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <br>
 * <b>功能：</b>QueryOpOutputsPool<br>
 * <b>用途：</b><br>
 * <b>描述：</b><br>
 */
public class QueryOpOutputsPool {

    private static Map<String, List<String>> opOutputs = new Hashtable<String, List<String>>();

    /**
     * Synchronized on the class, so only one caller at a time checks and fills the cache.
     */
    public static synchronized List<String> getOpOutput(String srvOpName) {
        List<String> output = opOutputs.get(srvOpName);
        System.out.println("srvOpName:=================================" + srvOpName);
        if (output == null) {
            // srvOpName is the service name, "___" and the operation name
            String[] strs = srvOpName.split("___");
            ServiceConfig srvCfg = SrvCfgPool.getServiceCfg(strs[0]);
            OperationConfig opCfg = srvCfg.getOperationConfig(strs[1]);
            // Uppercased before rewriting, so the parameter patterns match regardless of the
            // configured case.
            String sql = opCfg.getQuerySql().toUpperCase();
            System.out.println("OLDsql:" + sql);
            sql = getSql(sql);
            System.out.println("sql:" + sql);
            BaseJdbcDao jdbcDao = (BaseJdbcDao) BeanFactory.getQueryJdbcDAO();
            output = jdbcDao.getOutput(sql);
            opOutputs.put(srvOpName, output);
        }
        return output;
    }

    public static final String SQL = "select * from  sys_config_service where service_name='";

    //得到格式化后的SQL语句
    private static String getSql(String sql) {
        // Parameters become empty string literals. If the SQL contains any "':", only quoted
        // parameters are matched, e.g. C=':C' becomes C=''. Otherwise bare ones are, e.g. ID=:ID
        // becomes ID=''.
        Pattern p = null;
        if (sql.indexOf("':") != -1) {
            p = Pattern.compile("':.+?'", Pattern.CASE_INSENSITIVE);
        } else {
            p = Pattern.compile(":\\w+", Pattern.CASE_INSENSITIVE);
        }
        Matcher m = p.matcher(sql);
        m.reset();
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // The replacement holds no '$' or '\', so appendReplacement inserts it literally.
            m.appendReplacement(sb, "'' ");
        }
        m.appendTail(sb);
        return replaceKHSql(sb.toString());
    }

    /**
     * Handles optional [ ... ] blocks. A block containing the prefix is deleted whole; otherwise
     * only the brackets are removed. A "[" at index 0 is never processed, and a prefix before the
     * first "[" stops the handling there.
     */
    private static String replaceKHSql(String paramStr) {
        String prefix = ":";//prefix 冒号前缀

        // The alternative marker is used only when it is found after index 0.
        if (paramStr.indexOf("/~!/") > 0) {
            prefix = "/~!/";
        }

        StringBuffer sql = new StringBuffer(paramStr);
        int begin = sql.indexOf("[");
        int mid = 0;
        int end = 0;
        for (; begin > 0; begin = sql.indexOf("[")) {
            mid = sql.indexOf(prefix);
            end = sql.indexOf("]");
            if (mid != -1 && mid < begin) {
                System.out.print("ERROR:");
                break;
            }
            if (mid > begin && mid < end) {// []存在有效入参，整体删除
                sql = sql.delete(begin, end + 1);
            } else {// []不存在 有效入参，去掉 []		
                // The closing bracket is removed first, so begin still points at the opening one.
                sql = sql.delete(end, end + 1);
                sql = sql.delete(begin, begin + 1);
            }
        }

        paramStr = sql.toString();

        System.out.println("new sql:" + paramStr);
        System.out.println("==========================================================");
        return paramStr;
    }

    /**
     * <br><b>功能：</b>main<br>
     * <b>用途：</b><br>
     * <b>描述：</b><br>
     *
     * @param args
     */
    public static void main(String[] args) {
        // Trace: the first ":" lies inside the first bracket pair, so "[ or c=':c']" is deleted
        // whole; the next pass does the same for "[or e=:e]".
        String sql = "select * from aaa where  a=a [ or c=':c'] and d=d [or e=:e]  ";
        QueryOpOutputsPool p = new QueryOpOutputsPool();
        String s = p.replaceKHSql(sql);
        System.out.println(s);
    }

}

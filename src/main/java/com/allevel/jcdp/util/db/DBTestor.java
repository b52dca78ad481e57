/*
 * Builds a MySQL connection config from the dbtestor.url, dbtestor.user and dbtestor.password
 * system properties, falling back to built-in defaults, then prints one table's column metadata.
 */
package com.allevel.jcdp.util.db;

public class DBTestor {

    public static void main(String args[]) throws Exception {
        DBConnConfig dbCfg = new DBConnConfig();
        dbCfg.setConnUrl(System.getProperty("dbtestor.url", "jdbc:mysql://203.0.113.10:3306/soadb"));
        dbCfg.setDriverClass("com.mysql.jdbc.Driver");
        dbCfg.setUserName(System.getProperty("dbtestor.user", "root"));
        dbCfg.setPassword(System.getProperty("dbtestor.password", "<password>"));
        JDBCHandler hd = new JDBCHandler(dbCfg);
        hd.test();
    }
}

/*
 * Opens JDBC connections either from a filled DBConnConfig or from a loose map of data-source
 * settings. The map overload builds a URL only for the MySQL and Oracle driver names, then hands a
 * new config to the config overload, which loads the driver class and asks DriverManager for the
 * connection.
 */
package com.allevel.jcdp.util.db;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;

public class JDBCEngine {
    protected static ILog log = LogFactory.getLogger(JDBCEngine.class);

    public static Connection getConnection(DBConnConfig dbCfg) throws Exception {

        Connection conn;
        try {
            // Loading the driver class by name registers it with DriverManager; a missing class is
            // logged with its name and rethrown unchanged.
            Class.forName(dbCfg.getDriverClass());
            conn = DriverManager.getConnection(dbCfg.getConnUrl(), dbCfg.getUserName(), dbCfg.getPassword());
        } catch (ClassNotFoundException ex) {
            log.error("I can't find jdbc driver class " + dbCfg.getDriverClass(), ex);
            throw ex;
        }
        return conn;
    }

    public static Connection getConnection(Map dsCfg) throws Exception {
        DBConnConfig dbCfg = new DBConnConfig();
        String driver = (String) dsCfg.get("driver");
        String port = (String) dsCfg.get("port");
        String ip = (String) dsCfg.get("ip");
        String dbName = (String) dsCfg.get("dbname");
        // For any other driver name the URL stays null and is passed on as is.
        String url = null;
        if ("com.mysql.jdbc.Driver".equals(driver)) {
            if (port == null || "".equals(port.trim())) {
                port = "3306";
            }
            url = "jdbc:mysql://" + ip + ":" + port + "/" + dbName;
        } else if ("oracle.jdbc.driver.OracleDriver".equals(driver)) {
            if (port == null || "".equals(port.trim())) {
                port = "1521";
            }
            url = "jdbc:oracle:thin:@" + ip + ":" + port + "/" + dbName;
        }

        dbCfg.setConnUrl(url);
        dbCfg.setDriverClass(driver);
        dbCfg.setUserName((String) dsCfg.get("username"));
        dbCfg.setPassword((String) dsCfg.get("password"));
        return getConnection(dbCfg);
    }

}

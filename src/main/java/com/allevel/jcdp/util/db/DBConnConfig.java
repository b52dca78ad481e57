/*
 * Holds the four JDBC connection settings as mutable bean properties. Nothing is validated or
 * defaulted, so any setting that was never set reads back as null.
 */
package com.allevel.jcdp.util.db;

/**
 * JDBC connection settings: URL, driver class, user name and password.
 */
public class DBConnConfig {
    private String connUrl;
    /**
     * Only the driver class name is stored; this bean neither loads nor checks the class.
     */
    private String driverClass;
    private String userName;
    private String password;

    public String getConnUrl() {
        return connUrl;
    }

    public void setConnUrl(String connUrl) {
        this.connUrl = connUrl;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public void setDriverClass(String driverClass) {
        this.driverClass = driverClass;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Wraps one JDBC connection, opened at construction together with its metadata, and offers ad-hoc
 * queries, primary-key lookup, metadata printing and a batch copy of rows into a table. query
 * keeps the latest statement and result set in fields, so each call closes the previous statement;
 * closeQuery releases the latest pair and close ends the connection. saveOrUpdate replaces rows by
 * primary key in one transaction, using isDataExist to decide whether a delete comes before each
 * insert, and for P_WELL it also records new well names in P_WELL_PRIMARY.
 */
package com.allevel.jcdp.util.db;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class JDBCHandler {

    protected ILog log = LogFactory.getLogger(getClass());

    private Connection conn;
    private Statement stmt = null;
    private ResultSet rs = null;
    private DatabaseMetaData dbMtdt = null;
    private DBConnConfig dbCfg = null;

    /**
     * The connection opens immediately, so a bad config or missing driver makes construction fail;
     * the metadata object is fetched once and reused by test and getPrimaryKey.
     */
    public JDBCHandler(DBConnConfig dbCfg) throws Exception {
        conn = JDBCEngine.getConnection(dbCfg);
        dbMtdt = conn.getMetaData();
        this.dbCfg = dbCfg;

    }

    public void test() throws Exception {
        // Prints the name, java.sql.Types code and remark of each column of p_sys_staff; the null
        // catalog and schema arguments do not narrow the search.
        rs = dbMtdt.getColumns(null, null, "p_sys_staff", null);
        while (rs.next()) {
            String remark = rs.getString("REMARKS");
            System.out.println(rs.getString("COLUMN_NAME") + "  " + rs.getString("DATA_TYPE") + "  " + remark);
        }
    }

    public ResultSet query(String sql) throws SQLException {
        // Closing the earlier statement also closes its result set, so a result set from a
        // previous call can no longer be used once query runs again.
        if (stmt != null)
            stmt.close();
        stmt = conn.createStatement();
        rs = stmt.executeQuery(sql);
        return rs;
    }

    /**
     * Reads only the first primary-key row, so a composite key reports a single column. A table
     * without a primary key gives null.
     */
    public String getPrimaryKey(String tableName) throws SQLException {
        ResultSet rs = null;
        try {
            rs = dbMtdt.getPrimaryKeys(null, null, tableName);
            if (!rs.next())
                return null;
            return rs.getString("COLUMN_NAME");
        } finally {
            if (rs != null)
                rs.close();
        }
    }

    public void closeQuery() {
        try {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        } catch (SQLException sx) {
            log.error(sx);
        }
    }

    public void close() {
        try {
            if (conn != null)
                conn.close();
        } catch (SQLException sx) {
            log.error(sx);
        }
    }

    public void saveOrUpdate(TableMetadata tMtdt, List<RowDataWrapper> datas, SQLDialog.DBType srcDB,
            SQLDialog.DBType destDB) throws Exception {
        String insertSql = tMtdt.generateInsertSQL();
        PreparedStatement pInsertStmt = null;
        PreparedStatement pDelSt = null;
        PreparedStatement pInsertWellStmt = null;
        SQLDialog sqlDialog = new SQLDialog(srcDB, destDB);
        // All rows go into one transaction. The caller's auto-commit setting is saved so it
        // can be restored afterwards.
        boolean commitModel = conn.getAutoCommit();
        try {
            String querySQL = "SELECT count(*) FROM " + tMtdt.getTableName() + " WHERE " + tMtdt.getPk() + "=?";
            String deleteSQL = "DELETE " + tMtdt.getTableName() + " WHERE " + tMtdt.getPk() + "=?";
            // MySQL needs FROM in a DELETE, so its driver gets the full form, while other drivers
            // keep the shorter DELETE table form.
            if (dbCfg.getDriverClass().equals("com.mysql.jdbc.Driver")) {
                deleteSQL = "DELETE FROM " + tMtdt.getTableName() + " WHERE " + tMtdt.getPk() + "=?";
            }

            String insertWellPrimary = "INSERT INTO P_WELL_PRIMARY(WELL_PRIMARY_ID,WELL_NAME,WELL_ID) VALUES(?,?,?)";

            // pkNum is the key column's position in each row array, which follows the column order
            // of tMtdt; a key name that matches no column gives 0.
            int pkNum = tMtdt.getPKColumnNum();
            pInsertStmt = conn.prepareStatement(insertSql);
            pDelSt = conn.prepareStatement(deleteSQL);
            pInsertWellStmt = conn.prepareStatement(insertWellPrimary);
            conn.setAutoCommit(false);
            for (int j = 0; j < datas.size(); j++) {
                String[] data = datas.get(j).getData();
                // A row whose key already exists is deleted and inserted again, so sending the
                // same row twice leaves one copy holding the newer values.
                if (isDataExist(querySQL, data[pkNum])) {
                    pDelSt.setString(1, data[pkNum]);
                    pDelSt.executeUpdate();
                }
                sqlDialog.setParameter(pInsertStmt, tMtdt, datas.get(j));
                pInsertStmt.executeUpdate();
                // Each inserted P_WELL row also gets a P_WELL_PRIMARY entry with a fresh UUID, its
                // well name and its key, unless that name is already there. The check runs on the
                // same connection, so it also sees rows inserted earlier in this uncommitted
                // batch.
                if (tMtdt.getTableName().toUpperCase().equals("P_WELL")) {
                    String well_name = data[tMtdt.getColumnNum("WELL_NAME")];
                    if (!isDataExist("SELECT count(*) FROM P_WELL_PRIMARY WHERE WELL_NAME=?", well_name)) {
                        pInsertWellStmt.setString(1, DBUtil.generateUUID());
                        pInsertWellStmt.setString(2, well_name);
                        pInsertWellStmt.setString(3, data[pkNum]);
                        pInsertWellStmt.executeUpdate();
                    }
                }
            }
            conn.commit();
        } catch (Exception ex) {
            // no row of a failed batch stays behind for a later commit
            if (!conn.getAutoCommit())
                conn.rollback();
            log.error(ex);
            log.info(insertSql);
            throw ex;
        } finally {
            conn.setAutoCommit(commitModel);
            if (pInsertStmt != null)
                pInsertStmt.close();
            if (pDelSt != null)
                pDelSt.close();
            if (pInsertWellStmt != null)
                pInsertWellStmt.close();
        }
    }

    // Runs a count query with one bound parameter and tells whether it found any row
    private boolean isDataExist(String sql, String value) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, value);
            rs = stmt.executeQuery();
            // A count query without grouping returns exactly one row, so next is not checked.
            rs.next();
            if (rs.getInt(1) <= 0)
                return false;
        } finally {
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }
        return true;
    }

}

/*
 * Turns a row's string values into typed JDBC parameter bindings for an insert statement, with the
 * conversion picked by the source and destination database pair. setParameter dispatches on that
 * pair to one binder, which walks the table's columns in order and binds the data string at the
 * same position, choosing setString, setTimestamp, setDouble, setInt, setBytes or setNull from the
 * column's declared type name. Binary columns read from the row's separate stream list through a
 * running counter rather than from the data array. Beyond the two database types fixed at
 * construction, no state is kept between calls.
 */
package com.allevel.jcdp.util.db;

import com.allevel.jcdp.util.DateTimeUtil;
import com.allevel.jcdp.util.db.sync.ColumnDesp;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds a row's string values to insert parameters for a given source and destination database
 * pair. The literal "nu~ll" in a value marks SQL NULL.
 */
public class SQLDialog {
    /**
     * Compared by identity in setParameter, so a new constant changes nothing until a branch there
     * handles it.
     */
    public static enum DBType {
        Oracle, MySQL, SQLServer
    }

    /**
     * Both fields are set only in the constructor, so one instance serves exactly one pair;
     * JDBCHandler.saveOrUpdate builds a fresh one per call.
     */
    private DBType srcDB;
    private DBType destDB;

    /**
     * The java.sql.Types code each Oracle column type is bound as.
     */
    private interface ORACLE_SQL_TYPE {
        int VARCHAR2 = Types.VARCHAR;
        int NUMBER = Types.NUMERIC;
        int DATE = Types.DATE;
        int BLOB = Types.BLOB;
    }

    /**
     * A null for either argument matches no branch in setParameter, so that instance binds
     * nothing.
     */
    public SQLDialog(DBType srcDB, DBType destDB) {
        this.srcDB = srcDB;
        this.destDB = destDB;
    }

    /**
     * Only Oracle to MySQL and MySQL to SQLServer bind anything. Every other pair leaves all
     * parameters unbound.
     */
    public void setParameter(PreparedStatement pStmt, TableMetadata tMtdt, RowDataWrapper data)
            throws SQLException {
        // An Oracle source with a SQLServer destination, or any other unlisted pair, returns
        // without binding and without raising an error.
        if (srcDB == DBType.Oracle) {
            if (destDB == DBType.MySQL) {
                setOracle2MySQL(pStmt, tMtdt, data);
            }
        } else if (srcDB == DBType.MySQL) {
            if (destDB == DBType.SQLServer) {
                setMySQL2SQLServer(pStmt, tMtdt, data);
            }
        }
    }

    private static void setMySQL2SQLServer(PreparedStatement pStmt, TableMetadata tMtdt,
            RowDataWrapper rowData) throws SQLException {
        String[] data = rowData.getData();
        // Counts binary columns seen so far, so the k-th BLOB column reads stream k. For columns
        // ID, PIC(BLOB), NAME, DOC(BLOB), parameter 2 reads stream 0 and parameter 4 reads stream
        // 1.
        int blob = 0;
        // Parameter indexes start at 1, while the data array and column list start at 0. Column
        // order must match generateInsertSQL.
        for (int i = 1; i <= tMtdt.getColumnNum(); i++) {
            ColumnDesp desp = tMtdt.getColumnDesps().get(i - 1);
            // The constant is the receiver, so a null entry in the data array yields false here
            // instead of throwing.
            boolean bNull = "nu~ll".equals(data[i - 1]);
            // Type names compare case-insensitively. A column whose type matches none of these
            // branches, such as INT, leaves its parameter unbound.
            if ("VARCHAR".equalsIgnoreCase(desp.getType())) {
                if (bNull)
                    pStmt.setNull(i, Types.VARCHAR);
                else
                    pStmt.setString(i, data[i - 1]);
            } else if ("CHAR".equalsIgnoreCase(desp.getType())) {
                if (bNull)
                    pStmt.setNull(i, Types.VARCHAR);
                else
                    pStmt.setString(i, data[i - 1]);
            } else if ("DATE".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    // A null date is declared as Types.DATE even though non-null values go in as
                    // timestamps.
                    pStmt.setNull(i, Types.DATE);
                } else {
                    // DATE and DATETIME are both bound as timestamps, so the time of day is kept.
                    pStmt.setTimestamp(i, DateTimeUtil.getTimestamp(data[i - 1]));
                }
            } else if ("DATETIME".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.DATE);
                } else {
                    pStmt.setTimestamp(i, DateTimeUtil.getTimestamp(data[i - 1]));
                }
            } else if ("BLOB".equalsIgnoreCase(desp.getType())) {
                // BLOB ignores the data string and the null marker. Its bytes come from the row's
                // stream of the same blob column.
                if (rowData.getStream(blob) == null) {
                    pStmt.setNull(i, Types.BLOB);
                } else {
                    pStmt.setBytes(i, rowData.getStream(blob));
                }
                // The counter advances in both branches, so a missing stream still moves the next
                // BLOB column on to the following stream.
                blob++;
            }
        }

    }

    private void setOracle2MySQL(PreparedStatement pStmt, TableMetadata tMtdt, RowDataWrapper rowData)
            throws SQLException {
        String[] data = rowData.getData();
        // The data array needs at least getColumnNum() entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 1; i <= tMtdt.getColumnNum(); i++) {
            ColumnDesp desp = tMtdt.getColumnDesps().get(i - 1);
            boolean bNull = "nu~ll".equals(data[i - 1]);
            // Types other than VARCHAR2, DATE and NUMBER are left unbound.
            if ("VARCHAR2".equalsIgnoreCase(desp.getType())) {
                // The ORACLE_SQL_TYPE codes equal the java.sql.Types values, so these nulls are
                // typed like the ones in the other binders.
                if (bNull)
                    pStmt.setNull(i, ORACLE_SQL_TYPE.VARCHAR2);
                else
                    pStmt.setString(i, data[i - 1]);
            } else if ("DATE".equalsIgnoreCase(desp.getType())) {

                if (bNull) {
                    pStmt.setNull(i, ORACLE_SQL_TYPE.DATE);
                } else {
                    pStmt.setTimestamp(i, DateTimeUtil.getTimestamp(data[i - 1]));
                }
            } else if ("NUMBER".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, ORACLE_SQL_TYPE.NUMBER);
                } else {
                    // NUMBER is parsed as a double, so "12.50" binds as 12.5. Integers above 2^53
                    // can lose digits.
                    pStmt.setDouble(i, Double.parseDouble(data[i - 1]));
                }
            }
        }
    }

    /**
     * Matches the type names STRING, DATE, DECIMAL, INT32, BOOLEAN and BYTE[]. Any other type is
     * left unbound.
     */
    private static void setSQLServer_Parameter(PreparedStatement pStmt, TableMetadata tMtdt,
            RowDataWrapper rowData) throws SQLException {
        String[] data = rowData.getData();
        int blob = 0;
        // Same walk as the MySQL to SQLServer binder, but keyed on generic type names such as
        // STRING and INT32 instead of database column types.
        for (int i = 1; i <= tMtdt.getColumnNum(); i++) {
            ColumnDesp desp = tMtdt.getColumnDesps().get(i - 1);
            boolean bNull = "nu~ll".equals(data[i - 1]);
            // VARCHAR or CHAR is not matched here and stays unbound; only STRING binds as text.
            if ("STRING".equalsIgnoreCase(desp.getType())) {
                if (bNull)
                    pStmt.setNull(i, Types.VARCHAR);
                else
                    pStmt.setString(i, data[i - 1]);
            } else if ("DATE".equalsIgnoreCase(desp.getType())) {

                if (bNull) {
                    pStmt.setNull(i, Types.DATE);
                } else {
                    pStmt.setTimestamp(i, DateTimeUtil.getTimestamp(data[i - 1]));
                }
            } else if ("DECIMAL".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    // Double.parseDouble throws NumberFormatException on "" or on non-numeric
                    // text, so one bad value aborts binding for the whole row.
                    pStmt.setDouble(i, Double.parseDouble(data[i - 1]));
                }
            } else if ("INT32".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    // INT32, DECIMAL and BOOLEAN nulls are all declared as Types.NUMERIC.
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    // Integer.parseInt throws NumberFormatException on text such as "3.0" or "".
                    pStmt.setInt(i, Integer.parseInt(data[i - 1]));
                }
            } else if ("BOOLEAN".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    // Only the exact text "False" binds 0. "false", "0" or any other value binds
                    // 1.
                    pStmt.setInt(i, "False".equals(data[i - 1]) ? 0 : 1);
                }
            } else if ("BYTE[]".equalsIgnoreCase(desp.getType())) {
                // Binary data comes from the stream list, so the row needs one stream per BYTE[]
                // column, the number TableMetadata.getBlobTypeNum reports.
                if (rowData.getStream(blob) == null) {
                    pStmt.setNull(i, Types.BLOB);
                } else {
                    pStmt.setBytes(i, rowData.getStream(blob));
                }
                blob++;
            }
        }
    }

    /**
     * Identical to setSQLServer_Parameter except that VARCHAR and CHAR, not STRING, bind as text.
     */
    private static void setMySQL_Parameter(PreparedStatement pStmt, TableMetadata tMtdt,
            RowDataWrapper rowData) throws SQLException {
        String[] data = rowData.getData();
        int blob = 0;
        for (int i = 1; i <= tMtdt.getColumnNum(); i++) {
            ColumnDesp desp = tMtdt.getColumnDesps().get(i - 1);
            boolean bNull = "nu~ll".equals(data[i - 1]);
            // Both character types share one branch here, whereas setMySQL2SQLServer tests them
            // separately with the same effect.
            if ("VARCHAR".equalsIgnoreCase(desp.getType()) || "CHAR".equalsIgnoreCase(desp.getType())) {
                if (bNull)
                    pStmt.setNull(i, Types.VARCHAR);
                else
                    pStmt.setString(i, data[i - 1]);
            } else if ("DATE".equalsIgnoreCase(desp.getType())) {

                if (bNull) {
                    pStmt.setNull(i, Types.DATE);
                } else {
                    pStmt.setTimestamp(i, DateTimeUtil.getTimestamp(data[i - 1]));
                }
            } else if ("DECIMAL".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    pStmt.setDouble(i, Double.parseDouble(data[i - 1]));
                }
            } else if ("INT32".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    // Values outside the int range, such as "3000000000", throw
                    // NumberFormatException as well as non-integer text.
                    pStmt.setInt(i, Integer.parseInt(data[i - 1]));
                }
            } else if ("BOOLEAN".equalsIgnoreCase(desp.getType())) {
                if (bNull) {
                    pStmt.setNull(i, Types.NUMERIC);
                } else {
                    // Same rule as the SQLServer binder: only the exact text False binds 0.
                    pStmt.setInt(i, "False".equals(data[i - 1]) ? 0 : 1);
                }
            } else if ("BYTE[]".equalsIgnoreCase(desp.getType())) {
                if (rowData.getStream(blob) == null) {
                    pStmt.setNull(i, Types.BLOB);
                } else {
                    pStmt.setBytes(i, rowData.getStream(blob));
                }
                // Keeps the stream index in step with the count of BYTE[] columns passed so far.
                blob++;
            }
        }
    }

}

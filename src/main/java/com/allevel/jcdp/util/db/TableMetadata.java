/*
 * Describes one table being copied: its name, primary-key column, row count and ordered column
 * descriptors. Positions from getColumnNum index both the descriptor list and each row's data
 * array, and generateInsertSQL emits the columns in that same order with one placeholder each. The
 * blob-column count is worked out on first request and then cached.
 */
package com.allevel.jcdp.util.db;

import com.allevel.jcdp.util.db.sync.ColumnDesp;

import java.util.ArrayList;
import java.util.List;

public class TableMetadata {
    private String tableName;
    private String pk;
    private int rowNum;
    private List<ColumnDesp> columnDesps = new ArrayList<>();
    /**
     * -1 means not yet counted; getBlobTypeNum fills it on its first call, and columns added
     * afterwards do not change the cached value.
     */
    private int blobColNum = -1;

    public int getPKColumnNum() {
        return getColumnNum(pk);
    }

    /**
     * Matches each descriptor's destination name exactly, case included; an unknown name returns
     * 0, the index of the first column.
     */
    public int getColumnNum(String columnName) {
        for (int i = 0; i < columnDesps.size(); i++) {
            ColumnDesp desp = columnDesps.get(i);
            if (desp.getDestName().equals(columnName))
                return i;
        }
        return 0;
    }

    public int getBlobTypeNum() {
        if (blobColNum != -1)
            return blobColNum;
        blobColNum = 0;
        for (int i = 0; i < columnDesps.size(); i++) {
            ColumnDesp desp = columnDesps.get(i);
            if (desp.getType().equalsIgnoreCase("BYTE[]")) {
                blobColNum++;
            }
        }
        return blobColNum;
    }

    public String generateInsertSQL() {
        // For example, table T with destination columns A and B gives INSERT INTO T(A,B)
        // VALUES(?,?).
        StringBuffer sql = new StringBuffer("INSERT INTO " + tableName + "(");
        StringBuffer vSb = new StringBuffer(") VALUES(");
        for (int i = 0; i < columnDesps.size(); i++) {
            ColumnDesp desp = columnDesps.get(i);
            if (i == 0)
                sql.append(desp.getDestName());
            else
                sql.append("," + desp.getDestName());

            if (i == 0)
                vSb.append(getSQLExp(desp));
            else
                vSb.append("," + getSQLExp(desp));
        }
        vSb.append(")");
        sql.append(vSb.toString());

        return sql.toString();
    }

    private String getSQLExp(ColumnDesp desp) {
        return "?";
    }

    public int getColumnNum() {
        return this.columnDesps.size();
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<ColumnDesp> getColumnDesps() {
        return columnDesps;
    }

    public void addColumnDesp(ColumnDesp desp) {
        this.columnDesps.add(desp);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}

/*
 * Holds one table's name, primary-key column names and column names; the DAO reads these from the
 * factory's table map by uppercase table name.
 */
package sse.ngts.common.plugin.database.jdbc.dao.impl;

import java.util.ArrayList;
import java.util.List;

public class TableMetaData {
    private String tableName;

    private List<String> primaryKeyList;//主键列表

    private List<String> columnList;//简易表结构

    public TableMetaData() {
        this.primaryKeyList = new ArrayList<String>();
        this.columnList = new ArrayList<String>();
    }

    public TableMetaData(String tableName) {
        this.tableName = tableName;
        this.primaryKeyList = new ArrayList<String>();
        this.columnList = new ArrayList<String>();
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Returns the live list so it can be filled in place; the DAO uses only index 0.
     */
    public List<String> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    @Override
    public String toString() {
        return tableName + ":" + primaryKeyList + ":" + columnList;
    }
}

/*
 * Builds parameterized INSERT, DELETE and UPDATE statements for entity beans by matching each bean
 * property that has both a getter and a setter, upper-cased, against upper-cased table column
 * names. The methods come in two families: one queries JDBC DatabaseMetaData for columns and
 * primary keys on every call, the other reads them from a caller-supplied map of TableMetaData
 * keyed by upper-case table name. Each method appends SQL text to the caller's StringBuffer and
 * adds bind values to the caller's list, or to one Object[] row per entity for batches, in the
 * same order as the ? placeholders. Batch methods choose columns from the first entity and then
 * collect every entity's values for those same columns, so all rows line up with one statement.
 * getFieldMap turns a bean into the column-to-value map that every generator relies on.
 */
package sse.ngts.common.plugin.database.jdbc.dao.impl;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.model.Entity;

/**
 * 实体类SQL语句工具类
 * 
 *
 */
public class JdbcModelSqlTools {
    /**
     * Used only by the String-where update overload at the end, to log the finished SQL together
     * with its parameters.
     */
    private static Logger log = Logger.getLogger(JdbcModelSqlTools.class);

    /**
     * 生成根据Bean insert的sql, 参数列表没给出的默认按领域模型来, 失败抛出异常 多条SQL则使用generateBatchInsertSql
     * 
     * @param dbmb
     * @param obj
     * @param sql
     * @param params
     * @param tableName
     * @throws SQLException
     */
    public static void generateInsertSql(DatabaseMetaData dbmb, Entity obj, StringBuffer sql, List<Object> params,
            String tableName) throws SQLException {
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // The upper-cased name is passed to isTableExist as the table pattern, so the check
        // depends on how the database reports the table's name.
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }
        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();
        // getFieldMap returns false on any reflection failure; that is turned into an exception
        // here before any SQL text is appended.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }
        /** 获得主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        // Only the last row of getPrimaryKeys survives the loop, so with a composite key just one
        // key column takes part in the skip rule below.
        String pKey = null;
        while (rs.next()) {
            pKey = rs.getString("COLUMN_NAME").toUpperCase();
        }
        rs.close();
        /** 拼装SQL */
        rs = dbmb.getColumns(null, null, table, null);
        // Column order follows getColumns, and every column gets a placeholder even when the bean
        // has no such property. For columns ID, NAME, AGE with key ID and a bean holding only
        // NAME, the result is INSERT INTO T(NAME,AGE) VALUES(?,?) with params [name, null].
        sql.append("INSERT INTO " + table + "(");
        StringBuffer sv = new StringBuffer(" VALUES(");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            /** 自增主键，参数为空略过 */
            if (map.get(column) == null && column.equals(pKey)) {
                // Leaving out a null key column lets the database supply the key value itself.
                continue;
            }
            sql.append(column + ",");
            sv.append("?,");
            params.add(map.get(column));
        }
        // Turns the last comma into the closing parenthesis. If no column was appended there is no
        // comma, lastIndexOf gives -1 and replace throws StringIndexOutOfBoundsException.
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, ")");
        sv.replace(sv.lastIndexOf(","), sv.lastIndexOf(",") + 1, ")");
        sql.append(sv);
        rs.close();
    }

    /**
     * 生产批量插入的sql语句
     *
     * @param dbmb    数据库元数据
     * @param objs    批量插入的datapojo实体数组
     * @param sql     用于组装sql语句的StringBuffer对象
     * @param params  用于存放sql语句中参数的对象
     * @param tableName 表名称
     * @throws SQLException sql错误
     */
    public static void generateBatchInsertSql(DatabaseMetaData dbmb, Entity[] objs, StringBuffer sql,
            Object[][] params, String tableName) throws SQLException {
        /** 判断参数合法性 */
        if (dbmb == null || objs == null || objs.length == 0) {
            // Returns without touching sql or params, so the caller gets an empty statement rather
            // than an exception.
            return;
        }

        /** 批量插入实体数量 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // Every entity is mapped before the table is checked, so a bean that cannot be read
            // aborts the call before any SQL is written.
            maps[i] = new HashMap<String, Object>();
            /** 创建Bean中的所有属性 */
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }

        /** 使用默认表名或者指定表名 */
        Entity obj = objs[0];
        // The default table name comes from the first entity's class only.
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 获得主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        String pKey = null;
        while (rs.next()) {
            pKey = rs.getString("COLUMN_NAME").toUpperCase();
        }
        rs.close();

        /** 生成默认批量SQL */
        rs = dbmb.getColumns(null, null, table, null);
        sql.append("INSERT INTO " + table + "(");
        StringBuffer sv = new StringBuffer(" VALUES(");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            /** 自增主键，参数为空略过 */
            if (maps[0].get(column) == null && column.equals(pKey)) {
                continue;
            }
            sql.append(column + ",");
            sv.append("?,");
            // Each column's value is appended to every entity's list at the same position, which
            // keeps all rows aligned with the placeholders.
            for (int i = 0; i < objs.length; i++) {
                lists[i].add(maps[i].get(column));
            }
        }
        rs.close();
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, ")");
        sv.replace(sv.lastIndexOf(","), sv.lastIndexOf(",") + 1, ")");
        sql.append(sv);

        /** 设置批量插入参数 */
        for (int i = 0; i < objs.length; i++) {
            // The caller must allocate params with at least objs.length rows; each row becomes one
            // set of bind values for the shared statement.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 生成根据Bean delete的sql
     * 
     * @param dbmb
     * @param obj
     * @param sql
     * @param params
     * @param tableName
     * @param onlyCheckPk
     * @throws SQLException
     */
    public static void generateDeleteSql(DatabaseMetaData dbmb, Entity obj, StringBuffer sql, List<Object> params,
            String tableName, boolean onlyCheckPk) throws SQLException {
        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();
        // Unlike insert, the bean is read before the table check, so a reflection failure is
        // reported even for an unknown table.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }
        /** 获得主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        // All key columns are kept here, not just the last one, because the key-based delete puts
        // each of them in the WHERE clause.
        List<String> pKeys = new ArrayList<String>();
        while (rs.next()) {
            pKeys.add(rs.getString("COLUMN_NAME").toUpperCase());
        }
        rs.close();
        /** 判断是否根据主键来删除 */
        if (onlyCheckPk) {
            if (pKeys.isEmpty()) {
                // Key-based deletion needs at least one key column; this stops before any SQL text
                // is written.
                throw new SQLException("Generate delete sql error, Table not have primary key!!");
            }
            /** 制作SQL */
            rs = dbmb.getColumns(null, null, table, null);
            sql.append("DELETE FROM " + table + " WHERE ");
            while (rs.next()) {
                String column = rs.getString("COLUMN_NAME").toUpperCase();
                // Every key column becomes a condition, so a composite key matches one row.
                if (pKeys.contains(column)) {
                    if (map.get(column) != null) {
                        // The first condition follows WHERE directly; each later one is joined
                        // with AND.
                        if (!sql.toString().endsWith(" WHERE ")) {
                            sql.append(" AND ");
                        }
                        sql.append(column + "=?");
                        params.add(map.get(column));
                    } else {
                        // The result set is closed before throwing; sql and params keep whatever
                        // was already appended for earlier key columns.
                        rs.close();
                        throw new SQLException("Generate delete sql error, Bean primaryKey is not set!!");
                    }
                }
            }
            rs.close();
        } else {
            boolean hasNoField = true;

            /** 制作SQL */
            rs = dbmb.getColumns(null, null, table, null);
            sql.append("DELETE FROM " + table + " WHERE ");
            while (rs.next()) {
                String column = rs.getString("Column_name").toUpperCase();
                // Only non-null properties become equality conditions, so a null property never
                // narrows the delete and no IS NULL test is produced.
                if (map.get(column) != null) {
                    hasNoField = false;
                    sql.append(column + "=?");
                    params.add(map.get(column));
                    sql.append(" AND ");
                }
            }
            // Removes the dangling AND left by the loop. For one condition, "DELETE FROM T WHERE
            // NAME=? AND " becomes "DELETE FROM T WHERE NAME=?  ".
            if (sql.toString().trim().endsWith("AND")) {
                sql.replace(sql.lastIndexOf("AND"), sql.lastIndexOf("AND") + 3, "");
            }
            rs.close();

            /** 进行删除操作bean必须设置字段 */
            if (hasNoField) {
                // Checked after the text is built, so on this failure sql still holds "DELETE FROM
                // T WHERE ".
                throw new SQLException("Generate delete sql error, Bean Field not set!!");
            }
        }
    }

    /**
     * 生产批量删除的sql语句
     *
     * @param dbmb    数据库元数据
     * @param objs    批量删除的datapojo实体数组
     * @param sql     用于组装sql语句的StringBuffer对象
     * @param params  用于存放sql语句中参数的对象
     * @param tableName 表名称
     * @param onlyCheckPk 是否只根据主键删除 true-仅根据主键删除 false-根据Bean中已设置的字段删除
     * @throws SQLException sql错误
     */
    public static void generateBatchDeleteSql(DatabaseMetaData dbmb, Entity[] objs, StringBuffer sql,
            Object[][] params, String tableName, boolean onlyCheckPk) throws SQLException {
        /** 判断参数合法性 */
        if (dbmb == null || objs == null || objs.length == 0) {
            // Same silent return as batch insert for missing metadata or an empty entity array.
            return;
        }

        /** 批量更新实体数量 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // All beans are mapped up front so their values can be read column by column below.
            maps[i] = new HashMap<String, Object>();
            /** 通过反射获取Bean中的所有属性 */
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }

        /** 获得表名 */
        String table = (tableName == null)? objs[0].getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 获得主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        // All key columns are collected, so composite keys produce one condition per key column.
        List<String> primaryKeys = new ArrayList<String>();
        while (rs.next()) {
            primaryKeys.add(rs.getString("COLUMN_NAME").toUpperCase());
        }
        rs.close();

        /** 判断是否根据主键来批量删除 */
        if (onlyCheckPk) {
            if (primaryKeys.isEmpty()) {
                // Without a key column the key-based batch delete cannot form a WHERE clause, so
                // it fails before writing SQL.
                throw new SQLException("Generate delete sql error, Table not have primary key!!");
            }

            /** 根据主键制作SQL语句 */
            rs = dbmb.getColumns(null, null, table, null);
            sql.append("DELETE FROM " + table + " WHERE ");
            while (rs.next()) {
                String column = rs.getString("COLUMN_NAME").toUpperCase();
                if (primaryKeys.contains(column)) {
                    // The first key condition follows WHERE directly; later ones are joined with
                    // AND.
                    if (!sql.toString().endsWith(" WHERE ")) {
                        sql.append(" AND ");
                    }
                    sql.append(column + "=?");
                    for (int i = 0; i < objs.length; i++) {
                        // Every entity must have a value for each key column; the error stops the
                        // whole batch even if only one entity lacks it.
                        if (maps[i].get(column) == null) {
                            rs.close();
                            throw new SQLException("Generate delete sql error, Bean primaryKey is not set!!");
                        }
                        lists[i].add(maps[i].get(column));
                    }
                }
            }
            rs.close();
        } else {
            // True until at least one column from the first entity's properties is used as a
            // condition.
            boolean hasNoField = true;

            /** 通过数据权对象中的字段批量删除SQL语句 */
            rs = dbmb.getColumns(null, null, table, null);
            sql.append("DELETE FROM " + table + " WHERE ");
            while (rs.next()) {
                String column = rs.getString("COLUMN_NAME").toUpperCase();
                // The set of condition columns is decided by the first entity's non-null
                // properties; the loop below then requires all other entities to match it.
                if (maps[0].get(column) != null) {
                    hasNoField = false;
                    sql.append(column + "=?");
                    for (int i = 0; i < objs.length; i++) {
                        /**
                         * 批量删除要求所有对象删除条件必须一致，如存在某个对象删除字段未设置则抛出异常
                         */
                        if (maps[i].get(column) == null) {
                            rs.close();
                            throw new SQLException(
                                    "Generate delete sql error, Not all entity follow the same delete rule, [" + i
                                            + "->" + column + "] is null!!!");
                        }
                        lists[i].add(maps[i].get(column));
                    }
                    // Every condition is followed by AND; the trailing one is removed after the
                    // loop.
                    sql.append(" AND ");
                }
            }
            rs.close();

            /** 针对sql语句进行特殊处理, 去除最后的and关键字 */
            if (sql.toString().trim().endsWith("AND")) {
                // Strips the last AND so the WHERE clause ends on a condition.
                sql.replace(sql.lastIndexOf("AND"), sql.lastIndexOf("AND") + 3, "");
            }

            /** 如果bean中一个字段也未找到抛出异常 */
            if (hasNoField) {
                // Only the first entity decides this; if it has no non-null mapped property, the
                // batch is rejected.
                throw new SQLException("Generate delete sql error, Bean Field not set!!");
            }
        }

        /** 设置批量删除参数 */
        for (int i = 0; i < objs.length; i++) {
            // Each row holds one entity's values in the order of the WHERE placeholders.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 根据实体类生成更新SQL
     * 
     * @param dbmb
     * @param obj
     * @param sql
     * @param params
     * @param tableName
     * @throws SQLException
     */
    public static void generateUpdateSql(DatabaseMetaData dbmb, Entity obj, StringBuffer sql, List<Object> params,
            String tableName) throws SQLException {

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();

        /** 创建where条件子句 */
        StringBuffer where = new StringBuffer();
        // Collects the key values in table column order so they can be bound after the SET values,
        // matching the WHERE placeholders.
        List<Object> primaryKey = new ArrayList<Object>();
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 获取主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        // All key columns are read so each one becomes part of the WHERE clause.
        List<String> pKeys = new ArrayList<String>();
        while (rs.next()) {
            pKeys.add(rs.getString("COLUMN_NAME").toUpperCase());
        }
        rs.close();
        if (pKeys.isEmpty()) {
            // Without a key the update could not target a single row, so it fails before any SQL
            // is appended.
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }

        /** 制作SQL语句 */
        rs = dbmb.getColumns(null, null, table, null);
        // The SET list covers every table column returned by getColumns, including key columns;
        // columns the bean has no property for are bound as null.
        sql.append("UPDATE " + table + " SET ");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            sql.append(column + "=?, ");
            /** 设置where条件 */
            if (pKeys.contains(column)) {
                // A key column with no value cannot form the WHERE condition, so the call stops;
                // the result set is closed first.
                if (map.get(column) == null) {
                    rs.close();
                    throw new SQLException("Generate update sql error! Bean primary_key is null");
                }
                where.append((where.length() == 0 ? " WHERE " : " AND ") + column + "=?");
                // Saved separately rather than added to params, because the WHERE values must come
                // after all SET values.
                primaryKey.add(map.get(column));
            }

            // The key values are bound twice: once in the SET list, here, and once more for WHERE
            // after the loop. For columns ID, NAME with key ID this gives params [id, name, id].
            params.add(map.get(column));
        }
        rs.close();
        // Removes the last comma; the trailing space stays, giving for example "UPDATE T SET ID=?,
        // NAME=?  WHERE ID=?".
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");
        // where is filled only when every key column appears among the table's columns and has a
        // value on the bean.
        if (where.length() > 0 && primaryKey.size() == pKeys.size()) {
            // Key values go last so they bind to the WHERE placeholders appended just before them.
            sql.append(where);
            params.addAll(primaryKey);
        } else {
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }
    }

    /**
     * 生产批量更新的sql语句, 为了减少循环利用一次遍历完成赋值
     *
     * @param dbmb      数据库元数据
     * @param objs      批量更新的bean数组
     * @param sql       用于组装sql语句的StringBuffer对象
     * @param params    用于存放sql语句中参数的对象
     * @param tableName 表名称
     * @throws SQLException sql错误
     */
    public static void generateBatchUpdateSql(DatabaseMetaData dbmb, Entity[] objs, StringBuffer sql, Object[][] params,
            String tableName) throws SQLException {
        /** 判断参数合法性 */
        if (dbmb == null || objs == null || objs.length == 0 || params == null) {
            // Also returns quietly when params is null, since the rows would have nowhere to go.
            return;
        }

        /** 批量更新实体数量 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量操作的where条件 */
        StringBuffer where = new StringBuffer();

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // Every entity is mapped before any metadata is read, so a bad bean aborts early.
            maps[i] = new HashMap<String, Object>();
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }
        /** 使用默认表名或者指定表名 */
        Entity obj = objs[0];
        // The default table name is taken from the first entity's class.
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 获取主键 */
        ResultSet rs = dbmb.getPrimaryKeys(null, null, table);
        // All key columns are gathered so the WHERE clause can cover a composite key.
        List<String> primaryKeys = new ArrayList<String>();
        while (rs.next()) {
            primaryKeys.add(rs.getString("COLUMN_NAME").toUpperCase());
        }
        rs.close();
        if (primaryKeys.isEmpty()) {
            // A batch update without a primary key cannot address rows, so it stops before SQL is
            // written.
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }

        /** 制作SQL语句 */
        List<String> keyColumns = new ArrayList<String>();
        // As in the single-entity version, each column is placed in the SET list, key columns
        // included.
        rs = dbmb.getColumns(null, null, table, null);
        sql.append("UPDATE " + table + " SET ");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            // Every column is added to SET regardless of the bean's values, so each row must
            // supply a value or null for it.
            sql.append(column + "=?, ");
            /** 设置where条件 */
            if (primaryKeys.contains(column)) {
                // All entities are checked for this key column before the WHERE text is extended,
                // so one missing key rejects the whole batch.
                for (int i = 0; i < maps.length; i++) {
                    if (maps[i].get(column) == null) {
                        rs.close();
                        throw new SQLException("Generate update sql error! Bean primary_key is null");
                    }
                }
                where.append((where.length() == 0 ? " WHERE " : " AND ") + column + "=?");
                // Remembers key columns in WHERE order so their values can be appended to each row
                // after the SET values.
                keyColumns.add(column);
            }

            /** 对应替换的属性 */
            for (int i = 0; i < maps.length; i++) {
                // Each entity's value for the column goes to the same position in its row.
                lists[i].add(maps[i].get(column));
            }
        }
        rs.close();
        // Drops the final comma of the SET list.
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        /** 添加where条件，more bind params */
        if (where.length() > 0) {
            // The key values follow the SET values in each row. For columns ID, NAME with key ID,
            // a row becomes [id, name, id].
            sql.append(where);
            for (int i = 0; i < maps.length; i++) {
                for (String key : keyColumns) {
                    lists[i].add(maps[i].get(key));
                }
            }
        }

        /** 设置批量更新参数 */
        for (int i = 0; i < objs.length; i++) {
            // params must hold at least objs.length slots; a shorter array throws
            // ArrayIndexOutOfBoundsException here.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 生成根据Bean updateColumnIn的sql
     * 
     * @param dbmb
     * @param obj
     * @param whereMap
     * @param sql
     * @param params
     * @param tableName
     * @throws SQLException
     */
    public static void generateUpdateSql(DatabaseMetaData dbmb, Entity obj, Map<String, Object> whereMap,
            StringBuffer sql, List<Object> params, String tableName) throws SQLException {

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();

        /** 创建where条件子句 */
        StringBuffer where = new StringBuffer();
        // The bean is mapped first, since its values fill the SET list below.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // Existence is checked through metadata, so this overload needs a live DatabaseMetaData.
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 制作SQL语句 */
        ResultSet rs = dbmb.getColumns(null, null, table, null);
        // No primary key lookup here; the WHERE clause comes entirely from whereMap.
        sql.append("UPDATE " + table + " SET ");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            // Every table column is set, with null bound for columns the bean has no property for.
            sql.append(column + "=?, ");
            params.add(map.get(column));
        }
        rs.close();
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        // The iteration order of whereMap decides both the order of the conditions and the order
        // of their values, and both are taken in the same pass so they stay aligned.
        Iterator<Map.Entry<String, Object>> iter = whereMap.entrySet().iterator();
        where.append(" WHERE ");
        // Each key is upper-cased to match column naming and followed by "=? AND ".
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            where.append(entry.getKey().toUpperCase());
            where.append("=? AND ");
            // Condition values come after all SET values, matching the placeholder order.
            params.add(entry.getValue());
        }

        /** 针对sql语句进行特殊处理, 去除最后的and关键字 */
        if (where.toString().trim().endsWith("AND")) {
            where.replace(where.lastIndexOf("AND"), where.lastIndexOf("AND") + 3, "");
        }

        // The WHERE text is built in its own buffer so the AND trimming cannot touch the SET list.
        sql.append(where);
    }

    /**
     * 生成根据Bean updateColumnIn的sql
     * 
     * @param dbmb
     * @param obj
     * @param where
     * @param sql
     * @param params
     * @param tableName
     * @throws SQLException
     */
    public static void generateUpdateSql(DatabaseMetaData dbmb, Entity obj, String where, StringBuffer sql,
            List<Object> params, String tableName) throws SQLException {

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();
        // The bean is read first; its values fill the SET list in column order.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // A missing table is reported before any SQL is appended.
        if (!isTableExist(dbmb, table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 制作SQL语句 */
        ResultSet rs = dbmb.getColumns(null, null, table, null);
        // The WHERE text supplied by the caller is appended unchanged after the SET list.
        sql.append("UPDATE " + table + " SET ");
        while (rs.next()) {
            String column = rs.getString("COLUMN_NAME").toUpperCase();
            sql.append(column + "=?, ");
            // Every table column gets a SET value; any ? placeholders in the caller's where text
            // must be bound by values the caller adds after these.
            params.add(map.get(column));
        }
        rs.close();
        // Removes the last comma; the caller's where text should begin with its own space and
        // WHERE keyword, because only a single space precedes it.
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        /** 生成where部分 */
        sql.append(where);
    }

    /**
     * 根据obj生成ot-rm的map
     * 
     * @param obj
     * @param map
     * @return
     */
    private static boolean getFieldMap(Entity obj, Map<String, Object> map) {
        // Stays false unless every property has been read without an exception.
        boolean ret = false;
        try {
            // Introspection includes the inherited class property, but it has no setter, so the
            // check below leaves it out.
            BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor prop : props) {
                /**
                 * 需要OT-RM满足setXXX-getXXX可用，否则不做关联UPD处理
                 */
                if (prop.getWriteMethod() != null && prop.getReadMethod() != null) {
                    // Names are upper-cased to match column names; a property userName gives the
                    // key USERNAME, which matches a column USERNAME but not USER_NAME.
                    String key = prop.getName().toUpperCase();
                    // The getter is invoked on the entity, so the map holds current values, which
                    // may be null.
                    Object value = prop.getReadMethod().invoke(obj);
                    map.put(key, value);
                }
            }
            // Reached only after every readable and writable property has been stored.
            ret = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
        // On failure the stack trace is printed and false returned; the map may already hold some
        // entries, but every caller throws instead of using it.
        return ret;
    }

    /**
     * Returns true when getTables reports at least one row for the name. The name is a JDBC
     * table-name pattern, so _ and % inside it act as wildcards.
     */
    public static boolean isTableExist(DatabaseMetaData dbmd, String tableName) throws SQLException {
        boolean hasTable = false;
        ResultSet rs = null;
        try {
            rs = dbmd.getTables(null, null, tableName, null);
            while (rs.next()) {
                // Any matching row is enough; the loop simply drains the result set.
                hasTable = true;
            }
            rs.close();
        } catch (SQLException e) {
            // Closes the result set before the error is passed on; a failure while closing is
            // ignored so the original exception is the one thrown.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e1) {
                }
            }
            // The original SQLException is rethrown unchanged.
            throw e;
        }
        return hasTable;
    }

    /**
     * 生成根据Bean insert的sql, 参数列表没给出的默认按领域模型来
     * 
     * @param tableMap 表元数据Map对象
     * @param obj 数据实体对象
     * @param sql SQL语句
     * @param tableName 表名
     * @throws SQLException
     */
    public static void generateInsertSql(Map<String, TableMetaData> tableMap, Entity obj, StringBuffer sql,
            List<Object> params, String tableName) throws SQLException {
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // The map is looked up by upper-cased table name, so its keys must be stored in upper case
        // to be found.
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** Bean中的所有属性 */
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        // Only properties with both a getter and a setter reach fieldMap.
        if (!getFieldMap(obj, fieldMap)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 获得主键 */
        String pKey = null;
        // Only the first entry of the primary key list is used for the skip rule below.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        /** 拼装SQL */
        sql.append("INSERT INTO " + table + "(");
        StringBuffer sv = new StringBuffer(" VALUES(");
        // Records whether any table column has a matching bean property at all.
        boolean hasColumnInEntity = false;
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
           if (!fieldMap.containsKey(column)) {
               // Unlike the metadata version, columns without a bean property are left out
               // entirely rather than bound as null. For columns ID, NAME, AGE and a bean with ID
               // and NAME only, AGE does not appear.
               continue;
            } else {
               hasColumnInEntity = true;
            }

            /** 自增主键，参数为空略过 */
            if (fieldMap.get(column) == null && column.equals(pKey)) {
                // A null first key column is omitted so the database can generate it.
                continue;
            }

            sql.append(column + ",");
            sv.append("?,");
            params.add(fieldMap.get(column));
        }

        /** 如果bean中一个字段也未找到抛出异常 */
       if (!hasColumnInEntity) {
           // Raised when the bean and the table share no column name, which would otherwise leave
           // an empty column list.
           throw new SQLException("Generate insert sql error, no Bean Field contains in Table!!");
       }

        // The last comma becomes the closing parenthesis; if the only matched column was a skipped
        // null key, no comma exists and replace throws StringIndexOutOfBoundsException.
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, ")");
        sv.replace(sv.lastIndexOf(","), sv.lastIndexOf(",") + 1, ")");
        sql.append(sv);
    }

    /**
     * 生成批量插入SQL
     * 
     * @param tableMap     表元数据Map对象
     * @param objs         数据实体列表
     * @param sql          SQL语句
     * @param params       用于存放sql语句中参数的列表
     * @param tableName    表名
     * @throws SQLException
     */
    public static void generateBatchInsertSql(Map<String, TableMetaData> tableMap, Entity[] objs, StringBuffer sql,
            Object[][] params, String tableName) throws SQLException {
        /** 使用默认表名或者指定表名 */
        Entity obj = objs[0];
        // There is no null or empty check in this variant; an empty array throws
        // ArrayIndexOutOfBoundsException on objs[0].
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** Bean中的所有属性 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // All entities are mapped before SQL is built, so any unreadable bean stops the batch
            // first.
            maps[i] = new HashMap<String, Object>();
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }

        /** 获得主键 */
        String pKey = null;
        // Only the first listed key column is considered for the null-key skip.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        /** 拼装SQL */
        sql.append("INSERT INTO " + table + "(");
        StringBuffer sv = new StringBuffer(" VALUES(");
        boolean hasColumnInEntity = false;
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
            if (!maps[0].containsKey(column)) {
                // Column membership is judged from the first entity only; all entities are
                // expected to share its class.
                continue;
            } else {
                hasColumnInEntity = true;
            }

            /** 自增主键，参数为空略过 */
            if (maps[0].get(column) == null && column.equals(pKey)) {
                // The skip is decided by the first entity's key value and applies to every row.
                continue;
            }

            sql.append(column + ",");
            sv.append("?,");
            // Values are appended column by column to each entity's row, keeping placeholder
            // order.
            for (int i = 0; i < objs.length; i++) {
                lists[i].add(maps[i].get(column));
            }
        }

        /** 如果bean中一个字段也未找到抛出异常 */
        if (!hasColumnInEntity) {
            // Fails when the first entity has no property matching any column of the table.
            throw new SQLException("Generate batch insert sql error, no Bean Field contains in Table!!");
        }

        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, ")");
        sv.replace(sv.lastIndexOf(","), sv.lastIndexOf(",") + 1, ")");
        sql.append(sv);

        /** 设置批量插入参数 */
        for (int i = 0; i < objs.length; i++) {
            // params must have room for every entity; each slot receives that entity's values.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 生成SQL语句
     * 
     * @param tableMap    表元数据Map对象
     * @param obj         数据实体对象
     * @param sql         SQL语句
     * @param params      用于存放sql语句中参数的列表
     * @param tableName   表名
     * @param onlyCheckPk 是否只根据主键删除 true-仅根据主键删除 false-根据Bean中的字段删除
     * @throws SQLException
     */
    public static void generateDeleteSql(Map<String, TableMetaData> tableMap, Entity obj, StringBuffer sql,
            List<Object> params, String tableName, boolean onlyCheckPk) throws SQLException {
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // Table existence depends on the supplied metadata map, not on the database.
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();
        // Property values are read before the delete mode is chosen because both modes need them.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 获取主键 */
        String pKey = null;
        // The first key column is used only to test whether the table has a key at all.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        /** 判断是否根据主键来删除 */
        if (onlyCheckPk) {
            /** 检测表是否有主键 */
            if (pKey == null || pKey.trim().length() == 0) {
                // An empty or blank first key name counts as no key.
                throw new SQLException("Generate delete sql error, Table not have primary key!!");
            }

            /** 根据主键制作SQL语句 */
            sql.append("DELETE FROM " + table + " WHERE ");
            // Every key column in the list becomes a condition, so a composite key is matched in
            // full.
            for (String key : tableMeta.getPrimaryKeyList()) {
                // A missing key value aborts; sql keeps the text appended so far.
                if (map.get(key) == null) {
                    throw new SQLException("Generate delete sql error, Bean primaryKey is not set!!");
                } else {
                    // The first condition follows WHERE directly; later ones are joined with AND.
                    if (!sql.toString().endsWith(" WHERE ")) {
                        sql.append(" AND ");
                    }
                    sql.append(key + "=?");
                    params.add(map.get(key));
                }
            }
        } else {
            // Stays true until some non-null property has been used as a condition.
            boolean hasNoField = true;

            /** 通过数据权对象中的字段批量删除SQL语句 */
            sql.append("DELETE FROM " + table + " WHERE ");
            // Conditions follow the column order of the metadata, not the order of bean
            // properties.
            for (String column : tableMeta.getColumnList()) {
                // Null properties add no condition, so the delete matches on the set fields only.
                if (map.get(column) != null) {
                    hasNoField = false;
                    sql.append(column + "=?");
                    params.add(map.get(column));
                    sql.append(" AND ");
                }
            }

            /** 如果bean中一个字段也未找到抛出异常 */
            if (hasNoField) {
                // Checked before trimming here; on failure sql still holds the bare DELETE prefix.
                throw new SQLException("Generate delete sql error, Bean Field not set!!");
            }

            /** 针对sql语句进行特殊处理, 去除最后的and关键字 */
            if (sql.toString().trim().endsWith("AND")) {
                // Removes the dangling AND after the last condition.
                sql.replace(sql.lastIndexOf("AND"), sql.lastIndexOf("AND") + 3, "");
            }
        }
    }

    /**
     * 生产批量删除SQL
     * 
     * @param tableMap    表元数据Map对象
     * @param objs        批量删除的datapojo实体数组
     * @param sql         用于组装sql语句的StringBuffer对象
     * @param params      用于存放sql语句中参数的对象
     * @param tableName   表名
     * @param onlyCheckPk 是否只根据主键删除 true-仅根据主键删除 false-根据Bean中的字段删除
     * 
     * @throws SQLException
     */
    static void generateBatchDeleteSql(Map<String, TableMetaData> tableMap, Entity[] objs, StringBuffer sql,
            Object[][] params, String tableName, boolean onlyCheckPk) throws SQLException {
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? objs[0].getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // Package-private; the default table name comes from the first entity, and an empty array
        // throws on objs[0].
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** 批量更新实体数量 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // Each entity is mapped once up front; its row list is filled below.
            maps[i] = new HashMap<String, Object>();
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }

        /** 获得主键 */
        String pKey = null;
        // Only the first key name is used, and only as a test for whether a key exists.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        /** 判断是否根据主键来批量删除 */
        if (onlyCheckPk) {
            /** 检测表是否有主键 */
            if (pKey == null) {
                // Unlike the single delete, only null is tested here, not a blank name.
                throw new SQLException("Generate delete sql error, Table not have primary key!!");
            }

            /** 根据主键制作SQL语句 */
            sql.append("DELETE FROM " + table + " WHERE ");
            // Each key column becomes a condition, and every entity must supply a value for it.
            for (String key : tableMeta.getPrimaryKeyList()) {
                if (!sql.toString().endsWith(" WHERE ")) {
                    sql.append(" AND ");
                }
                sql.append(key + "=?");
                // Values for this key column go to each entity's row in the same position.
                for (int i = 0; i < objs.length; i++) {
                    // Any entity lacking a key value rejects the whole batch; the message includes
                    // its index and the key name.
                    if (maps[i].get(key) == null) {
                        throw new SQLException("Generate delete sql error" + i + "->" + key + "], Bean primaryKey is not set!!");
                    }
                    lists[i].add(maps[i].get(key));
                }
            }
        } else {
            boolean hasNoField = true;

            /** 通过数据权对象中的字段批量删除SQL语句 */
            sql.append("DELETE FROM " + table + " WHERE ");
            for (String column : tableMeta.getColumnList()) {
                // Every property set on the first entity becomes a condition, and every entity must
                // then have a non-null value for it.
                if (maps[0].get(column) != null) {
                    // The condition is written once for the shared statement; values for every
                    // entity follow.
                    sql.append(column + "=?");
                    hasNoField = false;
                    for (int i = 0; i < objs.length; i++) {
                        /**
                         * 批量删除要求所有对象删除条件必须一致，如存在某个对象删除字段未设置则抛出异常
                         */
                        if (maps[i].get(column) == null) {
                            // The message names the index of the first entity whose value for this
                            // column is missing.
                            throw new SQLException("Generate delete sql error, Not all entity follow the same delete rule, [" + i + "->" + column + "] is null!!!");
                        }
                        lists[i].add(maps[i].get(column));
                    }
                    // Each condition is followed by AND; the last one is removed after the loop.
                    sql.append(" AND ");
                }
            }

            /** 如果bean中一个字段也未找到抛出异常 */
            if (hasNoField) {
                // Rejects the batch when the first entity has no non-null mapped property.
                throw new SQLException("Generate delete sql error, Bean Field not set!!");
            }

            /** 针对sql语句进行特殊处理, 去除最后的and关键字 */
            if (sql.toString().trim().endsWith("AND")) {
                // Strips the trailing AND so the statement ends on a condition.
                sql.replace(sql.lastIndexOf("AND"), sql.lastIndexOf("AND") + 3, "");
            }
        }

        /** 设置批量删除参数 */
        for (int i = 0; i < objs.length; i++) {
            // Each row matches the WHERE placeholders in column order.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 生成更新SQL语句, 为了减少循环利用一次遍历完成赋值
     *
     * @param tableMap    表元数据Map对象
     * @param obj         数据实体对象
     * @param sql         用于组装sql语句的StringBuffer对象
     * @param params      用于存放sql语句中参数的对象
     * @param tableName   表名
     * @throws SQLException sql错误
     */
    static void generateUpdateSql(Map<String, TableMetaData> tableMap, Entity obj, StringBuffer sql,
            List<Object> params, String tableName) throws SQLException {
        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // The table must be present in the supplied metadata map under its upper-cased name.
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** 定义数据字段的map */
        Map<String, Object> map = new HashMap<String, Object>();

        /** 创建where条件子句 */
        StringBuffer where = new StringBuffer();
        // Holds key values in metadata column order to be bound after the SET values.
        List<Object> primaryKey = new ArrayList<Object>();
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 获取主键 */
        String pKey = null;
        // Only the first key name is read, to test whether the table has a key.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        if (pKey == null) {
            // An update without a key cannot target rows, so it fails before SQL is written.
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }

        /** 制作SQL语句 */
        boolean hasColumnInEntity = false;
        sql.append("UPDATE " + table + " SET ");
        // Columns are taken in metadata order; those without a bean property are skipped.
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
            if (!map.containsKey(column)) {
                // Columns missing from the bean are not set, so their stored values are left
                // alone.
                continue;
            } else {
                hasColumnInEntity = true;
            }

            /** 设置where条件 */
            if (tableMeta.getPrimaryKeyList().contains(column)) {
                // A null key value cannot form a WHERE condition, so the update stops.
                if (map.get(column) == null) {
                    throw new SQLException("Generate update sql error! Bean primary_key is null");
                }
                where.append((where.length() == 0 ? " WHERE " : " AND ") + column + "=?");
                // Key values are kept apart from params so they come after all SET values.
                primaryKey.add(map.get(column));
            } else {
                // Key columns are left out of SET here. For columns ID, NAME, AGE with key ID,
                // ID=7, NAME="a", AGE null, the result is "UPDATE T SET NAME=?, AGE=?  WHERE ID=?"
                // with params ["a", null, 7].
                sql.append(column + "=?, ");
                params.add(map.get(column));
            }
        }

        /** 如果bean中一个字段也未找到抛出异常 */
        if (!hasColumnInEntity) {
            // Raised when no table column matches a bean property; if only key columns matched,
            // the SET list has no comma and the trimming below throws
            // StringIndexOutOfBoundsException.
            throw new SQLException("Generate update sql error, no Bean Field contains in Table!!");
        }

        /** sql语句去除多余符号 */
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        /** 添加where条件 */
        if (where.length() > 0 && primaryKey.size() == tableMeta.getPrimaryKeyList().size()) {
            // WHERE values follow the SET values to match placeholder order.
            sql.append(where);
            params.addAll(primaryKey);
        } else {
            // Reached when the bean lacks a property for some key column, so fewer key values were
            // found than the key list holds.
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }
    }

    /**
     * 生产批量更新SQL, 为了减少循环利用一次遍历完成赋值
     *
     * @param tableMap    表元数据Map对象
     * @param objs        批量更新的bean数组
     * @param sql         用于组装sql语句的StringBuffer对象
     * @param params      用于存放sql语句中参数的对象
     * @param tableName   表名
     * @throws SQLException sql错误
     */
    static void generateBatchUpdateSql(Map<String, TableMetaData> tableMap, Entity[] objs, StringBuffer sql, Object[][] params,
            String tableName) throws SQLException {
        /** 使用默认表名或者指定表名 */
        Entity obj = objs[0];
        // There is no empty-array check here; objs[0] throws for an empty array.
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** 批量更新实体数量 */
        Map<String, Object>[] maps = new HashMap[objs.length];

        /** 批量执行SQL时的参数 */
        List<Object>[] lists = new ArrayList[objs.length];

        /** 批量操作的where条件 */
        StringBuffer where = new StringBuffer();

        /** 批量参数初始化 */
        for (int i = 0; i < objs.length; i++) {
            // All entities are mapped before SQL is built, and each gets its own row list.
            maps[i] = new HashMap<String, Object>();
            if (!getFieldMap(objs[i], maps[i])) {
                throw new SQLException("Java Bean is not follow the O/R rule!");
            }
            lists[i] = new ArrayList<Object>();
        }

        /** 获取主键 */
        String pKey = null;
        // Only the first key name is read, as a test that the table has a key.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        if (pKey == null) {
            // A batch update needs a key to address rows.
            throw new SQLException("Generate update sql error! table not have primary key!!");
        }

        /** 制作SQL语句 */
        List<String> keyColumns = new ArrayList<String>();
        // Records whether the first entity shares any column with the table.
        boolean hasColumnInEntity = false;
        sql.append("UPDATE " + table + " SET ");
        // Columns follow metadata order; the first entity's properties decide which are used.
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
            if (!maps[0].containsKey(column)) {
                // Columns without a property on the first entity are not updated in any row.
                continue;
            } else {
                hasColumnInEntity = true;
            }

            /** 设置where条件 */
            if (tableMeta.getPrimaryKeyList().contains(column)) {
                // Every entity is checked for this key before it is added to WHERE, so one missing
                // key rejects the batch.
                for (int i = 0; i < maps.length; i++) {
                    if (maps[i].get(column) == null) {
                        throw new SQLException("Generate update sql error! Bean primary_key is null");
                    }
                }
                where.append((where.length() == 0 ? " WHERE " : " AND ") + column + "=?");
                // Key order is remembered so the key values can be appended to each row after the
                // SET values.
                keyColumns.add(column);
            } else {
                // Key columns are excluded from SET; only non-key columns are updated.
                sql.append(column + "=?, ");
                /** 对应替换的属性 */
                for (int i = 0; i < maps.length; i++) {
                    // Each entity's value for the column lands at the same position in its row.
                    lists[i].add(maps[i].get(column));
                }
            }
        }

        /** 如果bean中一个字段也未找到抛出异常 */
        if (!hasColumnInEntity) {
            // Fails when the first entity shares no column with the table.
            throw new SQLException("Generate update sql error! Java Bean no one field in table!");
        }

        /** sql语句去除多余符号 */
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        /** 添加where条件，more bind params */
        if (where.length() > 0) {
            // The key values of each row are appended last, matching the trailing placeholders.
            sql.append(where);
            // For columns ID, NAME with key ID, each row becomes [name, id], matching "SET NAME=?
            // WHERE ID=?".
            for (int i = 0; i < maps.length; i++) {
                for (String key : keyColumns) {
                    lists[i].add(maps[i].get(key));
                }
            }
        }

        /** 设置批量更新参数 */
        for (int i = 0; i < objs.length; i++) {
            // params must have a slot for each entity; each receives the SET values followed by
            // the key values.
            params[i] = lists[i].toArray();
        }
    }

    /**
     * 生成根据Bean updateColumnIn的sql
     *
     * @param tableMap    表元数据Map对象
     * @param obj         数据实体对象
     * @param sql         用于组装sql语句的StringBuffer对象
     * @param params      用于存放sql语句中参数的对象
     * @param whereMap    where条件的字段及值
     * @param tableName   表名
     * @throws SQLException sql错误
     */
    static void generateUpdateSql(Map<String, TableMetaData> tableMap, Entity obj, Map<String, Object> whereMap, StringBuffer sql,
            List<Object> params, String tableName) throws SQLException {

        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // Package-private; the table must be present in the metadata map.
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();

        /** 创建where条件子句 */
        StringBuffer where = new StringBuffer();
        // Bean values fill the SET list; the WHERE clause comes from whereMap.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 制作SQL语句 */
        boolean hasColumnInEntity = false;
        // No primary key is consulted in this overload.
        sql.append("UPDATE " + table + " SET ");
        // Columns without a bean property are skipped, so they are not changed.
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
            if (!map.containsKey(column)) {
                continue;
            } else {
                hasColumnInEntity = true;
            }
            // Key columns are included in SET when the bean has them, alongside all other matched
            // columns.
            sql.append(column + "=?, ");
            params.add(map.get(column));
        }

        /** 如果bean中一个字段也未找到抛出异常 */
        if (!hasColumnInEntity) {
            // Raised when the bean shares no column with the table.
            throw new SQLException("Generate update sql error! Java Bean no one field in table!");
        }

        /** sql语句去除多余符号 */
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");

        // whereMap's iteration order decides both condition order and value order; both come from
        // the same pass.
        Iterator<Map.Entry<String, Object>> iter = whereMap.entrySet().iterator();
       where.append(" WHERE ");
        // Each entry adds "KEY=? AND " with the key upper-cased.
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            where.append(entry.getKey().toUpperCase());
            where.append("=? AND ");
            // Condition values follow all SET values, matching placeholder order.
            params.add(entry.getValue());
        }

        /** 针对sql语句进行特殊处理, 去除最后的and关键字 */
        if (where.toString().trim().endsWith("AND")) {
            where.replace(where.lastIndexOf("AND"), where.lastIndexOf("AND") + 3, "");
        } else {
            // An empty whereMap leaves only " WHERE ", which does not end with AND, so the update
            // is refused; params already hold the SET values at this point.
            throw new SQLException("Update error! where condition is null!");
        }

        // The finished WHERE clause is appended after the trimmed SET list.
        sql.append(where);
    }

    /**
     * 生成根据Bean updateColumnIn的SQL
     *
     * @param tableMap    表元数据Map对象
     * @param obj         数据实体对象
     * @param sql         用于组装sql语句的StringBuffer对象
     * @param params      用于存放sql语句中参数的对象
     * @param where       追加在SQL末尾的where子句
     * @param tableName   表名
     * @throws SQLException sql错误
     */
    static void generateUpdateSql(Map<String, TableMetaData> tableMap, Entity obj, String where, StringBuffer sql,
            List<Object> params, String tableName) throws SQLException {

        /** 使用默认表名或者指定表名 */
        String table = tableName == null ? obj.getClass().getSimpleName().toUpperCase() : tableName.toUpperCase();
        // The table is looked up in the metadata map by its upper-cased name.
        if (!tableMap.containsKey(table)) {
            throw new SQLException("Table [" + table + "] not exist in db!");
        }

        /** 表元数据信息 */
        TableMetaData tableMeta = tableMap.get(table);

        /** Bean中的所有属性 */
        Map<String, Object> map = new HashMap<String, Object>();
        // Bean values supply the SET list in metadata column order.
        if (!getFieldMap(obj, map)) {
            throw new SQLException("Java Bean is not follow the O/R rule!");
        }

        /** 制作SQL语句 */
        sql.append("UPDATE " + table + " SET ");
        // Counts SET values so each is inserted at the next position from the front of params.
        int i = 0;
        boolean hasColumnInEntity = false;
        for (String column : tableMeta.getColumnList()) {
            /** 获取Bean数据实体中的属性是否包含表中字段 */
            if (!map.containsKey(column)) {
                continue;
            } else {
                hasColumnInEntity = true;
            }
            sql.append(column + "=?, ");
            // Inserting at index i puts the SET values ahead of anything the caller already placed
            // in params. With params [5] for " WHERE ID=?" and columns NAME, AGE, the list becomes
            // [name, age, 5].
            params.add(i, map.get(column));
            i++;
        }

        /** 如果bean中一个字段也未找到抛出异常 */
       if (!hasColumnInEntity) {
            // Raised when no table column matches a bean property.
            throw new SQLException("Generate update sql error! Java Bean no one field in table!");
        }

        // Drops the last comma of the SET list before the caller's where text is added.
        sql.replace(sql.lastIndexOf(","), sql.lastIndexOf(",") + 1, "");
        // The caller's where text is appended as given and must supply its own leading space and
        // WHERE keyword.
        sql.append(where);
        // Logs the statement and its final parameter list at debug level.
        log.debug(sql + " : " + params);
    }
}

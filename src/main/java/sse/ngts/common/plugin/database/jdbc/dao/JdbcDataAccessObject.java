package sse.ngts.common.plugin.database.jdbc.dao;

import java.sql.SQLException;

import sse.ngts.common.plugin.database.DataAccessObject;

/**
 * Jdbc data access object.
 */
public interface JdbcDataAccessObject extends DataAccessObject {
    /**
     * Commit current transaction.
     */
    void commit() throws SQLException;

    /**
     * Rollback current transaction.
     */
    void rollback() throws SQLException;

    /**
     * Set auto-commit flag.
     *
     * @param auto true for auto commit mode; false for non-auto commit mode.
     */
    void setAutoCommit(final boolean auto) throws SQLException;

    /**
     * Check auto-commit flag.
     *
     * @return true if in auto commit mode; otherwise false for non-auto commit mode
     */
    boolean isAutoCommit() throws SQLException;

    /**
     * Set the table name which is operated on.
     *
     * @param name table name
     */
    void setTableName(final String name);

    /**
     * Get table name.
     *
     * @return the table name which is operated on.
     */
    String getTableName();
}

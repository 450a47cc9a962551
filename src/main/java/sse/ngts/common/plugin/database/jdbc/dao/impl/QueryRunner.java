package sse.ngts.common.plugin.database.jdbc.dao.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The dbutils query runner with a query timeout for the statements it prepares.
 */
public class QueryRunner extends org.apache.commons.dbutils.QueryRunner {

    /**
     * Seconds; 0 means no limit.
     */
    private int timeout = 0;

    /**
     * Applies only to statements prepared after this call.
     */
    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    @Override
    protected PreparedStatement prepareStatement(Connection conn, String sql) throws SQLException {
        PreparedStatement stmt = super.prepareStatement(conn, sql);
        // Zero or a negative value leaves the statement's JDBC default of 0, which means no limit.
        if (timeout > 0) {
            stmt.setQueryTimeout(timeout);
        }
        return stmt;
    }
}

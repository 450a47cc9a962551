package sse.ngts.common.plugin.database.jdbc.dao.impl;

import sse.ngts.common.plugin.database.jdbc.dao.JdbcDataAccessObject;

/**
 * JDBC dao process bean super class.
 */
public abstract class AbstractDataAccessObjectImpl implements JdbcDataAccessObject {
    /**
     * Batched persist count.
     */
    private int batchSize;

    /**
     * Transaction timeout in seconds.
     */
    private int transactionTimeout;

    /**
     * Table name.
     */
    private String tableName;

    /**
     * get table name.
     *
     * @return table name.
     */
    @Override
    public String getTableName() {
        return this.tableName;
    }

    /**
     * set table name.
     *
     * @param name table name.
     */
    @Override
    public void setTableName(final String name) {
        this.tableName = name;
    }

    /**
     * get batch size.
     *
     * @return batch size, 100 if not set to a positive value.
     */
    @Override
    public int getBatchSize() {
        return batchSize > 0 ? batchSize : DEFAULT_BATCH_SIZE;
    }

    /**
     * set batch size.
     *
     * @param size batch size
     */
    @Override
    public void setBatchSize(final int size) {
        this.batchSize = size;
    }

    /**
     * get transaction time out.
     *
     * @return transaction time out, 60 if not set to a positive value.
     */
    @Override
    public int getTransactionTimeout() {
        return transactionTimeout > 0 ? transactionTimeout : DEFAULT_TRANSACTION_TIMEOUT;
    }

    /**
     * set transaction time out.
     *
     * @param timeout transaction time out.
     */
    @Override
    public void setTransactionTimeout(final int timeout) {
        this.transactionTimeout = timeout;
    }

    /**
     * Left empty; subclasses override to do their own setup.
     */
    @Override
    public void init() {

    }

}

package sse.ngts.common.plugin.database;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import sse.ngts.common.core.model.Entity;

/**
 * Provides methods for object persistence access.
 */
public interface DataAccessObject {
	
	/**
	 * In seconds, matching getTransactionTimeout().
	 */
	public final static int DEFAULT_TRANSACTION_TIMEOUT = 60;
	
	/**
	 * Number of entities sent per batch by the collection forms of create, update and delete when
	 * no other size is set.
	 */
	public final static int DEFAULT_BATCH_SIZE = 100;
	
	/**
	 * Gets batch size to use in batch operations.
	 * 
	 * @return the batch size
	 */
	public int getBatchSize();	
	
	/**
	 * Sets batch size to use in batch operations.
	 * 
	 * @param batchSize the batch size
	 */
	public void setBatchSize(int batchSize);
	
	/**
	 * Gets transaction timeout limit in seconds.
	 */
	public int getTransactionTimeout();
	
	/**
	 * Set transaction timeout limit in seconds.
	 */
	public void setTransactionTimeout(int transactionTimeout);
	
	/**
	 * Creates a specified object as a data record in the data source and synchronizes the database row with the entity.
	 *
	 * @param entity the object to be persisted.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int create(Entity entity) throws Throwable;
	
	/**
	 * Creates specified objects as data records in the data source and synchronizes the database rows with the entities.
	 *
	 * @param entityList the objects to be persisted.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int[] create(Collection<? extends Entity> entityList) throws Throwable;
	
	/**
	 * Deletes a specified object as a data record in the data source.
	 *
	 * @param entity the object to be deleted.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation. 
	 */
	public int delete(Entity entity) throws Throwable;
	
	/**
	 * Deletes specified objects as data records in the data source.
	 *
	 * @param entityList the objects to be deleted.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int[] delete(Collection<? extends Entity> entityList) throws Throwable;
	
	/**
	 * Deletes data records in the data source matching the condition.
	 *
	 * @param clazz the class of objects to be deleted.
	 * @param where the where clause.
	 * @param whereParams the parameters used together with the
	 *            where-clause phrase.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int deleteWithWhere(Class<? extends Entity> clazz, String where, Object... whereParams)
			throws Throwable;

	/**
	 * Updates a specified object as database data record indicated by its
	 * keys.
	 * 
	 * @param entity the object to be updated.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int update(Entity entity) throws Throwable;

	/**
	 * Update a database data record indicated by key with the specified
	 * object. Be sure to declare a primary key with the annotation <code>@Id</code>
	 * 
	 * @param entity the object to be updated.
	 * @param key the primary key value.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int update(Entity entity, Object key)
			throws Throwable;

	/**
	 * Updates specified objects as database data records.
	 * 
	 * @param entityList the objects to be updated.
	 * @return the numbers of affected records.
	 * @throws Throwable the error code and message of the operation.
	 */
	public int[] update(Collection<? extends Entity> entityList)
			throws Throwable;
	
	/**
	 * Updates database data records.
	 * 
	 * @param entity the object to be updated.
	 * @param where the where clause.
	 * @param whereParams the parameters used together with the
	 *            where-clause phrase.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int updateWithWhere(Entity entity, String where, Object... whereParams)
			throws Throwable;
	
	/**
	 * Queries a database data record with the specified key.
	 * 
	 * @param clazz the entity class.
	 * @param key the primary key value.
	 * @return the entity
	 * @throws Throwable the error code of the operation.
	 */
	public <T extends Entity> T query(Class<T> clazz, Object key) throws Throwable;
	
	/**
	 * Queries database data records matching the where clause.
	 * 
	 * @param clazz the entity class.
	 * @param where The where clause.
	 * @param whereParams parameters used together with where-clause phrase.
	 * @return List
	 * @throws Throwable the error code of the operation.
	 */
	public <T extends Entity> List<T> queryWithWhere(Class<T> clazz,
			String where, Object... whereParams) throws Throwable;
	
	/**
	 * Queries database data records matching the jpql like a SQL <code>where</code> clause.
	 * @param clazz the entity class.
	 * @param jpql the sql statement string that returns entity columns.
	 * @param params parameters used together with jpql phrase.
	 * @return List the query result object list.
	 * @throws Throwable the error code of the operation.
	 */
	public <T extends Entity> List<T> queryWithSql(Class<T> clazz,
			String jpql, Object... params) throws Throwable;

	/**
	 * Queries database data records through a sql string.
	 * 
	 * @param sql the sql statement string.
	 * @param params parameters used together with sql phrase.
	 * @return the returned list of the body is Map object kept column names and values. 
	 * @throws Throwable the error code of the operation.
	 */	
	public List<Map<String, Object>> executeQueryForMap(String sql, Object... params)
			throws Throwable;
	
	/**
	 * Queries database data records through a sql string.
	 * 
	 * @param sql the sql statement string.
	 * @param params parameters used together with sql phrase.
	 * @return the returned list of the body is objects in an array object. 
	 * @throws Throwable the error code of the operation.
	 */	
	public List<Object[]> executeQueryForArray(String sql, Object... params)
			throws Throwable;

	/**
	 * Executes a specified sql update.
	 *
	 * @param sql the sql statement string.
	 * @param params parameters used together with sql phrase.
	 * @return the number of affected records.
	 * @throws Throwable the error code of the operation.
	 */
	public int executeUpdate(String sql, Object... params) throws Throwable;

	/**
	 * Truncates the relation data of an object.
	 *
	 * @param clazz the class to be truncated
	 * @throws Throwable the error code of the operation.
	 */
	public void truncate(Class<?> clazz) throws Throwable;

	/**
	 * Gets number of the rows in an relation.
	 *
	 * @param clazz the class to get.
	 * @return number of the rows.
	 * @throws Throwable the error code of the operation.
	 */
	public int count(Class<?> clazz) throws Throwable;
	
	/**
	 * Initialization of this instance.
	 */
	public void init();

}

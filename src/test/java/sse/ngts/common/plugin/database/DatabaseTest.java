/*
 * Runs the JDBC data-access layer against an in-memory H2 database. Each test gets a fresh ACCOUNT
 * table and a DAO on a new factory, and the table is dropped afterwards. The Account entity is
 * stored in the ID, NAME and BALANCE columns. The tests cover create, query, update and delete,
 * composite keys, transactions, batch sizes, query timeouts and connection retries.
 */
package sse.ngts.common.plugin.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sse.ngts.common.core.model.Entity;
import sse.ngts.common.plugin.database.jdbc.JdbcDaoFactory;
import sse.ngts.common.plugin.database.jdbc.dao.impl.JdbcDataAccessObjectImpl;
import sse.ngts.common.plugin.database.jdbc.dao.impl.JdbcModelSqlTools;
import sse.ngts.common.plugin.database.jdbc.dao.impl.QueryRunner;

public class DatabaseTest {

	/**
	 * Id and name come from Entity; the ACCOUNT table matches the class name, and a plain Entity,
	 * which has no ENTITY table, is refused below.
	 */
	public static class Account extends Entity {
		private static final long serialVersionUID = 1L;
		private BigDecimal balance;

		public Account() {
		}

		Account(long id, String name, String balance) {
			setId(id);
			setName(name);
			this.balance = new BigDecimal(balance);
		}

		public BigDecimal getBalance() {
			return balance;
		}

		public void setBalance(BigDecimal balance) {
			this.balance = balance;
		}
	}

	private JdbcDaoFactory factory;
	private JdbcDataAccessObjectImpl dao;

	private static DbConnInfo info(String url) {
		DbConnInfo info = new DbConnInfo();
		info.setName("test");
		info.setJdbcDriver("org.h2.Driver");
		info.setJdbcUrl(url);
		info.setUsername("sa");
		info.setPassword("");
		return info;
	}

	@Before
	public void createTable() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the table made through the setup connection is still there for the factory the test
		// uses.
		DbConnInfo info = info("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1");
		JdbcDaoFactory setup = new JdbcDaoFactory(info);
		setup.createConnection();
		setup.getConn().createStatement().execute(
				"CREATE TABLE ACCOUNT (ID BIGINT PRIMARY KEY, NAME VARCHAR(20), BALANCE DECIMAL(12,2))");
		setup.closeConnection();
		factory = new JdbcDaoFactory(info);
		dao = new JdbcDataAccessObjectImpl(factory);
	}

	@After
	public void dropTable() throws Exception {
		// Dropping the table lets the next test's CREATE run against the same named in-memory
		// database.
		dao.executeUpdate("DROP TABLE ACCOUNT");
		factory.closeConnection();
	}

	@Test
	public void entitiesRoundTripThroughTheirTable() throws Exception {
		assertEquals(1, dao.create(new Account(1, "alice", "10.50")));
		// The list form returns one update count per entity.
		assertEquals(2, dao.create(Arrays.asList(new Account(2, "bob", "3.00"), new Account(3, "carol", "7.25"))).length);
		assertEquals(3, dao.count(Account.class));

		Account alice = dao.query(Account.class, 1L);
		assertEquals("alice", alice.getName());
		assertEquals(new BigDecimal("10.50"), alice.getBalance());
		// Only 10.50 and 7.25 exceed 5, hence two rows.
		List<Account> rich = dao.queryWithWhere(Account.class, "BALANCE > ?", new BigDecimal("5"));
		assertEquals(2, rich.size());

		alice.setBalance(new BigDecimal("1.00"));
		assertEquals(1, dao.update(alice));
		assertEquals(new BigDecimal("1.00"), dao.query(Account.class, 1L).getBalance());
		assertEquals(1, dao.executeQueryForMap("SELECT * FROM ACCOUNT WHERE NAME = ?", "carol").size());

		assertEquals(1, dao.delete(alice));
		// A missing row gives null, not an exception.
		assertNull(dao.query(Account.class, 1L));
		assertEquals(1, dao.deleteWithWhere(Account.class, "NAME = ?", "bob"));
		assertEquals(1, dao.count(Account.class));
	}

	@Test
	public void aCompositeKeyNarrowsUpdatesAndDeletesToOneRow() throws Exception {
		dao.executeUpdate("CREATE TABLE HOLDING (ID BIGINT, NAME VARCHAR(20), BALANCE DECIMAL(12,2), PRIMARY KEY (ID, NAME))");
		try {
			// HOLDING is created after the factory was set up, so the factory's table map is
			// refreshed before the DAO uses that table.
			factory.syncTableMap();
			JdbcDataAccessObjectImpl holdings = new JdbcDataAccessObjectImpl(factory);
			// The table name replaces the one taken from the class.
			holdings.setTableName("HOLDING");
			holdings.create(Arrays.asList(new Account(1, "a", "1"), new Account(1, "b", "2"), new Account(2, "a", "3"),
					new Account(2, "b", "4")));
			// With the key (ID, NAME), only one of the two rows with ID 1 is touched; the
			// statements generated below must narrow the same way.
			assertEquals(1, holdings.update(new Account(1, "a", "5")));
			assertEquals(1, holdings.delete(new Account(1, "a", "5")));

			StringBuffer sql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			JdbcModelSqlTools.generateUpdateSql(factory.getDatabaseMetaData(), new Account(2, "b", "6"), sql, params, "HOLDING");
			assertEquals(1, dao.executeUpdate(sql.toString(), params.toArray()));
			sql.setLength(0);
			params.clear();
			JdbcModelSqlTools.generateDeleteSql(factory.getDatabaseMetaData(), new Account(2, "b", "6"), sql, params, "HOLDING", true);
			assertEquals(1, dao.executeUpdate(sql.toString(), params.toArray()));
			// the properties left null are no conditions
			Account unpriced = new Account(2, "a", "0");
			unpriced.setBalance(null);
			sql.setLength(0);
			params.clear();
			JdbcModelSqlTools.generateDeleteSql(factory.getTableMap(), unpriced, sql, params, "HOLDING", false);
			assertEquals(1, dao.executeUpdate(sql.toString(), params.toArray()));
			// Of the four rows, (1, a), (2, b) and (2, a) were deleted, leaving only (1, b).
			assertEquals(1, holdings.count(Account.class));
		} finally {
			dao.executeUpdate("DROP TABLE HOLDING");
		}
	}

	@Test
	public void aRolledBackTransactionLeavesNoRows() throws Exception {
		// With auto-commit off, the insert stays in the open transaction until rollback discards
		// it.
		dao.setAutoCommit(false);
		dao.create(new Account(1, "alice", "10.50"));
		dao.rollback();
		assertEquals(0, dao.count(Account.class));
		dao.create(new Account(2, "bob", "3.00"));
		dao.commit();
		dao.setAutoCommit(true);
		assertEquals(1, dao.count(Account.class));
	}

	@Test
	public void entitiesAreCreatedInBatchesOfTheBatchSize() throws Exception {
		final List<Integer> batches = new ArrayList<Integer>();
		// Records the number of rows handed to each batch call, then runs the batch for real.
		final QueryRunner counting = new QueryRunner() {
			@Override
			public int[] batch(Connection conn, String sql, Object[][] params) throws SQLException {
				batches.add(params.length);
				return super.batch(conn, sql, params);
			}
		};
		// The factory is overridden only to hand the counting runner to the DAO.
		JdbcDataAccessObjectImpl batched = new JdbcDataAccessObjectImpl(new JdbcDaoFactory(info("jdbc:h2:mem:dao")) {
			@Override
			public QueryRunner getQueryRunner() {
				return counting;
			}
		});
		batched.setBatchSize(2);
		List<Account> five = new ArrayList<Account>();
		for (int i = 1; i <= 5; i++) {
			five.add(new Account(i, "a" + i, "1.00"));
		}
		batched.create(five);
		// Five entities with a batch size of two go out as batches of 2, 2 and 1.
		assertEquals(Arrays.asList(2, 2, 1), batches);
	}

	@Test
	public void aQueryWithoutParametersStopsAtTheTimeout() throws Exception {
		// The cross join has 10000 × 10000 rows and its condition never holds, so it runs far past
		// the one-second timeout unless it is stopped; three seconds leaves room for the cancel.
		dao.setTransactionTimeout(1);
		long start = System.currentTimeMillis();
		try {
			dao.executeQueryForMap("SELECT COUNT(*) FROM SYSTEM_RANGE(1, 10000) A, SYSTEM_RANGE(1, 10000) B WHERE A.X + B.X < 0");
			fail();
		} catch (SQLException e) {
			assertTrue(System.currentTimeMillis() - start < 3000);
		}
	}

	@Test
	public void aBeanWithoutATableIsRefused() throws Exception {
		try {
			dao.create(new Entity());
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ENTITY"));
		}
	}

	@Test
	public void aConnectionThatCannotBeMadeFailsAfterTheRetries() throws Exception {
		// IFEXISTS=TRUE stops H2 from creating the missing database, so every attempt fails.
		DbConnInfo info = info("jdbc:h2:mem:missing;IFEXISTS=TRUE");
		info.setDbRetry(2);
		JdbcDaoFactory broken = new JdbcDaoFactory(info);
		try {
			broken.createConnection();
			fail();
		} catch (SQLException e) {
			// The message begins with the connection name set in info.
			assertTrue(e.getMessage(), e.getMessage().startsWith("test "));
		}
	}
}

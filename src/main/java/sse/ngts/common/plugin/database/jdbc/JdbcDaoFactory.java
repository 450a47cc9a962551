/*
 * Keeps one JDBC connection and a cache of table metadata for the database described by a
 * DbConnInfo. The constructor loads the driver class and infers the database type from the end of
 * its class name; that type then chooses how identifiers are quoted. createConnection must run
 * before getConn, getDatabaseMetaData or a filled table map are available: it connects with
 * retries, turns auto-commit off and fills tableMap through syncTableMap. closeConnection, also
 * reached through destory, commits pending work and then closes and clears the connection.
 */
package sse.ngts.common.plugin.database.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.plugin.database.DatabaseAccessObjectConst;
import sse.ngts.common.plugin.database.DbConnInfo;
import sse.ngts.common.plugin.database.jdbc.dao.impl.QueryRunner;
import sse.ngts.common.plugin.database.jdbc.dao.impl.TableMetaData;

public class JdbcDaoFactory {
	private static final Logger log = Logger.getLogger("JDBCDAOFactory");

	/**
	 * database type, possible values:
	 * <ul>
	 * <li>1 MSSQL
	 * <li>2 BSS (Sybase)
	 * <li>3 ORACLE
	 * <li>4 DB2
	 * <li>6 H2
	 * </ul>
	 */
	private int mDbType = DatabaseAccessObjectConst.DBMS_TYP_UNKNOWN; // driver not recognized
	
	private DbConnInfo dbInfo;
	private Connection conn = null; 
	private QueryRunner qryRun = null;
	/**
	 * Null until createConnection assigns it; syncTableMap reads it through getDatabaseMetaData.
	 */
	private DatabaseMetaData dbmb = null;
	/**
	 * Entries are only added, never replaced, so a table already cached keeps the columns read the
	 * first time.
	 */
	private Map<String, TableMetaData> tableMap = null;     // key : table_name, value : table meta data (primary keys, columns)
	
	public JdbcDaoFactory(DbConnInfo dbInfo) throws Exception{
		if(dbInfo == null) {
			throw new IllegalArgumentException("DbConnInfo Object is null!");
		}
		this.dbInfo = dbInfo;
		// A driver class missing from the classpath makes Class.forName throw
		// ClassNotFoundException, so the constructor fails before the query runner and table map
		// exist.
		setDriverName(dbInfo.getJdbcDriver());
		qryRun = new QueryRunner();
		tableMap = new HashMap<String, TableMetaData>();
	}
	
	public int getDbType() {
		return mDbType;
	}

	public Connection getConn() {
		return conn;
	}

	public QueryRunner getQueryRunner() {
		return qryRun;
	}

	public DatabaseMetaData getDatabaseMetaData() {
		return dbmb;
	}

	public Map<String, TableMetaData> getTableMap() {
		return tableMap;
	}
	/**
	 * load the driver class and determine the database type from its name. <br>
	 * if the driver is not recognized, the type stays 0
	 * 
	 * @param driverName
	 * @throws ClassNotFoundException
	 */
	protected void setDriverName(String driverName) throws ClassNotFoundException {
		Class.forName(driverName);
		// Matching is by suffix, e.g. "org.h2.Driver" ends with "h2.Driver" and gives DBMS_TYP_H2;
		// a name matching no suffix leaves DBMS_TYP_UNKNOWN.
		if (driverName.endsWith("DB2Driver")) {
			mDbType = DatabaseAccessObjectConst.DBMS_TYP_DB2;
		} else if (driverName.endsWith("OracleDriver")) {
			mDbType = DatabaseAccessObjectConst.DBMS_TYP_ORACLE;
		} else if (driverName.endsWith("SybDriver")) {
			mDbType = DatabaseAccessObjectConst.DBMS_TYP_SYBASE;
		} else if (driverName.endsWith("SQLServerDriver")) {
			mDbType = DatabaseAccessObjectConst.DBMS_TYP_SQLSERVER;
		} else if (driverName.endsWith("h2.Driver")) {
			mDbType = DatabaseAccessObjectConst.DBMS_TYP_H2;
		}
	}
	
	public String getNameOpenQuote() {
		switch (mDbType) {
		case DatabaseAccessObjectConst.DBMS_TYP_ORACLE:
		case DatabaseAccessObjectConst.DBMS_TYP_DB2:
			return "\"";
		case DatabaseAccessObjectConst.DBMS_TYP_SYBASE:
		case DatabaseAccessObjectConst.DBMS_TYP_SQLSERVER:
		case DatabaseAccessObjectConst.DBMS_TYP_H2:
			return "";
		default: // no quoting
			return "";
		}
	}

	public String getNameCloseQuote() {
		switch (mDbType) {
		case DatabaseAccessObjectConst.DBMS_TYP_ORACLE:
		case DatabaseAccessObjectConst.DBMS_TYP_DB2:
			return "\"";
		case DatabaseAccessObjectConst.DBMS_TYP_SYBASE:
		case DatabaseAccessObjectConst.DBMS_TYP_SQLSERVER:
		case DatabaseAccessObjectConst.DBMS_TYP_H2:
			return "";
		default: // no quoting
			return "";
		}
	}

	/**
	 * Only Oracle and DB2 add double quotes, e.g. ORDERS becomes "ORDERS" there but stays ORDERS
	 * for SQL Server, Sybase, H2 or an unknown type.
	 */
	public String getQuotedName(String origName) {
		return getNameOpenQuote() + origName + getNameCloseQuote();
	}
	private boolean notAvailable(Connection conn)
	throws SQLException {
		// The null test comes first so isClosed is never called on a null reference.
		return (conn == null)
		|| (conn.isClosed());
	}

	public void checkConnection(Connection conn)
	throws SQLException {
		if (notAvailable(conn)) {
			throw new SQLException("NO DB CONNECTION AVAILABLE!");
		}
	}
	public void destory() {
		closeConnection();
	}
	public void createConnection() throws SQLException {
		
		// DriverManager's login timeout is static, so it applies to every driver in the JVM, not
		// only this connection.
		DriverManager.setLoginTimeout(dbInfo.getDbConnectTimeout());
		int retry = dbInfo.getDbRetry();
		// retry must be at least 1, since this loop is the only place conn is assigned.
		for (int i = 0; i < retry; i++) {
			log.debug(dbInfo.getName() + " round " + (i + 1) + " start to connect db...");
			try {
				// With a null or empty user name the URL-only overload is used, so any credentials
				// must then be in the URL.
				if(dbInfo.getUsername() != null && !"".equals(dbInfo.getUsername())) {
					conn = DriverManager.getConnection(dbInfo.getJdbcUrl(), dbInfo.getUsername(), dbInfo.getPassword());
				} else {
					conn = DriverManager.getConnection(dbInfo.getJdbcUrl());
				}
				if (conn == null) {
					throw new Exception("DriverManager.getConnection is null!");
				}
				//succeed
				break;
			} catch (Exception e) {
				log.error(dbInfo.getName() + " round " + (i + 1) + " to connect failed:" + e.getMessage(), e);
				//if over max retry times, just throw exception
				if (i == retry - 1) {
					log.error(dbInfo.getName() + " Over the max retry times["+ retry +"] to connect Database");
					throw new SQLException(dbInfo.getName() + " " + e.getMessage(), e);
				}
			}
		}// end of for loop of connecting to DB
		
		String msg = dbInfo.getName() + " DB connection created, ";
		// With auto-commit off, callers must commit their own work; closeConnection commits
		// whatever is still pending.
		conn.setAutoCommit(false);// NOTE: always set auto_commit to false
		// get meta data for connection
		try {

			// Any failure reading metadata or syncing tables is caught as Throwable and only
			// logged and added to the message, so the connection is still kept with a possibly
			// partial tableMap.
			DatabaseMetaData dmd = conn.getMetaData();
			if (dmd != null) {
				msg += "Driver: " + dmd.getDriverName() + "-" + dmd.getDriverVersion() + "_V" + dmd.getDriverMajorVersion() + "." + dmd.getDriverMinorVersion();
				msg += "DB: " + dmd.getDatabaseProductName() + "-" + dmd.getDatabaseProductVersion() + "_TI" + dmd.getDefaultTransactionIsolation();
				msg += "_V" + dmd.getDatabaseMajorVersion() + "." + dmd.getDatabaseMinorVersion();
			} else {
				msg += "database meta data is not available";
			}
			dbmb = dmd;
			// Must follow the assignment of dbmb, because syncTableMap reads it; a null dmd makes
			// syncTableMap throw, which the catch below absorbs.
			syncTableMap();
		} catch (Throwable t) {
			log.warn("", t);
			msg += t.getMessage();
		}

		log.info(msg);
		// Throws if the connection was closed by the time setup finished.
		checkConnection(conn);

	}
	/**
	 * <p>
	 * Release connections on close.
	 * </p>
	 * */
	public synchronized void closeConnection() {
		if (conn != null) {
			try { // make sure changes are committed to the database
				// Commit failure is logged but does not stop the close that follows.
				if (!conn.isClosed()) {
					conn.commit();
				}
			} catch (SQLException sqle) {
				log.warn("", sqle);
			}

			log.info(dbInfo.getName() + " Trying to close DB connection...");
			try {
				conn.close();
			} catch (SQLException sqle) {
				log.warn(dbInfo.getName(), sqle);
			}

			// Clearing the field lets notAvailable report no connection and lets createConnection
			// build a new one.
			conn = null;
		}
	}
	/**
	 * 从数据库中读取表信息，并缓存在内存中，key:表名称，value : 表元数据（主键名及全部字段名）
	 */
	public void syncTableMap() throws SQLException {
        ResultSet rs = null;
        ResultSet tblrs = null;
        DatabaseMetaData dbmd = getDatabaseMetaData();
        // Null catalog, schema and name pattern list tables from every visible schema; only type
        // TABLE is requested, so views are not cached.
        rs = dbmd.getTables(null, null, null, new String[]{"TABLE"});
        while (rs.next()) {
            // Names are upper-cased, so lookups must use upper case; a second table with the same
            // name in another schema is skipped by the containsKey check.
            String tableName = rs.getString("TABLE_NAME").toUpperCase();
            if (tableMap.containsKey(tableName)) {
                continue;
            }
            TableMetaData meta = new TableMetaData(tableName);
            meta.setTableName(tableName);
            tblrs = dbmd.getPrimaryKeys(null, null, tableName);
            while (tblrs.next()) {
                meta.getPrimaryKeyList().add(tblrs.getString("COLUMN_NAME").toUpperCase());
            }
            tblrs.close();
            // A null column pattern returns every column of the table.
            tblrs = dbmd.getColumns(null, null, tableName, null);
            while (tblrs.next()) {
                meta.getColumnList().add(tblrs.getString("COLUMN_NAME").toUpperCase());
            }
            tblrs.close();
            tableMap.put(tableName, meta);
        }
        rs.close();
    }
}

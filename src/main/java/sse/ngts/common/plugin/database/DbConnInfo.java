/*
 * A plain holder of connection settings. Only the timeout and the retry count have defaults, both
 * from DatabaseAccessObjectConst. Every other field stays null until its setter is called. The
 * setters accept any value without checking it.
 */
package sse.ngts.common.plugin.database;

/**
 * What JdbcDaoFactory needs to connect: the driver, URL and account, the login timeout in seconds
 * and how many times to try.
 */
public class DbConnInfo {
	private String name;
	private String jdbcDriver;
	private String jdbcUrl;
	private String username;
	private String password;
	/**
	 * Login timeout in seconds, kept unless setDbConnectTimeout is called.
	 */
	private int dbConnectTimeout = DatabaseAccessObjectConst.DEFAULT_CONNECT_TIMEOUT;
	/**
	 * Number of connection tries, kept unless setDbRetry is called.
	 */
	private int dbRetry = DatabaseAccessObjectConst.DEFAULT_CONNECT_RETRY;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJdbcDriver() {
		return jdbcDriver;
	}

	public void setJdbcDriver(String jdbcDriver) {
		this.jdbcDriver = jdbcDriver;
	}

	public String getJdbcUrl() {
		return jdbcUrl;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getDbConnectTimeout() {
		return dbConnectTimeout;
	}

	public void setDbConnectTimeout(int dbConnectTimeout) {
		this.dbConnectTimeout = dbConnectTimeout;
	}

	public int getDbRetry() {
		return dbRetry;
	}

	public void setDbRetry(int dbRetry) {
		this.dbRetry = dbRetry;
	}
}

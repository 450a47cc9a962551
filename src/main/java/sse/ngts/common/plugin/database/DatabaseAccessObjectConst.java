/*
 * Integer codes for the supported DBMS kinds, from 0 for unknown to 6, plus default values for
 * batch size, connection retry count and connect timeout.
 */
package sse.ngts.common.plugin.database;

/**
 * Global database constants.
 */
public interface DatabaseAccessObjectConst {
	
	public final static int DBMS_TYP_UNKNOWN = 0;
	public final static int DBMS_TYP_SQLSERVER = 1;
	public final static int DBMS_TYP_SYBASE = 2;
	public final static int DBMS_TYP_ORACLE = 3;
	public final static int DBMS_TYP_DB2 = 4;
	public final static int DBMS_TYP_ODBC = 5;
	public final static int DBMS_TYP_H2 = 6;
	
	public final static int DEFAULT_BATCH_SIZE = 100;
	public final static int DEFAULT_CONNECT_RETRY = 3;
	
	public final static int DEFAULT_CONNECT_TIMEOUT = 10;
}

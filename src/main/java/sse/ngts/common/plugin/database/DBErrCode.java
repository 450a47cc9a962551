package sse.ngts.common.plugin.database;

import sse.ngts.common.core.FrontEndErrCode;

/**
 * DB error code defines
 */
public interface DBErrCode extends FrontEndErrCode{
	/**
	 * Base of this group's codes; both 3000-range and 4500-range codes belong to this interface.
	 */
	public static final int PREFIX = 3000;
	
	public static final int FE_ERROR_3000 = 3000;	/*Database error*/
	public static final int FE_ERROR_3001 = FE_ERROR_3000 + 1;	/*Database driver cannot be found*/
	public static final int FE_ERROR_3002 = FE_ERROR_3000 + 2;	/*Database connection error*/	
	/**
	 * The access codes start at 4500, separate from the connection codes at 3000.
	 */
	public static final int FE_ERROR_4500 = 4500;	/*Database access error*/
	public static final int FE_ERROR_4501 = FE_ERROR_4500 + 1;	/*Database meta data error*/
	public static final int FE_ERROR_4502 = FE_ERROR_4500 + 2;	/*Illegal transaction timeout value*/	
}

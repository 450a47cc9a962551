/*
 * Adds numeric error codes to those inherited from ErrCode, for success, back-end failures,
 * routing and rejection states, password checks and order resubmission.
 */
package sse.ngts.common.core.ngts;

import sse.ngts.common.core.ErrCode;

public interface NgtsErrCode extends ErrCode {
	/**
	 * Equal to NgtsConstant.RTN_COD_SUCCESS, so either constant can test a success return.
	 */
	public static final int ERR_CODE_SUCCESS = 1;
	public static final int ERR_CODE_BACKEND_APP_ERROR = 507;
	public static final int ERR_CODE_BACKEND_ARCH_ERROR = 508;
	
	public static final int ERR_CODE_STATE_NOT_READY = 11246;
	public static final int ERR_CODE_NO_DESTINATION_TO_ROUTE = 10756;
	public static final int ERR_CODE_TXN_REJECTED = 13300;
	public static final int ERR_CODE_BOUNCE_BACK = 13306;
	public static final int ERR_CODE_BUSY_TXN_REJECT = 10008; /* 功能模块繁忙，请稍候 */
		
	public static final int ERR_CODE_ARCH_CS_BOUNCE_BACK = 13312;//交易所封闭期
	
	/**
	 * Same value as NgtsConstant.RTN_COD_WRONG_PASSWORD.
	 */
	public static final int ERR_CODE_INVALID_PWD = 10004;	       /*协议号(口令)错误*/
	public static final int ERR_CODE_INVALID_NEW_PWD = 13408;   /*新密码不符合复杂度标准*/
		
	public static final int ERR_CODE_ORDER_RESUBMISSION = 11270;	

	public static final int FE_ERR_MAX_BE_ERROR = 40000;
	public static final int FE_ERR_MAX_FE_ERROR = 10000;
}

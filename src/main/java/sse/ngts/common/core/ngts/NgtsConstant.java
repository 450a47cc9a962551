/*
 * Groups the fixed values the shared code reads: request IDs, field lengths, return codes, flag
 * masks, trade-type and buy/sell codes, platform codes and broadcast settings. Interface fields
 * are implicitly public, static and final. Every value except the byte array is a compile-time
 * constant, so callers get it copied in when they compile and must be rebuilt if a value here
 * changes.
 */
package sse.ngts.common.core.ngts;

public interface NgtsConstant {
	


    /* Certificate Signature Algorithm Key Length */
    public static final int CERT_ASM_KEY_LEN = 1024;

		/******************************MD net port*******************************/
	public static final int DEFAULT_MD_NET_PORT = 10005;
	/******************************UD net port*******************************/
	public static final int DEFAULT_UD_NET_PORT = 10006;
	
	/**
	 * Request IDs are shorts, so any new ID must fit in -32768..32767; the IDs here run from 106
	 * to 407.
	 */
	public static final short RID_NORMAL_ORDER_REQ = 106;
	public static final short RID_SHORT_ORDER_REQ = 338;
	public static final short RID_LOGOUT = 114;
	public static final short RID_TRD_CHG_PASSWD = 115;
	public static final short RID_INQUIRE_GTS = 341;
	/*************************ATP****************************************/
	//轮询请求
	public static final short RID_ATP_INQUIRE_GTS = 400;
	//broker同步指令
	public static final short RID_REQ_ROB_SYNC = 401;
	//ROB重传请求
	public static final short RID_REQ_ROB_REXMIT_START = 402;
	//订阅应答指令
	public static final short RID_REQ_SUBSCRIBE_BCAST = 405;
	//查询被授权的PBU列表信息请求
	public static final short RID_REQ_QUERY_AUTHORIZED_PBU_LIST = 406;
	//更新被授权的PBU列表信息请求
	public static final short RID_REQ_UPDATE_AUTHORIZED_PBU_LIST = 407;
	
	/* THE VALUE MUST NOT BE ENDIAN-DEPENDENT, IT SHOULD BE FIXED */
	public static final short  PBU_ASKS_FOR_KICK = 0x20;
	
	public static final String INSTR_ID_NON_TRADING = "NTROUT";  /* '非全天非交易'的指令ID */
	public static final int MARKET_ID_LEN = 4;
	public static final int MAX_MESSAGE_LENGTH = 4096;
	public static final String MISS_TYP = "UD";
	public static final int PBU_ID_LENGTH = 5;
	public static final byte[] RCVRD_BCAST_FILLER = {'9', '9', '9'};
	public static final short RTN_COD_SUCCESS = 1;	
	public static final short RTN_COD_WRONG_PASSWORD = 10004;
	public static final int SIGN_LEN = 128;
	public static final int TRADER_ID_LENGTH = 6;
	public static final int TRD_ID_LEN = 3;
	public static final int USER_LENGTH = 11;
	public static final int TRD_SUB_GRP_COD_LEN = 3;
	public static final int REFF_LENGTH = 10;
	
	/* NETMSG_FLAG(UINT16) masks */
	public static final short VSBENETMSGREQRESP_FLAG = (short)0x8000;
	/**
	 * The three request/response flag values differ only in the top two bits, the bits
	 * PKG_MSG_FLAG_BIT selects: 0x0000, 0x8000 and 0xC000.
	 */
	public static final short MSBENETMSGREQRESP_FLAG = (short)0x0000;
	public static final short LSBENETMSGREQRESP_FLAG = (short)0xC000;
	
	/**
	 * A flag word splits into a 2-bit flag part and a 14-bit business part: for 0x8005, masking
	 * with PKG_MSG_FLAG_BIT gives 0x8000 and masking with PKG_MSG_BIZ_BIT gives 0x0005. The
	 * (short) casts are needed because 0x8000 and 0xC000 exceed Short.MAX_VALUE, which makes those
	 * constants negative. Cast a masked result back to short before comparing it. Otherwise a flag
	 * held as an unsigned int gives 0x8000 = 32768, which is not equal to the constant's -32768.
	 */
	public static final short PKG_MSG_FLAG_BIT = (short)0xC000;
	public static final short PKG_MSG_BIZ_BIT = (short)0x3FFF;
	public static final short PKG_MSG_ARCHFLG_PROCESSING = (short)0x0001;
	
	
	/* trade types */
	public static final char TRD_TYP_BD_CHAR = 'B';	/* 买入板块 */
	/**
	 * Trade types are single chars and case matters: 'e' and 'f' are distinct codes from 'E' and
	 * 'F'.
	 */
	public static final char TRD_TYP_BW_CHAR = 'D';	/* 盘后固定价格行情 */
	public static final char TRD_TYP_EC_CHAR = 'E';	/* 多进进出 */
	public static final char TRD_TYP_ER_CHAR = 'F';	/* 多进多出 */
	public static final char TRD_TYP_EC_SZZJ_CHAR = 'e';	/* 深市专家--多进单出 */
	public static final char TRD_TYP_ER_SZZJ_CHAR = 'f';		/* 深市专家--多进多出 */
	public static final char TRD_TYP_R1_CHAR = '1';
	public static final char TRD_TYP_R2_CHAR = '2';	/* 固定价格连续竞价 */
	public static final char TRD_TYP_R3_CHAR = '3';	
	public static final char TRD_TYP_R4_CHAR = '4';	/* 固定价格大宗交易 */

	/**
	 * Unlike the trade types, buy/sell codes are one-letter Strings, so compare them with equals,
	 * not ==.
	 */
	public static final String BS_COD_SELL = "S";
	public static final String BS_COD_BUY = "B";
	
	public static final int HOST_ERR_CODE=2000; 
	
	/* platform */
	public static final short DEFAULT_HROM_ROUT_SET = 992;
	public static final short DEFAULT_HROM_ROUT_ISIX = 0;
	/**
	 * 000 is an octal literal, so this value is 0, the same as DEFAULT_HROM_ROUT_ISIX.
	 */
	public static final short DUMMY_HROM_ROUT_SET = 000;
	/**
	 * Platform codes 0 to 4 line up by name with the *_STR names and the two-digit
	 * *_ENV_NO_PRODUCT strings: for example PLATFORM_DTP is 3, with "DTP" and "03".
	 * PLATFORM_DTPBIZ_STR has no numeric code here.
	 */
	public static final short PLATFORM_BMP = 0; /* trade, remote, admin */
	public static final short PLATFORM_ATP = 1; /* trade1, remote1, admin1 */
	public static final short PLATFORM_BTP = 2; /* trade2, remote2, admin2 */
	public static final short PLATFORM_DTP = 3; /* trade3, remote3, admin3 */
	public static final short PLATFORM_ITP = 4; /* trade4, remote4, admin4 */
	
	public static final String PLATFORM_BMP_STR = "BMP";
	public static final String PLATFORM_ATP_STR = "ATP";
	public static final String PLATFORM_BTP_STR = "BTP";
	public static final String PLATFORM_DTPBIZ_STR = "DTPBIZ";
	public static final String PLATFORM_DTP_STR = "DTP";
	public static final String PLATFORM_ITP_STR = "ITP";
	
	public static final String BMP_ENV_NO_PRODUCT = "00";
	public static final String ATP_ENV_NO_PRODUCT = "01";
	public static final String BTP_ENV_NO_PRODUCT = "02";
	public static final String DTP_ENV_NO_PRODUCT = "03";
	public static final String ITP_ENV_NO_PRODUCT = "04";
	
	/* Broadcast */
	public static final int ATP_BCST_TYPE_LEN = 2;
	public static final int BMP_BCST_TYPE_LEN = 1;
	public static final byte TABIDCOD_GTS = 'C';
	
	public static final int BCAST_BATCH_SIZE = 45;
}

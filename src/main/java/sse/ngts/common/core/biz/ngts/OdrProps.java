package sse.ngts.common.core.biz.ngts;

// 常量、宏
public interface OdrProps {

	/***********************************************************************
	 * 类字段 *
	 **********************************************************************/
	// BuyCod
	char ORDR_BUY_COD_BUY = 'B';
	char ORDR_BUY_COD_SELL = 'S';

	/**
	 * Side values live in the lowest bits of an order mask; ORDR_SIDE_MSK selects them.
	 */
	short ORDR_SIDE_BUY = 0;
	short ORDR_SIDE_SELL = 1;
	short ORDR_SIDE_MSK = 3;

	// Mask
	short ORDR_TYPE_LIMIT = 0;
	/**
	 * 市价
	 **/
	short ORDR_TYPE_MARKT = 1 << 10;
	/**
	 * Market lmt
	 **/
	short ORDR_TYPE_MKTOL = 2 << 10;
	/**
	 * Order type occupies bits 10 to 12, so ORDR_TYPE_MSK (7 << 10 = 7168) extracts it; e.g.
	 * iceberg is 3 << 10 = 3072.
	 */
	short ORDR_TYPE_ICEBG = 3 << 10;
	/**
	 * Quote just limit order
	 **/
	short ORDR_TYPE_QUOTE = 4 << 10;
	short ORDR_TYPE_MSK = 7 << 10;

	// OrdrInstr
	short ORDR_INSTR_NORMAL = 0;
	/**
	 * Derived-instruction flag is the single bit 2 << 12 = 8192, and the mask equals the flag
	 * itself.
	 */
	short ORDR_INSTR_DERI = 2 << 12;
	short ORDR_INSTR_MSK = 2 << 12;

	// OrdrType
	char ORDR_TYP_COD_LIMIT = 'L';
	char ORDR_TYP_COD_ICEBERG = 'I';
	char ORDR_TYP_COD_MTL = 'T';
	char ORDR_TYP_COD_MARKET = 'M';
	char ORDR_TYP_COD_QUOTE = 'Q';

	// Exchange Restrictions mask
	short ORDR_EXERESTR_NON = 4 << 7;
	/**
	 * 即 时
	 **/
	short ORDR_EXERESTR_IOC = 1 << 7;
	/**
	 * FOK is 0 << 7, so an execution restriction field of zero reads as FOK, not as no
	 * restriction; NON is 4 << 7 = 512.
	 */
	short ORDR_EXERESTR_FOK = 0 << 7;
	/**
	 * 触 发
	 **/
	short ORDR_EXERESTR_TRG = 3 << 7;
	/**
	 * 止 损
	 **/
	short ORDR_EXERESTR_STP = 2 << 7;
	/**
	 * Execution restriction occupies bits 7 to 9; mask 7 << 7 = 896.
	 */
	short ORDR_EXERESTR_MSK = 7 << 7;

	// Exchange Restrictions code
	char ORDR_EXEC_REST_COD_STOP = 'S';
	char ORDR_EXEC_REST_COD_IOC = 'I';
	char ORDR_EXEC_REST_COD_NONE = ' ';
	char ORDR_EXEC_REST_COD_FOK = 'F';
	char ORDR_EXEC_REST_COD_TRG = 'T';

	// 交易结果限制掩码
	/**
	 * 仅拍卖
	 **/
	short ORDR_TRDRESTR_AU = 1 << 4;
	/**
	 * 仅开盘拍卖
	 **/
	short ORDR_TRDRESTR_OA = 0 << 4;
	/**
	 * 仅约定申报
	 **/
	short ORDR_TRDRESTR_NO = 4 << 4;
	/**
	 * Trade restriction occupies bits 4 to 6, mask 7 << 4 = 112; OA is 0 there, so an empty field
	 * reads as opening auction only.
	 */
	short ORDR_TRDRESTR_FP = 3 << 4;
	short ORDR_TRDRESTR_SU = 2 << 4;
	/**
	 * 交易结果类型MASK
	 **/
	short ORDR_TRDRESTR_MSK = 7 << 4;

	// TrdResTypCod
	/**
	 * SU:接受指定报价: Accept SRP(Specified Responding Quote)
	 **/
	String TRD_RES_TYP_COD_ACPT_SRP = "SU";
	/** 仅拍卖 */
	String TRD_RES_TYP_COD_AUCT_ONLY = "AU";

	/**
	 * 固定价格交易
	 */
	String TRD_RES_TYP_COD_FP_AUCT = "FP";
	/**
	 * 无限制
	 */
	String TRD_RES_TYP_COD_NONE = "  ";
	/**
	 * 开市拍卖
	 */
	String TRD_RES_TYP_COD_OP_AUCT_ONLY = "OA";

	/**
	 * 沽空监控标识
	 */
	// SellShrtFlg
	short ORDR_SHTSELL_Y = 0x00;// 0
	/**
	 * Short-sell flag is tested under mask 0x0C; Y is 0, so a clear field means Y.
	 */
	short ORDR_SHTSELL_N = 0x04;// 4
	short ORDR_SHTSELL_MSK = 0x0C;

	// ShtSellCHkFlg
	char SHT_SELL_CHK_FLG_YES = 'Y';// 是业务可用
	char SHT_SELL_CHK_FLG_NO = 'N';// 否业务可用

	/**
	 * 客户账户类型
	 */
	short INV_ACC_TYP_A = 0 << 2;// 0
	/**
	 * Account type values step by 4 (shift 2); Z is 71 << 2 = 284, which lies outside the
	 * small-value pattern of the others.
	 */
	short INV_ACC_TYP_B = 1 << 2;// 4
	short INV_ACC_TYP_C = 2 << 2;// 8
	short INV_ACC_TYP_D = 3 << 2;// 12
	short INV_ACC_TYP_E = 4 << 2;// 16
	short INV_ACC_TYP_F = 5 << 2;// 20
	short INV_ACC_TYP_M = 6 << 2;// 24
	short INV_ACC_TYP_Z = 71 << 2;// 284

	// InvAcctTypCod
	char INV_ACCT_TYP_COD_A = 'A';
	char INV_ACCT_TYP_COD_B = 'B';
	char INV_ACCT_TYP_COD_C = 'C';
	char INV_ACCT_TYP_COD_D = 'D';
	char INV_ACCT_TYP_COD_E = 'E';
	char INV_ACCT_TYP_COD_F = 'F';
	char INV_ACCT_TYP_COD_M = 'M';// 做市商
	char INV_ACCT_TYP_COD_Z = 'Z';// 人民币借贷交易账户

	// AcctTyp
	short ACCT_TYP_AGENT = 0;// 代理自营
	/**
	 * Account type sits at bit 6 upward: 0, 64, 128.
	 */
	short ACCT_TYP_PROPRIETARY = 1 << 6;// 自营
	short ACCT_TYP_BETREUER = 2 << 6;// 做市商

	// AcctTypCod
	char ACCT_TYP_COD_AGENT = 'A';// 代理自营 Agent
	char ACCT_TYP_COD_BETREUER = 'M';// 做市商 Betreuer?
	char ACCT_TYP_COD_PROPRIETARY = 'P';// 自营 Proprietary

	/**
	 * Bit mask value for this order, built from the constants above.
	 */
	short getOrdrMask();

	byte getOrdrCod();

}

/*
 * Collects string constants shared by business code: share class codes, a default trader id, a
 * public PBU id and session name, a standard bond instrument id, two-letter non-trade type codes
 * and one-letter order status codes. Classes implementing the interface can use them unqualified.
 */
package sse.ngts.common.core.biz;

public interface BizConstant {

    public static final String UNKNOWN = "";

    /**
     * Share class codes, each equal to its constant name.
     */
    public static final String ASHR = "ASHR";
    public static final String BSHR = "BSHR";
    public static final String DEFAULT_TRADER_ID = "000001";

    public static final String PUBLIC_PBU_ID = "_____";
    /**
     * Concatenation of the two constants above: five underscores followed by "000001", eleven
     * characters in all.
     */
    public static final String PUBLIC_SESSION_NAME = PUBLIC_PBU_ID + DEFAULT_TRADER_ID;

    public static final String INSTR_ID_STANDARD_BOND = "888880";

    /**
     * Each value is the two letters after the NON_TRD_TYPE_ prefix of its name, e.g.
     * NON_TRD_TYPE_R1 is "R1".
     */
    public static final String NON_TRD_TYPE_BD = "BD";
    public static final String NON_TRD_TYPE_BW = "BW";
    public static final String NON_TRD_TYPE_CR = "CR";
    public static final String NON_TRD_TYPE_CV = "CV";
    public static final String NON_TRD_TYPE_EC = "EC";
    public static final String NON_TRD_TYPE_ER = "ER";
    public static final String NON_TRD_TYPE_FC = "FC";
    public static final String NON_TRD_TYPE_FS = "FS";
    public static final String NON_TRD_TYPE_IE = "IE";
    public static final String NON_TRD_TYPE_IN = "IN";
    public static final String NON_TRD_TYPE_IO = "IO";
    public static final String NON_TRD_TYPE_IS = "IS";
    public static final String NON_TRD_TYPE_OC = "OC";
    public static final String NON_TRD_TYPE_OD = "OD";
    public static final String NON_TRD_TYPE_OF = "OF";
    public static final String NON_TRD_TYPE_OR = "OR";
    public static final String NON_TRD_TYPE_OS = "OS";
    public static final String NON_TRD_TYPE_OT = "OT";
    public static final String NON_TRD_TYPE_OV = "OV";
    public static final String NON_TRD_TYPE_R1 = "R1";
    public static final String NON_TRD_TYPE_R2 = "R2";
    public static final String NON_TRD_TYPE_R3 = "R3";
    public static final String NON_TRD_TYPE_R4 = "R4";
    public static final String NON_TRD_TYPE_VT = "VT";
    public static final String NON_TRD_TYPE_WE = "WE";

    /**
     * R-订单数量经过调整的订单。
     */
    public static final String ORD_STATUS_R = "R";

    /**
     * Like the other statuses, a single letter matching the suffix of its name.
     */
    public static final String ORD_STATUS_E = "E";

    /**
     * F- 表示已 成交(全部成交（或部分成交和随后由于IOC 未成交剩余订单被取消的） 或订单拒绝的情况，订单状态将以此存入 历史订单表,包括(OrdStatus = 0, 4, 5, 7, 8, 'b')
     */
    public static final String ORD_STATUS_F = "F";

    /**
     * O- 表示有效订单，即可参加交易匹配的订单，包括 New， PartialFill和 PendingCancel 三种状态。
     */
    public static final String ORD_STATUS_O = "O";

}

/*
 * Holds one 15-byte non-trading instrument record, which parseData splits into new code, business
 * type, old code and direction, plus an ISIN derived from the new code when it is set. The base
 * instrument is not part of the record: it stays null until setBaseInstrument is called. Until
 * then the getBase getters return fixed fallbacks and hasValidBaseInstrument reports false.
 * RefData looks these objects up by a code-plus-direction key and, for some business types, takes
 * the base instrument's ISIX and set id from them.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.InstrumentUtils;

/**
 * 非交易证券字典
 *
 */
public class NonTrdInstrument implements IInstrument {

    /** 新证券代码 合约内字段长度 */
    private static final int NEW_INST_ID_LEN = 6;
    /** 业务类型 合约内字段长度 */
    private static final int BIZ_TYP_LEN = 2;
    /** 原证券代码 合约内字段长度 */
    private static final int OLD_INST_ID_LEN = 6;
    /** 买卖方向 合约内字段长度 */
    private static final int BUY_COD_LEN = 1;

    /**
     * 6+2+6+1 = 15 bytes, the minimum parseData needs after the offset.
     */
    public static final int TOTAL_LEN = NEW_INST_ID_LEN + BIZ_TYP_LEN + OLD_INST_ID_LEN + BUY_COD_LEN;

    /**
     * 基础证券
     */
    private Instrument mBaseInstrument = null;
    /**
     * 业务类型
     */
    private String mBizTyp = null;
    /**
     * 买卖方向
     */
    private String mBuyCod = null;
    /**
     * 新证券代码
     */
    private String mNewInstId = null;
    /**
     * 非交易证券ISIN码
     */
    private String mNonTrdIsinCod = null;
    /**
     * 原证券代码
     */
    private String mOldInstId = null;

    public static NonTrdInstrument parseData(byte[] data, int dataOffset) {

        // Null data or fewer than 15 remaining bytes gives null rather than an exception.
        if (data == null || data.length - dataOffset < TOTAL_LEN) {
            return null;
        }
        int offset = dataOffset;
        NonTrdInstrument nonTrdInstrument = new NonTrdInstrument();

        // Goes through setNewInstId rather than assigning the field, so the ISIN is computed at
        // parse time; all four fields use the platform default charset and are not trimmed.
        nonTrdInstrument.setNewInstId(new String(data, offset, NEW_INST_ID_LEN));
        offset += NEW_INST_ID_LEN;
        nonTrdInstrument.setBizTyp(new String(data, offset, BIZ_TYP_LEN));
        offset += BIZ_TYP_LEN;
        nonTrdInstrument.setOldInstId(new String(data, offset, OLD_INST_ID_LEN));
        offset += OLD_INST_ID_LEN;
        nonTrdInstrument.setBuyCod(new String(data, offset, BUY_COD_LEN));
        offset += BUY_COD_LEN;
        return nonTrdInstrument;
    }

    private NonTrdInstrument() {

    }

    /**
     * 基础证券ISIX码
     * 
     * @return ISIX码
     */
    public String getBaseIsix() {
        if (mBaseInstrument == null) {
            // The fallback "0" keeps Short.parseShort in RefData.getIsix from failing when no base
            // instrument was attached; the result is then ISIX 0.
            return "0";
        }
        return mBaseInstrument.getIsixAscii();
    }

    /**
     * 基础证券市场
     * 
     * @return 市场代码
     */
    public String getBaseMktId() {
        if (mBaseInstrument == null) {
            return "";
        }
        return mBaseInstrument.getMktId();
    }

    /**
     * 基础证券处理组
     * 
     * @return 处理组
     */
    public Short getBaseSetId() {
        if (mBaseInstrument == null) {
            // The int literal 0 is narrowed and boxed to Short, matching the fallback ISIX of 0.
            return 0;
        }
        return mBaseInstrument.getSetId();
    }

    /**
     * 业务类型
     * 
     * @return 业务类型
     */
    public String getBizTyp() {
        return mBizTyp;
    }

    /**
     * 买卖方向
     * 
     * @return 买卖方向
     */
    public String getBuyCod() {
        return mBuyCod;
    }

    /**
     * 新证券代码
     * 
     * @return 新证券代码
     */
    public String getNewInstId() {
        return mNewInstId;
    }

    /**
     * 非交易证券ISIN码
     * 
     * @return ISIN码
     */
    public String getNonTrdIsinCod() {
        return mNonTrdIsinCod;
    }

    /**
     * 原证券代码
     * 
     * @return 原证券代码
     */
    public String getOldInstId() {
        return mOldInstId;
    }

    /**
     * 是否已设置基础证券
     * 
     * @return 是否有效
     */
    public boolean hasValidBaseInstrument() {
        if (mBaseInstrument == null) {
            return false;
        }
        return true;
    }

    /**
     * 设置基础证券
     * 
     * @param mInstrument 基础证券
     */
    public void setBaseInstrument(Instrument mInstrument) {
        this.mBaseInstrument = mInstrument;
    }

    /**
     * 设置业务类型
     * 
     * @param mBizTyp 业务类型
     */
    private void setBizTyp(String mBizTyp) {
        this.mBizTyp = mBizTyp;
    }

    /**
     * 设置买卖方向
     * 
     * @param mBuyCod 买卖方向
     */
    private void setBuyCod(String mBuyCod) {
        this.mBuyCod = mBuyCod;
    }

    /**
     * 设置证券代码
     * 
     * @param newInstId 证券代码
     */
    private void setNewInstId(String newInstId) {
        mNewInstId = newInstId;

        // Both fields are set together, so the stored ISIN always corresponds to the code set at
        // parse time.
        mNonTrdIsinCod = InstrumentUtils.getIsin(newInstId);
    }

    /**
     * 设置原证券代码
     * 
     * @param mOldInstId 原证券代码
     */
    private void setOldInstId(String mOldInstId) {
        this.mOldInstId = mOldInstId;
    }
}

/*
 * Decodes a fixed-width 21-byte record into an object holding five text fields. parseData is the
 * only way to build an instance, because the constructor and setters are private. It reads the
 * fields back to back from a byte array, starting at the given offset, and callers see the values
 * only through the public getters.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.CommonUtil;

/**
 * 证券扩展属性
 *
 */
public class InstrumentExt {

    private String mInstId = null;
    private String mInstShtNam = null;
    private String mInstTypCod = null;
    private String mInstSubTypCod = null;
    private String mTrdValCalMthd = null;

    // 合约内字段长度-start
    private static final int INST_ID_LEN = 6; // 证券代码(6)
    private static final int INST_SHT_NAM_LEN = 8; // 证券简称(8)
    private static final int INST_TYP_COD_LEN = 3; // 证券类别(3)
    private static final int INST_SUB_TYP_COD_LEN = 3; // 证券子类别(3)
    /**
     * TOTAL_LEN below sums these widths, 6+8+3+3+1 = 21, so changing any width here also changes
     * the minimum input length parseData accepts and shifts every later field.
     */
    private static final int TRD_VAL_CAL_MTHD_LEN = 1; // 成交金额计算方式(1)
    // 合约内字段长度-end

    public static final int TOTAL_LEN = INST_ID_LEN + INST_SHT_NAM_LEN + INST_TYP_COD_LEN + INST_SUB_TYP_COD_LEN
            + TRD_VAL_CAL_MTHD_LEN;

    /**
     * 构造函数
     */
    private InstrumentExt() {

    }

    /**
     * 解析数据
     * 
     * @param data 数据
     * @param dataOffset 偏移
     * @return 证券扩展
     */
    public static InstrumentExt parseData(byte[] data, int dataOffset) {

        // Returns null instead of throwing when data is null or fewer than 21 bytes remain after
        // dataOffset. For a 30-byte array, offset 9 leaves exactly 21 and parses, while offset 10
        // leaves 20 and yields null. dataOffset is expected to be non-negative.
        if (data == null || data.length - dataOffset < TOTAL_LEN) {
            return null;
        }

        int offset = dataOffset;
        InstrumentExt instrExt = new InstrumentExt();
        // The code, type, subtype and calculation-method fields are decoded with the platform
        // default charset, while only the short name is decoded with an explicit charset name. No
        // trimming is done, so any padding bytes stay part of each string.
        instrExt.setInstId(new String(data, offset, INST_ID_LEN));
        offset += INST_ID_LEN;
        instrExt.setInstShtNam(CommonUtil.getStringByCharset("GB18030", data, offset, INST_SHT_NAM_LEN));
        offset += INST_SHT_NAM_LEN;
        instrExt.setInstTypCod(new String(data, offset, INST_TYP_COD_LEN));
        offset += INST_TYP_COD_LEN;
        instrExt.setInstSubTypCod(new String(data, offset, INST_SUB_TYP_COD_LEN));
        offset += INST_SUB_TYP_COD_LEN;
        instrExt.setTrdValCalMthd(new String(data, offset, TRD_VAL_CAL_MTHD_LEN));
        offset += TRD_VAL_CAL_MTHD_LEN;

        return instrExt;
    }

    /**
     * 获取成交金额计算方式
     * 
     * @return 方式
     */
    public String getTrdValCalMthd() {
        return mTrdValCalMthd;
    }

    /**
     * 获取证券类别
     * 
     * @return 类别
     */
    public String getInstTypCod() {
        return mInstTypCod;
    }

    /**
     * 获取证券子类别
     * 
     * @return 子类别
     */
    public String getInstSubTypCod() {
        return mInstSubTypCod;
    }

    /**
     * 获取证券简称
     * 
     * @return 证券简称
     */
    public String getInstShtNam() {
        return mInstShtNam;
    }

    /**
     * 获取证券代码
     * 
     * @return 证券代码
     */
    public String getInstId() {
        return mInstId;
    }

    /**
     * 设置证券代码
     * 
     * @param mInstId 证券代码
     */
    private void setInstId(String mInstId) {
        this.mInstId = mInstId;
    }

    /**
     * 设置成交金额计算方式
     * 
     * @param mTrdValCalMthd 计算方式
     */
    private void setTrdValCalMthd(String mTrdValCalMthd) {
        this.mTrdValCalMthd = mTrdValCalMthd;
    }

    /**
     * 设置证券类别
     * 
     * @param mInstTypCod 证券类别
     */
    private void setInstTypCod(String mInstTypCod) {
        this.mInstTypCod = mInstTypCod;
    }

    /**
     * 设置证券子类别
     * 
     * @param mInstSubTypCod 证券子类别
     */
    private void setInstSubTypCod(String mInstSubTypCod) {
        this.mInstSubTypCod = mInstSubTypCod;
    }

    /**
     * 设置证券简称
     * 
     * @param mInstShtNam 证券简称
     */
    private void setInstShtNam(String mInstShtNam) {
        this.mInstShtNam = mInstShtNam;
    }
}

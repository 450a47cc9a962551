/*
 * Decodes a 14-byte record, a 6-byte code followed by an 8-byte short name, into an instance that
 * only parseData can create; callers read the two values through the public getters.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.CommonUtil;

/**
 * 非交易证券扩展属性
 *
 */
public class NonTrdInstrExt {

    private String mLegInstId = null;
    private String mInstShtNam = null;

    // 合约内字段长度-start
    private static final int LEG_INST_ID_LEN = 6; // 基础证券代码(6)
    private static final int INST_SHT_NAM_LEN = 8; // 证券简称(GB18030)(8)
    // 合约内字段长度-end

    public static final int TOTAL_LEN = LEG_INST_ID_LEN + INST_SHT_NAM_LEN;

    /**
     * 构造函数
     */
    private NonTrdInstrExt() {

    }

    /**
     * 解析数据
     * 
     * @param data 数据
     * @param dataOffset 偏移
     * @return 非交易证券扩展
     */
    public static NonTrdInstrExt parseData(byte[] data, int dataOffset) {

        // Yields null when data is null or fewer than 14 bytes remain after dataOffset; for
        // example, offset 2 in a 15-byte array leaves 13.
        if (data == null || data.length - dataOffset < TOTAL_LEN) {
            return null;
        }

        int offset = dataOffset;
        NonTrdInstrExt nonTrdInstrExt = new NonTrdInstrExt();
        // The code is decoded with the platform default charset and the name with GB18030, and
        // neither is trimmed.
        nonTrdInstrExt.setLegInstId(new String(data, offset, LEG_INST_ID_LEN));
        offset += LEG_INST_ID_LEN;
        nonTrdInstrExt.setInstShtNam(CommonUtil.getStringByCharset("GB18030", data, offset, INST_SHT_NAM_LEN));
        offset += INST_SHT_NAM_LEN;

        return nonTrdInstrExt;
    }

    /**
     * 获取基础证券代码
     * 
     * @return 基础证券代码
     */
    public String getLegInstId() {
        return mLegInstId;
    }

    /**
     * 设置证券简称
     * 
     * @param mInstShtNam 证券简称
     */
    private void setInstShtNam(String mInstShtNam) {
        this.mInstShtNam = mInstShtNam;
    }

    /**
     * 设置基础证券代码
     * 
     * @param mLegInstId 基础证券代码
     */
    private void setLegInstId(String mLegInstId) {
        this.mLegInstId = mLegInstId;
    }

    /**
     * 获取证券简称
     * 
     * @return 证券简称
     */
    public String getInstShtNam() {
        return mInstShtNam;
    }
}

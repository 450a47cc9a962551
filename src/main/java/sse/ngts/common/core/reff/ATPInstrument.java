package sse.ngts.common.core.reff;

import sse.ngts.common.core.ngts.NgtsConstant;
import sse.ngts.common.core.util.InstrumentUtils;

/**
 * <pre>
 * 描述:  ATP证券组成员数据
 * </pre>
 */
public class ATPInstrument implements IInstrument {

    /**
     * Instrument id width on the DTP platform; the ATP width is two bytes shorter, so the record
     * length depends on the platform.
     */
    private static final int INST_ID_LEN_DTP = 8;

    private static final int INST_ID_LEN_ATP = 6;

    // 账户类别长度
    private static final int BIZ_TYP_LEN = 3;

    // 会话压缩标识长度
    private static final int ISIXASCII_LEN = 5;

    // 广播分组ID长度
    private static final int ROUTSETID_LEN = 4;

    // 路由ID长度
    private static final int RID_LEN = 3;

    // 源文本总长度
    public static final int TOTAL_LEN_DTP = INST_ID_LEN_DTP + BIZ_TYP_LEN + ISIXASCII_LEN
        + ROUTSETID_LEN + RID_LEN;

    /**
     * Total ATP record length: 6 + 3 + 5 + 4 + 3 = 21 bytes, where the DTP record is 23 bytes.
     */
    public static final int TOTAL_LEN_ATP = INST_ID_LEN_ATP + BIZ_TYP_LEN + ISIXASCII_LEN
        + ROUTSETID_LEN + RID_LEN;

    /**
     * 解析ATP证券组成员数据的二进制记录
     * 
     * @param data 输入数据(二进制流)
     * @param dataOffset 起始位置
     * @param platform 平台类型(3为DTP)
     * @return 转换得到的ATP证券组成员数据对象
     */
    public static ATPInstrument parseData(byte[] data, int dataOffset, int platform) {
        // 平台3为DTP
        int totalLen = platform == NgtsConstant.PLATFORM_DTP ? TOTAL_LEN_DTP : TOTAL_LEN_ATP;
        // Only platform 3 selects the DTP layout; every other value is parsed with the ATP widths.
        int instrIdLen = platform == NgtsConstant.PLATFORM_DTP ? INST_ID_LEN_DTP : INST_ID_LEN_ATP;
        // 数据为空或者可用数据不够一条记录的长度
        if (null == data || data.length - dataOffset < totalLen) {
            // Returns null when the buffer is too short, so callers can stop iterating before any
            // partial record is read.
            return null;
        }
        ATPInstrument atpInstr = new ATPInstrument();

        int offset = dataOffset;

        // 证券ID
        String instId = new String(data, offset, instrIdLen).trim();
        // The id is trimmed, so any padding spaces are dropped before it becomes the key and the
        // ISIN source. The other text fields keep their padding.
        atpInstr.setInstId(instId);
        offset += instrIdLen;

        // 业务类型
        String bizTyp = new String(data, offset, BIZ_TYP_LEN);
        atpInstr.setBizTyp(bizTyp);
        offset += BIZ_TYP_LEN;

        // 会话压缩标识
        String isixAscii = new String(data, offset, ISIXASCII_LEN);
        atpInstr.setIsixAscii(isixAscii);
        offset += ISIXASCII_LEN;

        // 广播分组ID
        String routSetId = new String(data, offset, ROUTSETID_LEN);
        // The group id must be four digit characters; anything else makes Short.parseShort throw
        // NumberFormatException to the caller.
        atpInstr.setRoutSetId(Short.parseShort(routSetId));
        offset += ROUTSETID_LEN;

        // 路由ID
        String rid = new String(data, offset, RID_LEN);
        atpInstr.setRid(rid);
        offset += RID_LEN;

        // The offset is advanced but never returned; callers step forward by TOTAL_LEN_DTP or
        // TOTAL_LEN_ATP.
        return atpInstr;
    }

    // 证券ID
    private String instId = null;

    // 账户类别
    private String bizTyp = null;

    // 会话压缩标识
    private String isixAscii = null;

    // 广播分组ID
    private short routSetId;

    // 路由ID
    private String rid = null;

    // isin码
    private String isinCod = null;

    public String getIsinCod() {
        return isinCod;
    }

    /**
     * @return the instId
     */
    public String getInstId() {
        return instId;
    }

    /**
     * @param instId the instId to set
     */
    public void setInstId(String instId) {
        // The ISIN is derived here, so setting the id always refreshes isinCod. isinCod has no
        // setter of its own.
        this.instId = instId;
        this.isinCod = InstrumentUtils.getIsin(instId);
    }

    /**
     * @return the bizTyp
     */
    public String getBizTyp() {
        return bizTyp;
    }

    /**
     * @param bizTyp the bizTyp to set
     */
    public void setBizTyp(String bizTyp) {
        this.bizTyp = bizTyp;
    }

    /**
     * @return the isixAscii
     */
    public String getIsixAscii() {
        return isixAscii;
    }

    /**
     * @param isixAscii the isixAscii to set
     */
    public void setIsixAscii(String isixAscii) {
        this.isixAscii = isixAscii;
    }

    /**
     * @return the routSetId
     */
    public short getRoutSetId() {
        return routSetId;
    }

    /**
     * @param routSetId the routSetId to set
     */
    public void setRoutSetId(short routSetId) {
        this.routSetId = routSetId;
    }

    /**
     * @return the rid
     */
    public String getRid() {
        return rid;
    }

    /**
     * @param rid the rid to set
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public String toString() {
        return "ATPInstrument[instId=" + instId + ",bizTyp=" + bizTyp + ",isixAscii=" + isixAscii
            + ",routSetId=" + routSetId + ",rid=" + rid + "]";
    }

}

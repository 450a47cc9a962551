/*
 * Parses one 7-byte broadcast-group record (a 4-digit set id, a 2-character type code and one raw
 * control byte) and answers three yes/no questions by testing separate bits of that control byte.
 * ATPRefData stores these objects keyed by the set id followed by the type code, so the type code
 * is kept exactly as read, without trimming.
 */
package sse.ngts.common.core.reff;

/**
 * 证券BCAST类型实体数据
 */
public class BcastInstrument implements IInstrument {

    // 证券组ID字段长度
    private static final int ROUT_SETID_LEN = 4;

    // BCAST类型码字段长度
    private static final int BCAST_TYP_LEN = 2;

    // BCAST控制标识字段长度
    private static final int CTRL_FLAG_LEN = 1;

    // 记录长度
    public static final int TOTAL_LEN = ROUT_SETID_LEN + BCAST_TYP_LEN + CTRL_FLAG_LEN;

    // BCAST支持标志
    private static final byte BCAST_FLAG = (byte)0X80;

    // BCAST支持PULL与PUSH的标志
    private static final byte BCAST_PUSH_FULL_FLAG = (byte)0X40;

    // BCAST是否共享同一套类型
    private static final byte BCAST_SHARED_FLAG = (byte)0X20;

    /**
     * 检查控制标志 判断是否支持BCAST
     * 
     * @return 是否支持BCAST
     */
    public boolean hasBcast() {
        byte flag = this.getCtrlFlag();
        // Only bit 0x80 is tested. A control byte of 0xA0 masks to 0x80 and gives true, while 0x60
        // masks to 0 and gives false.
        if ((byte)(flag & BCAST_FLAG) == BCAST_FLAG) {
            return true;
        }
        return false;
    }

    /**
     * 是否同时支持PULL与PUSH
     * 
     * @return 是否同时支持PULL与PUSH
     */
    public boolean isBcastPullAndPushMode() {
        byte flag = this.getCtrlFlag();
        // The bits are independent: 0xC0 gives true both here and in hasBcast.
        if ((byte)(flag & BCAST_PUSH_FULL_FLAG) == BCAST_PUSH_FULL_FLAG) {
            return true;
        }
        return false;
    }

    /**
     * 是否共享同一套类型
     * 
     * @return 是否共享同一套类型
     */
    public boolean isBcastShared() {
        byte flag = this.getCtrlFlag();
        // With 0xA0 the 0x20 bit is set, so this returns true as hasBcast does.
        if ((byte)(flag & BCAST_SHARED_FLAG) == BCAST_SHARED_FLAG) {
            return true;
        }
        return false;
    }

    /**
     * 解析证券BCAST类型数据的二进制记录
     * 
     * @param data 输入数据(二进制流)
     * @param dataOffset 起始位置
     * @return 转换得到的记录对象
     */
    public static BcastInstrument parseData(byte[] data, int dataOffset) {
        // 数据为空或者可用数据不够一条记录的长度
        if (null == data || data.length - dataOffset < TOTAL_LEN) {
            // Fewer than 7 bytes between dataOffset and the end yield null instead of a partial
            // record.
            return null;
        }
        // 创建记录
        BcastInstrument bcastInstr = new BcastInstrument();

        int offset = dataOffset;

        // 证券组ID
        String routSetid = new String(data, offset, ROUT_SETID_LEN);
        // parseShort does not trim, so the 4 characters must be digits: "0012" gives 12, while a
        // space or letter throws NumberFormatException. The text is decoded with the platform
        // default charset.
        bcastInstr.setRoutSetid(Short.parseShort(routSetid));
        offset += ROUT_SETID_LEN;

        // BCAST类型码
        String bcastType = new String(data, offset, BCAST_TYP_LEN);
        bcastInstr.setBcastType(bcastType);
        offset += BCAST_TYP_LEN;

        // BCAST控制标识
        byte ctrlFlag = data[offset];
        // The last byte is stored as is, not decoded as text.
        bcastInstr.setCtrlFlag(ctrlFlag);
        offset++;

        // The advanced offset is not returned, so a caller walking consecutive records must step
        // by TOTAL_LEN itself.
        return bcastInstr;
    }

    // 控制标志
    private byte ctrlFlag;

    /** 以下为各字段取值方法及设置 **/

    /**
     * @return ctrlFlag
     */
    public byte getCtrlFlag() {
        return ctrlFlag;
    }

    /**
     * @param ctrlFlag 设置 ctrlFlag
     */
    public void setCtrlFlag(byte ctrlFlag) {
        this.ctrlFlag = ctrlFlag;
    }

    // 路由分组ID
    private short routSetid;

    // BCAST类型码
    private String bcastType;

    /**
     * @return routSetid
     */
    public short getRoutSetid() {
        return routSetid;
    }

    /**
     * @param routSetid 设置 routSetid
     */
    public void setRoutSetid(short routSetid) {
        this.routSetid = routSetid;
    }

    /**
     * @return bcastType
     */
    public String getBcastType() {
        return bcastType;
    }

    /**
     * @param bcastType 设置 bcastType
     */
    public void setBcastType(String bcastType) {
        this.bcastType = bcastType;
    }

    /**
     * 将BcastInstrument转换成字符串
     * 
     * @return 转换后的字符串
     */
    @Override
    public String toString() {
        return "BcastInstrument [bcastType=" + bcastType + ", routSetid=" + routSetid
            + ", ctrlFlag=" + ctrlFlag + "]";
    }

}

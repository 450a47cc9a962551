/*
 * Reads length-prefixed records: a 4-character decimal length followed by that many bytes of text.
 * getLength gives the full span of one record so a caller can step from record to record, and
 * parseData builds the record found at a given offset. Parsing never fills the table code.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.ValidityUtil;

/**
 * 外部参考数据记录类
 */
public class ExternalRefRecord {

    // 文件数据长度的字段长度
    private static final int DATALENGTH_LEN = 4;

    /**
     * 解析文件中的一条数据(byte流)为一条ExternalRefData记录
     * 
     * @param data byte流
     * @param dataOffset 数据起始位置索引
     * @return null 数据为空
     */
    public static ExternalRefRecord parseData(byte[] data, int dataOffset) {
        // Only null or empty input is rejected; the offset is not range-checked here.
        if (null == data || data.length <= 0) {
            return null;
        }

        ExternalRefRecord record = new ExternalRefRecord();
        int offset = dataOffset;
        String dataLengthStr = new String(data, offset, DATALENGTH_LEN);
        // A length field that fails the validity check yields a record with length 0 and null
        // text.
        if (!ValidityUtil.isValid(dataLengthStr)) {
            return record;
        }
        // The field is trimmed first, so "  12" gives 12; other non-digit text throws
        // NumberFormatException.
        record.setDataLength(Integer.valueOf(dataLengthStr.trim()));
        offset += DATALENGTH_LEN;
        // With a length of 0 the text stays null rather than empty.
        if (record.getDataLength() > 0) {
            record.setText(new String(data, offset, record.getDataLength()));
        }
        offset += record.getDataLength();

        return record;
    }

    /**
     * 为了取得文件数据按记录的边界划分 需要计算每一条记录所占的byte数(包含了描述数据长度的字段:4个字节).
     * 如果解析的数据中少于4个byte就抛出IllegalStateException.
     * 
     * @param data byte流 包含了多条记录的数据
     * @param dataOffset 当前记录开始的数据位置索引
     * @return (4个byte[数据长度]+数据长度)
     */
    public static int getLength(byte[] data, int dataOffset) {
        if (null == data || data.length <= 0) {
            return 0;
        }
        // For a 10-byte buffer at offset 6, 6 + 4 = 10 still fits, so the field is read.
        if (dataOffset + DATALENGTH_LEN <= data.length) {
            String dataLengthStr = new String(data, dataOffset, DATALENGTH_LEN);
            if (!ValidityUtil.isValid(dataLengthStr)) {
                return 0;
            }
            int textLength = Integer.valueOf(dataLengthStr.trim());
            // A field of "0012" gives 4 + 12 = 16 bytes for the whole record.
            return DATALENGTH_LEN + textLength;
        }
        // Fewer than 4 remaining bytes throw an exception; a return of 0 means empty input or an
        // invalid field.
        throw new IllegalStateException("The remaining data's length is less than 4");
    }

    // 源文件索引
    private String tablIdCod;

    // 源文本长度
    private int dataLength;

    // 原文本
    private String text;

    /**
     * @return tablIdCod
     */
    public String getTablIdCod() {
        return tablIdCod;
    }

    /**
     * @param tablIdCod 设置 tablIdCod
     */
    public void setTablIdCod(String tablIdCod) {
        this.tablIdCod = tablIdCod;
    }

    /**
     * @return dataLength
     */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * @param dataLength 设置 dataLength
     */
    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text 设置 text
     */
    public void setText(String text) {
        this.text = text;
    }

}

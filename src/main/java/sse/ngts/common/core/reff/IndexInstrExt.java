/*
 * Parses one 19-byte index record: a 6-character id, an 8-byte short name decoded as GB18030, and
 * a 5-character ISIX field. The constructor and setters are private, so parseData is the only way
 * to get an instance, and its fields do not change after parsing.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.CommonUtil;

public class IndexInstrExt implements IInstrument {

	private IndexInstrExt() {
	}

	private String mInstId = null;
	private String mInstShtNam = null;
	private String mIsixAscii = null;

	private static final int INST_ID_LEN = 6;
	private static final int INST_SHT_NAM_LEN = 8;
	private static final int ISIX_ASCII_LEN = 5;

	public static final int TOTAL_LEN = INST_ID_LEN
			+ INST_SHT_NAM_LEN + ISIX_ASCII_LEN;

	/**
	 * 获取isixAscii
	 * @return
	 */
	public String getIsixAscii() {
		return mIsixAscii;
	}

	/**
	 * 获取证券简称
	 * @return
	 */
	public String getInstShtNam() {
		return mInstShtNam;
	}

	/**
	 * 设置证券代码
	 */
	private void setInstId(String apInstId) {
		mInstId = apInstId;
	}

	/**
	 * 设置isixAscii
	 */
	private void setIsixAscii(String apIsixAscii) {
		mIsixAscii = apIsixAscii;
	}

	/**
	 * 设置证券简称
	 */
	private void setInstShtNam(String apInstShtNam) {
		mInstShtNam = apInstShtNam;
	}

	/**
	 * 解析DataItem
	 * @param apData 指数证券数据
	 * @param apDataOffset 指数证券数据解析起始位置
	 */
	public static IndexInstrExt parseData(byte[] apData, int apDataOffset
			) {

		// 数据为空或者可用数据不够一条记录的长度
		if (null == apData || apData.length - apDataOffset < TOTAL_LEN) {
			// Fewer than 19 bytes after the offset yield null.
			return null;
		}

		IndexInstrExt indexExt = new IndexInstrExt();
		int nOffset = apDataOffset;
		
		// InstId
		indexExt.setInstId(new String(apData, nOffset, INST_ID_LEN));
		// The id is stored as read, padding included; the id and ISIX fields are decoded with the
		// platform default charset.
		nOffset += INST_ID_LEN;
		
		// InstShtNam
		indexExt.setInstShtNam(CommonUtil.getStringByCharset("GB18030", apData,
				nOffset, INST_SHT_NAM_LEN));
		// Eight bytes hold at most four two-byte GB18030 characters.
		nOffset += INST_SHT_NAM_LEN;
				
		// IsixAscii
		indexExt.setIsixAscii(new String(apData, nOffset, ISIX_ASCII_LEN));
		nOffset += ISIX_ASCII_LEN;
		
		return indexExt;
	}

	/**
	 * 获取证券代码
	 */
	public String getInstId() {
		return mInstId;
	}
}

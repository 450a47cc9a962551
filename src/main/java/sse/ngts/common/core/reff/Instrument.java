/*
 * Parses one 19-byte traded-instrument record laid out as a 5-character ISIX field, a 6-character
 * id, a 4-character market id and a 4-digit routing set id, in that order. This order differs from
 * the index record. Setting the id also works out the ISIN code through InstrumentUtils.getIsin,
 * and extension data can be attached afterwards with setInstrExt.
 */
package sse.ngts.common.core.reff;

import sse.ngts.common.core.util.InstrumentUtils;

public class Instrument implements IInstrument {

	/**
	 * Private, so instances come only from parseData.
	 */
	private Instrument() {
	}

	/* **************************************************************************** */
	/********************** 解析后的记录信息字段***********************************/
	/** Isix块标志 */
	private static final int ISIX_ASCII_LEN = 5;

	/** 证券代码 */
	private static final int INST_ID_LEN = 6;

	/** 市场代码 */
	private static final int MKT_ID_LEN = 4;

	/** 路由分组的ID */
	private static final int ROUT_SET_ID_LEN = 4;

	/* *********************************************************************************** */

	/** 证券代码 */
	private String instId = null;

	/** ISIN代码 */
	private String isinCod = null;

	/** ISIXASCII */
	private String isixAscii = null;

	/** 市场代码 */
	private String mktId = null;

	/** 路由分组的ID */
	private short routSetId;

	/** 记录的总长度 */
	public static final int TOTAL_LEN = ISIX_ASCII_LEN + INST_ID_LEN + MKT_ID_LEN
			+ ROUT_SET_ID_LEN;

	/**
	 * 获取证券代码
	 * 
	 * @return instId 证券代码
	 */
	public String getInstId() {
		return instId;
	}

	public String getIsinCod() {
		return isinCod;
	}
	/**
	 * 获取Isix压缩表头
	 * 
	 * @return isixAscii 压缩表头
	 */
	public String getIsixAscii() {
		return isixAscii;
	}

	/**
	 * 获取市场ID
	 * 
	 * @return mktId 市场ID
	 */
	public String getMktId() {
		return mktId;
	}

	/**
	 * 路由分区ID
	 */
	public short getSetId() {
		// Returns the routing set id parsed from the record's last field.
		return routSetId;
	}

	/**
	 * 设置证券代码
	 * 
	 * @param instId
	 *            证券代码
	 */
	private void setInstId(String instId) {
		this.instId = instId;
		// The ISIN is recomputed from the untrimmed id each time the id is set, so the two fields
		// stay paired.
		this.isinCod = InstrumentUtils.getIsin(instId);
	}

	/**
	 * 设置Isix压缩表头
	 * 
	 * @param isixAscii
	 *            压缩表头
	 */
	private void setIsixAscii(String isixAscii) {
		this.isixAscii = isixAscii;
	}

	/**
	 * 设置市场ID
	 * 
	 * @param mktId
	 *            市场ID
	 */
	public void setMktId(String mktId) {
		this.mktId = mktId;
	}

	/**
	 * 路由分组的ID
	 * 
	 * @param routSetId
	 */
	public void setRoutSetId(short routSetId) {
		this.routSetId = routSetId;
	}
	
	// 以下为对应的扩展模块内容:
	private InstrumentExt instrExt = null;
	
	public InstrumentExt getInstrExt() {
		// Null until setInstrExt is called.
		return instrExt;
	}

	public void setInstrExt(InstrumentExt instrExt) {
		this.instrExt = instrExt;
	}
	
	/**
	 * 解析DataItem
	 * 
	 * @param apData
	 *            证券数据
	 * @param apDataOffset
	 *            证券数据解析起始位置
	 * @return 证券数据对象
	 */
	public static Instrument parseData(byte[] apData, int apDataOffset
			) {

		// 数据为空或者可用数据不够一条记录的长度
		if (apData == null || apData.length - apDataOffset < TOTAL_LEN) {
			// Fewer than 19 bytes after the offset yield null.
			return null;
		}

		Instrument instrument = new Instrument();
		int nOffset = apDataOffset;
		
		// ISIX_ASCII
		instrument.setIsixAscii(new String(apData, nOffset, ISIX_ASCII_LEN));
		nOffset += ISIX_ASCII_LEN;
		
		// INST_ID
		instrument.setInstId(new String(apData, nOffset, INST_ID_LEN));
		nOffset += INST_ID_LEN;
		
		// MKT_ID
		instrument.setMktId(new String(apData, nOffset, MKT_ID_LEN));
		nOffset += MKT_ID_LEN;
		
		// ROUT_SET_ID
		instrument.setRoutSetId(Short.parseShort(new String(apData, nOffset,
				ROUT_SET_ID_LEN)));

		// The parseShort call above needs exactly 4 digits with no spaces: "0003" gives 3, and
		// anything else throws NumberFormatException. The advanced offset is not returned to the
		// caller.
		nOffset += ROUT_SET_ID_LEN;
		return instrument;
	}
}

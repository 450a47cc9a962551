package sse.ngts.common.core.reff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 描述:  管理平台参考数据
 * </pre>
 */
public class ATPRefData {

	// 管理平台参考数据实例
	private static ATPRefData reff = new ATPRefData();

	// 资金账号Map
	private Map<String, ATPInstrument> atpInstrMap = null;

	// 广播证券组Map
	private Map<String, BcastInstrument> bcastInstrMap = null;

	// 广播证券组集合
	private List<Short> atpSetList = null;

	// 交易日
	private String tradeDate = "";

	/**
	 * 获取ATPRefData单例
	 * 
	 * @return ATPRefData实例
	 */
	public static ATPRefData getInstance() {
		// The instance is created eagerly when the class loads, and every caller shares the same
		// maps.
		return reff;
	}

	/**
	 * 构造函数
	 */
	private ATPRefData() {
		init();
	}

	/**
	 * 初始化 创建List和Map
	 */
	private void init() {
		atpInstrMap = new ConcurrentHashMap<String, ATPInstrument>();
		bcastInstrMap = new ConcurrentHashMap<String, BcastInstrument>();
		atpSetList = new ArrayList<Short>();
	}

	/**
	 * 清空ATPRefData单例中内容
	 */
	public void reset() {
		// Reset swaps in new collections instead of clearing them. Callers holding maps from
		// getAtpInstrMap keep the old contents.
		init();
	}

	/**
	 * 新增atp证券实体数据到缓存
	 * 
	 * @param instr
	 *            atp证券实体数据
	 */
	public void addInstr(ATPInstrument instr) {
		if (null == instr) {
			return;
		}
		// The key is the id joined directly to bizTyp, with no separator. A second record with the
		// same pair replaces the first.
		atpInstrMap.put(instr.getInstId() + instr.getBizTyp(), instr);
	}

	/**
	 * 新增bcast证券组实体数据到缓存
	 * 
	 * @param bcastInstr
	 *            bcast证券组实体数据
	 */
	public void addBcastInstr(BcastInstrument bcastInstr) {
		if (null == bcastInstr) {
			return;
		}
		// The short group id is turned into a string and then joined with the type. For example,
		// group 12 with type "AB" gives the key "12AB".
		bcastInstrMap.put(
				bcastInstr.getRoutSetid() + bcastInstr.getBcastType(),
				bcastInstr);
	}

	/**
	 * 设置当前交易日
	 * 
	 * @param tradeDate
	 *            交易日
	 */
	public void setTradeDate(String tradeDate) {
		// A null date throws NullPointerException here. Setting the same date again leaves the
		// cached data in place.
		if (!this.tradeDate.equals(tradeDate)) {
			this.tradeDate = tradeDate;
			// 交易日切换 清空资金账号等缓存
			this.reset();
		}
	}

	/**
	 * 获取当前交易日期
	 * 
	 * @return 交易日
	 */
	public String getTradeDate() {
		return tradeDate;
	}

	/**
	 * 获取资金账号对应的分区ID
	 * 
	 * @param instId
	 *            证券ID
	 * @param bizTyp
	 *            业务类型
	 * @return 对应的分区ID
	 */
	public short getSetId(String instId, String bizTyp) {
		ATPInstrument instr = atpInstrMap.get(instId + bizTyp);
		// 没有获取到
		if (null == instr) {
			// -1 means not found; a stored group id can never be negative after a four-digit
			// parse.
			return -1;
		}
		return instr.getRoutSetId();
	}

	/**
	 * 获得证券账号对应的路由ID
	 * 
	 * @param instId
	 *            证券ID
	 * @param bizTyp
	 *            业务类型
	 * @return 对应的路由ID
	 */
	public String getRID(String instId, String bizTyp) {
		ATPInstrument instr = atpInstrMap.get(instId + bizTyp);
		// 没有获取到
		if (null == instr) {
			return null;
		}
		return instr.getRid();
	}

	/**
	 * 根据Instid,bizTyp 获得isixAscii
	 * 
	 * @param instId
	 *            证券ID
	 * @param bizTyp
	 *            业务类型
	 * @return 对应的isixAscii
	 */
	public String getIsix(String instId, String bizTyp) {
		ATPInstrument instr = atpInstrMap.get(instId + bizTyp);
		// 没有获取到
		if (null == instr) {
			return null;
		}
		return instr.getIsixAscii();
	}

	/**
	 * 返回全BCAST证券组数量
	 * 
	 * @return 全BCAST证券组数量
	 */
	public int getBcastInstrumentCount() {
		return bcastInstrMap.size();
	}

	/**
	 * 返回全ATP证券组数量
	 * 
	 * @return 全ATP证券组数量
	 */
	public int getAtpInstrumentCount() {
		return atpInstrMap.size();
	}

	/**
	 * 获得atpInstrMap
	 * 
	 * @return atpInstrMap
	 */
	public Map<String, ATPInstrument> getAtpInstrMap() {
		return atpInstrMap;
	}

	/**
	 * 获得bcastInstrMap
	 * 
	 * @return bcastInstrMap
	 */
	public Map<String, BcastInstrument> getBcastInstrMap() {
		return bcastInstrMap;
	}

	/**
	 * 获得对应证券组ID和BCAST类型码的BCAST证券组
	 * 
	 * @param setId
	 *            证券组ID
	 * @param bcastType
	 *            BCAST类型码
	 * @return 对应的BCAST证券组
	 */
	public BcastInstrument getBcastInstr(short setId, String bcastType) {
		// The key must be built exactly as in addBcastInstr, short first and then the type, or the
		// lookup misses.
		return bcastInstrMap.get(setId + bcastType);
	}

	/**
	 * 获得atpSetList
	 * 
	 * @return atpSetList
	 */
	public List<Short> getAtpSetList() {
		return atpSetList;
	}

	/**
	 * 获得ATP证券组的ID个数
	 * 
	 * @return 获得ATP证券组的ID个数
	 */
	public int getAtpSetCount() {
		return atpSetList.size();
	}

	/**
	 * 获得BCAST证券组的BCAST类型码集合
	 * 
	 * @param setid
	 *            证券组ID
	 * @return BCAST证券组的BCAST类型码集合
	 */
	public List<String> getBcastTypeBySet(short setid) {
		List<String> bcastList = new ArrayList<String>();

		// This is a linear scan over every broadcast record. The order of the result follows the
		// map's iteration order.
		Iterator<BcastInstrument> ite = bcastInstrMap.values().iterator();
		while (ite.hasNext()) {
			BcastInstrument instr = ite.next();
			if (instr.getRoutSetid() == setid) {
				bcastList.add(instr.getBcastType());
			}
		}
		return bcastList;
	}
}

package sse.ngts.common.core.reff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sse.ngts.common.core.biz.BizConstant;
import sse.ngts.common.core.ngts.NgtsConstant;

/**
 * 静态数据缓存
 *
 */
public class RefData implements BizConstant {
    /** 单例 */
    private static RefData reff = new RefData();

    /** etf基金证券集合 */
    private HashSet<String> etfIsixSet = null;
    /** 市场代码列表 */
    private List<String> marketList = null;
    /** 证券对象（证券代码为key, 证券对象为val ） */
    private Map<String, Instrument> instrumentByInstId = null;
    /** 证券对象（证券ISIN码为key, 证券对象为val ） */
    private Map<String, Instrument> instrumentByIsin = null;
    /** 证券对象（证券ISIX码为key, 证券对象为val ） */
    private Map<String, Instrument> instrumentByIsix = null;
    /** 市场代码对应的处理组（key为市场代码，val为处理组号列表） */
    private Map<String, List<Short>> mktToSetMap = null;
    /** 非交易证券对象（证券代码+买卖方向为key, 非交易证券对象为val ） */
    private Map<String, NonTrdInstrument> nonInstruByInstId = null;
    /** 非交易证券对象（证券ISIN码+业务类型为key, 非交易证券对象为val ） */
    private Map<String, NonTrdInstrument> nonInstruByIsin = null;
    /** 非交易证券对象（证券ISIX码+业务类型为key, 非交易证券对象为val ） */
    private Map<String, NonTrdInstrument> nonInstruByIsix = null;
    /** 处理组总数（不分市场） */
    private int setCount = 0;
    /** 证券总数 */
    private int instrumentCount = 0;
    /** 非交易证券总数 */
    private int nonTrdInstrumentCount = 0;
    /** 意外证券 */
    private Instrument ntroutInstr = null;

    /**
     * 获取单例
     * 
     * @return 静态数据缓存对象
     */
    public static RefData getInstance() {
        return reff;
    }

    /**
     * 构造函数
     */
    private RefData() {
        init();
    }

    /**
     * 重置
     */
    public void reset() {
        init();
    }

    /**
     * 获取 etf基金证券集合
     * 
     * @return etf基金证券集合
     */
    public HashSet<String> getEtfIsixSet() {
        return etfIsixSet;
    }

    /**
     * 获取 证券对象（证券代码为key, 证券对象为val ）
     * 
     * @return 证券对象（证券代码为key, 证券对象为val ）
     */
    public Map<String, Instrument> getInstrumentByInstId() {
        return instrumentByInstId;
    }

    /**
     * 获取 证券对象（证券ISIN码为key, 证券对象为val ）
     * 
     * @return 证券对象（证券ISIN码为key, 证券对象为val ）
     */
    public Map<String, Instrument> getInstrumentByIsin() {
        return instrumentByIsin;
    }

    /**
     * 获取 证券对象（证券ISIX码为key, 证券对象为val ）
     * 
     * @return 证券对象（证券ISIX码为key, 证券对象为val ）
     */
    public Map<String, Instrument> getInstrumentByIsix() {
        return instrumentByIsix;
    }

    /**
     * 获取 证券总数
     * 
     * @return 证券总数
     */
    public int getInstrumentCount() {
        return instrumentCount;
    }

    /**
     * 获取 市场代码列表
     * 
     * @return 市场代码列表
     */
    public List<String> getMarketList() {
        return marketList;
    }

    /**
     * 获取 市场代码对应的处理组（key为市场代码，val为处理组号列表）
     * 
     * @return 市场代码对应的处理组（key为市场代码，val为处理组号列表）
     */
    public Map<String, List<Short>> getMktToSetMap() {
        return mktToSetMap;
    }

    /**
     * 获取 非交易证券对象（证券代码+买卖方向为key, 非交易证券对象为val ）
     * 
     * @return 非交易证券对象（证券代码+买卖方向为key, 非交易证券对象为val ）
     */
    public Map<String, NonTrdInstrument> getNonInstruByInstId() {
        return nonInstruByInstId;
    }

    /**
     * 获取 非交易证券对象（证券ISIN码+业务类型为key, 非交易证券对象为val ）
     * 
     * @return 非交易证券对象（证券ISIN码+业务类型为key, 非交易证券对象为val ）
     */
    public Map<String, NonTrdInstrument> getNonInstruByIsin() {
        return nonInstruByIsin;
    }

    /**
     * 获取 非交易证券对象（证券ISIX码+业务类型为key, 非交易证券对象为val ）
     * 
     * @return 非交易证券对象（证券ISIX码+业务类型为key, 非交易证券对象为val ）
     */
    public Map<String, NonTrdInstrument> getNonInstruByIsix() {
        return nonInstruByIsix;
    }

    /**
     * 获取 非交易证券总数
     * 
     * @return 非交易证券总数
     */
    public int getNonTrdInstrumentCount() {
        return nonTrdInstrumentCount;
    }

    /**
     * 获取非交易的类型
     * 
     * @param stock 证券代码
     * @param bs 买卖方向
     * @return non trd type
     */
    public String getNonTrdType(String stock, String bs) {
        NonTrdInstrument nonTrdInstru = searchNonTrdInstrById(stock, bs);
        String nonTrdType = "";
        if (nonTrdInstru != null) {
            nonTrdType = nonTrdInstru.getBizTyp();
        }
        return nonTrdType;
    }

    /**
     * 获取 意外证券
     * 
     * @return 意外证券
     */
    public Instrument getNtroutInstr() {
        return ntroutInstr;
    }

    /**
     * 获取 处理组总数（不分市场）
     * 
     * @return 处理组总数（不分市场）
     */
    public int getSetCount() {
        return setCount;
    }

    /**
     * 全部的处理组数量
     * 
     * @return 对应的处理组数量
     */
    public int getSetCountForAllMarkets() {
        return setCount;
    }

    /**
     * 获取指定市场对应的多个处理组号
     * 
     * @param mktId 市场代码
     * @return 处理组号列表
     */
    public List<Short> getSetIdList(String mktId) {
        // Returns null for an unknown market.
        return mktToSetMap.get(mktId);
    }

    /**
     * 获取所有的处理组号（跨市场）
     * 
     * @return 所有的处理组号列表
     */
    public List<Short> getAllSetId() {
        List<Short> allSet = new ArrayList<>();
        // Every market in marketList must have an entry in mktToSetMap, or addAll throws
        // NullPointerException on the null list.
        for (String mkt : getMarketList()) {
            List<Short> sets = mktToSetMap.get(mkt);
            allSet.addAll(sets);
        }
        return allSet;
    }

    /**
     * 初始化
     */
    private void init() {
        // The default containers are ConcurrentHashMap, but the setters install whatever HashMap
        // the caller supplies, which replaces them.
        instrumentByIsin = new ConcurrentHashMap<>();
        instrumentByInstId = new ConcurrentHashMap<>();
        instrumentByIsix = new ConcurrentHashMap<>();
        nonInstruByIsin = new ConcurrentHashMap<>();
        nonInstruByInstId = new ConcurrentHashMap<>();
        nonInstruByIsix = new ConcurrentHashMap<>();
        etfIsixSet = new HashSet<>();
        marketList = new ArrayList<>();
        mktToSetMap = new ConcurrentHashMap<>();

        instrumentCount = 0;
        nonTrdInstrumentCount = 0;
        setCount = 0;
        ntroutInstr = null;
    }

    /**
     * 是否为标准券
     * 
     * @param isix isix
     * @return boolean 是否标准券
     */
    public boolean isStandardBond(String isix) {

        Instrument instrument = this.searchInstrByIsix(isix);
        if (instrument == null) {
            return false;
        }
        String instrId = instrument.getInstId();

        // Only the code 888880 counts as a standard bond; an ISIX with no matching instrument
        // gives false.
        if (instrId != null && instrId.equals(INSTR_ID_STANDARD_BOND)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 是否为ETF证券
     * 
     * @param isix isix码
     * @return 是否etf
     */
    public boolean isETF(String isix) {
        return etfIsixSet.contains(isix);
    }

    /**
     * 根据证券代码获取证券
     * 
     * @param instId 证券代码
     * @return 证券
     */
    public Instrument searchInstrById(String instId) {
        return instrumentByInstId.get(instId);
    }

    /**
     * 根据证券Isin码获取证券
     * 
     * @param isin ISIN码
     * @return 证券
     */
    public Instrument searchInstrByIsin(String isin) {
        return instrumentByIsin.get(isin);
    }

    /**
     * 根据 ISIX码 获取证券
     * 
     * @param isix ISIX码
     * @return 证券
     */
    public Instrument searchInstrByIsix(String isix) {
        return instrumentByIsix.get(isix);
    }

    /**
     * 根据证券代码获取非交易证券
     * 
     * @param instId 证券代码
     * @param buyCode 买卖方向
     * @return 非交易证券
     */
    public NonTrdInstrument searchNonTrdInstrById(String instId, String buyCode) {
        // The key is the code followed directly by the buy code, e.g. "123456" + "B" -> "123456B";
        // map entries must be built the same way.
        return nonInstruByInstId.get(instId + buyCode);
    }

    /**
     * 根据证券ISIN码获取非交易证券
     * 
     * @param isin 证券ISIN码
     * @param bizTyp 业务类型
     * @return 非交易证券
     */
    public NonTrdInstrument searchNonTrdInstrByIsin(String isin, String bizTyp) {
        // The key is the ISIN followed directly by the business type.
        return nonInstruByIsin.get(isin + bizTyp);
    }

    /**
     * 根据ISIX码获取非交易证券
     * 
     * @param isix 证券ISIX码
     * @param bizTyp 业务类型
     * @return 非交易证券
     */
    public NonTrdInstrument searchNonTrdInstrByIsix(String isix, String bizTyp) {
        // The key is the ISIX followed directly by the business type.
        return nonInstruByIsix.get(isix + bizTyp);
    }

    /**
     * 设置 etf基金证券集合
     * 
     * @param etfIsixSet the etfIsixSet to set
     */
    public void setEtfIsixSet(HashSet<String> etfIsixSet) {
        this.etfIsixSet = etfIsixSet;
    }

    /**
     * 设置 证券对象（证券代码为key, 证券对象为val ）
     * 
     * @param instrumentByInstId the instrumentByInstId to set
     */
    public void setInstrById(HashMap<String, Instrument> instrumentByInstId) {
        this.instrumentByInstId = instrumentByInstId;
    }

    /**
     * 设置 证券对象（证券ISIN码为key, 证券对象为val ）
     * 
     * @param instrumentByIsin the instrumentByIsin to set
     */
    public void setInstrByIsin(HashMap<String, Instrument> instrumentByIsin) {
        this.instrumentByIsin = instrumentByIsin;
    }

    /**
     * 设置 证券对象（证券ISIX码为key, 证券对象为val ）
     * 
     * @param instrumentByIsix the instrumentByIsix to set
     */
    public void setInstrByIsix(HashMap<String, Instrument> instrumentByIsix) {
        this.instrumentByIsix = instrumentByIsix;
    }

    /**
     * 设置 证券总数
     * 
     * @param instrumentCount the instrumentCount to set
     */
    public void setInstrCount(int instrumentCount) {
        this.instrumentCount = instrumentCount;
    }

    /**
     * 设置 市场代码列表
     * 
     * @param marketList the marketList to set
     */
    public void setMarketList(List<String> marketList) {
        this.marketList = marketList;
    }

    /**
     * 设置 市场代码对应的处理组（key为市场代码，val为处理组号列表）
     * 
     * @param mktToSetMap the mktToSetMap to set
     */
    public void setMktToSetMap(HashMap<String, List<Short>> mktToSetMap) {
        this.mktToSetMap = mktToSetMap;
    }

    /**
     * 设置 非交易证券对象（证券代码+买卖方向为key, 非交易证券对象为val ）
     * 
     * @param nonInstruByInstId the nonInstruByInstId to set
     */
    public void setNonInstrById(HashMap<String, NonTrdInstrument> nonInstruByInstId) {
        this.nonInstruByInstId = nonInstruByInstId;
    }

    /**
     * 设置 非交易证券对象（证券ISIN码+业务类型为key, 非交易证券对象为val ）
     * 
     * @param nonInstruByIsin the nonInstruByIsin to set
     */
    public void setNonInstrByIsin(HashMap<String, NonTrdInstrument> nonInstruByIsin) {
        this.nonInstruByIsin = nonInstruByIsin;
    }

    /**
     * 设置 非交易证券对象（证券ISIX码+业务类型为key, 非交易证券对象为val ）
     * 
     * @param nonInstruByIsix the nonInstruByIsix to set
     */
    public void setNonInstrByIsix(HashMap<String, NonTrdInstrument> nonInstruByIsix) {
        this.nonInstruByIsix = nonInstruByIsix;
    }

    /**
     * 设置 非交易证券总数
     * 
     * @param nonTrdInstrctCount the nonTrdInstrctCount to set
     */
    public void setNonTrdInstrCount(int nonTrdInstrctCount) {
        this.nonTrdInstrumentCount = nonTrdInstrctCount;
    }

    /**
     * 设置 意外证券
     * 
     * @param ntroutInstr the ntroutInstr to set
     */
    public void setNtroutInstr(Instrument ntroutInstr) {
        this.ntroutInstr = ntroutInstr;
    }

    /**
     * 设置 处理组总数（不分市场）
     * 
     * @param setCount the setCount to set
     */
    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    /**
     * 如果是非交易的，返回对应的证券的id
     * 如果不是非交易的 返回 证券id
     * 
     * @return isix
     */
    public short getIsix(String stock, String bs) {
        // A non-trading entry for (stock, bs) takes priority over a regular instrument with the
        // same code.
        NonTrdInstrument nonTrdInstrument = searchNonTrdInstrById(stock, bs);
        if (nonTrdInstrument == null) {
            Instrument instrument = searchInstrById(stock);
            if (instrument == null) {
                // -1 means the code is in neither map.
                return -1;
            }
            else {
                // The ISIX text must parse as a short, or NumberFormatException is thrown.
                return Short.parseShort(instrument.getIsixAscii());
            }
        }
        else {
            Instrument ntroutInstr = getNtroutInstr();
            String nonTrdType = nonTrdInstrument.getBizTyp();
            // BD and BW map to the base instrument's ISIX, which is 0 when no base is linked.
            // nonTrdType must not be null here.
            if (nonTrdType.equals(NON_TRD_TYPE_BD) || nonTrdType.equals(NON_TRD_TYPE_BW)) {
                return Short.parseShort(nonTrdInstrument.getBaseIsix());
            }
            else if (nonTrdType.equals(NON_TRD_TYPE_EC) || nonTrdType.equals(NON_TRD_TYPE_ER)) {
                // EC and ER always map to ISIX 0.
                return NgtsConstant.DEFAULT_HROM_ROUT_ISIX;
            }
            else {
                // Every other type uses ntroutInstr, which must be set beforehand; it is null
                // after init.
                return Short.parseShort(ntroutInstr.getIsixAscii());
            }
        }
    }

    /**
     * 获得证券对应的setId
     * 
     * @return setId
     */
    public short getSetId(String stock, String bs) {

        // Follows the same branching as getIsix, so the two methods should be changed together.
        NonTrdInstrument nonTrdInstrument = searchNonTrdInstrById(stock, bs);
        if (nonTrdInstrument == null) {
            Instrument instrument = searchInstrById(stock);
            if (instrument == null) {
                return -1;
            }
            else {
                return instrument.getSetId();
            }
        }
        else {
            Instrument ntroutInstr = getNtroutInstr();
            String nonTrdType = nonTrdInstrument.getBizTyp();
            if (nonTrdType.equals(NON_TRD_TYPE_BD) || nonTrdType.equals(NON_TRD_TYPE_BW)) {
                // Returns 0 when no base instrument is linked.
                return nonTrdInstrument.getBaseSetId();
            }
            else if (nonTrdType.equals(NON_TRD_TYPE_EC) || nonTrdType.equals(NON_TRD_TYPE_ER)) {
                // EC and ER always go to set 992.
                return NgtsConstant.DEFAULT_HROM_ROUT_SET;
            }
            else {
                // Requires ntroutInstr to be set; it is null after init or reset.
                return ntroutInstr.getSetId();
            }
        }
    }
}

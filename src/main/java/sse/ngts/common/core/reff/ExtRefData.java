/*
 * Holds one shared set of three concurrent maps from instrument id to extension data, for traded,
 * non-traded and index instruments. Callers fill the maps through the references the getters
 * return. reset puts a new empty map in each field instead of clearing the old one, so a map
 * fetched before reset keeps its old entries and is no longer part of the singleton.
 */
package sse.ngts.common.core.reff;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sse.ngts.common.core.biz.BizConstant;

/**
 * 外部参考信息类
 */
public class ExtRefData implements BizConstant {

    // 单例
    private static ExtRefData reff = new ExtRefData();

    /**
     * 获得实例
     * 
     * @return ExtRefData实例
     */
    public static ExtRefData getInstance() {
        return reff;
    }

    // 交易日期
    private String tradeDate = "";

    // 交易证券扩展参考信息
    private Map<String, InstrumentExt> instrExtByInstrId = null;

    // 非交易证券扩展参考信息
    private Map<String, NonTrdInstrExt> nonTrdInstrExtByInstrId = null;

    // 指数类证券扩展参考信息
    private Map<String, IndexInstrExt> indexInstrExtByInstrId = null;

    /**
     * 构造函数
     */
    private ExtRefData() {
        // The maps are created here, so getInstance never hands out an instance with null maps.
        init();
    }

    /**
     * 重置外部参考数据
     */
    public void reset() {
        init();
    }

    /**
     * 获得交易日期
     * 
     * @return 交易日期
     */
    public String getTradeDate() {
        return tradeDate;
    }

    /**
     * 初始化Map
     */
    private void init() {
        // ConcurrentHashMap refuses null keys and values, so every put needs a non-null id and a
        // non-null object.
        instrExtByInstrId = new ConcurrentHashMap<String, InstrumentExt>();
        nonTrdInstrExtByInstrId = new ConcurrentHashMap<String, NonTrdInstrExt>();
        indexInstrExtByInstrId = new ConcurrentHashMap<String, IndexInstrExt>();
    }

    /**
     * 获得交易证券扩展参考信息
     * 
     * @return 交易证券扩展参考信息
     */
    public Map<String, InstrumentExt> getInstrExtByInstrId() {
        return instrExtByInstrId;
    }

    /**
     * 获得非交易证券扩展参考信息
     * 
     * @return 非交易证券扩展参考信息
     */
    public Map<String, NonTrdInstrExt> getNonTrdInstrExtByInstrId() {
        return nonTrdInstrExtByInstrId;
    }

    /**
     * 获得指数证券扩展参考信息
     * 
     * @return 指数证券扩展参考信息
     */
    public Map<String, IndexInstrExt> getIndexInstrExtByInstrId() {
        return indexInstrExtByInstrId;
    }

}

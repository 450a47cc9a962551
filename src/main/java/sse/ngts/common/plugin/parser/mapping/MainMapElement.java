package sse.ngts.common.plugin.parser.mapping;

/**
 * 映射表中主表的内容，存放主映射表中每项的 {@code RID}、
 * {@code Legacy} 响应表、{@code Legacy} 拒绝响应表、
 * {@code Values} 请求表、{@code Values} 响应表以及对应的 {@code Key} 值。
 * 获取主映射表的信息，可以对相应响应消息的内容做定制化处理。
 */
public class MainMapElement{
    private String mRid               = null;
    private String mLegacyResp          = null;
    private String mLegacyRejResp         = null;
    private String mValuesReq          = null;
    private String mValuesResp          = null;
    private String mKey               = null;

    /**
     * 构造函数，根据配置得到主映射表中每项的名称，存放在字段的相应位置。
     * @param rid {@code RID} 字段
     * @param legacyResp Legacy 映射表中的响应表
     * @param legacyRejResp Legacy 映射表中的拒绝响应表
     * @param valuesReq Values 映射表中的请求表
     * @param valuesResp Values 映射表中的响应表
     * @param key 主映射表中该项的 {@code Key} 值
     */
    public MainMapElement(String rid, String legacyResp, String legacyRejResp, String valuesReq,String valuesResp,String key) {
        mRid               = rid;
        mLegacyResp          = legacyResp;
        mLegacyRejResp         = legacyRejResp;
        mValuesReq          = valuesReq;
        mValuesResp        = valuesResp;
        mKey                  = key;
    }

    public String getRID(){
        return mRid;
    }
    
    /**
     * These getters return table names that are looked up in the mapping cache, not the tables
     * themselves.
     */
    public String getLegacyRespFileName() {
        return mLegacyResp;
    }

    public String getLegacyRejRespFileName() {
        return mLegacyRejResp;
    }

    public String getValuesReqFileName() {
        return mValuesReq;
    }
    
    public String getValuesRespFileName(){
        return mValuesResp;
    }
    
    /**
     * The key under which the element is registered in the main map.
     */
    public String getFuncKey(){
        return mKey;
    }
}

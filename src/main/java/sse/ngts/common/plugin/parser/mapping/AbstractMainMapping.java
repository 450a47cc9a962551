package sse.ngts.common.plugin.parser.mapping;

import sse.ngts.common.core.FrontEndErrCode;
import sse.ngts.common.core.biz.BizConstant;
import sse.ngts.common.core.biz.IRecord;

/**
 * 映射表的主类，用于存放从主映射表配置文件中得到的。
 * 该类是一个抽象类，{@link #getFuncKey} 由子类实现。
 *
 */
public abstract class AbstractMainMapping implements FrontEndErrCode ,BizConstant{
    /**
     * Public key constants for subclasses and callers. The base class itself never reads them.
     */
    public static final String KEY_INVALID = "Invalid";
    public static final String KEY_GTS     = "GTS";
    
    /**
     * 映射表缓冲的实例
     * @see sse.ngts.common.plugin.parser.mapping.MappingCache
     */
    private MappingCache cache = null;

    /**
     * 构造函数，初始化映射表缓冲的实例
     */
    public AbstractMainMapping() {
        // Every instance shares the one cache from MappingCache.getInstance rather than owning a
        // copy.
        cache = MappingCache.getInstance();
    }

   /**
    * 将对应的请求记录{@code order}根据主映射表生成一个主映射表的基本元素{@link MainMapElement}。
    * 通过这个基本元素就能得到{@code order}对应的{@code RID} ，{@code Legacy}响应消息，
    * {@code Values}请求消息，用这些信息就能进行从{@code Legacy}格式请求消息到{@code Values}格式请求消息，
    * 从{@code Values}格式响应消息到{@code Legacy}格式响应消息的转换。
    * @param order
    * 对应的请求记录
    * @return
    * 主映射表中的基本元素{@link MainMapElement}
    */
    public MainMapElement getMainMapElement(IRecord order){
        // A null key or a key not registered in the main map both give null, so callers cannot
        // tell the two cases apart.
        String funcKey = getFuncKey(order);
        if (funcKey == null) {
            return null;
        } else {
            MainMapElement mme = searchMainMapElementByFuncKey(funcKey);
            if (mme == null) {
                return null;
            } else {
                return mme;
            }
        }
    }

    /**
     * 根据主映射表的Key值，从主映射表中得到相应的记录值。
     * @param funcKey
     * 主映射表中注册的{@code Key} 值
     * @return
     * 主映射表元素，如果主映射表里面没有与{@code Key} 相对应的，则返回空值。
     */
    public MainMapElement searchMainMapElementByFuncKey(String funcKey){
        // The lookup is by exact key.
        return cache.mainMap.get(funcKey);
    }

    /**
     * 抽象接口，真正的实现由子类完成
     * @param order
     * 对应的请求记录
     * @return
     * 主映射表中对应的{@code Key}
     */
    abstract public String getFuncKey(IRecord order);

    public MappingCache getCache(){
        return cache;
    }
}

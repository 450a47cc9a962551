package sse.ngts.common.plugin.parser.mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sse.ngts.common.plugin.parser.ITable;

/**
 * 多个主映射表项 {@link MainMapElement} 的集合，而每一个主映射表项 {@link MainMapElement}
 * 有唯一的键值与之对应，这些对应的主映射表项由
 * {@link #mFieldList }{@code Map=<key (String), element (MainMapElement) >} 来
 * 管理。
 * {@link #mName} 为主映射表的名称，{@link #mKeyFieldList} 存放主映射表的 key 字段名。
 * {@link #mFieldList}即为主表中包含的主映射表元素，每一个元素以键值对
 * {@code <key (String), element (MainMapElement) >} 的形式存放在 {@link #mFieldList}中。
 */
public class MainMapTable{
    private String mName;                         // 表的名称
    private Map<String, MainMapElement> mFieldList;     // 表中字段的列表
    private ArrayList<String> mKeyFieldList;

    /**
     * 构造函数，根据配置为{@link #mName} 赋值。
     * @param name 主映射表的名字
     */
    public MainMapTable(String name) {
        mName = name;
        mFieldList = new HashMap<String, MainMapElement>();
        mKeyFieldList = new ArrayList<String>();
    }

    // 主映射表的表类型
    public int getTableType(){
        return ITable.TABLE_TYPE_MAIN_MAP;
    }
    
    /**
     * 获得主映射表的名字。
     * @return 即为 {@code Name} 值。
     */
    public String getName() {
        return mName;
    }

    /**
     * 获得主映射表中的元素值
     * @return 主映射表中的元素值
     */
    public Map<String, MainMapElement> getMap() {
        // Returns the live map, so changes a caller makes show up in the table.
        return mFieldList;
    }

    public ArrayList<String> getKeyFieldList() {
        return mKeyFieldList;
    }

    /**
     * 在配置主映射表文件时，添加主映射表中的每一个元素
     * （{@code RID} ，{@code Legacy}响应消息，
     * {@code Values}请求消息，用这些信息就能进行从{@code Legacy}格式请求消息到{@code Values}格式请求消息，
     * 从{@code Values}格式响应消息到{@code Legacy}格式响应消息的转换。）
     * 每个元素的类型为 {@link MainMapElement }
     * @param key
     * 主映射表元素的{@code Key}值
     * @param value
     * 主映射表元素的值，类型为{@link MainMapElement}
     */
    public void addField(String key, MainMapElement value) {
        // A duplicate key replaces the earlier element without warning.
        mFieldList.put(key, value);
    }

    /**
     * Duplicates are kept, and entries stay in insertion order.
     */
    public void addKeyField( String value) {
        mKeyFieldList.add(value);
    }


}

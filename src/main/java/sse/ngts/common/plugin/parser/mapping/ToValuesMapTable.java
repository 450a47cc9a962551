/*
 * Collects string maps under string keys for a named table and reports the to-values table type;
 * getMap returns the live map, not a copy.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.Map;

import sse.ngts.common.plugin.parser.ITable;

/**
 * ToValues map definition class 
 */
public class ToValuesMapTable {
	private String mName;
	private Map<String, Map<String, String>> mFieldList;
	
	public ToValuesMapTable(String name) {
		mName = name;
		mFieldList = new HashMap<String, Map<String, String>>();
	}

	public int getTableType() {
		return ITable.TABLE_TYPE_MAP_TO_VALUES;
	}

	public String getName() {
		return mName;
	}

	public Map<String, Map<String, String>> getMap() {
		return mFieldList;
	}

	/**
	 * A key added twice keeps only the later map.
	 */
	public void addField(String key, Map<String, String> value) {
		mFieldList.put(key, value);
	}
}

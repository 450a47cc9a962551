package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * ToValues map definition class 
 */
public class ToValuesMapTable {
	private String mName;
	private Map<String, Map<String, String>> mFieldList;
	
	/**
	 * Rows are keyed by field; adding a key that already exists replaces its row.
	 */
	public ToValuesMapTable(String name) {
		mName = name;
		mFieldList = new HashMap<String, Map<String, String>>();
	}

	/**
	 * Fixed type code for this table kind; the ToLegacy table uses 5.
	 */
	public int getTableType() {
		return 4;
	}

	public String getName() {
		return mName;
	}

	public Map<String, Map<String, String>> getMap() {
		return mFieldList;
	}

	public void addField(String key, Map<String, String> value) {
		mFieldList.put(key, value);
	}
}

package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * ToLegacy map definition class 
 */
public class ToLegacyMapTable {
	private String mName;
	private Map<String, Map<String, String>> mFieldList;
	
	/**
	 * Rows are keyed by field; adding a key that already exists replaces its row.
	 */
	public ToLegacyMapTable(String name) {
		mName = name;
		mFieldList = new HashMap<String, Map<String, String>>();
	}

	/**
	 * Fixed type code for this table kind; the ToValues table uses 4.
	 */
	public int getTableType() {
		return 5;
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

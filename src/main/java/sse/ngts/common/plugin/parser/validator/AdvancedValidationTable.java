package sse.ngts.common.plugin.parser.validator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 节点下的域列表 */
public class AdvancedValidationTable{
	/**
	 * Concurrent map, so it rejects null keys and null lists.
	 */
	private Map<String, List<ValidationElement>> map = null;
	
	public AdvancedValidationTable() {
		map = new ConcurrentHashMap<String, List<ValidationElement>>();
	}

	/** 
	 * Add Node content {@link AdvancedValidationParser}
	 * @param key
	 * @param list
	 */
	public void addFieldList( String key, List<ValidationElement> list ) {
		map.put( key, list);
	}
	
	/** 
	 * Get Node content. 
	 * @param key
	 * @return If Not Exists Return null.
	 */
	public List<ValidationElement> getFieldList( String key) {
		return map.get(key);
	}
}

/*
 * Turns a special type name into a number through typeMap and switches on it to build a string
 * piece from a record. Because the map is created empty, each call returns null.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.biz.IRecord;

public class ToValuesSpecialType {

	private static final Logger log = Logger.getLogger(ToValuesSpecialType.class);
	
	protected Map<String, Integer> typeMap = null;
	
	public ToValuesSpecialType() {
		init();
	}
	
	private void init() {
		// new special types are registered here
		typeMap = new HashMap<String, Integer>();
    }
	
	public String getPieceString(String specialType, List<String> paramList, IRecord order) {
		return getPieceString(specialType, paramList, order, true);
	}
	
	public String getPieceString(String specialType, List<String> paramList, IRecord order, boolean checkImpl) {
		// Unlike the to-legacy variant, an unknown name returns null without logging anything.
		Integer type = typeMap.get(specialType);
		if (type == null) {
			return null;
		}
		
		switch (type) {
			default:  {
			    if (checkImpl) {
			        log.error("No implementation for special type: " + specialType);
				}
			    break;
			}			
		}
		
	    return null;
	}
}

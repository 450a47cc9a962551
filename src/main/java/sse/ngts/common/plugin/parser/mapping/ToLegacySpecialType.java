/*
 * Turns a special type name into a number through typeMap and switches on it to build a string
 * piece from a record, its parameters and a map of pieces. As built here the map is empty, so
 * every lookup misses, logs an error and returns null.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.biz.IRecord;

public class ToLegacySpecialType {

	private static final Logger log = Logger.getLogger(ToLegacySpecialType.class);
	
	protected Map<String, Integer> typeMap = null;
	
	public ToLegacySpecialType() {
		init();
	}
	
	/**
	 * The map starts empty; a name must be registered here before getPieceString can reach the
	 * switch.
	 */
	private void init() {
		// new special types are registered here
		typeMap = new HashMap<String, Integer>();
    }
	
	public String getPieceString(String specialType, List<String> paramList, Map<String, String> piecesMap, 
										String rid, IRecord orderReq) {
		return getPieceString(specialType, paramList, piecesMap, rid, orderReq, true);
	}
	
	public String getPieceString(String specialType, List<String> paramList, Map<String, String> piecesMap, 
										String rid, IRecord orderReq, boolean checkImpl) {
		Integer type = getTypeMap().get(specialType);
    	if (type == null) {
    		log.error("Unknown special type: " + specialType);
    		return null;
    	}
		
		switch (type) {
			default:  {
			    // Passing checkImpl as false lets a caller probe a registered type without logging
			    // an error.
			    if (checkImpl) {
			        log.error("No implementation for special type: " + specialType);
				}
			    break;
			}		
		}
		
	    return null;
	}

	public Map<String, Integer> getTypeMap() {
		return typeMap;
	}
}

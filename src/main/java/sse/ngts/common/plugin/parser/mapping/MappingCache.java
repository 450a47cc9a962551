package sse.ngts.common.plugin.parser.mapping;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import sse.ngts.common.plugin.parser.legacy.LegacyParser;
import sse.ngts.common.plugin.parser.legacy.LegacyTable;
import sse.ngts.common.plugin.parser.values.ValuesParser;
import sse.ngts.common.plugin.parser.values.ValuesTable;

/**
 * Singleton holding the parsed mapping, legacy and values tables; init must run before any getter,
 * since the session maps and values maps stay null until then.
 */
public class MappingCache {

	private String parserDir = "";

	private static final Logger log = Logger.getLogger(MappingCache.class);
	
	private static MappingCache cache = new MappingCache();

	/** MainMap table containing mapping siblings */
	Map<String, MainMapElement> mainMap = null;
	
	private Map<String, ValuesTable> valuesReqMap = null; // filename vs table
	private Map<String, ValuesTable> valuesRespMap = null; // filename vs table
	
	/** Legacy tables keyed by file name */
	Map<String, LegacyTable> legacyMap = null;
	
	/** ToValues table containing mapping from legacy to values */
	Map<String, Map<String, String>> toValuesMap = new HashMap<String, Map<String, String>>();
	List<String> keyFieldList = null;
	
	/** ToLegacy table containing mapping to legacy */
	Map<String, Map<String, String>> toLegacyMap = new HashMap<String, Map<String, String>>();
	
	/** ErrorCode table loaded from ErrorCodeMap.xml */
	Map<String, String> errorCodeMap = null;
	
	private Map<String,Map<String, ValuesTable>> sessionValuesReqMap = null;
	private Map<String,Map<String, ValuesTable>> sessionValuesRespMap = null;

	public static MappingCache getInstance() {
		return cache;
	}

	private MappingCache() {
		 
	}
	
	/**
	 * Loads MainMap.xml first because its entries name every legacy and values file to load; a
	 * missing MainMap.xml throws, while the other three maps are optional.
	 */
	public void init() {
		URL url = ClassLoader
				.getSystemResource(getMappingDir() + "MainMap.xml");

		if (url == null) {
			throw new IllegalArgumentException("The " + getMappingDir() + "MainMap.xml" + " cannot be found!");
		}
		
		MainMapParser mmp = new MainMapParser();
		MainMapTable mmt = mmp.parse(url);
		mainMap = mmt.getMap();
		keyFieldList = mmt.getKeyFieldList();
		// Fresh maps are created on every call, so calling init again drops all loaded tables and,
		// further down, every session copy.
		valuesReqMap = new HashMap<String, ValuesTable>();
		valuesRespMap = new HashMap<String, ValuesTable>();
		legacyMap = new HashMap<String, LegacyTable>();
		
		// load legacy and values configuration files
		loadXMLs(mmt);
	
		// When ToLegacyMap.xml is absent the previous map is kept, which on a first call is the
		// empty HashMap from the field initializer.
		url = ClassLoader
		.getSystemResource(getMappingDir() + "ToLegacyMap.xml");
		if (url != null) {
			ToLegacyMapParser toLegacy = new ToLegacyMapParser();
			ToLegacyMapTable toLegacymt = toLegacy.parse(url);
			toLegacyMap = toLegacymt.getMap();
		}

		url = ClassLoader
				.getSystemResource(getMappingDir() + "ToValuesMap.xml");
		if (url != null) {
			ToValuesMapParser toValues = new ToValuesMapParser();
			ToValuesMapTable toValuesmt = toValues.parse(url);
			toValuesMap = toValuesmt.getMap();
		}
	
		// When ErrorCodeMap.xml is absent errorCodeMap stays null rather than empty.
		url = ClassLoader
				.getSystemResource(getMappingDir() + "ErrorCodeMap.xml");
		if (url != null) {
			ErrorCodeMapParser errorCode = new ErrorCodeMapParser();
			errorCodeMap = errorCode.parse( url);
		}
		
		// load FieldMapping special functions
		FieldMapping.getInstance().setToValuesSpecialType( new ToValuesSpecialType());
		FieldMapping.getInstance().setToLegacySpecialType( new ToLegacySpecialType());
		
		// Concurrent maps because session copies are created lazily from callers outside init; the
		// per-session inner maps are plain HashMaps.
		sessionValuesReqMap = new ConcurrentHashMap<String, Map<String, ValuesTable>>();
		sessionValuesRespMap = new ConcurrentHashMap<String, Map<String, ValuesTable>>();
		
		log.debug("All configuration file loaded.");
	}

	/**
	 * Load XML's files as information from MainMap table
	 * 
	 * @param mmt MainMap table 
	 */
	private void loadXMLs(MainMapTable mmt) {
		// Files named by several MainMap entries are parsed once; the first successful parse under
		// a file name wins, and a parse returning null is skipped without error.
		if (mmt == null) {
			return;
		}
		
		Map<String, MainMapElement> map = mmt.getMap();
		Iterator<MainMapElement> iterator = map.values().iterator();
		URL url = null;
		
		while (iterator.hasNext()) {
			MainMapElement mme = iterator.next();
			
			String legacyResp = mme.getLegacyRespFileName();
			String legacyRejResp = mme.getLegacyRejRespFileName();
			String valuesReq = mme.getValuesReqFileName();
			String valuesResp = mme.getValuesRespFileName();
			
			if (legacyResp != null && !legacyResp.equals("")) {
				url = ClassLoader
				.getSystemResource(getLegacyDir() + legacyResp);

				// The lookup resource is resolved even when the table is already cached; only
				// parsing is skipped.
				if ( !legacyMap.containsKey(legacyResp)) {
					LegacyParser vp = new LegacyParser();
					LegacyTable lt = vp.parse(url);
					if (lt != null)
					legacyMap.put(legacyResp, lt); // build map
				}
			}
			
			if (legacyRejResp != null && !legacyRejResp.equals("")) {
				url = ClassLoader
				.getSystemResource(getLegacyDir() + legacyRejResp);

				if ( !legacyMap.containsKey(legacyRejResp)) {
					LegacyParser vp = new LegacyParser();
					LegacyTable lt = vp.parse(url);
					if (lt != null)
					legacyMap.put(legacyRejResp, lt); // build map
				}
			}
			
			if (valuesReq != null && !valuesReq.equals("")) {
				url = ClassLoader
				.getSystemResource(getValuesDir() + valuesReq);

				if ( !valuesReqMap.containsKey(valuesReq)) {
					ValuesParser vp = new ValuesParser();
					ValuesTable vt = vp.parse(url);
					if (vt != null)
					valuesReqMap.put(valuesReq, vt); // build map
				}
			}
			
			if (valuesResp != null && !valuesResp.equals("")) {
				url = ClassLoader
				.getSystemResource(getValuesDir() + valuesResp);

				if ( !valuesRespMap.containsKey(valuesResp)) {
					ValuesParser vp = new ValuesParser();
					ValuesTable vt = vp.parse(url);
					if (vt != null)
					valuesRespMap.put(valuesResp, vt); // build map
				}
			}
		}
	}
	
	/**
	 * Retrieve the session's copy of the ValuesReq table based on filename 
	 * 
	 * @param sessionId session id
	 * @param valuesReqName valuesReq file name
	 * @return the session's Values table object, or null without a session id
	 */
	public synchronized ValuesTable getValuesReqMap(String sessionId, String valuesReqName) {
		// The first request for a session clones every values request table, not just the one
		// asked for, so later changes in one session never reach the shared originals or other
		// sessions. Example: 3 files and 2 sessions give 6 clones.
		if (null != sessionId && sessionId.length() > 0) {
			// The method is locked, so two first calls for the same session share one clone set.
			if (null != sessionValuesReqMap.get(sessionId)) {
				return sessionValuesReqMap.get(sessionId).get(valuesReqName);
			} else {
				Map<String, ValuesTable> cloneMap = new HashMap<String,ValuesTable>();
				for (String valuesReqNameKey : valuesReqMap.keySet()) {
					ValuesTable vtClone = valuesReqMap.get(valuesReqNameKey).clone();
					cloneMap.put(valuesReqNameKey, vtClone);
				}
				sessionValuesReqMap.put(sessionId, cloneMap);
				return sessionValuesReqMap.get(sessionId).get(valuesReqName);
			}
		}
		
		// A null or empty session id yields null, never the shared table.
		return null;
	}

	/**
	 * Retrieve the session's copy of the ValuesResp table based on filename 
	 * 
	 * @param sessionId session id
	 * @param valuesRespName valuesResp file name
	 * @return the session's Values table object, or null without a session id
	 */
	public synchronized ValuesTable getValuesRespMap(String sessionId, String valuesRespName) {
		
		// Same lazy per-session cloning as getValuesReqMap, applied to the response tables.
		if (null != sessionId && sessionId.length() > 0) {
			if (null != sessionValuesRespMap.get(sessionId)) {
				return sessionValuesRespMap.get(sessionId).get(valuesRespName);
			} else {
				Map<String, ValuesTable> cloneMap = new HashMap<String,ValuesTable>();
				for (String valuesRespNameKey : valuesRespMap.keySet()) {
					ValuesTable vtClone = valuesRespMap.get(valuesRespNameKey).clone();
					cloneMap.put(valuesRespNameKey, vtClone);
				}
				sessionValuesRespMap.put(sessionId, cloneMap);
				return sessionValuesRespMap.get(sessionId).get(valuesRespName);
			}
		}
		
		return null;
	}

	public String getParserDir() {
		return parserDir;
	}

	public void setParserDir(String parserDir) {
		this.parserDir = parserDir;
	}
	
	public String getValuesDir() {
		// parserDir is used as a plain prefix, so a non-empty value needs its own trailing slash;
		// for example "cfg/" gives "cfg/values/".
		return parserDir + "values/";
	}

	public String getLegacyDir() {
		return parserDir + "legacy/";
	}

	public String getMappingDir() {
		return parserDir + "mapping/";
	}
	
}

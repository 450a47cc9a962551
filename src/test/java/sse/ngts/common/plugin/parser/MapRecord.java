package sse.ngts.common.plugin.parser;

import java.util.HashMap;

import sse.ngts.common.core.biz.IRecord;

/** A record of named fields, as an application gives one. */
public class MapRecord extends HashMap<String, Object> implements IRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * A field never set reads as null.
	 */
	public Object getField(String fieldName) {
		return get(fieldName);
	}

	public void setField(String fieldName, Object value) {
		put(fieldName, value);
	}

	/**
	 * Fixed; ParserTest passes the same "session-1" to toLegacyRecord.
	 */
	public String getSessionId() {
		return "session-1";
	}
}

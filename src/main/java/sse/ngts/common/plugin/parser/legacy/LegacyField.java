/*
 * Abstract base for one legacy column, holding its name, a LEGACY_TYPE_* code set by each subclass
 * constructor, a FROM_* source code and a default text; each subclass gives its own field length.
 * LegacyParser maps the from attribute through the *_STR strings to the matching int codes, so
 * each string and int pair has to stay in step.
 */
package sse.ngts.common.plugin.parser.legacy;

import sse.ngts.common.plugin.parser.IColumn;

public abstract class LegacyField implements IColumn {
	public static final int LEGACY_TYPE_STRING = 1;
	public static final int LEGACY_TYPE_STATUS = 2;
	public static final int LEGACY_TYPE_REMARK = 3;
	public static final int LEGACY_TYPE_NUMERICAL = 4;
	public static final int LEGACY_TYPE_BINARY = 5;

	public static final int FROM_VALUES = 1;
	public static final int FROM_DEFAULT = 2;
	public static final int FROM_REQ = 3;
	public static final int FROM_NULL = 4;
	public static final int FROM_TIME = 5;
	public static final int FROM_EXCH_DATE = 6;
	public static final String FROM_VALUES_STR = "VALUES";
	public static final String FROM_DEFAULT_STR = "DEFAULT";
	public static final String FROM_REQ_STR = "REQ";
	public static final String FROM_NULL_STR = "NULL";
	public static final String FROM_TIME_STR = "TIMESTAMP";
	public static final String FROM_EXCH_DATE_STR = "EXCH_DATE";

	private String name = null;
	private int type = -1;
	private String def = null;
	private int from = -1;

	public LegacyField(String name, int type, int from, String def) {
		this.name = name;
		this.type = type;
		this.from = from;
		this.def = def;
	}

	public abstract int getFieldLength();

	/**
	 * Final, so every legacy field reports the legacy category.
	 */
	public final int getColumnCategory() {
		return IColumn.COLUMN_CATEGORY_LEGACY;
	}

	public String getName() {
		return this.name;
	}

	public int getFieldType() {
		return this.type;
	}

	public String getDefault() {
		return this.def;
	}

	public int getFrom() {
		return this.from;
	}

}

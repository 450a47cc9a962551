/*
 * Serializable contract for a parsed table, giving its name and one of the five type codes
 * declared here; LegacyTable answers with the legacy code.
 */
package sse.ngts.common.plugin.parser;

import java.io.Serializable;

public interface ITable extends Serializable {
	public static final int TABLE_TYPE_MAIN_MAP = 1;
	public static final int TABLE_TYPE_VALUES = 2;
	public static final int TABLE_TYPE_LEGACY = 3;
	public static final int TABLE_TYPE_MAP_TO_VALUES = 4;
	public static final int TABLE_TYPE_MAP_TO_LEGACY = 5;

	public int getTableType();
	public String getName();

}

/*
 * Contract for a parsed column: a name plus one of the three category codes declared here.
 */
package sse.ngts.common.plugin.parser;

public interface IColumn  {

	public static final int COLUMN_CATEGORY_VALUES_FIELD = 1;
	public static final int COLUMN_CATEGORY_PARTY = 2;
	public static final int COLUMN_CATEGORY_LEGACY = 3;

	public int getColumnCategory();
	public String getName();

}

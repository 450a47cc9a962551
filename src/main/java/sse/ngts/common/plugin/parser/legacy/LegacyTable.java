/*
 * Named, ordered list of legacy fields: LegacyParser names it by the file's URL path and appends
 * fields in document order. getFieldList hands out the live list, so changes made through it
 * change the table.
 */
package sse.ngts.common.plugin.parser.legacy;

import java.util.ArrayList;
import java.util.List;

import sse.ngts.common.plugin.parser.ITable;

public class LegacyTable implements ITable {

	private static final long serialVersionUID = 3073951946050388599L;

	private String mName;

	private ArrayList<LegacyField> mFieldList;

	public LegacyTable(String name) {
		this.mName = name;
		this.mFieldList = new ArrayList<LegacyField>();
	}

	public int getTableType() {
		return ITable.TABLE_TYPE_LEGACY;
	}

	public String getName() {
		return mName;
	}

	public List<LegacyField> getFieldList() {
		return this.mFieldList;
	}

	public void addField(LegacyField lf) {
		mFieldList.add(lf);
	}

}

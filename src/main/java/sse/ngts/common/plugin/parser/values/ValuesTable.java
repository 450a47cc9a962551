/*
 * Holds a named values layout: an ordered list of fields plus the record's fixed section length in
 * bytes. Fields keep the order they are added in. clone copies the list and clones each field, so
 * changing the copy's list or its field objects does not affect the original.
 */
package sse.ngts.common.plugin.parser.values;

import java.util.ArrayList;
import java.util.List;

import sse.ngts.common.plugin.parser.ITable;

public class ValuesTable implements ITable,Cloneable{

	private static final long serialVersionUID = -3793762907587307871L;

	private String mName = null;

	private List<ValuesField> mFieldList;

	private int mFixedSectionLength = 0;
	
	public ValuesTable(String name) {
		this.mName = name;
		this.mFieldList = new ArrayList<ValuesField>();
	}

	@Override
	public int getTableType() {
		return TABLE_TYPE_VALUES;
	}

	@Override
	public String getName() {
		return mName;
	}

	/**
	 * @return the mFieldList
	 */
	public List<ValuesField> getFieldList() {
		// The live list is returned, so callers that add or remove entries change this table.
		return mFieldList;
	}

	public void addField(ValuesField vf) {
		this.mFieldList.add(vf);
	}

	public void setFiexedSectionLength(int fixedSectionLength) {
		this.mFixedSectionLength = fixedSectionLength;
	}

	public int getFixedSectionLength() {
		return mFixedSectionLength;
	}

	public ValuesTable clone() {
		try {
			ValuesTable o = (ValuesTable)super.clone();
			
			//copy fields.
			o.mFieldList = getFieldListClone();
			
			return o;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private List<ValuesField> getFieldListClone(){
		// A null or empty list gives a new empty list, so a clone always has a list it can add to.
		if(mFieldList == null || mFieldList.size() <= 0){
			return new ArrayList<ValuesField>();
		}
		
		List<ValuesField> list = new ArrayList<ValuesField>(mFieldList.size());
		for(ValuesField vf : mFieldList){
			list.add(vf.clone());
		}
		
		return list;
	}
}

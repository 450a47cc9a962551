/*
 * Keeps basic validation rules in insertion order; addField appends and getFieldList returns the
 * live list, not a copy.
 */
package sse.ngts.common.plugin.parser.validator;

import java.util.ArrayList;

/** 基础Validation表 */
public class BasicValidationTable{
	public BasicValidationTable() {
		fieldList = new ArrayList<ValidationElement>();
	}
	
	public void addField(ValidationElement bve) {
		fieldList.add(bve);
	}
	
	public java.util.List<ValidationElement> getFieldList() {
		return fieldList;
	}
	
	// Data
	private java.util.List<ValidationElement> fieldList = null;
}

package sse.ngts.common.plugin.parser.mapping;

/**
 * One legacy field's name and the value the mapping gave it.
 */
public class FieldInfo {
	private String fieldName;
	private String fieldValue;

	/**
	 * There are no setters, so a FieldInfo never changes after construction.
	 */
	public FieldInfo(String name, String value) {
		this.fieldName = name;
		this.fieldValue = value;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}
}

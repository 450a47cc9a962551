package sse.ngts.common.plugin.parser.values;

import sse.ngts.common.plugin.parser.IColumn;

/**
 * Base of one column in a fixed-layout record; subclasses define how many bytes the column takes
 * and how it converts between bytes and text.
 */
public abstract class ValuesField implements IColumn,Cloneable  {

	public static final int FIELD_TYPE_STRING = 1;
	
	public static final int FIELD_TYPE_NUMERIC = 2;

	public static final int FIELD_TYPE_BINARY = 3;
	
	public static final int FIELD_TYPE_VARCHAR = 4;
	
	private String mName = null;

	private int fieldType;

	public ValuesField( String name) {
		mName = name;
	}
	
	@Override
	public final int getColumnCategory() {
		// final, so subclasses cannot change it.
		return COLUMN_CATEGORY_VALUES_FIELD;
	}

	@Override
	public String getName() {
		return mName;
	}

	/**
	 * @return Describes the type of this field.
	 */
	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	@Override
	public ValuesField clone() {
		try {
			return (ValuesField)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * According to actual target system, return its readable value.
	 * 
	 * @param val
	 *            original value.
	 * @param offset
	 *            offset
	 * @return readable value.
	 */
	public abstract String getValue(byte[] val ,int offset);
	
	/**
	 * Convert value to fields string.
	 * @param value
	 * @return field string
	 */
	public abstract String getFieldString(String value);

	/**
	 * Returns the length of this field.
	 * @return field length
	 */
	public abstract int getFieldLength();
	
	public abstract byte[] getFieldBytes(String value);
	
}

/*
 * Describes a variable-length GBK text field that names the field holding its length. It starts
 * with width 0, and its width and maximum length are set afterwards (the parser sets both from
 * max_length). The static helper measures text in GBK bytes, not characters.
 */
package sse.ngts.common.plugin.parser.values;

import java.io.UnsupportedEncodingException;

public class ValuesVarcharField extends ValuesStringField{
	private String lengthFieldName = "";
	private int maxLength;

	public ValuesVarcharField(String name , String lengthFieldName) {
		super(name,0);
		this.setFieldType(FIELD_TYPE_VARCHAR);
		this.lengthFieldName = lengthFieldName;
	}

	public String getLengthFieldName() {
		return lengthFieldName;
	}
	public void setFieldLength(int length) { this.length = length; }
	public void setMaxLength(int length) { this.maxLength = length;}

	public int getMaxLength() { return this.maxLength; }

	@Override
	public String getValue(byte[] val ,int offset) {
		String piece = null;
		try {
			// This decodes the current length bytes starting at offset, so the width must be set
			// before it is called.
			piece = new String(val,offset,length,DEFAULT_ENCODE_DECODE_CHARSET);
		} catch (UnsupportedEncodingException e) {
			piece = new String(val,offset,length);
		}
		return piece;
	}
	
	/**
	 * For example, "ab" gives 2 and null gives 0; a character outside ASCII may take more than one
	 * byte.
	 */
	public static int getStringLength(String piece) {
		if(piece == null){
			return 0;
		}
		try {
			return piece.getBytes(DEFAULT_ENCODE_DECODE_CHARSET).length;
		} catch (UnsupportedEncodingException e) {
			return piece.getBytes().length;
		}
	}
}

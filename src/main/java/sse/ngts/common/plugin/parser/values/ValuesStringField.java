/*
 * Describes a fixed-width text field. It pads or cuts a value to its width in characters, decodes
 * that many bytes from a record using GBK, and encodes values back to GBK bytes. It falls back to
 * the platform charset if GBK is unavailable.
 */
package sse.ngts.common.plugin.parser.values;

import java.io.UnsupportedEncodingException;

public class ValuesStringField extends ValuesField{
	
	public static final String DEFAULT_ENCODE_DECODE_CHARSET = "GBK";
	
	protected int length = -1;
	
	/**
	 * blank byte value for filling.
	 */
	private static final char BLANK_CHAR = ' ';

	public ValuesStringField(String name , int length) {
		super(name);
		this.setFieldType(FIELD_TYPE_STRING);
		this.length = length;
	}

	public String getFieldString(String value) {
		StringBuffer sb = new StringBuffer();
		// value longer than field: cut it
		int len = (value == null ? 0 : value.length());
		if (len > 0) {
			sb.append(value);
		}
		StringBuffer sb2 = new StringBuffer();

		// With a length of 5, "abcdefg" becomes "abcde" and "ab" becomes "ab" followed by three
		// blanks; null or empty gives five blanks.
		if (length <= len) {
			sb2 = new StringBuffer(sb.substring(0, length));
		} else {
			sb2.append(sb);
			// value shorter than field: fill with blanks
			for (int i = 0; i < (length - len); i++) {
				sb2.append(BLANK_CHAR);
			}
		}

		return sb2.toString();
	}

	public int getFieldLength() {
		return this.length;
	}

	public String getValue(byte[] val, int offset) {
		String piece = null;
		try {
			piece = new String(val,offset,length,DEFAULT_ENCODE_DECODE_CHARSET);
		} catch (UnsupportedEncodingException e) {
			piece = new String(val,offset,length);
		}
		return piece;
	}

	public byte[] getFieldBytes(String value) {
		// An empty value yields a zero-filled array of exactly length bytes. Otherwise the array
		// is as long as the encoded text, not the field width.
		if(value == null || value.equals("")){
			return new byte[length];
		}
		try {
			return value.getBytes(DEFAULT_ENCODE_DECODE_CHARSET);
		} catch (UnsupportedEncodingException e) {
			return value.getBytes();
		}
	}

}

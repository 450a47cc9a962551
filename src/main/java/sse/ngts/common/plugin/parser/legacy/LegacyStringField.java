/*
 * Fits text into a string field whose length counts bytes in the platform default charset,
 * trimming first only for PROCESSTYPE_TRIM.
 */
package sse.ngts.common.plugin.parser.legacy;

import org.apache.log4j.Logger;

public class LegacyStringField extends LegacyField {

	private static final Logger log = Logger.getLogger(LegacyStringField.class);
	private int length = -1;
	private int processType;
	public static final int PROCESSTYPE_TRIM = 0;
	public static final int PROCESSTYPE_NOT_TRIM = 1;

	public LegacyStringField(String name, int length, int from, String def,
			int processType) {
		super(name, LEGACY_TYPE_STRING, from, def);
		this.length = length;
		this.processType = processType;
	}

	public String getFieldString(String value) {
		if (value == null)
			return "";
		if (processType == PROCESSTYPE_TRIM)
			value = value.trim();
		int len = value.getBytes().length;
		// Longer text is logged and cut to its first length bytes, e.g. length 5 turns "abcdefg"
		// into "abcde"; null gives the empty string.
		if (len > length) {
			log.warn("Incorrect format S" + length + ": " + value);
			byte[] bytes = value.getBytes();
			byte[] newbytes = new byte[length];
			System.arraycopy(bytes, 0, newbytes, 0, length);
			return new String(newbytes);
		}
		return value;
	}

	public int getFieldLength() {
		return length;
	}

}

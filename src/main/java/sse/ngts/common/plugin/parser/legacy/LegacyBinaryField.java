/*
 * Binary legacy field that keeps the rightmost length characters of the trimmed value.
 */
package sse.ngts.common.plugin.parser.legacy;

public class LegacyBinaryField extends LegacyField {

	private int length = -1;

	public LegacyBinaryField(String name, int length, int from, String def) {
		super(name, LEGACY_TYPE_BINARY, from, def);
		this.length = length;
	}

	public String getFieldString(String value) {
		if (value == null)
			return "";
		else
			value = value.trim();
		// keep the rightmost characters that fit into the field length
		int len = value.length();
		// E.g. length 4 turns " 123456 " into "3456"; null gives the empty string.
		if (len > length) {
			return value.substring(len - length);
		}
		return value;
	}

	public int getFieldLength() {
		return length;
	}

}

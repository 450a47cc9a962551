package sse.ngts.common.plugin.parser.legacy;

public class LegacyStatusField extends LegacyField {
	public static final String BACK_END_ERR = "F";
	public static final String FRONT_END_ERR = "E";
	private int length = -1;

	public LegacyStatusField(String name, int length, int from, String def) {
		super(name, LEGACY_TYPE_STATUS, from, def);
		this.length = length;
	}

	public int getFieldLength() {
		return this.length;
	}

	/**
	 * Status codes of 10000 and up give "F", 2 to 9999 give "E", 1 gives "O", and 0 or negative
	 * give "".
	 */
	public String getValue(int code) {
		return code >= 10000 ? BACK_END_ERR
				: (code > 1 && code < 10000 ? FRONT_END_ERR
						: (1 == code ? "O" : ""));
	}
}

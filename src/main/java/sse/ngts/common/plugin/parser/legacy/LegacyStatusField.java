/*
 * Status field that maps a result code to one letter, tested in order: F at or above
 * FE_ERR_MAX_FE_ERROR, then E above the success code, then O for the success code itself,
 * otherwise empty.
 */
package sse.ngts.common.plugin.parser.legacy;

import sse.ngts.common.core.ngts.NgtsErrCode;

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

	public String getValue(int code) {
		return code >= NgtsErrCode.FE_ERR_MAX_FE_ERROR ? BACK_END_ERR
				: (code > NgtsErrCode.ERR_CODE_SUCCESS && code < NgtsErrCode.FE_ERR_MAX_FE_ERROR ? FRONT_END_ERR
						: (NgtsErrCode.ERR_CODE_SUCCESS == code ? "O" : ""));
	}
}

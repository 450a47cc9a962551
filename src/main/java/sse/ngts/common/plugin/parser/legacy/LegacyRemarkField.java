/*
 * Remark field whose getValue gives an empty string for the success code and the code's decimal
 * digits for any other, e.g. 42 gives "42".
 */
package sse.ngts.common.plugin.parser.legacy;

import sse.ngts.common.core.ngts.NgtsErrCode;

public class LegacyRemarkField extends LegacyField {

	private int length = -1;

	public LegacyRemarkField(String name, int length, int from, String def) {
		super(name, LEGACY_TYPE_REMARK, from, def);
		this.length = length;
	}

	public int getFieldLength() {
		return this.length;
	}

	public String getValue(int code) {
		return NgtsErrCode.ERR_CODE_SUCCESS == code ? "" : "" + code;
	}
}

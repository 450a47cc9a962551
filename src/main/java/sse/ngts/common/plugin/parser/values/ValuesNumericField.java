package sse.ngts.common.plugin.parser.values;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import sse.ngts.common.core.util.StringUtil;
import sse.ngts.common.core.util.StringUtil.Align;

/**
 * Fixed-width numeric field written as text digits, right-aligned with blanks, with decimals
 * implied decimal places and a leading minus when signed: with cnt 8 and decimals 3, 12.345 is
 * "   12345".
 */
public class ValuesNumericField extends ValuesField {

	private int cnt;

	private int decimals;

	private boolean signed;

	public ValuesNumericField(String name, int cnt, int decimals, boolean signed) {
		super(name);
		this.setFieldType(FIELD_TYPE_NUMERIC);
		this.cnt = cnt;
		this.decimals = decimals;
		this.signed = signed;
	}

	/**
	 * A null or empty value is written as 0; a value wider than the field is cut to its width.
	 */
	public String getFieldString(String value) {
		BigDecimal number = (value == null || value.trim().length() == 0) ? BigDecimal.ZERO : new BigDecimal(
				value.trim());
		if (!signed) {
			number = number.abs();
		}
		// For example, 12.3456 with 3 decimals becomes 12345.6 and rounds half up to 12346. With 0
		// decimals, -0.5 rounds away from zero to -1.
		String digits = number.movePointRight(decimals).setScale(0, RoundingMode.HALF_UP).toPlainString();
		return StringUtil.fillCharCharacter(digits, ' ', cnt, Align.RIGHT).substring(0, cnt);
	}

	public byte[] getFieldBytes(String value) {
		// The value is written as given, with no scaling or rounding as in getFieldString.
		// Characters outside ASCII become '?'.
		return StringUtil.fillCharCharacter(value == null ? "" : value, ' ', cnt, Align.RIGHT).getBytes(
				StandardCharsets.US_ASCII);
	}

	public String getValue(byte[] val, int offset) {
		// Reads exactly cnt bytes from offset. A field of blanks gives an empty string, not 0.
		String text = new String(val, offset, cnt, StandardCharsets.US_ASCII).trim();
		if (text.length() == 0) {
			return text;
		}
		// For example, "   12345" with 3 decimals reads back as 12.345.
		return new BigDecimal(text).movePointLeft(decimals).toPlainString();
	}

	public int getFieldLength() {
		return cnt;
	}
}

package sse.ngts.common.core.util;

public class InstrumentUtils {

	/**
	 * The instrument's ISIN as ISO 6166 lays it out: country code CN, the trimmed code left-padded
	 * with 0 to nine characters, and the check digit; for example 600000 gives CN000600000 with
	 * its check digit last. A null code gives null.
	 */
	public static String getIsin(String instId) {
		if (instId == null) {
			return null;
		}
		StringBuffer isin = new StringBuffer("CN" + StringUtil.fillCharCharacter(instId.trim(), '0', 9, StringUtil.Align.RIGHT));
		// letters count as two digits (A = 10 ... Z = 35), then the Luhn sum from the right
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < isin.length(); i++) {
			digits.append(Character.getNumericValue(isin.charAt(i)));
		}
		int sum = 0;
		// The rightmost digit is doubled because the check digit will be appended after it.
		boolean doubled = true;
		for (int i = digits.length() - 1; i >= 0; i--) {
			int d = digits.charAt(i) - '0';
			if (doubled) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			doubled = !doubled;
		}
		// The outer % 10 turns a sum ending in 0 into check digit 0 rather than 10. For a sum of
		// 47 the digit is 3.
		return isin.append((10 - sum % 10) % 10).toString();
	}
}

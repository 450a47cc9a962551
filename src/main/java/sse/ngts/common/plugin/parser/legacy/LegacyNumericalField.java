/*
 * Formats one value into a fixed-width numeric field of length characters with decimal places, the
 * point taking one character. getFieldString normalises the text through simpleValue, splits it at
 * the point, checks the integer part against the room left, then pads, truncates or rounds the
 * fraction by decFormat. Negative values and anything that cannot fit become the overflow text -1
 * followed by the field's decimal zeros.
 */
package sse.ngts.common.plugin.parser.legacy;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import sse.ngts.common.core.util.StringUtil;

public class LegacyNumericalField extends LegacyField {

	public static final int TYPE_NUM_ONLY = 1;
	public static final int TYPE_NUM_CHAR = 2;
	public static final int DEC_FORMAT_NO = 0;
	public static final int DEC_FORMAT_TRUNCATE = 1;
	public static final int DEC_FORMAT_ROUND = 2;
	public static final int DEC_FORMAT_ADAPTIVE_TRUNCATE = 3;
	public static final int DEC_FORMAT_ADAPTIVE_ROUND = 4;
	public static final String OVERFLOW_SIGN = "-1";
	/**
	 * Source of padding zeros; every padding count, decimal or an adaptive tempDecimal, is taken
	 * from these ten characters, so it has to stay at ten or fewer.
	 */
	private static final char[] DEFAULT_ARRAY = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

	private int length = -1;
	private int decimal = 0;
	private int integer = 0;
	private int numericalType = -1;
	private int decFormat = 0;
	private static final Logger log = Logger.getLogger(LegacyNumericalField.class);

	public LegacyNumericalField(String name, int length, int from, String def, int decimal,
			int numType, int decFormat) {
		super(name, LEGACY_TYPE_NUMERICAL, from, def);
		this.length = length;
		this.decimal = decimal;
		this.decFormat = decFormat;
		// With length 10 and decimal 3 the integer part gets 10-3-1 = 6 characters, one being kept
		// for the point; with no decimals all of length is integer room.
		if (decimal == 0) {
			this.integer = length;
		} else {
			this.integer = length - decimal - 1;
		}

		this.numericalType = numType;
	}

	/**
	 * The scientific form needs digits, an optional fraction, an upper-case E and a non-negative
	 * exponent; in the simple form groups $1, $3 and $6 keep the sign, the integer digits without
	 * leading zeros and the fraction without trailing zeros.
	 */
	private static Pattern patternScientific = Pattern.compile("[0-9]+(|([.][0-9]+))E[0-9]+");
	private static Pattern patternSimpleValue = Pattern.compile("(-|)(0*)(0|[1-9][0-9]*)((([.][0-9]*[1-9])0*|([.]0+))|)");

	public String getFieldString(String value) {
		// flag for special value(like too long or is minus)
		boolean overFlowFlg = false;
		// real decimal for the special value
		int tempDecimal = this.decimal;
		String temp = "";
		// Blank input: a TYPE_NUM_ONLY field gets zero with its decimal zeros, e.g. "0.000" for
		// decimal 3, while a TYPE_NUM_CHAR field stays empty.
		if (value == null || value.trim().equals("")) {
			if (this.numericalType == TYPE_NUM_ONLY) {
				// put '0.000'
				if (this.decimal > 0) {
					StringBuffer sb = new StringBuffer("0.");
					sb.append(DEFAULT_ARRAY, 0, decimal);
					return sb.toString();
				} else
					return "0";
			} else
				return "";
		} else {
			// if minus value, return -1.000
			if (value.trim().startsWith("-")) {
				// The minus check runs on the trimmed value, so " -5" is caught here too.
				tempDecimal = 0;
				overFlowFlg = true;
				log.info(this.getName() + " Minus value: " + value);
			} else {
				value = simpleValue(value.trim());

				int flag = value.indexOf(".");
				// if no ".", such as 123
				if (flag == -1) {
					int len = value.length();
					// Too many integer digits: the adaptive formats borrow the decimal room, so at
					// length 10, decimal 3, "1234567" gets 10-7-1 = 2 decimals and becomes
					// "1234567.00"; 9 or 10 digits keep no point and 11 overflow. Other formats
					// overflow at once.
					if (len > this.integer) {
						if (this.decFormat == DEC_FORMAT_ADAPTIVE_TRUNCATE
								|| this.decFormat == DEC_FORMAT_ADAPTIVE_ROUND) {
							if (len > this.length) {
								tempDecimal = 0;
								overFlowFlg = true;
							} else {
								temp = value;
								tempDecimal = this.length - len - 1;
								if (tempDecimal < 0)
									tempDecimal = 0;
							}
						} else {
							overFlowFlg = true;
						}
					} else {
						temp = value;
					}

					if (!overFlowFlg) {
						if (this.decFormat == DEC_FORMAT_ADAPTIVE_TRUNCATE
								|| this.decFormat == DEC_FORMAT_ADAPTIVE_ROUND) {
							if (tempDecimal > 0) {
								StringBuffer sb = new StringBuffer(temp);
								sb.append('.');
								sb.append(DEFAULT_ARRAY, 0, tempDecimal);
								temp = sb.toString();
							}
						} else {
							// Non-adaptive formats append decimal zeros, so "123" with decimal 3
							// gives "123.000"; tempDecimal equals decimal here because only the
							// adaptive branches change it.
							if (tempDecimal > 0) {
								StringBuffer sb = new StringBuffer(temp);
								sb.append('.');
								sb.append(DEFAULT_ARRAY, 0, decimal);
								temp = sb.toString();
							}
						}
					}
				} else {
					String part1 = value.substring(0, flag);
					String part2 = value.substring(flag + 1);
					int len1 = part1.length();
					if (len1 > this.integer) {
						if (this.decFormat == DEC_FORMAT_ADAPTIVE_TRUNCATE
								|| this.decFormat == DEC_FORMAT_ADAPTIVE_ROUND) {
							if (len1 > this.length) {
								tempDecimal = 0;
								overFlowFlg = true;
							} else {
								temp = part1;
								tempDecimal = this.length - len1 - 1;
								if (tempDecimal < 0)
									tempDecimal = 0;
							}
						} else {
							overFlowFlg = true;
						}
					} else {
						temp = part1;
					}

					if (!overFlowFlg) {
						// Truncation cuts or zero-pads the fraction to tempDecimal digits: with
						// decimal 3, "123.45678" gives "123.456" and "123.4" gives "123.400"; with
						// no decimal room the fraction and point are dropped.
						if (this.decFormat == DEC_FORMAT_TRUNCATE || this.decFormat == DEC_FORMAT_ADAPTIVE_TRUNCATE) {
							if (tempDecimal > 0) {
								temp += ".";
								int len2 = part2.length();
								if (len2 > tempDecimal)
									temp += part2.substring(0, tempDecimal);
								else {
									temp += part2;
									StringBuffer sb = new StringBuffer(
											temp);
									int gap = tempDecimal - len2;
									if (gap > 0)
										sb.append(DEFAULT_ARRAY, 0, gap);
									temp = sb.toString();
								}
							}
						} else {
							// Every other format, DEC_FORMAT_NO included, rounds half-up through
							// BigDecimal: "123.45678" with 3 decimals gives "123.457", and "123.5"
							// with none gives "124".
							temp += ".";
							temp += part2;
							temp = getRoundedString(temp, tempDecimal);

						}
					}
				}
			}
			// Rounding can add a digit, so the width is checked again: "999999.9996" at length 10,
			// decimal 3 rounds to "1000000.000", 11 characters, and becomes "-1.000".
			if (overFlowFlg || temp.length() > this.length) {
				if (this.decimal > 0)
					temp = OVERFLOW_SIGN + "." + new String(DEFAULT_ARRAY, 0, this.decimal);
				else
					temp = OVERFLOW_SIGN;
				log.warn("Incorrect format (type:" + this.decFormat + ") " + "N"
						+ this.length + "(" + this.decimal + "): " + value
						+ "-->" + temp);
			}
			return temp;
		}
	}

	public int getFieldLength() {
		return this.length;
	}

	/**
	 * Examples: "1.2345E2" moves the point two places to "123.45", "1.25E2" gives "125", and
	 * through the simple pattern "007.500" becomes "7.5" and "12.000" becomes "12".
	 */
	private String simpleValue(String value) {

		String temp = "";
		if (patternScientific.matcher(value).matches()) {
			int flag2 = value.indexOf("E");
			String part3 = value.substring(flag2 + 1);
			int flag1 = value.indexOf(".");
			String part1 = "";
			String part2 = "";
			if (flag1 == -1)
				part1 = value.substring(0, flag2);
			else {
				part1 = value.substring(0, flag1);
				part2 = value.substring(flag1 + 1, flag2);
			}
			int i = Integer.parseInt(part3);
			if (part2.length() < i) {
				// padded with as many zeros as the exponent asks for
				part2 = StringUtil.fillCharCharacter(part2, '0', i, StringUtil.Align.LEFT);
			} else if (part2.length() > i) {
				String temp1 = part2.substring(0, i);
				String temp2 = part2.substring(i);
				StringBuffer sb = new StringBuffer(temp1);
				sb.append('.');
				sb.append(temp2);
				part2 = sb.toString();
			}
			temp = part1 + part2;
			return temp;
		} else {
			return patternSimpleValue.matcher(value).replaceAll("$1$3$6");
		}
	}

	private String getRoundedString(String value, int dec) {
		return new BigDecimal(value).setScale(dec, BigDecimal.ROUND_HALF_UP).toString();
	}

	public int getDecimal() {
		return this.decimal;
	}

	public int getNumericalType() {
		return this.numericalType;
	}

}

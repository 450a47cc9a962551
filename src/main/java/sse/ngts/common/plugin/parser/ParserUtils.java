package sse.ngts.common.plugin.parser;

import org.apache.log4j.Logger;

public class ParserUtils {

	private static final Logger log = Logger.getLogger(ParserUtils.class);

	/**
	 * Logs one debug line such as "uri: 300/3=100 ms, 2048 bytes"; the per-run average uses
	 * integer division, and memory equal to Long.MIN_VALUE means it was not measured and is left
	 * out.
	 */
	public static void printResults(String uri, long time, long memory, int repetition) {
		StringBuffer sb = new StringBuffer();
		sb.append(uri).append(": ");
		if (repetition == 1) {
			sb.append(time);
		} else {
			sb.append(time);
			sb.append('/');
			sb.append(repetition);
			sb.append('=');
			sb.append(time / repetition);
		}
		sb.append(" ms");
		if (memory != Long.MIN_VALUE) {
			sb.append(", ");
			sb.append(memory);
			sb.append(" bytes");
		}
		log.debug(sb.toString());
	}

	/**
	 * Left-pads the value with zeros to nine digits and returns the first six as hh:mm:ss, e.g.
	 * 93015123 becomes "093015123" and then "09:30:15". A negative value or one longer than nine
	 * digits gives an odd result.
	 */
	public static String formatTimeDesc(long time) {
		final char[] ZERO_FILL_ARRAY = { '0', '0', '0', '0', '0', '0', '0', '0', '0' };
		String value = String.valueOf(time);
		if (value.length() < 9) {
			StringBuffer sb = new StringBuffer();
			sb.append(ZERO_FILL_ARRAY, 0, 9 - value.length());
			sb.append(value);
			value = sb.toString();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(value.substring(0, 2));
		sb.append(':');
		sb.append(value.substring(2, 4));
		sb.append(':');
		sb.append(value.substring(4, 6));

		return sb.toString();
	}

}

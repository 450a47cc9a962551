/*
 * Static helpers shared by the parsers. printResults logs one debug line of elapsed time and
 * memory for a parse run, formatTimeDesc turns a number into three colon-separated digit pairs,
 * and parse drives a SAX reader over a URL with one handler serving as both content and error
 * handler.
 */
package sse.ngts.common.plugin.parser;

import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class ParserUtils {

	private static final Logger log = Logger.getLogger(ParserUtils.class);

	/**
	 * Example: uri "a.xml", time 500, repetition 4, memory 2048 gives "a.xml: 500/4=125 ms, 2048
	 * bytes"; memory Long.MIN_VALUE leaves the bytes part out, and a repetition other than 1 must
	 * not be 0, since it divides the time.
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

	public static String formatTimeDesc(long time) {
		final char[] ZERO_FILL_ARRAY = { '0', '0', '0', '0', '0', '0', '0', '0', '0' };
		String value = String.valueOf(time);
		// Left-pads the digits to nine with zeros, then keeps only the first six as three pairs,
		// so 93015123 becomes "093015123" and then "09:30:15"; the last three digits are dropped.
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


	/**
	 * Reads the XML at url with the handler, without resolving external entities; a failure is
	 * logged and the handler keeps what it read before it.
	 */
	public static void parse(URL url, DefaultHandler handler) {
		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// If the reader rejects either feature, the exception lands in the catch below and no
			// parse happens at all.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setContentHandler(handler);
			parser.setErrorHandler(handler);
			InputStream is = url.openStream();
			try {
				parser.parse(new InputSource(is));
			} finally {
				is.close();
			}
		} catch (Exception e) {
			log.error("Unable to parse xml file: " + url.getPath(), e);
		}
	}
}

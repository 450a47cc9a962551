/*
 * SAX handler that reads a legacy layout file into a LegacyTable. parse creates the reader, turns
 * off external entities, starts a fresh table named by the URL path and reads the stream with this
 * object as content and error handler. startElement turns each field element's attributes into a
 * string, numeric, binary, status or remark field and appends it, so the table keeps document
 * order.
 */
package sse.ngts.common.plugin.parser.legacy;

import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import sse.ngts.common.plugin.parser.IParser;
import sse.ngts.common.plugin.parser.ParserUtils;

public class LegacyParser extends DefaultHandler implements IParser {

	private static final Logger log = Logger.getLogger(LegacyParser.class);
	/**
	 * Both keep their initial values in this class, so the file is read once and the memory figure
	 * is always reported.
	 */
	private int repetition = 1;
	private boolean memoryUsage = true;
	private LegacyTable table = null;

	public void startDocument() throws SAXException {
	}

	public void startElement(String uri, String local, String raw, Attributes attrs) throws SAXException {
		// Only elements whose local name is field are handled; every other element is ignored.
		if (attrs != null && local.equals("field")) {
			String name = attrs.getValue("name");
			String type = attrs.getValue("type");
			String len = attrs.getValue("length");
			// The from attribute is matched case-insensitively against the *_STR names; a missing
			// or unknown value leaves FROM_VALUES.
			int from = LegacyField.FROM_VALUES;
			String fromString = attrs.getValue("from");
			if (fromString != null) {
				if (fromString.equalsIgnoreCase(LegacyField.FROM_DEFAULT_STR)) {
					from = LegacyField.FROM_DEFAULT;
				} else if (fromString.equalsIgnoreCase(LegacyField.FROM_REQ_STR)) {
					from = LegacyField.FROM_REQ;
				} else if (fromString.equalsIgnoreCase(LegacyField.FROM_NULL_STR)) {
					from = LegacyField.FROM_NULL;
				} else if (fromString.equalsIgnoreCase(LegacyField.FROM_TIME_STR)) {
					from = LegacyField.FROM_TIME;
				} else if (fromString.equalsIgnoreCase(LegacyField.FROM_EXCH_DATE_STR)) {
					from = LegacyField.FROM_EXCH_DATE;
				} else if (fromString.equalsIgnoreCase(LegacyField.FROM_VALUES_STR)) {
					from = LegacyField.FROM_VALUES;
				}
			}
			String def = attrs.getValue("default");
			// A missing default becomes the empty string, so fields built here never hold a null
			// default.
			def = def == null ? "" : def;
			int decimal = 0;
			String dec = attrs.getValue("decimal");
			// A non-integer decimal is logged and treated as 0; decimal and decFormat reach only
			// the numeric field types.
			if (dec != null) {
				try {
					decimal = Integer.parseInt(dec);
				} catch (Exception e) {
					decimal = 0;
					log.error("The decimal length is not integer: ", e);
				}
			}
			String df = attrs.getValue("decFormat");
			int decFormat = 0;
			// The codes T, R, AT and AR are case-sensitive; anything else leaves DEC_FORMAT_NO,
			// which the numeric field rounds.
			if (df != null) {
				if (df.equals("T"))
					decFormat = LegacyNumericalField.DEC_FORMAT_TRUNCATE;
				else if (df.equals("R"))
					decFormat = LegacyNumericalField.DEC_FORMAT_ROUND;
				else if (df.equals("AT"))
					decFormat = LegacyNumericalField.DEC_FORMAT_ADAPTIVE_TRUNCATE;
				else if (df.equals("AR"))
					decFormat = LegacyNumericalField.DEC_FORMAT_ADAPTIVE_ROUND;
			}

			// adds the parsed field to the table
			if (type.equalsIgnoreCase("char") || type.equalsIgnoreCase("character")) {
				// Type names are case-insensitive; char trims the value, rowchar keeps its spaces.
				// A length that is not an integer throws out of this callback and stops the parse.
				LegacyStringField lsf = new LegacyStringField(name, Integer.parseInt(len), from, def, LegacyStringField.PROCESSTYPE_TRIM);
				table.addField(lsf);
			} else if (type.equalsIgnoreCase("rowchar")) {
				LegacyStringField lsf = new LegacyStringField(name, Integer.parseInt(len), from, def, LegacyStringField.PROCESSTYPE_NOT_TRIM);
				table.addField(lsf);
			} else if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("numeric")) {
				LegacyNumericalField lnf = new LegacyNumericalField(name, Integer.parseInt(len), from, def, decimal, LegacyNumericalField.TYPE_NUM_ONLY, decFormat);
				table.addField(lnf);
			} else if (type.equalsIgnoreCase("numchar")) {
				LegacyNumericalField lnf = new LegacyNumericalField(name, Integer.parseInt(len), from, def, decimal, LegacyNumericalField.TYPE_NUM_CHAR, decFormat);
				table.addField(lnf);
			} else if (type.equalsIgnoreCase("binary")) {
				LegacyBinaryField lbf = new LegacyBinaryField(name, Integer.parseInt(len), from, def);
				table.addField(lbf);
			} else if (type.equalsIgnoreCase("status")) {
				LegacyStatusField lsf = new LegacyStatusField(name, Integer.parseInt(len), from, def);
				table.addField(lsf);
			} else if (type.equalsIgnoreCase("remark")) {
				LegacyRemarkField lrf = new LegacyRemarkField(name, Integer.parseInt(len), from, def);
				table.addField(lrf);
			} else {
				// An unknown type is only logged, so that field is missing from the table while
				// later fields are still read.
				log.error("Unknown Legacy Type: " + type);
			}
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	/**
	 * These callbacks only log and never rethrow, so warnings and recoverable errors do not stop
	 * the parse by themselves.
	 */
	public void warning(SAXParseException ex) throws SAXException {
		printError("Warning", ex);
	}

	public void error(SAXParseException ex) throws SAXException {
		printError("Error", ex);
	}

	public void fatalError(SAXParseException ex) throws SAXException {
		printError("Fatal Error", ex);
	}

	protected void printError(String type, SAXParseException ex) {
		// Every kind is logged under the same message with its exception.
		log.error("LegacyMap parse error: ", ex);
	}

	public LegacyTable parse(URL url) {

		XMLReader parser = null;

		if (parser == null) {
			try {
				parser = XMLReaderFactory.createXMLReader();
			} catch (Exception e) {
				log.fatal("Unable to instantiate parser: " + e.getMessage());
				// Null is returned only when no reader can be created; later failures still return
				// the table.
				return null;
			}
		}

		// do not resolve external entities
		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// Unlike ParserUtils.parse, a reader that rejects these features is only warned about
			// and the parse still runs.
			log.warn("Unable to disable external entities: " + e.getMessage());
		}

		// instantiates a new table
		table = new LegacyTable(url.getPath());

		// install the content handler
		parser.setContentHandler(this);
		parser.setErrorHandler(this);

		// get input stream, and parse !
		try {

			long timeBefore = System.currentTimeMillis();
			// The memory figure is the drop in free heap across the passes, so a collection during
			// the parse can make it small or negative.
			long memoryBefore = java.lang.Runtime.getRuntime().freeMemory();

			for (int j = 0; j < repetition; j++) {
				// Each pass opens a new stream from the URL and closes it even when parsing fails.
				InputStream in = url.openStream();
				try {
					parser.parse(new InputSource(in));
				} finally {
					in.close();
				}
			}

			// extract memory stats

			long memoryAfter = java.lang.Runtime.getRuntime().freeMemory();
			long timeAfter = System.currentTimeMillis();
			long time = timeAfter - timeBefore;
			long memory = memoryUsage ? memoryBefore - memoryAfter : Long.MIN_VALUE;
			ParserUtils.printResults(url.getPath(), time, memory, repetition);
		} catch (SAXParseException e) {
			log.error("Unable to parse xml file: ", e);
		} catch (Exception e) {
			log.warn("error: Parse error occurred - ", e);
		}
		// After a parse failure the table is still returned, holding the fields added before it.
		return table;

	}
}

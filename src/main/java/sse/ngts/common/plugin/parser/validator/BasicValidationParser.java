/*
 * parse creates a new table, lets ParserUtils feed each element to startElement, and returns the
 * table. Each complete field row is added to the table in document order.
 */
package sse.ngts.common.plugin.parser.validator;

import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import sse.ngts.common.plugin.parser.IParser;
import sse.ngts.common.plugin.parser.ParserUtils;

/**
 * Reads a basic validation file: {@code <field name validation errorCode/>} rows, in order.
 */
public class BasicValidationParser extends DefaultHandler implements IParser {

	private BasicValidationTable table = null;

	public void startElement(String uri, String local, String raw, Attributes attrs) {
		String name = attrs.getValue("name");
		String validation = attrs.getValue("validation");
		String errorCode = attrs.getValue("errorCode");
		if (local.equals("field") && name != null && validation != null && errorCode != null) {
			// Rows missing any of the three attributes are skipped. A non-numeric errorCode makes
			// Integer.parseInt throw NumberFormatException out of the handler.
			table.addField(new ValidationElement(name, validation, Integer.parseInt(errorCode)));
		}
	}

	public BasicValidationTable parse(URL url) {
		table = new BasicValidationTable();
		ParserUtils.parse(url, this);
		return table;
	}
}

/*
 * A SAX handler: parse makes a new map, has ParserUtils drive this handler over the URL, and
 * returns the filled map. The map field is null until parse runs, so startElement only works when
 * it is called through parse.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import sse.ngts.common.plugin.parser.IParser;
import sse.ngts.common.plugin.parser.ParserUtils;

/**
 * Reads ErrorCodeMap.xml: {@code <field complCode="..." legacyCode="..."/>} rows, completion code
 * to legacy error code.
 */
public class ErrorCodeMapParser extends DefaultHandler implements IParser {

	private Map<String, String> map = null;

	public void startElement(String uri, String local, String raw, Attributes attrs) {
		String complCode = attrs.getValue("complCode");
		String legacyCode = attrs.getValue("legacyCode");
		// Elements missing either attribute are skipped. A repeated complCode keeps the legacyCode
		// of its last row.
		if (local.equals("field") && complCode != null && legacyCode != null) {
			map.put(complCode, legacyCode);
		}
	}

	public Map<String, String> parse(URL url) {
		map = new HashMap<String, String>();
		ParserUtils.parse(url, this);
		return map;
	}
}

/*
 * A package-private SAX handler shared by the to-legacy and to-values parsers. It groups field
 * rows by name, and getMap returns the live map. The map is created once per handler and never
 * cleared, so parsing twice with one instance adds to the first result.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import sse.ngts.common.plugin.parser.IParser;

/**
 * Collects {@code <field name rid tag/>} rows into field name → (RID, ALL or REST → tag).
 */
class FieldTagMapHandler extends DefaultHandler implements IParser {

	private Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();

	public void startElement(String uri, String local, String raw, Attributes attrs) {
		String name = attrs.getValue("name");
		String rid = attrs.getValue("rid");
		String tag = attrs.getValue("tag");
		if (local.equals("field") && name != null && rid != null && tag != null) {
			// The first row for a name creates its inner map. A repeated rid under the same name
			// keeps the last tag.
			if (!map.containsKey(name)) {
				map.put(name, new HashMap<String, String>());
			}
			map.get(name).put(rid, tag);
		}
	}

	Map<String, Map<String, String>> getMap() {
		return map;
	}
}

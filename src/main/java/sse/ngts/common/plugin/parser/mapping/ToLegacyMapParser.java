package sse.ngts.common.plugin.parser.mapping;

import java.net.URL;

import sse.ngts.common.plugin.parser.ParserUtils;

/**
 * Reads ToLegacyMap.xml: {@code <field name rid tag/>} rows, where the legacy field name takes the
 * values response field tag for the RID (or ALL, or REST).
 */
public class ToLegacyMapParser extends FieldTagMapHandler {

	public ToLegacyMapTable parse(URL url) {
		// The rows are handed to the table field by field, only once the whole file has been read.
		ParserUtils.parse(url, this);
		ToLegacyMapTable table = new ToLegacyMapTable(url.getPath());
		for (String field : getMap().keySet()) {
			table.addField(field, getMap().get(field));
		}
		return table;
	}
}

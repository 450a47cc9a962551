package sse.ngts.common.plugin.parser.mapping;

import java.net.URL;

import sse.ngts.common.plugin.parser.ParserUtils;

/**
 * Reads ToValuesMap.xml: {@code <field name rid tag/>} rows, where the values field name takes the
 * request field tag for the RID (or ALL, or REST).
 */
public class ToValuesMapParser extends FieldTagMapHandler {

	public ToValuesMapTable parse(URL url) {
		// The rows are handed to the table field by field, only once the whole file has been read.
		ParserUtils.parse(url, this);
		ToValuesMapTable table = new ToValuesMapTable(url.getPath());
		for (String field : getMap().keySet()) {
			table.addField(field, getMap().get(field));
		}
		return table;
	}
}

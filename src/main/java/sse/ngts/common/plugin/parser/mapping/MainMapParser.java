package sse.ngts.common.plugin.parser.mapping;

import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import sse.ngts.common.plugin.parser.IParser;
import sse.ngts.common.plugin.parser.ParserUtils;

/**
 * Reads MainMap.xml: {@code <keyField name="..."/>} rows give the key fields, and
 * {@code <field key rid legacyResp legacyRejResp valuesReq valuesResp/>} rows the elements.
 */
public class MainMapParser extends DefaultHandler implements IParser {

	private MainMapTable table = null;

	public void startElement(String uri, String local, String raw, Attributes attrs) {
		if (local.equals("keyField")) {
			// keyField rows are added even when name is absent; the value passed is then null.
			table.addKeyField(attrs.getValue("name"));
		} else if (local.equals("field") && attrs.getValue("key") != null) {
			String key = attrs.getValue("key");
			table.addField(key, new MainMapElement(attrs.getValue("rid"), attrs.getValue("legacyResp"),
					attrs.getValue("legacyRejResp"), attrs.getValue("valuesReq"), attrs.getValue("valuesResp"), key));
		}
	}

	public MainMapTable parse(URL url) {
		// A fresh table for each parse, named by the URL path. startElement needs it in place
		// before ParserUtils.parse runs.
		table = new MainMapTable(url.getPath());
		ParserUtils.parse(url, this);
		return table;
	}
}

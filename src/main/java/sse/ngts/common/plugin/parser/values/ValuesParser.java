/*
 * Builds a ValuesTable from an XML layout, using SAX callbacks to turn each field element into a
 * field object. parse(URL) creates the reader, registers this object as both content and error
 * handler, and streams the document. startElement appends one field per recognised element to the
 * shared table in document order and adds its byte width to totalLength. endDocument then stores
 * that sum as the table's fixed section length. The table and the running total are instance
 * state, so one parser should not run two parses at once.
 */
package sse.ngts.common.plugin.parser.values;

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

public class ValuesParser extends DefaultHandler implements IParser {

	private static final Logger log = Logger.getLogger(ValuesParser.class);
	
	// total length of a record in the data source file.
	private int totalLength;
		
    /** Repetition of the test. */
    private int repetition = 1;
    
    /** Whether to test memory usage. */
    private boolean memoryUsage = true;
    
    private ValuesTable table = null;
    
	/** Start document. */
    public void startDocument() throws SAXException {
		// Reset per document, so the running total starts from zero for each pass over the stream.
		totalLength = 0;
    }

    /** End document. */
    public void endDocument()  {
		// By now totalLength holds the sum of all field widths added below, with varchar fields
		// counted at their maximum.
		table.setFiexedSectionLength(totalLength);
    }

    /** Start element. */
    public void startElement(String uri, String local, String raw,
			     Attributes attrs) throws SAXException {

    	String name = "";
    	if(attrs != null){
    		name = attrs.getValue("name");
    		// Only elements named field become columns, and only when they have a recognised type;
    		// other elements are skipped.
    		if (local.equals("field")) {
    			String type = attrs.getValue("type");
    			if(type != null){
    				if (type.equals("char")) {
        				String cnt = attrs.getValue("cnt");
        				if (cnt != null) {
        					ValuesStringField vsf = new ValuesStringField(name, Integer.parseInt(cnt));
        					table.addField(vsf);

        					totalLength += vsf.getFieldLength();
        				}
        			}
        			else if (type.equals("varchar")) {
        				String length_field = attrs.getValue("length_field");
        				String max_length = attrs.getValue("max_length");
        				if (length_field != null) {
        					// A varchar field needs length_field, and its width is taken from
        					// max_length. For example, max_length of 20 adds 20 to the total even
        					// if the stored text is shorter.
        					ValuesVarcharField vsf = new ValuesVarcharField(name, length_field);
        					vsf.setMaxLength(Integer.parseInt(max_length));
        					vsf.setFieldLength(Integer.parseInt(max_length));
        					table.addField(vsf);

        					totalLength += vsf.getFieldLength();
        				}
        			}
        			else if (type.equals("bbinary")) {
        				String cnt = attrs.getValue("cnt");
        				if (cnt != null) {
        					ValuesBinaryField vbf = new ValuesBinaryField(name,Integer.parseInt(cnt), true);
        					table.addField(vbf);
        					
        					totalLength += vbf.getFieldLength();
        				}
        			}
        			else if (type.equals("lbinary")) {
        				String cnt = attrs.getValue("cnt");
        				if (cnt != null) {
        					ValuesBinaryField vbf = new ValuesBinaryField(name,Integer.parseInt(cnt), false);
        					table.addField(vbf);
        					
        					totalLength += vbf.getFieldLength();
        				}
        			}        			
        			else if ( type.equals("int") || type.equals("__int64") || type.equals("short") ||
        					type.equals("unsigned __int64") || type.equals("unsigned long") || type.equals("unsigned short")) {
        				String cnt = attrs.getValue("cnt");
        				String signed = attrs.getValue("signed");
        				String decimals = attrs.getValue("decimals");
        				// Numeric fields need both cnt and signed. A blank or absent decimals
        				// defaults to 0, and only the exact value T marks the field as signed.
        				if (cnt != null && signed != null) {
        					if(decimals == null || decimals.trim().length() == 0)
        						decimals = "0";
        					ValuesNumericField vnf = new ValuesNumericField(name,Integer.parseInt(cnt)
        							,Integer.parseInt(decimals),signed.equals("T"));
        					table.addField(vnf);

        					totalLength += vnf.getFieldLength();
        				}
        			}
        			else {
        				// Unknown types add no field and no length, so the fixed section length
        				// leaves them out.
        				log.debug("type = "+type);
        			}
    			}
    		}
    	}
    }

    /** End element. */
    public void endElement(String uri, String name, String raw) throws SAXException {}

    //
    // data handling methods
    //

    /** Characters. */
    public void characters(char ch[], int start, int length) throws SAXException {}

    public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {}

    public void processingInstruction(String target, String data) throws SAXException {}

    //
    // ErrorHandler methods
    //

    /** Warning. */
    public void warning(SAXParseException ex) throws SAXException {
		// The error callbacks only log and do not rethrow, so warnings and recoverable errors do
		// not stop the parse by themselves.
		printError("Warning", ex);
    }
    
    /** Error. */
    public void error(SAXParseException ex) throws SAXException {
		printError("Error", ex);
    }
    
    /** Fatal error. */
    public void fatalError(SAXParseException ex) throws SAXException {
		printError("Fatal Error", ex);
    }
    
    //
    // Protected methods
    //
        
    protected void printError(String type, SAXParseException ex) {
		log.error("ValuesMap parse error: ",ex);
    }

	public ValuesTable parse(URL url) {
		XMLReader parser = null;
		if (parser == null) {
			try {
				parser = XMLReaderFactory.createXMLReader();
			} catch (Exception e) {
				log.fatal("Unable to instantiate parser: " + e.getMessage());
				return null;
			}
		}
		// do not resolve external entities
		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// If the reader does not support these features, parsing still goes ahead with its
			// default entity handling.
			log.debug("Unable to disable external entities: " + e.getMessage());
		}
		// A fresh table, named after the URL path, is created for each call, so tables from
		// earlier calls are not changed.
		table = new ValuesTable(url.getPath());
		parser.setContentHandler(this);
		parser.setErrorHandler(this);
		try {
			long timeBefore = System.currentTimeMillis();
			long memoryBefore = Runtime.getRuntime().freeMemory();
			// The stream is opened anew for each repetition and closed in finally, even when
			// parsing throws.
			for (int j = 0; j < repetition; j++) {
				InputStream in = url.openStream();
				try {
					parser.parse(new InputSource(in));
				} finally {
					in.close();
				}
			}
			long memoryAfter = Runtime.getRuntime().freeMemory();
			long timeAfter = System.currentTimeMillis();
			long time = timeAfter - timeBefore;
			// This uses the drop in free heap; a garbage collection during parsing can make the
			// result negative.
			long memory = memoryUsage
					? (memoryBefore - memoryAfter) : Long.MIN_VALUE;
			ParserUtils.printResults(url.getPath(),time, memory,
							repetition);
		} catch (SAXParseException e) {
			log.error("Unable to parse xml file: " + url.getPath(),e);
		} catch (Exception e) {
			log.warn("error: Parse error occurred - " + url.getPath(), e);
		}
		// Failures are only logged, so a table is still returned, possibly part-filled. Null is
		// returned only when no XML reader could be created.
		return table;
	}
    
}

/*
 * Reads an advanced validation XML file with a SAX reader into an AdvancedValidationTable that
 * maps each request name to its list of field rules. parse makes a fresh table, registers this
 * object as the content and error handler, and streams the file; startElement gathers field rules
 * into the current list, and endElement files that list under the request's name. The key, list
 * and table fields carry state between callbacks, so two parses running at once on one instance
 * would share them. Parse errors are logged, not thrown, so a partly filled table can come back.
 */
package sse.ngts.common.plugin.parser.validator;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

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

public class AdvancedValidationParser extends DefaultHandler implements IParser
{
    // Constants
    private static final Logger log = Logger.getLogger(AdvancedValidationParser.class);

    /**
     * Number of passes parse makes over the file; every pass fills the same table, so later passes
     * re-file the same keys.
     */
    private int repetition = 1;
    /**
     * When false, Long.MIN_VALUE is reported in place of the drop in free heap.
     */
    private boolean memoryUsage = true;

    private AdvancedValidationTable table = null; // Table Result
    private java.util.List<ValidationElement> list = null; // Local List
    private String key = ""; // Local Key
    
	// Public Methods ------------------------------------------------------------

    public AdvancedValidationParser() {
    }
	
    // ContentHandler methods

    /** Start document. */
    public void startDocument() throws SAXException
    {
	}

    /** Start element. */
    public void startElement(String uri, String local, String raw,
                             Attributes attrs) throws SAXException
    {
	    if (attrs != null) {
		    // A request element opens a new, empty rule list; its name attribute becomes the key
		    // the list is filed under.
		    if (local.equals("request")) {// Advanced row <request name="123456">
			    key = attrs.getValue("name");
			    list = new ArrayList<ValidationElement>();
		    } else if (local.equals("field")) { // Row <field ...>
			    String name = attrs.getValue("name");
			    String validation = attrs.getValue("validation");
			    String errorCode = attrs.getValue("errorCode");
			    // A field missing any of the three attributes is skipped; a non-numeric errorCode
			    // makes Integer.parseInt throw, ending the parse.
			    if (name != null && validation != null && errorCode != null) {
					ValidationElement ave = new ValidationElement(name,
							validation, Integer.parseInt(errorCode));
					// Guards a field that comes with no open request; such rules are replaced by
					// the next request's list, or never filed.
					if (list == null) {
						list = new ArrayList<ValidationElement>();
					}
					list.add(ave);						
				}
		    }	    	
	    }
    }

    /** End element. */
    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
	    // Files the list, replacing any earlier one with the same name, then clears state for the
	    // next request. A request with no valid fields files an empty list; one with no name
	    // leaves the key null, which the table's ConcurrentHashMap rejects.
	    if (localName.equals("request")) { // </request>
	    	table.addFieldList( key, list);
		    key = ""; // Reinitialize
		    list = null;
	    }
    }

    /** Characters. */
    public void characters(char ch[], int start, int length)
        throws SAXException
    {
    }

    /** Ignorable whitespace. */
    public void ignorableWhitespace(char ch[], int start, int length)
        throws SAXException
    {
    }

    /** Processing instruction. */
    public void processingInstruction(String target, String data)
        throws SAXException
    {
    }
	
    // ErrorHandler methods
	
    /** Warning. */
    public void warning(SAXParseException ex) throws SAXException {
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
	
    // Protected methods
    /** Prints the error message. */
    protected void printError(String type, SAXParseException ex) {
        log.error("AdvancedValidationMap parse error: ", ex);
    }	
	
	/** Parse Advanced Validation Table file.*/
    public AdvancedValidationTable parse(URL url) {
        XMLReader parser = null;
		
        // create Reader
        if (parser == null) {
            try {
                // If no reader can be created, parse returns null instead of a table.
                parser = XMLReaderFactory.createXMLReader();
            } catch (Exception e) {
                log.fatal("Unable to instantiate parser: " + e.getMessage());
                return null;
			}
        }

        // do not resolve external entities
        try {
            // Disabling external entities stops the reader from loading content from outside the
            // file; a reader that refuses the feature is still used, with a warning.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            log.warn("Unable to disable external entities: " + e.getMessage());
        }
		
        // set handlers
        table = new AdvancedValidationTable();
        // The table created just above is the one these callbacks fill.
        parser.setContentHandler(this);
        parser.setErrorHandler(this);
		
        // parse file(s)
        try {
            // repetition
            long timeBefore   = System.currentTimeMillis();
            long memoryBefore = Runtime.getRuntime().freeMemory();
			
            for (int j = 0; j < repetition; j++) {
                // Each pass opens its own stream and closes it in finally, even when parsing
                // fails.
                InputStream in = url.openStream();
                try {
                    parser.parse(new InputSource(in));
                } finally {
                    in.close();
                }
			}
            long memoryAfter  = Runtime.getRuntime().freeMemory();
            long timeAfter    = System.currentTimeMillis();
            long time         = timeAfter - timeBefore;
            long memory       = memoryUsage
                ? memoryBefore - memoryAfter : Long.MIN_VALUE;

            ParserUtils.printResults(url.getPath(), time, memory, repetition);
		}
        // SAX parse error
        catch (SAXParseException e) {
            // Errors are logged, not rethrown; the table filled so far is still returned.
            log.error("Unable to parse xml file: " + url.getPath(), e);
        }
        // some other error occurred; this is bad
        catch (Exception e) {
            log.warn("error: Parse error occurred - " + url.getPath(), e);
			
		}
		
        return table;
    }	
}

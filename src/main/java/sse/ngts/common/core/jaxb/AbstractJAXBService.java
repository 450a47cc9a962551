/*
 * Loads and saves one JAXB root object in an XML file whose path and root class come from the
 * subclass. loadRoot first looks for that path on the classpath and then as a file, which it reads
 * as GB2312. saveRoot always writes to the file path. When a classpath resource of that name
 * exists, loadRoot returns it instead of the saved file.
 */
package sse.ngts.common.core.jaxb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

public abstract class AbstractJAXBService {
	private static final Logger log = Logger.getLogger(AbstractJAXBService.class);
	
	
	public abstract String getXMLName();

	public abstract Class<?> getRootObjectClass() ;
	
	public Object loadRoot() throws Exception {
		return loadRoot(false);
	}
	
	/**
	 * Every failure, including a parse error, is logged and returned as null, so null means either
	 * missing or unreadable. With isCreate, a missing file is created empty and null is returned.
	 * The next call then fails to parse that empty file and again returns null.
	 */
	public Object loadRoot(boolean isCreate) throws Exception{

		JAXBContext context = JAXBContext.newInstance(getRootObjectClass());
		Unmarshaller um = context.createUnmarshaller();
        try{
        	InputStream is = AbstractJAXBService.class.getClassLoader().getResourceAsStream(getXMLName());
        	if(is != null){
        		try {
        			// The classpath bytes are given to the parser with no set encoding, so it
        			// takes the encoding from the XML declaration. The file branch below forces
        			// GB2312 instead.
        			return um.unmarshal(secureSource(new InputSource(is)));
        		} finally {
        			is.close();
        		}
        	}
			File file = new File(getXMLName());
			if(!file.exists()){
				if(isCreate){
					log.info("Create file for "+getXMLName()+file.getAbsolutePath());
					file.createNewFile();
				}
				return null;
			}
			Reader r = new InputStreamReader(new FileInputStream(file), "GB2312");
			try {
				return um.unmarshal(secureSource(new InputSource(r)));
			} finally {
				r.close();
			}
        }catch (Exception e) {
        	log.error("Unmarshal The XML file("+getXMLName()+") has exception :"+e.getMessage(),e);
        	return null;
        }
	}

	// parser that does not resolve external entities or DTDs
	private Source secureSource(InputSource input) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// JAXB needs namespace awareness to match namespaced elements from a SAXSource. If the
		// parser does not recognize one of these features, setFeature throws, and loadRoot reports
		// that as null.
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return new SAXSource(spf.newSAXParser().getXMLReader(), input);
	}
	
	/**
	 * Overwrites the file at getXMLName or creates it. Unlike loadRoot, exceptions reach the
	 * caller, and the writer is closed even when marshalling fails.
	 */
	public void saveRoot(Object object) throws Exception{
		JAXBContext context = JAXBContext.newInstance(getRootObjectClass());
		Marshaller m = context.createMarshaller();
		Writer fw = new OutputStreamWriter(new FileOutputStream(getXMLName()), "GB2312");
		try {
			m.marshal(object, fw);
		} finally {
			fw.close();
		}
	}
	
}

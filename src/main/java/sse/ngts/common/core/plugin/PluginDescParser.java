/*
 * Reads a plugin's plugin.xml into a PluginDesc. The root element's id, name, version, author and
 * platform attributes fill the descriptor, each runtime child adds a PluginRuntime and each
 * require child adds a PluginRequire. The parser does not validate, and every external entity is
 * answered with the local DTD file. Any parser, file, I/O or XML failure is logged and yields
 * null, which PluginImage treats as an illegal plugin.
 */
package sse.ngts.common.core.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PluginDescParser {
	/**
	 * Element and attribute names looked up in plugin.xml; A_PLUGIN_ID and A_REQUIRE_ID are both
	 * "id" but are read from different elements.
	 */
	public static final String A_PLUGIN_AUTHOR = "author";
	public static final String A_PLUGIN_ID = "id";
	public static final String A_PLUGIN_NAME = "name";
	public static final String A_PLUGIN_VERSION = "version";
	public static final String A_REQUIRE_ID = "id";
	public static final String A_REQUIRE_VERSION = "version";
	public static final String A_RUNTIMR_PATH = "path";
	private static final String DTD_FILE = "plugin_dtd.xml";
	public static final String E_PLUGIN = "plugin";
	public static final String E_REQUIRE = "require";
	public static final String E_RUNTIME = "runtime";
	public static final String A_PLUGIN_PLATFORM = "platform";
	private static final Logger log = Logger.getLogger(PluginDescParser.class);

	private File xmlFile;

	public PluginDescParser(File xmlFile) {
		this.xmlFile = xmlFile;
	}

	public boolean checkDTD() {
		return true;
	}

	public File getXmlFile() {
		return xmlFile;
	}

	public PluginDesc parse() {
		PluginDesc desc = new PluginDesc();
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		domfac.setValidating(false);
		try {
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			// every external entity is resolved to the local DTD file
			dombuilder.setEntityResolver(new EntityResolver(){
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
						throws SAXException, IOException{
					return new InputSource(DTD_FILE);
				}
			});
			// The finally block closes the stream whether or not parsing succeeds.
			InputStream is = new FileInputStream(xmlFile);
			Document doc;
			try {
				doc = dombuilder.parse(is);
			} finally {
				is.close();
			}
			Element plugin = doc.getDocumentElement();
			// Every root attribute is trimmed. DOM's getAttribute returns an empty string for a
			// missing attribute, so an absent name, version or author becomes "" in the
			// descriptor, not null.
			desc.setId(plugin.getAttribute(A_PLUGIN_ID).trim());
			desc.setName(plugin.getAttribute(A_PLUGIN_NAME).trim());
			desc.setVersion(plugin.getAttribute(A_PLUGIN_VERSION).trim());
			desc.setAuthor(plugin.getAttribute(A_PLUGIN_AUTHOR).trim());
			// Platform is a comma-separated list that PluginImage.getPluginPlatform splits. For
			// example, "ATP, BMP" splits into "ATP" and " BMP", and PluginManager trims each entry
			// before comparing.
			desc.setPlatform(plugin.getAttribute(A_PLUGIN_PLATFORM)==null? "":plugin.getAttribute(A_PLUGIN_PLATFORM).trim());

			// Only direct children of the root are examined, and only element nodes; text and
			// comment nodes between them are passed over.
			NodeList nodes = plugin.getChildNodes();
			if(null != nodes){
				for(int i=0;i<nodes.getLength();i++){
					Node n = nodes.item(i);
					if(n.getNodeType()==Node.ELEMENT_NODE){
						if(n.getNodeName().equals(E_RUNTIME)){
							// A runtime element must carry a path attribute, and a require element
							// both id and version. getNamedItem returns null when one is absent,
							// and the getNodeValue call on it throws.
							String path = n.getAttributes().getNamedItem(A_RUNTIMR_PATH).getNodeValue();
							desc.addPluginRuntime(new PluginRuntime(path.trim()));
						}else if(n.getNodeName().equals(E_REQUIRE)){
							String id = n.getAttributes().getNamedItem(A_REQUIRE_ID).getNodeValue();
							String version = n.getAttributes().getNamedItem(A_REQUIRE_VERSION).getNodeValue();
							// A require whose id or version is blank after trimming is dropped
							// without rejecting the plugin.
							if(id.trim().length()!=0&&version.trim().length()!=0)
							desc.addPluginRequire(new PluginRequire(id.trim(),version.trim()));
						}
					}
				}
			} else {
				desc = null;
				log.error("plugin null");
			}
		} catch (ParserConfigurationException e) {
			log.warn("", e);
			desc = null;
		} catch (FileNotFoundException e){
			log.warn("", e);
			desc = null;
		} catch (SAXException e) {
			log.warn("", e);
			desc = null;
		} catch (IOException e) {
			log.warn("", e);
			desc = null;
		}
		return desc;
	}

	public void setXmlFile(File xmlFile) {
		this.xmlFile = xmlFile;
	}

}

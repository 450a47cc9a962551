/*
 * Reads XML files into documents and writes documents back to files, in two parallel pairs:
 * xml2Doc and doc2Xml work with dom4j Documents, while xmlToDoc and docToXml work with W3C DOM
 * Documents. Both readers turn off external general and parameter entities before parsing. When
 * the file is missing or cannot be parsed, they log the problem and return null. Both writers emit
 * GB2312 text with indentation and report success as a boolean instead of throwing.
 */
package sse.ngts.common.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XmlUtil {
	
	private static final Logger log = Logger.getLogger(XmlUtil.class);
	
	/**
	 * @methodName xml2Doc
	 * @description 取得指定XML文件的dom4j对象实例。读取失败的话返回null
	 * @param xmlFileName
	 * @return 参见method desc.
	 */
	public static Document xml2Doc(String xmlFileName){
		Document doc = null;
		File configFile = new File(xmlFileName);
		// A missing file is logged at error level and gives null without any parsing.
		if (configFile.exists())
		{
			// 读取文件，创建DOM文档.
			SAXReader sax = new SAXReader();
			// 禁止解析外部实体
			try {
				// If the parser rejects either feature, the catch below only logs a warning and
				// parsing still goes ahead.
				sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
				sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				log.warn("Can not disable external entities for XML file " + xmlFileName);
			}
			try{
				
				doc = sax.read(configFile);
				
			} catch (DocumentException e){
				// A parse failure is logged with its exception and turned into a null return, so
				// callers must check for null.
				doc = null;
				log.error("Invalid format of XML file " + xmlFileName, e);
				
			}//try
			
		} else {
			doc = null;
			log.error("XML file " + xmlFileName + " not found.");
			
		}//if
		
		return doc;
		
	}//xml2Doc
	
	/**
	 * @methodName doc2Xml
	 * @description DOM对象转换成XML文件
	 * @param doc
	 * @param xmlFileName
	 * @return true	转换成功
	 * 			false 转换失败
	 */
	public static boolean doc2Xml(Document doc,String xmlFileName){
		
		// A null document returns false before any file is opened, so an existing file is left
		// untouched.
		if (doc == null){
			log.error("XML file " + xmlFileName + "write error, doc is null.");
			return false;
			
		}//if
		
		OutputFormat format = OutputFormat.createPrettyPrint();
		// 指定XML编码
		format.setEncoding("GB2312");
		OutputStreamWriter osw = null;
		try {
			// This overwrites an existing file. If write throws, the stream is closed below.
			osw = new OutputStreamWriter(new FileOutputStream(xmlFileName),format.getEncoding());
			// The writer and the stream share the encoding taken from the format, so the XML
			// declaration and the bytes both say GB2312.
			XMLWriter writer = new XMLWriter(osw, format);
			
			// 写入XML文件
			writer.write(doc);
			// Closing the XMLWriter also closes osw, so the later close in finally acts on an
			// already closed writer and has no further effect.
			writer.close();
			// 已成功写入
			return true;
			
		} catch (IOException e) {
			log.error("XML file " + xmlFileName + "write error.");
			return false;
		} finally {
			// osw stays null when the FileOutputStream cannot be opened, so this guard skips the
			// close in that case.
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					log.error("XML file " + xmlFileName + " close error.");
				}
			}
		}
	
	}//doc2Xml
	
	
    /**
	 * @methodName xmlToDoc
	 * @description 把xml文件转换为DOM型
	 * @param xmlFileName String
	 * @return 若成功,返回DOM文档对象
	 * 			失败,返回null，并打印日志．
	 */
	
	public static org.w3c.dom.Document xmlToDoc(String xmlFileName){
		org.w3c.dom.Document document;
		
		// A null or blank name returns null at once, without logging.
		if ( (xmlFileName == null) || (xmlFileName.trim().length() == 0) ){
			return null;
		}//if
		
		// 取得DocumentBuilderFactory.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		
		// 取得DocumentBuilder
		try {
			// 禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Besides the two features, entity references are left unexpanded in the built tree.
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			
			//load Xml file
			File xmlFile = new File(xmlFileName);
			
			// Unlike xml2Doc, a missing file is logged only at info level.
			if(xmlFile.exists()){
				//文件存在，装载xml
				document = builder.parse(xmlFile);
			}else{
				log.info("XML file " + xmlFileName + " not found.");
				document = null;
			}//if
			
		} catch (ParserConfigurationException e) {
			// Configuration, parse and I/O failures all give null and the same info message,
			// without the exception detail.
			document = null;
			log.info("Invalid format of XML file " + xmlFileName);
		} catch (SAXException e) {
			document = null;
			log.info("Invalid format of XML file " + xmlFileName);
		} catch (IOException e) {
			document = null;
			log.info("Invalid format of XML file " + xmlFileName);
		}//try
		
		
		return document;
		
		
	}//xmlToDoc
	
	public static boolean docToXml(org.w3c.dom.Document doc,String xmlFileName){
		boolean ret = false;
		
		// The document is checked before the file name, so a null document with a null name logs
		// "XML file null...".
		if(doc == null){
			log.info("XML file " + xmlFileName + "write error, doc is null.");
			return ret;
		}//if
		
		// A null or blank target name returns false without creating a transformer.
		if ( (xmlFileName == null) || (xmlFileName.trim().length() == 0) ){
			log.info("filename is null");
			return false;
		}//if
		
		TransformerFactory tFactory=TransformerFactory.newInstance();
		try{
			Transformer transformer = tFactory.newTransformer();
			
			DOMSource source=new DOMSource(doc);
			// The transformer writes straight to this file, replacing any existing content.
			StreamResult result=new StreamResult(new File(xmlFileName));
			
			// "encoding" and "indent" are the standard JAXP output property names, so the result
			// is GB2312 with line breaks between elements.
			transformer.setOutputProperty("encoding","GB2312");
			transformer.setOutputProperty("indent","yes");
			transformer.transform(source,result);
			// ret only becomes true after transform returns, so either exception leaves it false.
			ret = true;
		}catch(TransformerConfigurationException tce){
			log.info("XML file " + xmlFileName + "write error.");
		}catch(TransformerException te){
			log.info("XML file " + xmlFileName + "write error.");
		}
		
		
		return ret;
	}//docToXml
		
	
}//class

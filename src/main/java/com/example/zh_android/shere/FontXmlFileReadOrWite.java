/*
 * Reads and writes the app's XML files with the DOM parser: a font index of FontItem elements with
 * FontName and FontPath, and a config file whose Simple element describes an app release and whose
 * FontItem elements hold download URLs. Each reader returns null when the file is missing. On an
 * I/O or parse error it prints the trace and returns whatever it has built so far. writeToXml
 * seeds an empty index through writeXml and Write, then parses it, adds one FontItem and rewrites
 * the file.
 */
package com.example.zh_android.shere;

import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class FontXmlFileReadOrWite {

	/**
	 * Resolves each FontPath against ShereDefine.strFontPath and keeps only fonts whose file
	 * exists, so FontPath a.ttf becomes strFontPath + a.ttf and is dropped if that file is absent.
	 * Gives an empty list when parsing fails.
	 */
	public static ArrayList<FontInfo> getFontListFromXml(String strPath) {
		ArrayList<FontInfo> fontList = new ArrayList<FontInfo>();
		File f = new File(strPath);
		if (!f.exists()) {
			return null;	
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(f);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("FontItem");
			for (int i = 0; i < nodes.getLength(); i++) {
				FontInfo font = new FontInfo();
				Element line = (Element) nodes.item(i);
				font.setFontName(line.getAttribute("FontName"));
				String strPath1 = ShereDefine.strFontPath + line.getAttribute("FontPath");
				font.setFontPath(strPath1);
				File ftemp = new File(strPath1);
				if (ftemp.exists()) {
					fontList.add(font);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return fontList;
	}

	
	/**
	 * Reads only the first Simple element and returns at once; with no Simple element, or on a
	 * parse error, the result is null.
	 */
	public static AppDownUrl getAppUrlFromXml(String strPath) {
		AppDownUrl appUrl = null;
		File f = new File(strPath);
		if (!f.exists()) {
			return null;	
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(f);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("Simple");
			for (int i = 0; i < nodes.getLength(); i++) {
				appUrl = new AppDownUrl();
				Element line = (Element) nodes.item(i);
				appUrl.setVesion(line.getAttribute("LastVersion"));
				appUrl.setTime(line.getAttribute("RealseDate"));
				appUrl.setLog(line.getAttribute("VersionDescription"));
				appUrl.setUrl(line.getAttribute("DownloadUrl"));
				return appUrl;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return appUrl;
	}
	
	
	/**
	 * Collects every FontItem with its name and two download URLs without checking files, so
	 * unlike getFontListFromXml it keeps entries for fonts not yet downloaded.
	 */
	public static List<FontDownUrl> getFontUrlsFromXml(String strPath) {
		List<FontDownUrl> fontUrls = new ArrayList<FontDownUrl>();
		File f = new File(strPath);
		if (!f.exists()) {
			return null;	
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(f);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("FontItem");
			for (int i = 0; i < nodes.getLength(); i++) {
				FontDownUrl fontUrl = new FontDownUrl();
				Element line = (Element) nodes.item(i);
				fontUrl.setName(line.getAttribute("FontName"));
				fontUrl.setUrl1(line.getAttribute("FontDownloadUrl1"));
				fontUrl.setUrl2(line.getAttribute("FontDownloadUrl2"));
				fontUrls.add(fontUrl);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return fontUrls;
	}
	
	/**
	 * Builds the seed index as a string: a Root element holding one empty Fonts element, written
	 * with no whitespace so that Fonts is Root's first child, which writeToXml relies on. Any
	 * serializer error becomes a RuntimeException.
	 */
	private static String writeXml() {      
	    XmlSerializer serializer = Xml.newSerializer();        
	    StringWriter writer = new StringWriter();        
	    try {      
	        serializer.setOutput(writer);        
	        //Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)        
	        serializer.startDocument("UTF-8", true);        
	        serializer.startTag("", "Root");        
	        serializer.startTag("", "Fonts");      
	        serializer.endTag("", "Fonts");  
	        serializer.endTag("", "Root");        
	        serializer.endDocument();    
	        
	        return writer.toString();        
	    } catch (Exception e) {      
	        throw new RuntimeException(e);        
	    }        
	}
	/**
	 * Overwrites the file with strtext using the platform default charset. Returns true only when
	 * writing and both closes succeed; the finally block closes the stream again after a failure.
	 */
	public static boolean Write(String strXmlPath, String strtext) {
		boolean ret = false;
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(strXmlPath);
			OutputStreamWriter write = new OutputStreamWriter(outputStream);
			write.write(strtext);
			write.close();
			outputStream.close();
			ret = true;
		} catch (FileNotFoundException e) {
			ret = false;
		} catch (IOException e) {
			ret = false;
		} finally {
			try { if (outputStream != null) outputStream.close(); } catch (IOException e) {}
		}

		return ret;
	}

	/**
	 * strfontIndexName is appended to ShereDefine.strFontPath, and strfontPath is stored as given.
	 * It should be relative to that folder, because getFontListFromXml adds the prefix back. Each
	 * call appends another item with no duplicate check.
	 */
	public static void writeToXml(String strfontIndexName, String strFontName,
			String strfontPath) {
		String strPath = ShereDefine.strFontPath;
		File f = new File(strPath);
		if (!f.exists())
			f.mkdirs();
		strPath += strfontIndexName;
		File xmlfile = new File(strPath);
		if (!xmlfile.exists()) {
			// Only a missing file is seeded; an existing index keeps its items.
			Write(strPath, writeXml());
		}
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(xmlfile);
			Element Root = doc.getDocumentElement();
			
			Element linkFont = (Element)Root.getFirstChild();
			if(linkFont == null)
			{
				linkFont =  doc.createElement("Fonts");
			}
			
			Element linkFontItem =  doc.createElement("FontItem");
			linkFontItem.setAttribute("FontName", strFontName);
			linkFontItem.setAttribute("FontPath", strfontPath);
			linkFont.appendChild(linkFontItem);
			
			
			// Serializes the whole modified document back over the same file.
			TransformerFactory tf = TransformerFactory.newInstance();
			try {  
		        Transformer transformer = tf.newTransformer();  
		        DOMSource source = new DOMSource(doc);  
		        StreamResult result = new StreamResult(xmlfile);  
		        try {  
		            transformer.transform(source, result);  
		        } catch (TransformerException e) {  
		            e.printStackTrace();  
		        }  
		    } catch (TransformerConfigurationException ex) {  
		        ex.printStackTrace();  
		    }			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			
		}
	}

}

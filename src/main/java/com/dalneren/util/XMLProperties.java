/*
 * Loads a flat XML file into Properties: each direct child element of the root with non-blank text
 * becomes a key named by its lowercased element name, with its trimmed text as the value. Lookups,
 * updates and removals lowercase the name too, so keys match regardless of case. Changes stay in
 * memory.
 */
package com.dalneren.util;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLProperties {

	private Properties ps = new Properties();
	private File configFile = null;
	
	public XMLProperties(File f) throws Exception{
		configFile = f;
		SAXBuilder builder = new SAXBuilder(); 
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Parse failures and I/O errors propagate out of the constructor.
		Document doc = builder.build(f);
		Element rootElement=doc.getRootElement();
		parseProperties(rootElement);
		
	}
	
	private void parseProperties(Element e){
		List children = e.getContent();
		// Only direct children of the root are read, and deeper nesting is ignored; an element
		// holding only child elements has blank text and is skipped.
		for(int i=0; children!=null && i<children.size(); i++){
			Object obj = children.get(i);
			if(obj instanceof Element){
				Element el = (Element)obj;
			  if((el.getText()!=null)&&(!el.getText().trim().equals(""))){
				  // A repeated element name overwrites the earlier value, so the last one wins.
				  ps.setProperty(el.getName().toLowerCase(),el.getText().trim());
			  }
			}
		}
	}
	
	public File getConfigFile(){
		return configFile;
	}
	
	public String getProperty(String name){
		return ps.getProperty(name.toLowerCase());
	}
	
	public void setProperty(String name,String value){
		ps.setProperty(name.toLowerCase(),value);
	}
	
	public void removeProperty(String name){
		ps.remove(name.toLowerCase());
	}
	
	public Enumeration propertyNames(){
		return ps.propertyNames();
	}
	
}

/*
 * Loads locale-specific XML property files, in the java.util.Properties XML format, into a
 * Properties subclass and reads string values from them, using an empty string when a key is
 * missing. The two-argument overload finds the properties/emailcontent/ directory on the classpath
 * and passes it to the three-argument overload. That overload loads name_locale.xml and falls back
 * to name_en_US.xml.
 */
package com.evvito.stockiest.utils;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyFileUtil extends Properties{
	private static final long serialVersionUID = 4465317773968297903L;
	private static Logger log = Logger.getLogger(PropertyFileUtil.class);
	
	public static PropertyFileUtil getPropertyContent(String xmlFileName,String locale) throws Exception{
		PropertyFileUtil prop = null;
		String xmlPath = null;
		try{
			// getResource returns null when this directory is not on the classpath, so getPath
			// then throws a NullPointerException, which is rethrown.
			xmlPath = PropertyFileUtil.class.getClassLoader().getResource("properties/emailcontent/").getPath();
			prop = getPropertyContent(xmlPath, xmlFileName, locale);
		}catch(Exception e){
			throw e;
		}
		return prop;
	}
	
	public static PropertyFileUtil getPropertyContent(String xmlPath, String xmlFileName,String locale) throws Exception{
		PropertyFileUtil prop = null;
		try{
			prop = new PropertyFileUtil();
			try{
				// A locale of " fr_FR " is trimmed, so xmlFileName "welcome" gives xmlPath +
				// "welcome_fr_FR.xml". A null or blank locale becomes "", which gives
				// "welcome_.xml" before the en_US fallback.
				locale = getNotNullString(locale);	
				prop.loadFromXML(new FileInputStream(xmlPath+xmlFileName+"_"+locale+".xml"));
			}catch(Exception e){
				// fall back to the en_US file
				try{
					prop.loadFromXML(new FileInputStream(xmlPath+xmlFileName+"_"+"en_US"+".xml"));
				}catch(Exception ex){
					// If the en_US fallback also fails, the error is only logged and an empty
					// property set is returned, so later lookups yield "".
					log.error("File not found - Error : "+ex.getMessage());
				}
			}
		}catch(Exception e){
			throw e;
		}
		return prop;
	}
	
	public String getStringFromXml(String key) throws Exception{
		String rtnValue = null;
		try{
			rtnValue = getProperty(key);
			// A missing key yields "" instead of null, so callers can concatenate the result
			// directly.
			if(rtnValue == null){
				log.error("Error getting "+key);
				rtnValue = "";
			}
		}catch(Exception e){
			throw e;
		}
		return rtnValue;
	}
	
	private static String getNotNullString(String value, String defaultVal) {
		// A value made only of whitespace counts as empty, and any other value is returned
		// trimmed.
		return (value != null && value.trim().length() > 0) ? value.trim()
				: defaultVal;
	}

	private static String getNotNullString(String value) {
		return getNotNullString(value, "");
	}
}

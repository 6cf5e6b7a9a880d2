/*
 * Loads the portal settings once, in a static block run when the class is first used, into one
 * shared Properties object; each static getter then reads a single key. Getters for the optional
 * FTP keys supply a default, while the rest return null when a key is absent.
 */
package com.evvito.stockiest.common;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings of the portal, read from stockiest.properties on the classpath:
 * the database connection and the remote FTP file store.
 */
public class CommonProperties {

	private static Logger log = Logger.getLogger(CommonProperties.class);
	private static final String PROPERTY_FILE = "stockiest.properties";
	/**
	 * Stays empty if loading fails, so every getter then yields null or its default.
	 */
	private static Properties prop = new Properties();

	static {
		InputStream is = null;
		try {
			is = CommonProperties.class.getClassLoader().getResourceAsStream(PROPERTY_FILE);
			prop.load(is);
		} catch (Exception e) {
			log.error("Unable to read " + PROPERTY_FILE + " - Error : " + e.getMessage(), e);
		} finally {
			try {
				if (is != null) is.close();
			} catch (Exception e) {}
		}
	}

	public static String getDbUrl() {
		return prop.getProperty("db.url");
	}

	public static String getDbUsr() {
		return prop.getProperty("db.user");
	}

	public static String getDbPwd() {
		return prop.getProperty("db.password");
	}

	public static String getRemoteUrl() {
		return prop.getProperty("ftp.url", "localhost");
	}

	public static int getRemotePort() {
		// Trimming lets a value with stray spaces parse, as "2121 " gives 2121; a non-numeric
		// value throws NumberFormatException on each call.
		return Integer.parseInt(prop.getProperty("ftp.port", "21").trim());
	}

	public static String getRemoteUsr() {
		return prop.getProperty("ftp.user");
	}

	public static String getRemotePwd() {
		return prop.getProperty("ftp.password");
	}

	public static String getRemotePath() {
		return prop.getProperty("ftp.path", "");
	}
}

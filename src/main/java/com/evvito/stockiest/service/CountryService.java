/*
 * The contract for loading the country lookup as a string-to-string map.
 */
package com.evvito.stockiest.service;

import java.sql.SQLException;
import java.util.Map;

public interface CountryService {

	public Map<String, String> getCountryMap() throws SQLException, Exception;
	
}

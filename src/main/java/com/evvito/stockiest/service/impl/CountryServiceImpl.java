/*
 * Loads the country map through CountryDao on the shared ConnectionManager connection, and closes
 * that connection afterwards even when the DAO throws.
 */
package com.evvito.stockiest.service.impl;

import com.evvito.stockiest.dao.CountryDao;
import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.service.CountryService;

import java.util.Map;

public class CountryServiceImpl implements CountryService {

	@Override
	public Map<String, String> getCountryMap() throws Exception {

		Map<String, String> countryMap;
		try{
			countryMap = new CountryDao().getCountryMap(ConnectionManager.getConn());
		} catch(Exception e){
			throw e;
		} finally{
			// Runs on both success and failure, so the caller does not have to close the
			// connection.
			ConnectionManager.closeConnection();
		}
		
		return countryMap;
	}

}

/*
 * Contract for stockist account access: looking up a stockist by ID, password and country code,
 * checking first-time login, and changing a password.
 */
package com.evvito.stockiest.service;

import com.evvito.stockiest.model.StockistBean;

public interface StockistService {

	public StockistBean getStockistBean(String stockistID, String password, String countryCode, boolean login) throws Exception;
	public Boolean isFirstTimeLogin(String stockistID) throws Exception;
	public Boolean changePwd(String stockistID, String newPwd, String oldPwd,
			String countryCode, boolean login) throws Exception;
	
}

/*
 * A mutable holder for one country code, written and read by the two request filters.
 */
package com.evvito.stockiest.model;

public class LoginBean {

	 String countryCode;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
}

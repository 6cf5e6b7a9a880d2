/*
 * A plain data holder for one stockist's account details, returned by the stockist service and
 * read by the forgot-password email flow for its ID, name, password and email.
 */
package com.evvito.stockiest.model;

import java.util.List;

public class StockistBean {

	private String stockistID;
	/**
	 * Held in a form that MyUtil.decry turns back into text, because the forgot-password email
	 * decrypts it before use.
	 */
	private String password;
	private String stockistName;
	private String email;
	private String countryCode;
	/**
	 * No copy is made on get or set, so the caller and the bean share the same list instance.
	 */
	private List<Integer> viewTypeList;
    
	public String getStockistID() {
		return stockistID;
	}
	public void setStockistID(String stockistID) {
		this.stockistID = stockistID;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getStockistName() {
		return stockistName;
	}
	public void setStockistName(String stockistName) {
		this.stockistName = stockistName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public List<Integer> getViewTypeList() {
		return viewTypeList;
	}
	public void setViewTypeList(List<Integer> viewTypeList) {
		this.viewTypeList = viewTypeList;
	}  
	
}

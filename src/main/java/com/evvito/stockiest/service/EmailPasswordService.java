/*
 * The contract for generating the forgot-password email for one stockist, locale and country.
 */
package com.evvito.stockiest.service;

public interface EmailPasswordService {

	public void genForgotPasswordEmail(String stockistID, String locale, String countryCode) throws Exception;
}

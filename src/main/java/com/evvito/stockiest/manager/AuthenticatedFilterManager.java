/*
 * Copies the country code held in the injected LoginBean into the HTTP session under the attribute
 * "countryCode" on each request, then passes the request on down the filter chain.
 */
package com.evvito.stockiest.manager;

import com.evvito.stockiest.model.LoginBean;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.filter.OncePerRequestFilter;

public class AuthenticatedFilterManager extends OncePerRequestFilter {

	@Autowired
	private LoginBean loginBean;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
		// getSession(true) creates a session when there is none, so even a first request gets the
		// attribute; under the servlet API a null code removes the attribute.
		request.getSession(true).setAttribute("countryCode", loginBean.getCountryCode());
		filterChain.doFilter(request, response);
	}

}

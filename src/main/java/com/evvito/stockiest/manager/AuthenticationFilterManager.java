/*
 * Stores the "ctrycode" request parameter, when present, in the injected LoginBean, so later
 * readers of that bean see the latest country code; AuthenticatedFilterManager, for example,
 * copies it into the session.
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

public class AuthenticationFilterManager extends OncePerRequestFilter {

	@Autowired
	private LoginBean loginBean; 
	
	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
		// A missing parameter leaves the stored code as it was, while an empty value still
		// replaces it.
		if (request.getParameter("ctrycode") != null){
	    	loginBean.setCountryCode(request.getParameter("ctrycode"));
	    }
	    filterChain.doFilter(request, response); 
	}

}

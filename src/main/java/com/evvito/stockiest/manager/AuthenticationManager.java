/*
 * Plugs stockist login into Spring Security as an authentication provider. The submitted ID and
 * password are normalized and checked through StockistService against the country code held by the
 * injected LoginBean. A match becomes a token with no authorities. authenticateUserAndSetSession
 * runs the same check from code and stores the result in the security context.
 */
package com.evvito.stockiest.manager;

import com.evvito.stockiest.model.LoginBean;
import com.evvito.stockiest.model.StockistBean;
import com.evvito.stockiest.service.StockistService;
import com.evvito.stockiest.service.impl.StockistServiceImpl;
import com.evvito.stockiest.utils.MyUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public class AuthenticationManager implements AuthenticationProvider {

	private Logger log = Logger.getLogger(AuthenticationManager.class);
	
	@Autowired
	 private LoginBean loginBean;
	
	@Override
	public Authentication authenticate(Authentication auth) throws AuthenticationException{
		StockistBean bean = null;
		StockistService service = new StockistServiceImpl();
		try{
			// Both values are trimmed and upper-cased, so " abc " and "ABC" count as the same ID
			// and the same password; a null name or credential throws here and ends as bad
			// credentials.
			String stockistID = auth.getName().trim().toUpperCase();
	        String password = auth.getCredentials().toString().trim().toUpperCase();
	        bean = service.getStockistBean(stockistID, MyUtil.encry(password), loginBean.getCountryCode(), true);
	        // A null bean means no match; it falls through to the BadCredentialsException, as does
	        // any exception logged below.
	        if (bean != null){
	        	return new UsernamePasswordAuthenticationToken(stockistID, password, AuthorityUtils.NO_AUTHORITIES); 
	        }
		} catch(Exception e){
			log.error(e.getMessage(), e);
		}
		 throw new BadCredentialsException("Bad Credentials"); 
	}
	
	@Override
	public boolean supports(Class<?> authentication){
	    if(authentication == null) return false;
	    return Authentication.class.isAssignableFrom(authentication);
	}

	/**
	 * Builds an unauthenticated token carrying WebAuthenticationDetails from the request,
	 * authenticates it and stores the returned token in the context. On failure the
	 * BadCredentialsException propagates and the context is left unchanged.
	 */
	public void authenticateUserAndSetSession(String userName, String password, HttpServletRequest request){
		 UsernamePasswordAuthenticationToken authReq = new UsernamePasswordAuthenticationToken(userName, password);
		 authReq.setDetails(new WebAuthenticationDetails(request));
		 Authentication authenticatedUser = authenticate(authReq);
	     SecurityContextHolder.getContext().setAuthentication(authenticatedUser);
	}

}

/*
 * Drives the real security filter chain and web context from applicationContext.xml through
 * MockMvc, against a database reset to one active stockist in country MY. Logging in takes three
 * requests that share one session. The first request carries the country and is redirected to the
 * login page, the second makes the CSRF token, and the third posts the form. A separate test calls
 * the authentication manager directly and checks the thread's security context.
 */
package com.evvito.stockiest.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.model.LoginBean;
import com.evvito.stockiest.utils.MyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.csrf.CsrfToken;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;

@RunWith(SpringRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml")
public class LoginTest {

	@Autowired
	private WebApplicationContext context;
	private MockMvc mvc;

	@Before
	public void setUp() throws Exception {
		// Stores the password in its encry form with status 'A' and country MY, which the
		// successful login below needs.
		TestDb.reset("INSERT INTO STOCKIST VALUES ('STK001', '" + MyUtil.encry("PASS123") + "', 'Ali Trading', 'ali@example.com', '1', 'MY', 'A', NULL)");
		// Adding the proxy named springSecurityFilterChain puts the security filters in front of
		// the controllers; without it no login redirects happen.
		mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(new DelegatingFilterProxy("springSecurityFilterChain", context)).build();
	}

	/** Opens a page with the country, then posts the login form; gives the session. */
	private MockHttpSession login(String password, String ctrycode, String expectedUrl) throws Exception {
		MockHttpSession session = new MockHttpSession();
		// An unauthenticated request is sent to the login page. The ctrycode in this first request
		// is what ties the session to a country.
		mvc.perform(get("/index.html?ctrycode=" + ctrycode).session(session))
				.andExpect(redirectedUrl("http://localhost/login"));
		// Loading the login page makes the CSRF token and saves it in the session, where the next
		// line reads it back; without this step the post has no token.
		mvc.perform(get("/login").session(session));
		CsrfToken csrf = (CsrfToken) session.getAttribute("org.springframework.security.web.csrf.HttpSessionCsrfTokenRepository.CSRF_TOKEN");
		// The ID is sent lower case with spaces around it, and the password is sent lower case, so
		// a successful login shows they still match STK001 and PASS123.
		mvc.perform(post("/login").param("username", " stk001 ").param("password", password)
				.param(csrf.getParameterName(), csrf.getToken()).session(session))
				.andExpect(redirectedUrl(expectedUrl));
		return session;
	}

	@Test
	public void stockistLogsInToTheCountryOfTheSession() throws Exception {
		// A successful login redirects back to the first requested page, country parameter
		// included.
		MockHttpSession session = login("pass123", "MY", "http://localhost/index.html?ctrycode=MY");
		// A null redirect means the page is now served directly, because the session is
		// authenticated.
		mvc.perform(get("/index.html").session(session)).andExpect(redirectedUrl(null));
		assertEquals("MY", session.getAttribute("countryCode"));
		SecurityContext security = (SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT");
		assertEquals("STK001", security.getAuthentication().getName());
		assertTrue(security.getAuthentication().isAuthenticated());

		// Each call opens a new session. A wrong password and a country other than the stockist's
		// MY both end at /login?error.
		login("wrong", "MY", "/login?error");
		login("pass123", "SG", "/login?error");
	}

	@Test
	public void authenticateUserAndSetSessionSetsTheSecurityContext() throws Exception {
		// No web request sets the country here, so it is put on the context's LoginBean before
		// authenticating.
		context.getBean(LoginBean.class).setCountryCode("MY");
		AuthenticationManager provider = context.getBean(AuthenticationManager.class);
		provider.authenticateUserAndSetSession("stk001", "pass123", new MockHttpServletRequest());
		assertEquals("STK001", SecurityContextHolder.getContext().getAuthentication().getName());
		assertTrue(SecurityContextHolder.getContext().getAuthentication().isAuthenticated());
		// Clears the thread-local context so this authentication does not leak into other tests on
		// the same thread.
		SecurityContextHolder.clearContext();
	}
}

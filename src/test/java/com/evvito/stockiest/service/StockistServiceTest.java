/*
 * Tests StockistServiceImpl against three stockists: two active ones in MY with different view
 * types and one inactive. It covers lookup with and without a password check, the first-login
 * flag, and changing the password when the old one is given. Passwords are passed in encry form,
 * the same form that is stored.
 */
package com.evvito.stockiest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.model.StockistBean;
import com.evvito.stockiest.service.impl.StockistServiceImpl;
import com.evvito.stockiest.utils.MyUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class StockistServiceTest {

	/**
	 * The encry form, not the plain text, is what the service compares and stores.
	 */
	private static final String PWD = MyUtil.encry("PASS123");
	private StockistService service = new StockistServiceImpl();

	@Before
	public void setUp() throws Exception {
		TestDb.reset("INSERT INTO STOCKIST VALUES ('STK001', '" + PWD + "', 'Ali Trading', 'ali@example.com', '1,2', 'MY', 'A', NULL)",
				"INSERT INTO STOCKIST VALUES ('STK002', '" + PWD + "', 'Bee Store', 'bee@example.com', '1', 'MY', 'A', NULL)",
				"INSERT INTO STOCKIST VALUES ('STK003', '" + PWD + "', 'Gone Ltd', 'gone@example.com', '1', 'MY', 'I', NULL)");
	}

	@Test
	public void getStockistBeanFindsActiveStockistOfCountry() throws Exception {
		StockistBean bean = service.getStockistBean("STK001", PWD, "MY", true);
		assertEquals("Ali Trading", bean.getStockistName());
		assertEquals("ali@example.com", bean.getEmail());
		// The stored "1,2" gives 0, 1 and 2.
		assertEquals(Arrays.asList(0, 1, 2), bean.getViewTypeList());
		// The stored "1" gives only 1, with no 0.
		assertEquals(Arrays.asList(1), service.getStockistBean("STK002", PWD, "MY", true).getViewTypeList());
	}

	@Test
	public void getStockistBeanRefusesWrongPasswordCountryStatusOrID() throws Exception {
		assertNull(service.getStockistBean("STK001", MyUtil.encry("WRONG"), "MY", true));
		// With the last argument false the password is not checked, so an empty one still finds
		// the stockist.
		assertEquals("STK001", service.getStockistBean("STK001", "", "MY", false).getStockistID());
		// The country must match (STK001 is MY), and an inactive stockist (STK003) is refused even
		// with the right password.
		assertNull(service.getStockistBean("STK001", PWD, "SG", true));
		assertNull(service.getStockistBean("STK003", PWD, "MY", true));
		assertNull(service.getStockistBean("NOBODY", "", "MY", false));
	}

	@Test
	public void isFirstTimeLoginRecordsTheLogin() throws Exception {
		assertTrue(service.isFirstTimeLogin("STK001"));
		assertFalse(service.isFirstTimeLogin("STK001"));
		// Returns true only on the first call for a stockist, then false, and null for an unknown
		// ID.
		assertNull(service.isFirstTimeLogin("NOBODY"));
	}

	@Test
	public void changePwdNeedsTheOldPassword() throws Exception {
		String newPwd = MyUtil.encry("NEW456");
		assertNull(service.changePwd("STK001", newPwd, MyUtil.encry("WRONG"), "MY", true));
		// A wrong old password returns null and leaves the stored password unchanged.
		assertEquals(PWD, TestDb.row("SELECT PASSWORD FROM STOCKIST WHERE STOCKIST_ID='STK001'").get(0));
		assertTrue(service.changePwd("STK001", newPwd, PWD, "MY", true));
		// The new value is stored exactly as passed, already in encry form.
		assertEquals(newPwd, TestDb.row("SELECT PASSWORD FROM STOCKIST WHERE STOCKIST_ID='STK001'").get(0));
	}
}

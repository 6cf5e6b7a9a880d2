/*
 * Checks MyUtil helpers: encry and decry round trips, counting months back, rounding to five cents
 * under the default and a German locale, and number, date, ID and SQL string formatting.
 */
package com.evvito.stockiest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class MyUtilTest {

	@Test
	public void decryGivesBackWhatEncryHid() {
		assertEquals("STK001", MyUtil.decry(MyUtil.encry("STK001")));
		String longPwd = "PASSWORD2024XYZ";
		// The encoded form of this 15-character value is required to contain a 'c', and decry must
		// still restore the value.
		assertTrue(MyUtil.encry(longPwd).indexOf('c') >= 0);
		assertEquals(longPwd, MyUtil.decry(MyUtil.encry(longPwd)));
	}

	@Test
	public void genTransMonthYearGoesMonthsBack() throws Exception {
		// The result is a two-digit month then the year. Going 1 month back from 5/2024 gives
		// "042024", and 12 or 24 months back keeps May in an earlier year.
		assertEquals("052024", MyUtil.genTransMonthYear(0, "5", "2024"));
		assertEquals("042024", MyUtil.genTransMonthYear(1, "5", "2024"));
		assertEquals("052023", MyUtil.genTransMonthYear(12, "5", "2024"));
		assertEquals("052022", MyUtil.genTransMonthYear(24, "5", "2024"));
	}

	@Test
	public void getRoundingValueRoundsToFiveCents() throws Exception {
		// Rounds to the nearest 0.05: 1.23 gives 1.25, 1.21 gives 1.2 and 1.28 gives 1.3.
		assertEquals(1.25, MyUtil.getRoundingValue(1.23), 0);
		assertEquals(1.2, MyUtil.getRoundingValue(1.21), 0);
		assertEquals(1.3, MyUtil.getRoundingValue(1.28), 0);
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, so the same result there shows the
		// rounding does not depend on the default locale. The default is restored in finally so
		// later tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1.25, MyUtil.getRoundingValue(1.23), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void formatsNumbersDatesIDsAndQuotes() {
		assertEquals("1234.57", MyUtil.FormatNumber(1234.567));
		// GregorianCalendar months count from zero, so 2 is March.
		assertEquals("05/03/2026", MyUtil.fmtDate(new GregorianCalendar(2026, 2, 5).getTime(), "dd/MM/yyyy"));
		// The number is trimmed of spaces and padded with zeros after the prefix to eight
		// characters.
		assertEquals("S0000012", MyUtil.genCoyID("S", " 12 "));
		// The value is quoted as an SQL literal with its inner quote doubled, and an empty string
		// gives the bare word null.
		assertEquals("'O''Neil'", MyUtil.getString("O'Neil"));
		assertEquals("null", MyUtil.getString(""));
	}
}

/*
 * Queues forgot-password emails through EmailPasswordServiceImpl and reads the send_email rows
 * back with TestDb. It checks the sender, recipient, subject and body, and the status and
 * transaction code of the queued row. It also checks that another locale gives the same mail and
 * that an unknown stockist adds no row.
 */
package com.evvito.stockiest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.service.impl.EmailPasswordServiceImpl;
import com.evvito.stockiest.utils.MyUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EmailPasswordServiceTest {

	private static final String SELECT_EMAIL = "SELECT EMAIL_REF, SENDER, RECIPIENT, SUBJECT, BODY, STATUS, TRX_CODE FROM send_email WHERE EMAIL_REF=";

	@Test
	public void genForgotPasswordEmailQueuesTheMail() throws Exception {
		// Two ADMIN_EMAIL rows exist, one whose end date has passed and one with no end date; the
		// expected sender shows that the open-ended row is used.
		TestDb.reset("INSERT INTO STOCKIST VALUES ('STK001', '" + MyUtil.encry("PASS123") + "', 'Ali Trading', 'ali@example.com', '1', 'MY', 'A', NULL)",
				"INSERT INTO PARAMETER VALUES ('ADMIN_EMAIL', 'old@evvito.com', 'A', '2000-01-01', '2001-01-01')",
				"INSERT INTO PARAMETER VALUES ('ADMIN_EMAIL', 'admin@evvito.com', 'A', '2020-01-01', NULL)");
		EmailPasswordService service = new EmailPasswordServiceImpl();

		service.genForgotPasswordEmail("STK001", "en_US", "MY");
		// The first queued mail gets EMAIL_REF 1 from the freshly reset key sequence.
		List<String> row = TestDb.row(SELECT_EMAIL + 1);
		assertEquals(Arrays.asList("1", "admin@evvito.com", "ali@example.com"), row.subList(0, 3));
		assertTrue(row.get(3), row.get(3).contains("STK001"));
		// The body must hold the stockist's password as plain text, PASS123, even though it is
		// stored in encry form.
		assertTrue(row.get(4), row.get(4).startsWith("Dear Ali Trading,") && row.get(4).contains(": PASS123\n"));
		assertEquals(Arrays.asList("P", "2170"), row.subList(5, 7));

		// The ms_MY mail is expected to have the same sender, recipient, subject and body as the
		// en_US one, under ref 2.
		service.genForgotPasswordEmail("STK001", "ms_MY", "MY");
		assertEquals(row.subList(1, 5), TestDb.row(SELECT_EMAIL + 2).subList(1, 5));

		service.genForgotPasswordEmail("NOBODY", "en_US", "MY");
		// An unknown ID queues nothing and does not throw, so the count stays at 2.
		assertEquals("2", TestDb.row("SELECT COUNT(*) FROM send_email").get(0));
	}
}

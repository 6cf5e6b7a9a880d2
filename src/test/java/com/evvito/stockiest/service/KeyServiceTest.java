/*
 * Checks that getKeysByTableName hands out the next key for a table from the KEYS table and moves
 * it on by one, and that a table with no KEYS row throws.
 */
package com.evvito.stockiest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.service.impl.KeyServiceImpl;

import org.junit.Test;

public class KeyServiceTest {

	@Test
	public void getKeysByTableNameMovesOnAndThrowsWithoutRow() throws Exception {
		TestDb.reset();
		KeyService service = new KeyServiceImpl();
		assertEquals(1, service.getKeysByTableName("send_email"));
		assertEquals(2, service.getKeysByTableName("send_email"));
		// After keys 1 and 2 are handed out, KEYMAXID holds 3, the next value to give.
		assertEquals("3", TestDb.row("SELECT KEYMAXID FROM KEYS WHERE KEYTABLE='send_email'").get(0));
		try {
			service.getKeysByTableName("no_such_table");
			fail("a table with no KEYS row must throw");
		} catch (Exception e) {
			// The test requires this exact message for a missing row.
			assertEquals("Error updating KEYS table!", e.getMessage());
		}
	}
}

/*
 * Checks that getCountryMap returns only active operation countries, keyed by name in name order,
 * with the country code as each value.
 */
package com.evvito.stockiest.service;

import static org.junit.Assert.assertEquals;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.service.impl.CountryServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class CountryServiceTest {

	@Test
	public void getCountryMapGivesActiveCountriesInNameOrder() throws Exception {
		// Rows are inserted out of name order and one is inactive, so both the sorting and the
		// status filter are tested.
		TestDb.reset("INSERT INTO STK_OPERATION_COUNTRY VALUES ('SG', 'Singapore', 'A')",
				"INSERT INTO STK_OPERATION_COUNTRY VALUES ('MY', 'Malaysia', 'A')",
				"INSERT INTO STK_OPERATION_COUNTRY VALUES ('BN', 'Brunei', 'I')",
				"INSERT INTO STK_OPERATION_COUNTRY VALUES ('ID', 'Indonesia', 'A')");
		Map<String, String> map = new CountryServiceImpl().getCountryMap();
		// Brunei is left out because its status is 'I', and the map keeps the names sorted.
		assertEquals(Arrays.asList("Indonesia", "Malaysia", "Singapore"), new ArrayList<String>(map.keySet()));
		assertEquals("MY", map.get("Malaysia"));
	}
}

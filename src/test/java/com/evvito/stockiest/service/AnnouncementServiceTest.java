/*
 * Tests AnnouncementServiceImpl against a database reset before each test. The data holds
 * categories in two locales and eight announcements spread over months, countries, publish flags
 * and types. Most checks ask for MY, March 2026 and view types 0 to 2. Each selector string then
 * narrows that set: all, a category, a type or a subject search.
 */
package com.evvito.stockiest.service;

import static org.junit.Assert.assertEquals;

import com.evvito.stockiest.TestDb;
import com.evvito.stockiest.model.AnnouncementBean;
import com.evvito.stockiest.service.impl.AnnouncementServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class AnnouncementServiceTest {

	/**
	 * Stands for the view types a stockist may see. Announcement 4 has only type 3, so it never
	 * appears in a list.
	 */
	private static final List<Integer> VIEW_TYPES = Arrays.asList(0, 1, 2);
	private AnnouncementService service = new AnnouncementServiceImpl();

	@Before
	public void setUp() throws Exception {
		// Category 0 is "All" and category 3 is inactive. The ms_MY row shares number 1 with an
		// en_US row, to show that the locale picks the name.
		TestDb.reset("INSERT INTO STK_CATEGORY VALUES (0, 'en_US', 'All', 'A'), (1, 'en_US', 'Promotion', 'A'), "
					+ "(2, 'en_US', 'Event', 'A'), (3, 'en_US', 'Archive', 'I'), (1, 'ms_MY', 'Promosi', 'A')",
				announce(1, "2026-03-05", "Price update", "New prices", 1, 1),
				announce(2, "2026-03-10", "Launch party", "<html><body>Party</body></html>", 2, 1),
				announce(3, "2026-03-12", "Draft", "Not yet", 1, 0),
				announce(4, "2026-03-15", "Type three only", "For type 3", 1, 1),
				announce(5, "2026-04-01", "April news", "Later", 1, 1),
				announce(6, "2026-01-01", "RR January", "Old", 0, 1),
				announce(7, "2026-02-01", "RR February", "New", 0, 1),
				announce(8, "2026-03-20", "RR Singapore", "SG", 0, 1),
				"INSERT INTO STK_ANNOUNCE_COUNTRY VALUES (1, 'MY'), (2, 'MY'), (3, 'MY'), (4, 'MY'), (5, 'MY'), "
					+ "(6, 'MY'), (7, 'MY'), (8, 'SG')",
				"INSERT INTO STK_ANNOUNCE_TYPE VALUES (1, 1), (1, 2), (2, 2), (3, 1), (4, 3), (5, 1), (8, 1)",
				"INSERT INTO STK_ANNOUNCE_FILE VALUES (1, 'prices.pdf'), (1, 'list.xls')");
	}

	/**
	 * Stores the content as a BLOB through a hex literal of its bytes. Subject and date go in
	 * unescaped, so test values must not contain a single quote.
	 */
	private static String announce(int refNo, String date, String subject, String content, int categoryNo, int publish) {
		return "INSERT INTO STK_ANNOUNCE VALUES (" + refNo + ", '" + date + "', '" + subject + "', CAST(X'"
				+ HexFormat.of().formatHex(content.getBytes()) + "' AS BLOB), " + categoryNo + ", " + publish + ", 'A')";
	}

	/**
	 * Gives only the reference numbers of the MY, March 2026 list for a selector and subject, so
	 * filter results compare as short lists.
	 */
	private List<Integer> refNos(String tcsSelected, String subject) throws Exception {
		List<Integer> refNos = new ArrayList<Integer>();
		for (AnnouncementBean bean : service.getAnnouncementList("MY", 3, 2026, tcsSelected, VIEW_TYPES, subject, "en_US")) {
			refNos.add(bean.getRefNo());
		}
		return refNos;
	}

	@Test
	public void getCategoryMapGivesActiveCategoriesButAllInNameOrder() throws Exception {
		Map<Integer, String> map = service.getCategoryMap("en_US");
		// Only Event and Promotion are kept: "All" (0) is left out even though it is active,
		// Archive (3) is inactive, and ms_MY is another locale. Event comes before Promotion in
		// name order.
		assertEquals(Arrays.asList(2, 1), new ArrayList<Integer>(map.keySet()));
		assertEquals(Arrays.asList("Event", "Promotion"), new ArrayList<String>(map.values()));
	}

	@Test
	public void getAnnouncementListFiltersByCategoryTypeAndSubject() throws Exception {
		List<AnnouncementBean> all = service.getAnnouncementList("MY", 3, 2026, "t0", VIEW_TYPES, null, "en_US");
		// Only refs 1 and 2 qualify. Ref 3 is unpublished, 4 has only type 3, 5 is in April, 6 and
		// 7 are in other months, and 8 is for SG.
		assertEquals(2, all.size());
		assertEquals("Price update", all.get(0).getSubject());
		// Ref 1 has two rows in STK_ANNOUNCE_TYPE, types 1 and 2, and both are listed.
		assertEquals(Arrays.asList(1, 2), all.get(0).getTypeList());
		// "c1" keeps category 1 (ref 2 is category 2), "t1" keeps type 1 (ref 2 has only type 2),
		// and "subject" matches "Launch" against ref 2's subject.
		assertEquals(Arrays.asList(1), refNos("c1", null));
		assertEquals(Arrays.asList(1), refNos("t1", null));
		assertEquals(Arrays.asList(2), refNos("subject", "Launch"));
	}

	@Test
	public void getAnnouncementBeanWrapsPlainContentAndListsFiles() throws Exception {
		AnnouncementBean bean = service.getAnnouncementBean(1);
		// Plain content is wrapped in PRE and a styled P. Content that is already an HTML document
		// is returned unchanged, as the last assertion shows.
		assertEquals("<PRE><P style='font-family: arial; font-size: 13px;'>New prices</P></PRE>", bean.getContent());
		// Compared as sets, because the test does not depend on the order in which the files are
		// listed.
		assertEquals(new HashSet<String>(Arrays.asList("prices.pdf", "list.xls")), new HashSet<String>(bean.getFileNameList()));
		assertEquals("<html><body>Party</body></html>", service.getAnnouncementBean(2).getContent());
	}

	@Test
	public void getRRBeanGivesNewestOfCategoryAll() throws Exception {
		AnnouncementBean bean = service.getRRBean("en_US", "MY");
		// Among MY's category 0 announcements, 6 (January) and 7 (February), the newer one, 7, is
		// chosen. It has no type rows, so types do not take part here.
		assertEquals(7, bean.getRefNo());
		assertEquals("RR February", bean.getSubject());
		assertEquals("All", bean.getCategory());
		assertEquals(8, service.getRRBean("en_US", "SG").getRefNo());
	}
}

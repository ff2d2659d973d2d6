/*
 * Tests field paging directly on a result set: rows read in name order are grouped by their city
 * value, and the info object records how many entries fall in each group. Asking for all results
 * returns every row and still fills in the per-group counts. Asking for a page past the last group
 * returns an empty list.
 */
package es.lannefen.openframe.services.web.vlh.helpers.impl;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.TestDatabase;

public class FieldPagingHelperImplTest {

	@Test
	public void allResultsGroupedByTheFieldWithTheirEntriesPerPage() throws Exception {
		FieldPagingHelperImpl helper = new FieldPagingHelperImpl();
		helper.setLogService(TestDatabase.LOG);
		helper.setPagingField("city");
		helper.setWrapResultSet(true);
		helper.setObjectWrapper(TestDatabase.ROW);
		// The same result set is passed to a second doFieldPaging call below, so it is opened
		// scroll-insensitive rather than forward-only.
		ResultSet rows = TestDatabase.DATA_SOURCE.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
				.executeQuery("SELECT * FROM PERSON ORDER BY NAME");
		ExtendedValueListInfo info = new ExtendedValueListInfo();
		info.setGetAllResults(true);
		assertEquals("[Ana, Bea, Carl, Dani, Eva]", helper.doFieldPaging(rows, "people", info).toString());
		// City groups of 2, 2 and 1 people give three pages and a total of 5 entries.
		assertEquals(Arrays.asList(2, 2, 1), info.getEntriesPerPage());
		assertEquals("All", info.getPagingFieldValue());
		assertEquals(5, info.getTotalNumberOfEntries());
		assertEquals(3, info.getTotalNumberOfPages());
		assertEquals(2, info.getPagingNumberPer());

		// Page 4 lies past those three groups, so nothing is returned.
		info = new ExtendedValueListInfo();
		info.setPagingPage(4);
		assertEquals("[]", helper.doFieldPaging(rows, "people", info).toString());
		// The statement belongs to the connection opened above, so closing it through the result
		// set releases what the test opened.
		rows.getStatement().getConnection().close();
	}
}

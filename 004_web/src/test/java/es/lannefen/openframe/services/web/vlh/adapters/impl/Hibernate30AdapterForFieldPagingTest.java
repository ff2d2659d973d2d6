/*
 * Tests the field-paging adapter over the five-row people table with two rows a page. The cases
 * are: paging by page number, jumping to the page that holds a focused value, paging by the
 * distinct values of a field, returning every row when the framework pages, and refusing a result
 * count over the configured maximum.
 */
package es.lannefen.openframe.services.web.vlh.adapters.impl;

import static org.junit.Assert.*;

import java.util.HashMap;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListAdapter;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;

import org.junit.Test;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.TestDatabase;

public class Hibernate30AdapterForFieldPagingTest {

	/**
	 * JUnit makes a new instance per test, so setters called in one test never reach another.
	 */
	private Hibernate30AdapterForFieldPaging adapter = TestDatabase.hibernate(new Hibernate30AdapterForFieldPaging());

	public Hibernate30AdapterForFieldPagingTest() {
		adapter.setLogService(TestDatabase.LOG);
	}

	/**
	 * All cities, starting at the given page; pages count from 1.
	 */
	private ExtendedValueListInfo info(int page) {
		ExtendedValueListInfo info = new ExtendedValueListInfo(new HashMap());
		info.getFilters().put("city", "%");
		info.setPagingPage(page);
		return info;
	}

	@Test
	public void pagesByNumberOrFocus() {
		ValueList list = adapter.getValueList("people", info(2));
		// Page 2 at two a page holds the third and fourth names. The total still counts all five.
		assertEquals("[Carl, Dani]", list.getList().toString());
		assertEquals(5, list.getValueListInfo().getTotalNumberOfEntries());
		ExtendedValueListInfo info = info(1);
		// The focus moves to the page holding the focused name, the fifth row. That is page 3 at
		// two a page, and the page is written back into the info.
		info.setDoFocus(true);
		info.setFocusProperty("name");
		info.setFocusValue("Eva");
		assertEquals("[Eva]", adapter.getValueList("people", info).getList().toString());
		assertEquals(3, info.getPagingPage());
	}

	@Test
	public void pagesByTheValueOfTheField() {
		// Each page holds the rows of one city, in name order: BCN, MAD, VLC. So page 2 is MAD,
		// and there are three pages.
		adapter.setPagingField("city");
		ExtendedValueListInfo info = info(2);
		assertEquals("[Carl, Dani]", adapter.getValueList("people", info).getList().toString());
		assertEquals("MAD", info.getPagingFieldValue());
		assertEquals(3, info.getTotalNumberOfPages());
	}

	@Test
	public void givesEveryRowWhenTheFrameworkPages() {
		// With DO_PAGE, the list framework does the paging, so the adapter returns all rows
		// whatever the page asked for.
		adapter.setAdapterType(ValueListAdapter.DO_PAGE);
		ValueList list = adapter.getValueList("people", info(2));
		assertEquals("[Ana, Bea, Carl, Dani, Eva]", list.getList().toString());
		assertEquals(5, list.getValueListInfo().getTotalNumberOfEntries());
	}

	@Test
	public void refusesMoreResultsThanTheMaximum() {
		// Five rows exceed the maximum of 4. The exception carries the configured message key and
		// the maximum as a text argument.
		adapter.setMaxNumberOfResults(4);
		adapter.setMaxNumberOfResultsMessage("list.too_many");
		try {
			adapter.getValueList("people", info(1));
			fail();
		} catch (WebListsServiceException e) {
			assertEquals("list.too_many", e.getExceptionDetails().getMessageKey());
			assertEquals("4", e.getExceptionDetails().getArgs()[0]);
		}
	}
}

/*
 * Tests an adapter that runs an SQL query over the PERSON table and turns each row into an object
 * through a wrapper. The rows are paged either two per page in NAME order or one page per value of
 * a paging field. Each test sets a few more properties on the adapter and then calls list. The
 * assertions show the five people in name order as Ana, Bea, Carl, Dani and Eva.
 */
package es.lannefen.openframe.services.web.vlh.adapters.impl;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.util.ObjectValidator;

import org.junit.Test;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.TestDatabase;

public class WrapperAdapterForFieldPagingTest {

	private WrapperAdapterForFieldPaging adapter = new WrapperAdapterForFieldPaging();

	/**
	 * JUnit builds a new test object for each test method, so every test starts from this setup
	 * and the setters one test calls do not reach the others.
	 */
	public WrapperAdapterForFieldPagingTest() {
		adapter.setLogService(TestDatabase.LOG);
		adapter.setDataSource(TestDatabase.DATA_SOURCE);
		adapter.setSql("SELECT * FROM PERSON WHERE CITY LIKE :city");
		adapter.setDefaultSortColumn("NAME");
		adapter.setDefaultNumberPerPage(2);
	}

	private ValueList list(int page) {
		ValueListInfo info = new ValueListInfo(new HashMap());
		// The pattern % lets LIKE match every city, so all five people are read.
		info.getFilters().put("city", "%");
		info.setPagingPage(page);
		return adapter.getValueList("people", info);
	}

	@Test
	public void pagesByNumberWrappingAColumnLessTheRowsRejected() {
		adapter.setColumnName("NAME");
		adapter.setWrapper(name -> ((String) name).toUpperCase());
		// At two per page, page 2 holds the third and fourth names, Carl and Dani, upper-cased by
		// the wrapper.
		ValueList list = list(2);
		assertEquals("[CARL, DANI]", list.getList().toString());
		assertEquals(5, list.getValueListInfo().getTotalNumberOfEntries());
		// Rows the validator rejects are dropped before paging and counting. Without Ana the order
		// is Bea, Carl, Dani, Eva, so page 2 becomes Dani and Eva and the total falls from 5 to 4.
		adapter.set_validator(new ObjectValidator() {
			public void setValueListInfo(ValueListInfo info) {
			}

			public boolean isAcceptable(Object row) {
				try {
					return !"Ana".equals(((ResultSet) row).getString("NAME"));
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		list = list(2);
		assertEquals("[DANI, EVA]", list.getList().toString());
		assertEquals(4, list.getValueListInfo().getTotalNumberOfEntries());
	}

	@Test
	public void aDatabaseErrorWhilePagingFailsTheList() {
		// The query returns no such column, so reading it fails; the adapter is expected to pass
		// that SQLException on as the cause of a RuntimeException.
		adapter.setColumnName("NOPE");
		try {
			list(1);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}

	@Test
	public void pagesByTheValueOfTheFieldWrappingTheRow() {
		adapter.setPagingField("city");
		adapter.setWrapResultSet(true);
		adapter.setWrapper(TestDatabase.ROW);
		// With field paging each page holds the rows of one city value; page 3 holds only Eva and
		// there are three pages in all.
		ValueList list = list(3);
		assertEquals("[Eva]", list.getList().toString());
		assertEquals(3, ((ExtendedValueListInfo) list.getValueListInfo()).getTotalNumberOfPages());
	}
}

/*
 * Drives the list action helper's search over the "people" list of the test database, with two
 * rows a page, and reads the page it puts in the request attribute "list". One helper, request and
 * form are shared within each test, so later searches see the parameters and the saved session
 * filters that earlier ones left behind.
 */
package es.lannefen.openframe.services.web.lists.impl;

import static org.junit.Assert.*;

import java.util.Map;

import net.mlw.vlh.ValueList;
import net.opentrends.openframe.services.web.struts.SpringBindingActionForm;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import es.lannefen.openframe.services.web.vlh.TestDatabase;
import es.lannefen.openframe.services.web.vlh.TestDatabase.Person;

public class ExtendedSimpleValueListActionHelperTest {

	private ExtendedSimpleValueListActionHelper helper = new ExtendedSimpleValueListActionHelper();
	private MockHttpServletRequest request = new MockHttpServletRequest();
	private SpringBindingActionForm form = new SpringBindingActionForm();

	/**
	 * Filters are remembered unless a test turns that off.
	 */
	public ExtendedSimpleValueListActionHelperTest() {
		helper.setListName("people");
		helper.setValueListHelper(TestDatabase.handlerHelper());
		helper.setEmptyListMessage("list.empty");
		helper.setRememberFilters(true);
	}

	/**
	 * Sets the request code and the city filter (null removes it) and returns the page's rows
	 * printed as names.
	 */
	private String search(String reqCode, String city) {
		request.setParameter("reqCode", reqCode);
		if (city == null) {
			request.removeParameter("city");
		} else {
			request.setParameter("city", city);
		}
		helper.search(new ActionMapping(), form, request, null);
		return ((ValueList) request.getAttribute("list")).getList().toString();
	}

	@Test
	public void searchGivesAPageSavesTheFiltersAndFillsTheForm() {
		form.setTarget(new Person());
		// "%" matches all five rows. Only the first page of two is returned, while the count
		// covers all five.
		assertEquals("[Ana, Bea]", search("search", "%"));
		assertEquals(5, helper.getResultsCount().intValue());
		// With no id set, filters are saved in the session under the default table key. They are
		// saved without paging, sort or page-size entries.
		Map saved = (Map) request.getSession().getAttribute("_DEFAULT_TABLE_ID_");
		assertEquals("%", saved.get("city"));
		assertFalse(saved.containsKey("pagingPage") || saved.containsKey("sortColumn") || saved.containsKey("pagingNumberPer"));
		// The filter value is also copied into the form's target.
		assertEquals("%", ((Person) form.getTarget()).getCity());
	}

	@Test
	public void theRequestsFiltersWinAndOnlyARememberingHelperFillsInTheSavedOnes() {
		// With an id, the filter's request parameter carries the id as a suffix, as "cityT2"
		// below.
		helper.setId("T2");
		assertEquals("[Eva]", search("search", "VLC"));
		assertEquals("[Carl, Dani]", search("search", "MAD"));
		// With no city in the request, the remembered MAD filter is applied again.
		assertEquals("[Carl, Dani]", search("search", null));
		helper.setRememberFilters(false);
		request.setParameter("cityT2", "VLC");
		// Without remembering, only the suffixed request parameter gives the filter. Once it is
		// removed, nothing matches.
		assertEquals("[Eva]", search("search", null));
		request.removeParameter("cityT2");
		assertEquals("[]", search("search", null));
	}

	@Test
	public void exportSearchGivesEveryRow() {
		// An export request code returns every row instead of one page, and puts the text after
		// "search" in subReqCode.
		assertEquals("[Ana, Bea, Carl, Dani, Eva]", search("searchExportPdf", "%"));
		assertEquals("ExportPdf", request.getAttribute("subReqCode"));
	}

	@Test
	public void oneRowIsStandAloneAndNoRowPostsTheEmptyListMessage() {
		// A single matching row is also offered as the stand-alone result.
		search("search", "VLC");
		assertEquals("Eva", helper.getStandAloneResult().toString());
		// With no match, the stand-alone result is null and the empty-list key is posted under the
		// Struts message key.
		assertEquals("[]", search("search", "XXX"));
		assertNull(helper.getStandAloneResult());
		ActionMessages messages = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
		assertEquals("list.empty", ((ActionMessage) messages.get().next()).getKey());
	}
}

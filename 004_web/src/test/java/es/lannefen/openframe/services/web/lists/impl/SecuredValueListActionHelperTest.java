/*
 * Checks that the secured list helper runs the search only when its security service allows the
 * form's target; here a lambda grants read access to "mine" alone. Otherwise it must throw a lists
 * exception with the not-read-access message key and leave the list attribute unset.
 */
package es.lannefen.openframe.services.web.lists.impl;

import static org.junit.Assert.*;

import net.mlw.vlh.ValueList;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;
import net.opentrends.openframe.services.web.struts.SpringBindingActionForm;

import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import es.lannefen.openframe.services.web.vlh.TestDatabase;

public class SecuredValueListActionHelperTest {

	@Test
	public void searchRunsForAReadableTargetOnly() {
		SecuredValueListActionHelper helper = new SecuredValueListActionHelper();
		helper.setListName("people");
		helper.setValueListHelper(TestDatabase.handlerHelper());
		helper.setSecurityService(target -> "mine".equals(target));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("city", "MAD");
		SpringBindingActionForm form = new SpringBindingActionForm();
		form.setTarget("mine");
		helper.search(new ActionMapping(), form, request, null);
		assertEquals("[Carl, Dani]", ((ValueList) request.getAttribute("list")).getList().toString());

		// Cleared so the null check at the end shows the refused search set nothing.
		request.removeAttribute("list");
		form.setTarget("theirs");
		try {
			helper.search(new ActionMapping(), form, request, null);
			fail();
		} catch (WebListsServiceException e) {
			assertEquals("net.opentrends.openframe.services.security.exception.not_read_access", e.getExceptionDetails().getMessageKey());
		}
		assertNull(request.getAttribute("list"));
	}
}

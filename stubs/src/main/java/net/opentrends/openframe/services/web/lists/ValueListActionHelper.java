/*
 * Stand-in for the framework's ValueListActionHelper (the framework is not served by any registry):
 * what a Struts action calls to run a value list search.
 */
package net.opentrends.openframe.services.web.lists;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public interface ValueListActionHelper {

	void search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws WebListsServiceException;
}

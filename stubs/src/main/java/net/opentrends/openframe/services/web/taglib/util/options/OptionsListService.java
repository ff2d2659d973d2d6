/*
 * Stand-in for the framework's OptionsListService (the framework is not served by any registry):
 * the option lists of the select fields, by list name.
 */
package net.opentrends.openframe.services.web.taglib.util.options;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface OptionsListService {

	/** The options (maps of "label" and "value") of the named list, or null when there is no such list. */
	List getOptions(String listName, HttpServletRequest request);
}

/*
 * Stand-in for the framework's OptionsListServiceBase (the framework is not served by any registry):
 * option list sources kept in a map by list name.
 */
package net.opentrends.openframe.services.web.taglib.util.options;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class OptionsListServiceBase implements OptionsListService {

	private Map optionsListSources = new HashMap();

	public List getOptions(String listName, HttpServletRequest request) {
		OptionsListSourceBase source = (OptionsListSourceBase) optionsListSources.get(listName);
		return source == null ? null : source.getOptions(request);
	}

	public Map getOptionsListSources() {
		return optionsListSources;
	}

	public void setOptionsListSources(Map optionsListSources) {
		this.optionsListSources = optionsListSources;
	}
}

/*
 * Stand-in for the framework's OptionsListSourceBase (the framework is not served by any registry):
 * a source of options (maps of "label" and "value"), loaded for each request before they are read.
 */
package net.opentrends.openframe.services.web.taglib.util.options;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class OptionsListSourceBase {

	private List options = new ArrayList();

	public List getOptions(HttpServletRequest request) {
		loadOptions(request);
		return options;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	protected abstract void loadOptions(HttpServletRequest request);
}

/*
 * Stand-in for the list library's ValueListHandlerHelper (the library is not served by any registry):
 * runs the adapter configured under a list name, puts lists in the request and reads a list's info
 * from the request parameters of its table.
 */
package net.mlw.vlh.web.mvc;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListAdapter;
import net.mlw.vlh.ValueListInfo;

public class ValueListHandlerHelper {

	private Map adapters = new HashMap();

	/**
	 * @param adapters the adapters (ValueListAdapter) by list name
	 */
	public void setAdapters(Map adapters) {
		this.adapters = adapters;
	}

	/**
	 * Runs the adapter named name with the very info given.
	 */
	public ValueList getValueList(String name, ValueListInfo info) {
		ValueListAdapter adapter = (ValueListAdapter) adapters.get(name);
		if (adapter == null) {
			throw new IllegalArgumentException("No ValueListAdapter named '" + name + "'");
		}
		return adapter.getValueList(name, info);
	}

	public void setValueListTo(HttpServletRequest request, ValueList valueList, String attributeName) {
		request.setAttribute(attributeName, valueList);
	}

	/**
	 * Reads the info of a table from the request parameters whose names end with the table id
	 * (pagingPage<id>, sortColumn<id>, doFocus<id>, a filter name followed by <id>...); all the
	 * parameters when the id is null or empty. The filters are kept under the names less the id.
	 */
	public ValueListInfo getValueListInfo(HttpServletRequest request, String id) {
		String suffix = id == null ? "" : id;
		Map filters = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			if (name.endsWith(suffix) && name.length() > suffix.length()) {
				filters.put(name.substring(0, name.length() - suffix.length()), request.getParameter(name));
			}
		}
		ValueListInfo info = new ValueListInfo(filters);
		info.setDoFocus("true".equals(filters.get("doFocus")));
		info.setFocusProperty((String) filters.get("focusProperty"));
		info.setFocusValue((String) filters.get("focusValue"));
		return info;
	}
}

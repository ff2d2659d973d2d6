/*
 * Stand-in for the list library's TableInfo (the library is not served by any registry):
 * what the markup of one table needs: its id, the list's name, the request parameters to carry
 * over (name to String[]), the page and the configuration.
 */
package net.mlw.vlh.web.tag;

import java.util.Map;

import javax.servlet.jsp.PageContext;

import net.mlw.vlh.web.ValueListConfigBean;

public class TableInfo {

	private String id;

	private String name;

	private Map parameters;

	private PageContext pageContext;

	private ValueListConfigBean config;

	public TableInfo(String id, String name, Map parameters, PageContext pageContext, ValueListConfigBean config) {
		this.id = id;
		this.name = name;
		this.parameters = parameters;
		this.pageContext = pageContext;
		this.config = config;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map getParameters() {
		return parameters;
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	public ValueListConfigBean getConfig() {
		return config;
	}
}

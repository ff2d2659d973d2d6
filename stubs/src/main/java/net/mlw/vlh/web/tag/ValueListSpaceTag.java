/*
 * Stand-in for the list library's ValueListSpaceTag (the library is not served by any registry):
 * the root tag of a table. It finds the ValueList named by its value in the request and the
 * ValueListConfigBean named by configName in the web application context, and holds the table's
 * TableInfo (its id, the list name, the request parameters, the page and the configuration).
 */
package net.mlw.vlh.web.tag;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.web.ValueListConfigBean;

import org.springframework.web.context.support.WebApplicationContextUtils;

public class ValueListSpaceTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private String value;

	private String configName = "valueListConfig";

	private ValueList valueList;

	private ValueListConfigBean config;

	private TableInfo tableInfo;

	public int doStartTag() throws JspException {
		valueList = (ValueList) pageContext.getRequest().getAttribute(value);
		config = (ValueListConfigBean) WebApplicationContextUtils.getRequiredWebApplicationContext(
				pageContext.getServletContext()).getBean(configName);
		tableInfo = new TableInfo(getId() == null ? "" : getId(), value, new HashMap(pageContext.getRequest()
				.getParameterMap()), pageContext, config);
		return EVAL_BODY_INCLUDE;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public ValueList getValueList() {
		return valueList;
	}

	public ValueListConfigBean getConfig() {
		return config;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}
}

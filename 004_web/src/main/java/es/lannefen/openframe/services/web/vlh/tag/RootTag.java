package es.lannefen.openframe.services.web.vlh.tag;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.PropertyUtils;

import net.mlw.vlh.web.tag.ValueListSpaceTag;
import net.mlw.vlh.web.tag.support.DisplayProvider;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;

/**
 * Root tag of a table: the display provider of the table (by its name in the
 * configuration, or in the application context) and the hierarchy levels of the rows.
 */
public class RootTag extends ValueListSpaceTag {

	private static final long serialVersionUID = 1L;

	private static final Integer TOP_LEVEL = new Integer(0);

	private String displayProviderName = "html";

	private String hierarchyLevelProperty;

	private DisplayProvider displayProvider;

	/**
	 * Takes the display provider of this render: the configuration's provider of the
	 * display provider name or, when it holds none, the application context's bean of
	 * that name (a prototype bean gives each table a provider of its own).
	 */
	public int doStartTag() throws JspException {
		int result = super.doStartTag();
		displayProvider = getConfig().getDisplayProvider(displayProviderName);
		if (displayProvider == null) {
			displayProvider = (DisplayProvider) WebApplicationContextUtils.getWebApplicationContext(
					pageContext.getServletContext()).getBean(displayProviderName);
		}
		return result;
	}

	public DisplayProvider getDisplayProvider() {
		return displayProvider;
	}

	public void setDisplayProviderName(String displayProviderName) {
		this.displayProviderName = displayProviderName;
	}

	/**
	 * Gets the hierarchy level of a row: the value of its bean's
	 * hierarchyLevelProperty, 0 without it.
	 */
	public Integer getHierarchyLevel(int rowNumber) {
		if (hierarchyLevelProperty == null) {
			return TOP_LEVEL;
		}
		try {
			Number level = (Number) PropertyUtils.getProperty(getValueList().getList().get(rowNumber),
					hierarchyLevelProperty);
			return level == null ? TOP_LEVEL : new Integer(level.intValue());
		} catch (Exception e) {
			throw new IllegalArgumentException(new StringBuffer("Error getting the hierarchy level of row ")
					.append(rowNumber).append(": ").append(e).toString());
		}
	}

	public void setHierarchyLevelProperty(String hierarchyLevelProperty) {
		this.hierarchyLevelProperty = hierarchyLevelProperty;
	}
}

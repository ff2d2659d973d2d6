package es.lannefen.openframe.services.web.vlh.tag;

import org.apache.commons.beanutils.PropertyUtils;

import net.mlw.vlh.web.tag.ValueListSpaceTag;
import net.mlw.vlh.web.tag.support.DisplayProvider;

/**
 * Root tag of a table: the display provider of the table (by its name in the
 * configuration) and the hierarchy levels of the rows.
 */
public class RootTag extends ValueListSpaceTag {

	private static final long serialVersionUID = 1L;

	private static final Integer TOP_LEVEL = new Integer(0);

	private String displayProviderName = "html";

	private String hierarchyLevelProperty;

	public DisplayProvider getDisplayProvider() {
		return getConfig().getDisplayProvider(displayProviderName);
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

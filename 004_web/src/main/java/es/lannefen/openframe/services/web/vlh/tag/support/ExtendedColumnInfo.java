package es.lannefen.openframe.services.web.vlh.tag.support;

import net.mlw.vlh.web.tag.support.ColumnInfo;

/**
 * Column info of a table with hideable columns.
 */
public class ExtendedColumnInfo extends ColumnInfo {

	private String titleKey;

	private Integer columnIndex;

	private boolean hidden;

	private boolean filtered;

	private String tooltipText;

	public ExtendedColumnInfo(String title, String titleKey, String adapterPropertyName, Integer defaultSort,
			String attributes, Integer columnIndex, boolean hidden, boolean filtered) {
		super(title, adapterPropertyName, defaultSort, attributes);
		this.titleKey = titleKey;
		this.columnIndex = columnIndex;
		this.hidden = hidden;
		this.filtered = filtered;
	}

	public String getTitleKey() {
		return titleKey;
	}

	/**
	 * @return the index of the column in the row, from 0
	 */
	public Integer getColumnIndex() {
		return columnIndex;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * @return <tt>true</tt> if the column is in the filter menu
	 */
	public boolean isFiltered() {
		return filtered;
	}

	/**
	 * @return the full text of the current cell, when it was cut to its maxlength
	 */
	public String getTooltipText() {
		return tooltipText;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}
}

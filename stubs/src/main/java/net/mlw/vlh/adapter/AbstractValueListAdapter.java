/*
 * Stand-in for the list library's adapter settings (the library is not served by any registry):
 * the default sort, the default rows per page and the adapter type flags of ValueListAdapter.
 */
package net.mlw.vlh.adapter;

import net.mlw.vlh.ValueListAdapter;
import net.mlw.vlh.ValueListInfo;

public abstract class AbstractValueListAdapter implements ValueListAdapter {

	private String defaultSortColumn;
	private Integer defaultSortDirection = ValueListInfo.ASCENDING;
	private int defaultNumberPerPage = 10;
	private int adapterType = DO_NOTHING;

	public String getDefaultSortColumn() {
		return defaultSortColumn;
	}

	public void setDefaultSortColumn(String defaultSortColumn) {
		this.defaultSortColumn = defaultSortColumn;
	}

	public Integer getDefaultSortDirectionInteger() {
		return defaultSortDirection;
	}

	/**
	 * @param defaultSortDirection "asc" or "desc"
	 */
	public void setDefaultSortDirection(String defaultSortDirection) {
		this.defaultSortDirection = "desc".equalsIgnoreCase(defaultSortDirection) ? ValueListInfo.DESCENDING
				: ValueListInfo.ASCENDING;
	}

	public int getDefaultNumberPerPage() {
		return defaultNumberPerPage;
	}

	public void setDefaultNumberPerPage(int defaultNumberPerPage) {
		this.defaultNumberPerPage = defaultNumberPerPage;
	}

	/**
	 * @return the ValueListAdapter flags (DO_PAGE, DO_FOCUS...) of the work the framework does instead of the adapter
	 */
	public int getAdapterType() {
		return adapterType;
	}

	public void setAdapterType(int adapterType) {
		this.adapterType = adapterType;
	}
}

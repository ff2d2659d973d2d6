/*
 * Stand-in for the list library's ValueListInfo (the library is not served by any registry).
 * Paging and sorting live in the filters map under the request parameter names
 * (pagingPage, pagingNumberPer, sortColumn, sortDirection); pages count from 1 and
 * Integer.MAX_VALUE rows per page means "not set".
 */
package net.mlw.vlh;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ValueListInfo implements PagingInfo, Serializable {

	private static final long serialVersionUID = 1L;

	public static final Integer ASCENDING = new Integer(1);
	public static final Integer DESCENDING = new Integer(-1);

	public static final String PAGING_PAGE = "pagingPage";
	public static final String PAGING_NUMBER_PER = "pagingNumberPer";
	public static final String SORT_COLUMN = "sortColumn";
	public static final String SORT_DIRECTION = "sortDirection";

	private Map filters = new HashMap();
	private int totalNumberOfEntries;
	private boolean doFocus;
	private boolean focusEnabled = true;
	private int focusedRowNumberInTable = -1;
	private String focusProperty;
	private String focusValue;
	private int focusStatus;

	public ValueListInfo() {
	}

	public ValueListInfo(Map filters) {
		setFilters(filters);
	}

	public ValueListInfo(String primaryColumn, Integer primaryDirection, Map filters) {
		this(filters);
		setPrimarySortColumn(primaryColumn);
		setPrimarySortDirection(primaryDirection);
	}

	public ValueListInfo(String primaryColumn, Integer primaryDirection) {
		this(primaryColumn, primaryDirection, new HashMap());
	}

	public Map getFilters() {
		return filters;
	}

	public void setFilters(Map filters) {
		this.filters = filters == null ? new HashMap() : filters;
	}

	private int getInt(String key, int defaultValue) {
		Object value = filters.get(key);
		if (value == null || value.toString().trim().length() == 0) {
			return defaultValue;
		}
		return Integer.parseInt(value.toString().trim());
	}

	public int getPagingPage() {
		return getInt(PAGING_PAGE, 1);
	}

	public void setPagingPage(int pagingPage) {
		filters.put(PAGING_PAGE, String.valueOf(pagingPage));
	}

	public int getPagingNumberPer() {
		return getInt(PAGING_NUMBER_PER, Integer.MAX_VALUE);
	}

	public void setPagingNumberPer(int pagingNumberPer) {
		filters.put(PAGING_NUMBER_PER, String.valueOf(pagingNumberPer));
	}

	public int getTotalNumberOfEntries() {
		return totalNumberOfEntries;
	}

	public void setTotalNumberOfEntries(int totalNumberOfEntries) {
		this.totalNumberOfEntries = totalNumberOfEntries;
	}

	public int getTotalNumberOfPages() {
		int numberPer = getPagingNumberPer();
		if (numberPer <= 0 || numberPer == Integer.MAX_VALUE) {
			return 1;
		}
		return Math.max(1, (totalNumberOfEntries + numberPer - 1) / numberPer);
	}

	public String getSortingColumn() {
		Object column = filters.get(SORT_COLUMN);
		return column == null || column.toString().length() == 0 ? null : column.toString();
	}

	public Integer getSortingDirection() {
		return getSortingColumn() == null ? null : new Integer(getInt(SORT_DIRECTION, ASCENDING.intValue()));
	}

	public void setPrimarySortColumn(String column) {
		if (column == null) {
			filters.remove(SORT_COLUMN);
		} else {
			filters.put(SORT_COLUMN, column);
		}
	}

	public void setPrimarySortDirection(Integer direction) {
		if (direction == null) {
			filters.remove(SORT_DIRECTION);
		} else {
			filters.put(SORT_DIRECTION, direction.toString());
		}
	}

	public boolean isDoFocus() {
		return doFocus;
	}

	public void setDoFocus(boolean doFocus) {
		this.doFocus = doFocus;
	}

	public boolean isDoFocusAgain() {
		return doFocus && focusStatus != 0;
	}

	public boolean isFocusEnabled() {
		return focusEnabled;
	}

	public void setFocusEnabled(boolean focusEnabled) {
		this.focusEnabled = focusEnabled;
	}

	public int getFocusedRowNumberInTable() {
		return focusedRowNumberInTable;
	}

	public void setFocusedRowNumberInTable(int focusedRowNumberInTable) {
		this.focusedRowNumberInTable = focusedRowNumberInTable;
	}

	public String getFocusProperty() {
		return focusProperty;
	}

	public void setFocusProperty(String focusProperty) {
		this.focusProperty = focusProperty;
	}

	public String getFocusValue() {
		return focusValue;
	}

	public void setFocusValue(String focusValue) {
		this.focusValue = focusValue;
	}

	public int getFocusStatus() {
		return focusStatus;
	}

	public void setFocusStatus(int focusStatus) {
		this.focusStatus = focusStatus;
	}

	public String toString() {
		return "ValueListInfo" + filters + ", totalNumberOfEntries=" + totalNumberOfEntries;
	}
}

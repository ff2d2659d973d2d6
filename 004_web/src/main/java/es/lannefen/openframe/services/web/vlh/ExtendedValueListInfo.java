/*
 * Extends the value-list paging state with field-based paging: a paging field name and value, an
 * explicit page count, a list of entries per page, an all-results flag and two truncation
 * settings. The copy constructor takes filters, focus, paging and total values from any
 * ValueListInfo. When the source is also this type, it also copies the field-paging values,
 * leaving the truncation settings at their defaults. getTotalNumberOfPages returns the stored page
 * count only while both the paging field name and value are set; otherwise it uses the base
 * calculation.
 */
package es.lannefen.openframe.services.web.vlh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mlw.vlh.PagingInfo;
import net.mlw.vlh.ValueListInfo;

public class ExtendedValueListInfo extends ValueListInfo implements
		Serializable, PagingInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 and is read only while field paging is active, meaning both pagingFieldName and
	 * pagingFieldValue are non-null.
	 */
	private int totalNumberOfPages = -1;

	private String pagingFieldName = null;

	private Object pagingFieldValue = null;

	private boolean isGetAllResults = false;

	/**
	 * Starts empty. The setter stores the given list reference, so a copied instance shares the
	 * source's list.
	 */
	private List entriesPerPage = new ArrayList();

	/**
	 * Defaults to -1, and pagingPageTruncated defaults to false. The copy constructor does not
	 * copy either of them.
	 */
	private Integer pageTruncationLimit = new Integer(-1);

	private boolean isPagingPageTruncated = false;

	public ExtendedValueListInfo() {
		super();
	}

	public ExtendedValueListInfo(Map filters) {
		super(filters);
	}

	public ExtendedValueListInfo(String primaryColumn,
			Integer primaryDirection, Map filters) {
		super(primaryColumn, primaryDirection, filters);
	}

	public ExtendedValueListInfo(String primaryColumn, Integer primaryDirection) {
		super(primaryColumn, primaryDirection);
	}

	/**
	 * Sort column and direction are not among the copied values, so the new instance keeps the
	 * sort settings of the implicit no-argument base constructor.
	 */
	public ExtendedValueListInfo(ValueListInfo vli) {
		setFilters(vli.getFilters());
		setDoFocus(vli.isDoFocus());
		setFocusedRowNumberInTable(vli.getFocusedRowNumberInTable());
		setFocusProperty(vli.getFocusProperty());
		setFocusStatus(vli.getFocusStatus());
		setFocusValue(vli.getFocusValue());
		setPagingNumberPer(vli.getPagingNumberPer());
		setPagingPage(vli.getPagingPage());
		setTotalNumberOfEntries(vli.getTotalNumberOfEntries());
		if (vli instanceof ExtendedValueListInfo) {
			ExtendedValueListInfo evli = (ExtendedValueListInfo) vli;
			// Assigns the source's list object itself, so adding to it through either instance
			// changes both.
			setEntriesPerPage(evli.getEntriesPerPage());
			setGetAllResults(evli.isGetAllResults());
			setPagingFieldName(evli.getPagingFieldName());
			setPagingFieldValue(evli.getPagingFieldValue());
			setTotalNumberOfPages(evli.getTotalNumberOfPages());
		}
	}

	/**
	 * @return Returns the totalNumberOfPages.
	 */
	public int getTotalNumberOfPages() {
		// A name without a value, or a value without a name, falls back to the base page count.
		if (pagingFieldName != null && pagingFieldValue != null) {
			return totalNumberOfPages;
		} else {
			return super.getTotalNumberOfPages();
		}
	}

	/**
	 * @param totalNumberOfPages
	 *            The totalNumberOfPages to set.
	 */
	public void setTotalNumberOfPages(int totalNumberOfPages) {
		this.totalNumberOfPages = totalNumberOfPages;
	}

	/**
	 * @return Returns the pagingFieldName.
	 */
	public String getPagingFieldName() {
		return pagingFieldName;
	}

	/**
	 * @param pagingFieldName
	 *            The pagingFieldName to set.
	 */
	public void setPagingFieldName(String pagingFieldName) {
		this.pagingFieldName = pagingFieldName;
	}

	/**
	 * @return Returns the pagingFieldValue.
	 */
	public Object getPagingFieldValue() {
		return pagingFieldValue;
	}

	/**
	 * @param pagingFieldValue
	 *            The pagingFieldValue to set.
	 */
	public void setPagingFieldValue(Object pagingFieldValue) {
		this.pagingFieldValue = pagingFieldValue;
	}

	/**
	 * @return Returns the isGetAllResults.
	 */
	public boolean isGetAllResults() {
		return isGetAllResults;
	}

	/**
	 * @param isGetAllResults
	 *            The isGetAllResults to set.
	 */
	public void setGetAllResults(boolean isGetAllResults) {
		this.isGetAllResults = isGetAllResults;
	}

	/**
	 * @return Returns the entriesPerPage.
	 */
	public List getEntriesPerPage() {
		return entriesPerPage;
	}

	/**
	 * @param entriesPerPage
	 *            The entriesPerPage to set.
	 */
	public void setEntriesPerPage(List entriesPerPage) {
		this.entriesPerPage = entriesPerPage;
	}

	/**
	 * @return Returns the isPagingPageTruncated.
	 */
	public boolean isPagingPageTruncated() {
		return isPagingPageTruncated;
	}

	/**
	 * @param isPagingPageTruncated
	 *            The isPagingPageTruncated to set.
	 */
	public void setPagingPageTruncated(boolean isPagingPageTruncated) {
		this.isPagingPageTruncated = isPagingPageTruncated;
	}

	/**
	 * @return Returns the pageTruncationLimit.
	 */
	public Integer getPageTruncationLimit() {
		return pageTruncationLimit;
	}

	/**
	 * @param pageTruncationLimit
	 *            The pageTruncationLimit to set.
	 */
	public void setPageTruncationLimit(Integer pageTruncationLimit) {
		this.pageTruncationLimit = pageTruncationLimit;
	}

}

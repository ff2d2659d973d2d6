/*
 * Stand-in for the framework's SimpleValueListActionHelper (the framework is not served by any registry):
 * reads the list info from the request, lets addCustomFilters add to it (or refuse), runs the named list
 * through the handler helper and puts it in the request.
 */
package net.opentrends.openframe.services.web.lists.impl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;
import net.opentrends.openframe.services.logging.LoggingService;
import net.opentrends.openframe.services.web.lists.ValueListActionHelper;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SimpleValueListActionHelper implements ValueListActionHelper {

	private String listName;
	private String tableId;
	private String reqCode = "search";
	private String listAttributeName = "list";
	private int maxExportRows;
	private boolean rememberFilters;
	private String id;
	private LoggingService logService;
	private ValueListHandlerHelper valueListHelper;

	public void search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws WebListsServiceException {
		ValueListInfo info = getValueListHelper().getValueListInfo(request, getId());
		addCustomFilters(info, form, request);
		ValueList valueList = getValueListHelper().getValueList(getListName(), info);
		getValueListHelper().setValueListTo(request, valueList, getListAttributeName());
	}

	/**
	 * Hook called by search before the list is run: adds filters to the info, or throws a
	 * WebListsServiceException to stop the search.
	 */
	protected void addCustomFilters(ValueListInfo info, ActionForm form, HttpServletRequest request) {
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	/**
	 * @return the dispatch code of the search action ("search" by default)
	 */
	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	/**
	 * @return the request attribute the list is put under ("list" by default)
	 */
	public String getListAttributeName() {
		return listAttributeName;
	}

	public void setListAttributeName(String listAttributeName) {
		this.listAttributeName = listAttributeName;
	}

	/**
	 * @return the most rows an export fetches, 0 for all
	 */
	public int getMaxExportRows() {
		return maxExportRows;
	}

	public void setMaxExportRows(int maxExportRows) {
		this.maxExportRows = maxExportRows;
	}

	public boolean isRememberFilters() {
		return rememberFilters;
	}

	public void setRememberFilters(boolean rememberFilters) {
		this.rememberFilters = rememberFilters;
	}

	/**
	 * @return the suffix of the request parameters of this list's table (null: none)
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LoggingService getLogService() {
		return logService;
	}

	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

	public ValueListHandlerHelper getValueListHelper() {
		return valueListHelper;
	}

	public void setValueListHelper(ValueListHandlerHelper valueListHelper) {
		this.valueListHelper = valueListHelper;
	}
}

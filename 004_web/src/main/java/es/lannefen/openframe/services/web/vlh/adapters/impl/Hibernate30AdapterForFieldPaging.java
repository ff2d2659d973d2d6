/*
 * Loads a page of Hibernate results for the value-list framework, using index paging, field-based
 * paging through a helper, or the whole result. getValueList sets the default sort and page size
 * and opens a session. It then runs a COUNT query derived from the HQL to enforce
 * maxNumberOfResults, optionally focuses a row, runs the main query and passes the scrollable
 * results to processResults. The session is released in finally before the over-limit exception is
 * raised. Subclasses can use manageFilters to act on the session before any query, and can
 * override doPage, wrapResult or getQueryCount.
 */
package es.lannefen.openframe.services.web.vlh.adapters.impl;

import es.lannefen.openframe.services.web.vlh.adapters.ValueListAdapterForFieldPaging;
import es.lannefen.openframe.services.web.vlh.helpers.FieldPagingHelper;
import es.lannefen.openframe.services.web.vlh.helpers.impl.FieldPagingHelperData;
import es.lannefen.openframe.services.web.vlh.helpers.impl.FieldPagingHelperImpl;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.hibernate3.Hibernate30Adapter;
import net.mlw.vlh.adapter.util.ObjectWrapper;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

public class Hibernate30AdapterForFieldPaging extends Hibernate30Adapter
		implements ValueListAdapterForFieldPaging {

	/**
	 * When non-null, processResults hands paging to the field-paging helper, and getValueList does
	 * not apply the default page size.
	 */
	private String pagingField;

	/**
	 * Optional. When set, every returned row passes through it in wrapResult, and it is handed on
	 * to the field-paging helper.
	 */
	private ObjectWrapper objectWrapper;

	private boolean wrapResultSet;

	private FieldPagingHelper fieldPagingHelper;

	private LoggingService logService;

	/**
	 * With the default Integer.MAX_VALUE, an int count can never exceed the limit, so the check in
	 * getValueList never trips.
	 */
	private int maxNumberOfResults = Integer.MAX_VALUE;

	/**
	 * Message key for the over-limit exception, whose arguments are the limit, the adapter name
	 * and info's string form.
	 */
	private String maxNumberOfResultsMessage;

	public Hibernate30AdapterForFieldPaging() {
		super();
	}

	/**
	 * @see net.mlw.vlh.adapter.hibernate3.Hibernate30Adapter#getValueList(String,
	 *      ValueListInfo)
	 */
	public ValueList getValueList(String adapterName, ValueListInfo info) {

		Log log = getLogService().getLog(this.getClass());

		if (log.isDebugEnabled()) {
			log.debug("getValueList(String, ValueListInfo) - start");
		}
		if (info.getSortingColumn() == null) {
			info.setPrimarySortColumn(getDefaultSortColumn());
			info.setPrimarySortDirection(getDefaultSortDirectionInteger());
			if (log.isDebugEnabled()) {
				log.debug("The default sort column '" + getDefaultSortColumn()
						+ "' with direction '"
						+ getDefaultSortDirectionInteger() + "' was  set.");
			}
		}
		// With a paging field set, the page size is left at Integer.MAX_VALUE rather than replaced
		// by the default.
		if (getPagingField() == null
				&& info.getPagingNumberPer() == Integer.MAX_VALUE) {
			info.setPagingNumberPer(getDefaultNumberPerPage());
			if (log.isDebugEnabled()) {
				log.debug("The paging number per page '"
						+ getDefaultNumberPerPage() + "' was  set.");
			}
		}
		Session session = SessionFactoryUtils.getSession(getSessionFactory(),
				this.isAllowCreate());

		// Runs on the open session before the count and main queries. It is empty here and exists
		// for subclasses.
		manageFilters(session);

		ValueList returnValueList = null;
		// the limit exception is thrown once the session has been released
		boolean maxNumberOfResultsExceeded = false;
		try {
			int resultSize = 0;

			// Null when there is no HQL or no usable SELECT ... FROM span. resultSize then stays 0
			// and the limit check passes.
			Query queryCount = getQueryCount(info, session);
			if (queryCount != null) {
				List<?> results = null;
				// A failing count is logged and swallowed, so the listing goes ahead with
				// resultSize 0.
				try {
					// Obtenemos el número de registros.
					results = queryCount.list();
					if (!results.isEmpty()) {
						Object result = results.get(0);

						// Only a Number result is counted; any other first value leaves resultSize
						// at 0.
						if (result instanceof Number) {
							resultSize = ((Number) result).intValue();
							getLogService().getLog(this.getClass()).info(
									"Resultados de la query=" + resultSize);
						}
					}
				} catch (Exception e) {
					getLogService().getLog(this.getClass()).error("Error", e);
				}
			}

			// For example, with a limit of 500 and a count of 501, the flag is set and neither the
			// focus query nor the main query runs.
			if (resultSize > getMaxNumberOfResults()) {
				maxNumberOfResultsExceeded = true;
			} else {
				// Focuses only when the adapter type lacks the DO_FOCUS bit, focus is enabled and
				// requested in info, and no named query is configured.
				boolean doFocus = (getAdapterType() & DO_FOCUS) == 0
						&& info.isFocusEnabled()
						&& info.isDoFocus() && getNamedQuery() == null;
				if (doFocus) {
					if (log.isDebugEnabled()) {
						log.debug("Start to focusing adapterName '" + adapterName
								+ "', ValueListInfo info = " + info + "'");
					}
					// Uses its own focus query, scrolled from before the first row, and closes it
					// before the main query opens its results.
					ScrollableResults results = getScrollableResults(
							getQueryForFocus(info, session), info);
					results.beforeFirst();
					doFocusFor(info, results);
					results.close();
					if (log.isDebugEnabled()) {
						log.debug("Focusing finished for adapterName '"
								+ adapterName + "', ValueListInfo info '" + info
								+ "'");
					}
				}

				Query query = getQuery(info, session);

				ScrollableResults results = getScrollableResults(query, info);
				// processResults chooses index paging, field paging or the full list, and sets the
				// total entries on info.
				List list = processResults(results, adapterName, info);
				results.close();
				returnValueList = getListBackedValueList(info, list);
				if (log.isDebugEnabled()) {
					log
							.debug("Retrieved list was wrapped in valuelist, info="
									+ info);
				}
			}
		} catch (HibernateException e) {
			log.error("Error getting data in adapater '" + adapterName
					+ "' with info = '" + info + "'", e);
			throw SessionFactoryUtils.convertHibernateAccessException(e);
		} catch (Exception e) {
			log.fatal(
					"Fatal error getting data in adapater '" + adapterName
							+ "' with info = '" + info + "'", e);
			String[] args = { adapterName, info.toString() };
			ExceptionDetails exDetails = new ExceptionDetails(
					"net.opentrends.openframe.services.web.lists.cannot_get_list",
					args, Layer.SERVICES, Subsystem.WEB_LISTS_SERVICES);
			throw new WebListsServiceException(e, exDetails);
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
		// Raised outside the try block so that the generic catch does not wrap it into the
		// cannot_get_list error.
		if (maxNumberOfResultsExceeded) {
			String[] args = { getMaxNumberOfResults() + "", adapterName,
					info.toString() };
			ExceptionDetails exDetails = new ExceptionDetails(
					getMaxNumberOfResultsMessage(), args, Layer.SERVICES,
					Subsystem.WEB_LISTS_SERVICES);
			throw new WebListsServiceException(exDetails);
		}
		return returnValueList;
	}

	protected void manageFilters(Session session) {
	}

	/**
	 * @return Returns the pagingField.
	 */
	public String getPagingField() {
		return pagingField;
	}

	/**
	 * @param pagingField
	 *            The pagingField to set.
	 */
	public void setPagingField(String pagingField) {
		this.pagingField = pagingField;
	}

	/**
	 * @return Returns the objectWrapper.
	 */
	public ObjectWrapper getObjectWrapper() {
		return objectWrapper;
	}

	/**
	 * @param objectWrapper
	 *            The objectWrapper to set.
	 */
	public void setObjectWrapper(ObjectWrapper objectWrapper) {
		this.objectWrapper = objectWrapper;
	}

	/**
	 * @return Returns the wrapResultSet.
	 */
	public boolean isWrapResultSet() {
		return wrapResultSet;
	}

	/**
	 * @param wrapResultSet
	 *            The wrapResultSet to set.
	 */
	public void setWrapResultSet(boolean wrapResultSet) {
		this.wrapResultSet = wrapResultSet;
	}

	/**
	 * Returns the fieldPagingHelper. If none assigned creates a new instance
	 * and sets data from the adapter
	 * 
	 * @return Returns the fieldPagingHelper.
	 */
	public FieldPagingHelper getFieldPagingHelper() {
		// An injected helper is reused, but it receives a fresh FieldPagingHelperData with the
		// adapter's current settings on every call. Without one, a new FieldPagingHelperImpl is
		// built on each call and is not stored.
		if (this.fieldPagingHelper != null) {
			FieldPagingHelperData data = new FieldPagingHelperData();
			data.setObjectWrapper(getObjectWrapper());
			data.setPagingField(getPagingField());
			data.setWrapResultSet(isWrapResultSet());
			data.setLogService(getLogService());
			this.fieldPagingHelper.setData(data);
			return this.fieldPagingHelper;
		} else {
			FieldPagingHelperImpl fieldPagingHelper = new FieldPagingHelperImpl();
			fieldPagingHelper.setObjectWrapper(getObjectWrapper());
			fieldPagingHelper.setPagingField(getPagingField());
			fieldPagingHelper.setWrapResultSet(isWrapResultSet());
			fieldPagingHelper.setLogService(getLogService());
			return fieldPagingHelper;
		}
	}

	/**
	 * @param fieldPagingHelper
	 *            The fieldPagingHelper to set.
	 */
	public void setFieldPagingHelper(FieldPagingHelper fieldPagingHelper) {
		this.fieldPagingHelper = fieldPagingHelper;
	}

	/**
	 * @return Returns the logService.
	 */
	public LoggingService getLogService() {
		return logService;
	}

	/**
	 * @param logService
	 *            The logService to set.
	 */
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

	public int getMaxNumberOfResults() {
		return maxNumberOfResults;
	}

	/**
	 * @param maxNumberOfResults
	 *            The maxNumberOfResults to set.
	 */
	public void setMaxNumberOfResults(int maxNumberOfResults) {
		this.maxNumberOfResults = maxNumberOfResults;
	}

	/**
	 * @return Returns the maxNumberOfResultsMessage.
	 */
	public String getMaxNumberOfResultsMessage() {
		return maxNumberOfResultsMessage;
	}

	/**
	 * @param maxNumberOfResultsMessage
	 *            The maxNumberOfResultsMessage to set.
	 */
	public void setMaxNumberOfResultsMessage(String maxNumberOfResultsMessage) {
		this.maxNumberOfResultsMessage = maxNumberOfResultsMessage;
	}

	protected List processResults(ScrollableResults results, String adapterName,
			ValueListInfo info) throws SQLException {

		Log log = getLogService().getLog(this.getClass());

		// Index paging applies only when the adapter type lacks the DO_PAGE bit and no paging
		// field is set.
		boolean doPage = (getAdapterType() & DO_PAGE) == 0
				&& getPagingField() == null;
		List list = null;

		try {

			if (doPage) {
				list = doPage(results, adapterName, info);
			} else if (getPagingField() != null) {
				list = getFieldPagingHelper().doFieldPaging(results,
						adapterName, info);
			} else {
				if (log.isDebugEnabled()) {
					log.debug("Retrieving a list directly from the query.");
				}
				list = new ArrayList();
				// Returns the whole result. A single-column row is unwrapped to its value, and a
				// multi-column row is kept as its array. The total is the list size.
				for (boolean more = results.first(); more; more = results.next()) {
					Object[] objects = results.get();
					list.add(wrapResult(objects.length != 1 ? objects : objects[0]));
				}
				info.setTotalNumberOfEntries(list.size());
			}
		} catch (SQLException sqle) {
			// Logs and rethrows, so getValueList's generic catch turns the exception into a
			// WebListsServiceException.
			log.error(sqle.getStackTrace(), sqle);
			throw sqle;
		}
		return list;
	}

	protected List doPage(ScrollableResults results, String adapterName,
			ValueListInfo info) {

		Log log = getLogService().getLog(this.getClass());

		if (log.isDebugEnabled()) {
			log
					.debug("getValueList(String adapterName = "
							+ adapterName
							+ ", ValueListInfo info = "
							+ info
							+ ") - "
							+ "Start to paging result set");

		}

		List list = new ArrayList(info.getPagingNumberPer());

		// An empty result gives an empty list and leaves the total entries unchanged.
		boolean correctPage = results.first();
		if (correctPage) {
			int pageNumber = info.getPagingPage();

			// A page size of zero or less falls back to the adapter default.
			int numberPerPage = (info.getPagingNumberPer() > 0) ? info
					.getPagingNumberPer() : getDefaultNumberPerPage();
			if (info.getPagingPage() > 1) {
				// For page 3 with 10 per page, scroll(20) moves from row 0 to row 20, the first
				// row of page 3.
				results.scroll((pageNumber - 1) * numberPerPage);
			}
			for (int i = 0; i < numberPerPage; i++) {
				Object[] objects = results.get();
				int objectsLength = objects.length;
				// A multi-column row is copied into a new array before wrapping; a single-column
				// row wraps its only value.
				if (objectsLength != 1) {
					ArrayList arrayList = new ArrayList();
					for (int iCnt = 0; iCnt < objectsLength; iCnt++) {
						arrayList.add(objects[iCnt]);
					}
					list.add(wrapResult(arrayList.toArray()));
				} else
					list.add(wrapResult(results.get(0)));
				// Stops at the end of the results, so the last page can hold fewer rows than
				// numberPerPage.
				if (!results.next())
					break;
			}
			// The total counts all rows, not only those on the page. For example, a last row
			// number of 41 gives 42 entries.
			results.last();
			info.setTotalNumberOfEntries(results.getRowNumber() + 1);
		}
		if (log.isDebugEnabled()) {
			log.debug("Sorting finished.");
		}
		return list;
	}

	protected Object wrapResult(Object result) {
		if (getObjectWrapper() != null)
			return getObjectWrapper().getWrappedRecord(result);
		else
			return result;
	}
	
	/**
	 * Derives a COUNT query from the configured HQL and applies the same filters through the
	 * statement builder.
	 */
	protected Query getQueryCount(ValueListInfo info, Session session)
			throws ParseException {
		if (getHql() != null) {
			String hql = getHql();
			// Only fully upper-case or fully lower-case keywords are found, so mixed case such as
			// "Select" gives no match and null.
			int startIndex = hql.indexOf("SELECT");
			if (startIndex == -1)
				startIndex = hql.indexOf("select");
			int endIndex = hql.indexOf("FROM");
			if (endIndex == -1)
				endIndex = hql.indexOf("from");
			// A SELECT that appears after FROM is treated as no select clause, which makes the
			// method return null.
			if (startIndex > endIndex)
				startIndex = -1;
			if (startIndex != -1 && endIndex != -1) {
				// Both spellings are six characters long, so "select".length() skips either one.
				String what = hql.substring(startIndex + "select".length(),
						endIndex);
				// A constructor expression such as "new Row(a.x)" in the select list is replaced
				// by *, so COUNT receives * instead.
				if (what.trim().length() >= "new".length()
						&& what.trim().substring(0, "new".length()).equals(
								"new")) {
					what = "*";
				}
				if (!"".equals(what.trim())) {
					// For example, "SELECT a.id FROM A a WHERE ..." becomes "SELECT COUNT( a.id )
					// FROM A a WHERE ...". An empty select list gives null instead.
					hql = "SELECT COUNT(" + what + ") " + hql.substring(endIndex);
					return getStatementBuilder().generate(session,
							new StringBuffer(hql), info.getFilters(),
							this.is_isRemoveEmptyStrings());
				}
			}
		}
		return null;
	}

}

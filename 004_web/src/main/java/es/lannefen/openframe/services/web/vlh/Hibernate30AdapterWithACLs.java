package es.lannefen.openframe.services.web.vlh;

import java.util.List;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.hibernate3.Hibernate30Adapter;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.logging.LoggingService;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * Hibernate adapter uses the Hibernate 3.0 API. The algorithm used to retrieve
 * a list from this adapter's hibernate configuration is based upon the
 * following:
 * 
 * <ol>
 * <li> if pagingNumbePer is not set in the ValueListInfo, it is set to
 * DEFAULT_NUMBER_PER_PAGE. </li>
 * <li> if a sorting column is not set, DEFAULT_SORT_COLUMN is used with
 * DEFAULT_SORT_DIRECTION. </li>
 * <li> if hql is set, it will be used as the main query, otherwise the
 * adapterName specified will be used as the entity to query on. </li>
 * <li> if provided, conditions are added to the query or hql as with a set
 * </li>
 * <li> the totalNumberOfResults is found from the list. </li>
 * <li> the list is wrapped in a value list and handed to the presentation
 * layer. </li>
 * </ol>
 */
public class Hibernate30AdapterWithACLs extends Hibernate30Adapter {

	private LoggingService logService = null;

	public ValueList getValueList(String adapterName, ValueListInfo info) {
		logService.getLog(getClass()).debug(
				"getValueList(String, ExtendedValueListInfo) - start");
		if (info.getSortingColumn() == null) {
			info.setPrimarySortColumn(getDefaultSortColumn());
			info.setPrimarySortDirection(getDefaultSortDirectionInteger());
			logService.getLog(getClass()).debug(
					"The default sort column '"
							+ getDefaultSortColumn()
							+ "' with direction '"
							+ getDefaultSortDirectionInteger()
							+ "' was  set.");
		}
		if (info.getPagingNumberPer() == Integer.MAX_VALUE) {
			info.setPagingNumberPer(getDefaultNumberPerPage());
			logService.getLog(getClass()).debug(
					"The paging number per page '"
							+ getDefaultNumberPerPage()
							+ "' was  set.");
		}
		Session session = SessionFactoryUtils.getSession(getSessionFactory(),
				this.isAllowCreate());
		int pagingPage = info.getPagingPage();
		List list = null;
		try {
			logService.getLog(getClass()).debug(
					"PagingPage=" + pagingPage + ". Executing query...");

			Query query = getQuery(info, session);

			list = query.list();

			logService.getLog(getClass()).debug(
					"List size is " + list.size());
			info.setTotalNumberOfEntries(list.size());
			ValueList returnValueList = getListBackedValueList(info, list);

			logService.getLog(getClass()).debug(
					"Retrieved list was wrapped in valuelist, info=" + info);

			return returnValueList;
		}
		catch (HibernateException e) {
			logService.getLog(getClass()).error(
					"Error getting data in adapater '" + adapterName
							+ "' with info = '" + info + "'", e);
			throw SessionFactoryUtils.convertHibernateAccessException(e);
		}
		catch (Exception e) {
			logService.getLog(getClass()).fatal(
							"Fatal error getting data in adapater '"
									+ adapterName + "' with info = '" + info
									+ "'", e);
			String[] args = { adapterName, info.toString() };
			ExceptionDetails exDetails = new ExceptionDetails(
					"net.opentrends.openframe.services.web.lists.cannot_get_list",
					args, Layer.SERVICES, Subsystem.WEB_LISTS_SERVICES);
			throw new WebListsServiceException(e, exDetails);
		}
		finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}
	
	public LoggingService getLogService() {
		return this.logService;
	}

	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

}

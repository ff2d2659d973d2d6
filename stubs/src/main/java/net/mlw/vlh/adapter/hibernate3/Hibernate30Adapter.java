/*
 * Stand-in for the list library's Hibernate30Adapter (the library is not served by any registry):
 * the settings and query building its subclasses use (hql or a named query with the filters as named
 * parameters and the sort of the info, scrollable results, focus, list-backed value lists).
 */
package net.mlw.vlh.adapter.hibernate3;

import java.util.List;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.AbstractValueListAdapter;
import net.mlw.vlh.adapter.hibernate3.util.StatementBuilder;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.BeanWrapperImpl;

public abstract class Hibernate30Adapter extends AbstractValueListAdapter {

	/** focus status: the focused row was found */
	public static final int FOCUS_FOUND = 1;
	/** focus status: no row has the focused value */
	public static final int FOCUS_NOT_FOUND = 2;

	private SessionFactory sessionFactory;
	private boolean allowCreate = true;
	private String hql;
	private String namedQuery;
	private boolean removeEmptyStrings;
	private StatementBuilder statementBuilder = new StatementBuilder();

	/**
	 * @return the named query, or else the hql ordered by the sorting column of the info, with the filters bound
	 */
	protected Query getQuery(ValueListInfo info, Session session) throws HibernateException {
		if (namedQuery != null) {
			return statementBuilder.setParameters(session.getNamedQuery(namedQuery), info.getFilters(), removeEmptyStrings);
		}
		StringBuffer query = new StringBuffer(hql);
		if (info.getSortingColumn() != null) {
			query.append(" ORDER BY ").append(info.getSortingColumn());
			if (ValueListInfo.DESCENDING.equals(info.getSortingDirection())) {
				query.append(" DESC");
			}
		}
		return statementBuilder.generate(session, query, info.getFilters(), removeEmptyStrings);
	}

	protected Query getQueryForFocus(ValueListInfo info, Session session) throws HibernateException {
		return getQuery(info, session);
	}

	protected ScrollableResults getScrollableResults(Query query, ValueListInfo info) throws HibernateException {
		return query.scroll(ScrollMode.SCROLL_INSENSITIVE);
	}

	/**
	 * Looks for the first row whose focus property has the focus value and sets the page it is on,
	 * its place in that page and the focus status.
	 */
	protected void doFocusFor(ValueListInfo info, ScrollableResults results) throws HibernateException {
		int numberPerPage = info.getPagingNumberPer() > 0 ? info.getPagingNumberPer() : getDefaultNumberPerPage();
		info.setFocusStatus(FOCUS_NOT_FOUND);
		while (results.next()) {
			Object value = new BeanWrapperImpl(results.get(0)).getPropertyValue(info.getFocusProperty());
			if (String.valueOf(value).equals(info.getFocusValue())) {
				int row = results.getRowNumber();
				info.setPagingPage(row / numberPerPage + 1);
				info.setFocusedRowNumberInTable(row % numberPerPage);
				info.setFocusStatus(FOCUS_FOUND);
				return;
			}
		}
	}

	protected ValueList getListBackedValueList(ValueListInfo info, List list) {
		return new DefaultListBackedValueList(list, info);
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * @return whether a session is opened when none is bound to the thread (true by default)
	 */
	public boolean isAllowCreate() {
		return allowCreate;
	}

	public void setAllowCreate(boolean allowCreate) {
		this.allowCreate = allowCreate;
	}

	public String getHql() {
		return hql;
	}

	public void setHql(String hql) {
		this.hql = hql;
	}

	public String getNamedQuery() {
		return namedQuery;
	}

	public void setNamedQuery(String namedQuery) {
		this.namedQuery = namedQuery;
	}

	/**
	 * @return whether filters holding an empty string are bound as null
	 */
	public boolean is_isRemoveEmptyStrings() {
		return removeEmptyStrings;
	}

	public void setRemoveEmptyStrings(boolean removeEmptyStrings) {
		this.removeEmptyStrings = removeEmptyStrings;
	}

	public StatementBuilder getStatementBuilder() {
		return statementBuilder;
	}

	public void setStatementBuilder(StatementBuilder statementBuilder) {
		this.statementBuilder = statementBuilder;
	}
}

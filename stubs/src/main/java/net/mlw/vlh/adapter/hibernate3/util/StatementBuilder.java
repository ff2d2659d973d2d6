/*
 * Stand-in for the list library's Hibernate StatementBuilder (the library is not served by any registry):
 * a query whose named parameters take the values of the filters of the same names.
 */
package net.mlw.vlh.adapter.hibernate3.util;

import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class StatementBuilder {

	public Query generate(Session session, StringBuffer hql, Map filters, boolean removeEmptyStrings)
			throws HibernateException {
		return setParameters(session.createQuery(hql.toString()), filters, removeEmptyStrings);
	}

	/**
	 * Binds each named parameter of the query to its filter (null when there is none, or when it is an empty
	 * string and removeEmptyStrings is set).
	 */
	public Query setParameters(Query query, Map filters, boolean removeEmptyStrings) throws HibernateException {
		String[] names = query.getNamedParameters();
		for (int i = 0; i < names.length; i++) {
			Object value = filters.get(names[i]);
			query.setParameter(names[i], removeEmptyStrings && "".equals(value) ? null : value);
		}
		return query;
	}
}

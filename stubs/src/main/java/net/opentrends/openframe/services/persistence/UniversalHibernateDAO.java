/*
 * Stand-in for the framework's UniversalHibernateDAO (the framework is not served by any registry):
 * a DAO over a Hibernate SessionFactory.
 */
package net.opentrends.openframe.services.persistence;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class UniversalHibernateDAO {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/** A new session of the factory; the caller closes it. */
	public Session getHibernateSession() {
		return sessionFactory.openSession();
	}
}

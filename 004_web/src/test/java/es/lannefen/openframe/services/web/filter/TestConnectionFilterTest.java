/*
 * Runs the connection-test filter against a DAO built on an in-memory HSQLDB database and captures
 * its log4j output in a string. The tests check that the result of the configured query, or its
 * failure, is logged, that the Hibernate session used ends closed, and that the request is passed
 * down the chain either way.
 */
package es.lannefen.openframe.services.web.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import net.opentrends.openframe.services.persistence.UniversalHibernateDAO;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.hibernate.Session;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.dialect.HSQLDialect;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

import es.lannefen.openframe.services.web.WebTestSupport;

public class TestConnectionFilterTest {

	/**
	 * Set by the DAO override whenever the filter asks for a session, so a test can check
	 * afterwards that it was closed.
	 */
	private Session session;
	/**
	 * A new writer per test instance, so each test sees only its own log lines.
	 */
	private final StringWriter log = new StringWriter();

	/** Runs the filter, set up with the query, over a DAO of an in-memory database; returns the chain. */
	private MockFilterChain filter(String query) throws Exception {
		UniversalHibernateDAO dao = new UniversalHibernateDAO() {
			public Session getHibernateSession() {
				return session = super.getHibernateSession();
			}
		};
		// A session factory with only dialect, driver, in-memory URL and user, and no mapped
		// classes.
		dao.setSessionFactory(new Configuration().setProperty(Environment.DIALECT, HSQLDialect.class.getName())
				.setProperty(Environment.DRIVER, "org.hsqldb.jdbcDriver")
				.setProperty(Environment.URL, "jdbc:hsqldb:mem:connection")
				.setProperty(Environment.USER, "sa").buildSessionFactory());
		MockServletContext servletContext = WebTestSupport.servletContext("universalDao", dao);
		MockFilterConfig config = new MockFilterConfig(servletContext);
		// Matches the bean name registered in the servlet context above.
		config.addInitParameter("daoBeanName", "universalDao");
		config.addInitParameter("query", query);
		TestConnectionFilter filter = new TestConnectionFilter();
		filter.init(config);
		// Attached after init, so only messages logged during doFilter are captured. Log4j loggers
		// are global, so the appenders are removed again before returning.
		Logger.getLogger(TestConnectionFilter.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(new MockHttpServletRequest(servletContext), new MockHttpServletResponse(), chain);
		Logger.getLogger(TestConnectionFilter.class).removeAllAppenders();
		return chain;
	}

	@Test
	public void countQueryRunsInASessionThatIsClosedAndTheChainGoesOn() throws Exception {
		// The test expects a count of 1 from the system users table to appear in the log.
		MockFilterChain chain = filter("SELECT COUNT(*) AS \"COUNT(*)\" FROM INFORMATION_SCHEMA.SYSTEM_USERS");
		assertTrue(log.toString(), log.toString().contains("Query result is 1"));
		assertFalse(session.isOpen());
		// MockFilterChain keeps the request only when doFilter is called on it, so a non-null
		// request shows the chain went on.
		assertNotNull(chain.getRequest());
	}

	@Test
	public void failingQueryIsLoggedAndTheChainStillGoesOn() throws Exception {
		// A missing table makes the query fail. The filter must log the error rather than throw,
		// and must still close the session.
		MockFilterChain chain = filter("SELECT COUNT(*) FROM NO_SUCH_TABLE");
		assertTrue(log.toString(), log.toString().contains("Error executing query!"));
		assertFalse(session.isOpen());
		assertNotNull(chain.getRequest());
	}
}

/*
 * Builds shared in-memory HSQLDB test data for the list tests. Hibernate creates the PERSON table
 * from person.hbm.xml when the session factory is built. The static block then inserts five rows
 * through a separate JDBC data source on the same in-memory URL. The helpers configure an adapter
 * with the city-filtered query, the name sort and two rows a page, and wrap one in a handler
 * helper under the list name "people".
 */
package es.lannefen.openframe.services.web.vlh;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import javax.sql.DataSource;

import net.mlw.vlh.adapter.hibernate3.Hibernate30Adapter;
import net.mlw.vlh.adapter.util.ObjectWrapper;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;
import net.opentrends.openframe.services.logging.LoggingService;
import net.opentrends.openframe.services.logging.impl.LoggingServiceImpl;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import es.lannefen.openframe.services.web.vlh.adapters.impl.Hibernate30AdapterForFieldPaging;

/** The in-memory PERSON table (sorted by name: Ana, Bea of BCN; Carl, Dani of MAD; Eva of VLC) and its Hibernate mapping. */
public class TestDatabase {

	/**
	 * One logging service shared by every adapter the tests build.
	 */
	public static final LoggingService LOG = new LoggingServiceImpl();
	/**
	 * Same in-memory URL as the session factory, so the JDBC inserts and the Hibernate queries see
	 * the same tables.
	 */
	public static final DataSource DATA_SOURCE = new DriverManagerDataSource("org.hsqldb.jdbcDriver", "jdbc:hsqldb:mem:vlh", "sa", "");
	/**
	 * hbm2ddl "create" makes the PERSON table when the factory is built. Static initializers run
	 * in textual order, so the table exists before the static block below inserts into it.
	 */
	public static final SessionFactory SESSION_FACTORY = new Configuration().addResource("person.hbm.xml")
			.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect")
			.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:vlh").setProperty("hibernate.connection.username", "sa")
			.setProperty("hibernate.hbm2ddl.auto", "create").buildSessionFactory();
	/**
	 * Tests put "%" in the city filter to match every row.
	 */
	public static final String HQL = "select p from Person p where p.city like :city";
	/** a whole JDBC row as a Person */
	public static final ObjectWrapper ROW = new ObjectWrapper() {
		// Reads a row by the column names NAME and CITY and leaves the id unset. A SQLException is
		// rethrown unchecked.
		public Object getWrappedRecord(Object row) {
			try {
				return new Person(((ResultSet) row).getString("NAME"), ((ResultSet) row).getString("CITY"));
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
	};

	static {
		try {
			Connection connection = DATA_SOURCE.getConnection();
			PreparedStatement insert = connection.prepareStatement("INSERT INTO PERSON (ID, NAME, CITY) VALUES (?, ?, ?)");
			// Name and city pairs, inserted out of name order so that only the sort orders the
			// results. Ids are the pair offsets 0, 2, 4, 6 and 8.
			String[] rows = { "Dani", "MAD", "Ana", "BCN", "Eva", "VLC", "Carl", "MAD", "Bea", "BCN" };
			for (int i = 0; i < rows.length; i += 2) {
				insert.setInt(1, i);
				insert.setString(2, rows[i]);
				insert.setString(3, rows[i + 1]);
				insert.executeUpdate();
			}
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the session factory, the query, the sort by name and 2 rows a page. */
	public static <T extends Hibernate30Adapter> T hibernate(T adapter) {
		// Returns the adapter with its own type, so callers can keep calling subclass setters on
		// it.
		adapter.setSessionFactory(SESSION_FACTORY);
		adapter.setHql(HQL);
		adapter.setDefaultSortColumn("p.name");
		adapter.setDefaultNumberPerPage(2);
		return adapter;
	}

	/** A handler helper with the list "people" from a Hibernate30AdapterForFieldPaging. */
	public static ValueListHandlerHelper handlerHelper() {
		Hibernate30AdapterForFieldPaging adapter = hibernate(new Hibernate30AdapterForFieldPaging());
		adapter.setLogService(LOG);
		ValueListHandlerHelper helper = new ValueListHandlerHelper();
		// This helper knows only the list name "people".
		helper.setAdapters(Collections.singletonMap("people", adapter));
		return helper;
	}

	/**
	 * The mapped entity. toString gives the name, so a list prints as its names.
	 */
	public static class Person {
		private Integer id;
		private String name;
		private String city;

		/**
		 * The no-argument constructor Hibernate needs to build rows, and which tests use as a form
		 * target.
		 */
		public Person() {
		}

		public Person(String name, String city) {
			this.name = name;
			this.city = city;
		}

		public String getName() {
			return name;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String toString() {
			return name;
		}
	}
}

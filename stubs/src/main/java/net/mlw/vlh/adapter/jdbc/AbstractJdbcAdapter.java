/*
 * Stand-in for the list library's AbstractJdbcAdapter (the library is not served by any registry):
 * the settings of a JDBC adapter, its SQL, data source and statement builder.
 */
package net.mlw.vlh.adapter.jdbc;

import javax.sql.DataSource;

import net.mlw.vlh.adapter.AbstractValueListAdapter;
import net.mlw.vlh.adapter.jdbc.util.StatementBuilder;

public abstract class AbstractJdbcAdapter extends AbstractValueListAdapter {

	protected String sql;
	protected DataSource dataSource;
	protected StatementBuilder statementBuilder = new StatementBuilder();

	/**
	 * @param sql the query, with :name where the filter of that name goes
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setStatementBuilder(StatementBuilder statementBuilder) {
		this.statementBuilder = statementBuilder;
	}
}

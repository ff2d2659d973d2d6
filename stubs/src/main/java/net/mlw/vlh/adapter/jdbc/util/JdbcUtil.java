/*
 * Stand-in for the list library's JdbcUtil (the library is not served by any registry): hands on to Spring's JdbcUtils.
 */
package net.mlw.vlh.adapter.jdbc.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.springframework.jdbc.support.JdbcUtils;

public class JdbcUtil {

	/**
	 * Closes whichever of the three is not null, each even when closing another fails.
	 */
	public static void close(ResultSet resultSet, Statement statement, Connection connection) {
		JdbcUtils.closeResultSet(resultSet);
		JdbcUtils.closeStatement(statement);
		JdbcUtils.closeConnection(connection);
	}
}

/*
 * Stand-in for the list library's JDBC StatementBuilder (the library is not served by any registry):
 * each :name of the SQL becomes a parameter holding the filter of that name, the sort of the filters
 * is appended and the statement is made scrollable.
 */
package net.mlw.vlh.adapter.jdbc.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mlw.vlh.ValueListInfo;

public class StatementBuilder {

	private static final Pattern PARAMETER = Pattern.compile(":([A-Za-z_]\\w*)");

	/**
	 * Rewrites query into the SQL sent and prepares it. The statement is scrollable whether or not the adapter
	 * pages (doSqlPaging): the adapters and the field paging move back and forth on the results.
	 */
	public PreparedStatement generate(Connection connection, StringBuffer query, Map filters, boolean doSqlPaging)
			throws SQLException {
		List values = new ArrayList();
		StringBuffer sql = new StringBuffer();
		Matcher matcher = PARAMETER.matcher(query);
		while (matcher.find()) {
			values.add(filters.get(matcher.group(1)));
			matcher.appendReplacement(sql, "?");
		}
		matcher.appendTail(sql);
		ValueListInfo sort = new ValueListInfo(filters);
		if (sort.getSortingColumn() != null) {
			sql.append(" ORDER BY ").append(sort.getSortingColumn());
			if (ValueListInfo.DESCENDING.equals(sort.getSortingDirection())) {
				sql.append(" DESC");
			}
		}
		query.setLength(0);
		query.append(sql);
		PreparedStatement statement = connection.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		for (int i = 0; i < values.size(); i++) {
			statement.setObject(i + 1, values.get(i));
		}
		return statement;
	}
}

/*
 * Helpers that build a page by grouping rows on a paging field, from either a JDBC ResultSet or
 * Hibernate ScrollableResults. The setters or setData configure the helper before doFieldPaging
 * runs.
 */
package es.lannefen.openframe.services.web.vlh.helpers;

import es.lannefen.openframe.services.web.vlh.helpers.impl.FieldPagingHelperData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.util.ObjectWrapper;

import org.hibernate.ScrollableResults;

/**
 * Interface que define las operaciones de un paginador por campo.
 */
public interface FieldPagingHelper {

	public List doFieldPaging(ResultSet result, String adapterName,
			ValueListInfo info) throws SQLException;

	public List doFieldPaging(ScrollableResults result, String adapterName,
			ValueListInfo info) throws SQLException;

	public void setObjectWrapper(ObjectWrapper objectWrapper);

	public void setWrapResultSet(boolean wrapResultSet);

	public void setPagingField(String pagingField);

	/**
	 * Copies every paging setting at once from the data holder.
	 */
	public void setData(FieldPagingHelperData helperData);

}

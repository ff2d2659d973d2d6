package es.lannefen.openframe.services.web.vlh.tag.support;

import java.util.List;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.tag.TableInfo;
import net.mlw.vlh.web.tag.support.Attributes;
import net.mlw.vlh.web.tag.support.ColumnInfo;

/**
 * Display provider of tables with hideable columns: cells and headers carry
 * the id "vlCol[row][column]" / "vlCol[column]" and the vlMenu script of the
 * filter menu shows the columns not hidden.
 */
public interface DisplayProvider extends net.mlw.vlh.web.tag.support.DisplayProvider {

	public String getCellPreProcess(Integer numRow, ExtendedColumnInfo column, Attributes attributes);

	public String getColumnFilter(String id, String label);

	public String getDisabledColumnFilter(String id);

	public String getFilterMenu(String id, List items, Integer numRows);

	public String getHeaderCellPreProcess(ExtendedColumnInfo columnInfo, ValueListInfo info);

	public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info);

	public String emphase(String text, List emphasisPatternsList, String style);
}

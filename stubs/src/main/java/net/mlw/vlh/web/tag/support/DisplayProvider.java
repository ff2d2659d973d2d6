/*
 * Stand-in for the list library's DisplayProvider (the library is not served by any registry):
 * the markup a table is made of, asked for by the row and column tags.
 */
package net.mlw.vlh.web.tag.support;

import java.util.Map;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.tag.TableInfo;

public interface DisplayProvider {

	boolean doesIncludeBodyContent();

	String getMimeType();

	String getHeaderRowPreProcess();

	String getHeaderRowPostProcess();

	String getHeaderCellPreProcess(ColumnInfo columnInfo, ValueListInfo info);

	String getHeaderCellPostProcess();

	String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info, Map includeParameters);

	String getRowPreProcess(Attributes attributes);

	String getRowPostProcess();

	String getCellPreProcess(Attributes attributes);

	String getCellPostProcess();

	String emphase(String text, String emphasisPattern, String style);
}

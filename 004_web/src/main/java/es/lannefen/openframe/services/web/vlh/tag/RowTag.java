/*
 * Renders table rows with the display provider of the enclosing RootTag and alternating odd/even
 * style classes. When that provider implements both this package's DisplayProvider and Hideable,
 * the header row is built here cell by cell and ends with the column filter if any column is
 * filtered. After the table, the filter menu is written, preceded by the disabled filter when no
 * column was filtered. columnFilter is set while the header is built and read in doEndTag, so the
 * header must be produced before the tag ends.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import es.lannefen.openframe.services.web.vlh.tag.support.DisplayProvider;
import es.lannefen.openframe.services.web.vlh.tag.support.ExtendedColumnInfo;
import es.lannefen.openframe.services.web.vlh.tag.support.Hideable;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.ValueListConfigBean;
import net.mlw.vlh.web.tag.DefaultRowTag;
import net.mlw.vlh.web.tag.TableInfo;
import net.mlw.vlh.web.util.JspUtils;

/**
 * Row tag of a table: the display provider of its RootTag and the style class
 * of each row. With a Hideable provider of ours, the header row ends with the
 * filter of the columns and the table is followed by the vlMenu script.
 */
public class RowTag extends DefaultRowTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Reset in doStartTag so that a reused tag instance does not carry the flag over from an
	 * earlier table.
	 */
	private boolean columnFilter;

	private int columnNumber;

	public net.mlw.vlh.web.tag.support.DisplayProvider getDisplayProvider() {
		return ((RootTag) getRootTag()).getDisplayProvider();
	}

	public String getRowStyleClass() {
		// Row 0 gets "odd" and row 1 gets "even".
		return getCurrentRowNumber() % 2 == 0 ? "odd" : "even";
	}

	private boolean isHideable() {
		// The root tag hands back the library's provider type, so both interfaces of this package
		// are checked before casting.
		return getDisplayProvider() instanceof DisplayProvider && getDisplayProvider() instanceof Hideable;
	}

	public int doStartTag() throws JspException {
		columnFilter = false;
		columnNumber = 0;
		return super.doStartTag();
	}

	public int doAfterBody() throws JspException {
		// Each repeated body is a new row, so cell numbering restarts at 0.
		columnNumber = 0;
		return super.doAfterBody();
	}

	/** The index, from 0, of the next column of the current row. */
	public int nextColumnNumber() {
		return columnNumber++;
	}

	protected String getHeaderRow() throws JspException {
		if (!isHideable()) {
			return super.getHeaderRow();
		}
		DisplayProvider dp = (DisplayProvider) getDisplayProvider();
		TableInfo tableInfo = getRootTag().getTableInfo();
		ValueListInfo info = getRootTag().getValueList().getValueListInfo();
		StringBuffer sb = new StringBuffer(dp.getHeaderRowPreProcess());
		for (Iterator it = getColumns().iterator(); it.hasNext();) {
			ExtendedColumnInfo column = (ExtendedColumnInfo) it.next();
			sb.append(dp.getHeaderCellPreProcess(column, info));
			sb.append(dp.getHeaderLabel(column, tableInfo, info));
			sb.append(dp.getHeaderCellPostProcess());
			// Once any column is filtered, the flag stays true for the rest of the header.
			columnFilter = columnFilter || column.isFiltered();
		}
		if (columnFilter) {
			ValueListConfigBean config = tableInfo.getConfig();
			// "Filter" is the label when the message source has no "filter" message for the
			// request's locale.
			String label = config.getMessageSource().getMessage("filter", null, "Filter",
					config.getLocaleResolver().resolveLocale((HttpServletRequest) pageContext.getRequest()));
			sb.append(dp.getColumnFilter(tableInfo.getId(), config.getDisplayHelper().help(pageContext, label)));
		}
		return sb.append(dp.getHeaderRowPostProcess()).toString();
	}

	public int doEndTag() throws JspException {
		int result = super.doEndTag();
		if (isHideable()) {
			DisplayProvider dp = (DisplayProvider) getDisplayProvider();
			String id = getRootTag().getTableInfo().getId();
			// The current row number is passed to the filter menu as the row count.
			JspUtils.write(pageContext, (columnFilter ? "" : dp.getDisabledColumnFilter(id))
					+ dp.getFilterMenu(id, getColumns(), new Integer(getCurrentRowNumber())));
		}
		return result;
	}
}

/*
 * Builds the HTML and JavaScript fragments for a value-list table: filter links in the header, a
 * script that creates a client-side vlMenu object from column data, header and data cells that
 * start hidden, emphasis spans, and sortable header titles that link to re-sorted pages. Cells use
 * ids of the form vlCol[row][col] and headers vlCol[col]. The span "sp" plus the table id, written
 * by getColumnFilter or getDisabledColumnFilter, is the element name handed to the vlMenu
 * constructor in getFilterMenu. The useNoWrap, usePadding and hiddenColumns settings are instance
 * state read by every later call.
 */
package es.lannefen.openframe.services.web.vlh.tag.support;

import es.lannefen.openframe.services.web.vlh.tag.utils.ValueListTagUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.ValueListConfigBean;
import net.mlw.vlh.web.tag.TableInfo;
import net.mlw.vlh.web.tag.support.Attributes;
import net.mlw.vlh.web.tag.support.ColumnInfo;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.util.HtmlUtils;

public class HtmlDisplayProvider extends net.mlw.vlh.web.tag.support.HtmlDisplayProvider implements
		DisplayProvider, Hideable {

	/**
	 * Read only on the error path of getHeaderLabel, where it is dereferenced without a null
	 * check, so it must be set before a sort-message lookup can fail.
	 */
	private LoggingService logService;

	/**
	 * Column names handed to vlMenu as a JavaScript array of single-quoted strings; when null or
	 * empty, that argument is left out.
	 */
	private String hiddenColumns[];

	private boolean useNoWrap = true;

	private boolean usePadding = true;

	public HtmlDisplayProvider() {
		super();
	}

	/**
	 * The link calls toggle() on the global variable vlMenu plus id, which getFilterMenu creates
	 * with the same id, so both must be given the same id; the label is written as given.
	 */
	public String getColumnFilter(String id, String label) {
		StringBuffer sb = new StringBuffer();

		sb.append("<th width=\"1px\" align=\"left\">");
		sb.append(new StringBuffer("<span id=\"sp").append(id).append("\">")
				.toString());
		sb.append(new StringBuffer("<a href=\"javascript:vlMenu").append(id)
				.append(".toggle();\">").toString());
		sb.append(label);
		sb.append("</a>");
		sb.append("</span>");
		sb.append("</th>");

		return sb.toString();
	}

	/**
	 * Writes the same sp plus id span as getColumnFilter, but empty and hidden, so an element with
	 * that id still exists.
	 */
	public String getDisabledColumnFilter(String id) {
		StringBuffer sb = new StringBuffer();

		sb.append(new StringBuffer("<span style=\"display: none;\" id=\"sp")
				.append(id).append("\"></span>").toString());

		return sb.toString();
	}

	/**
	 * Example: id "T", numRows 10 and hiddenColumns {"a","b"} give var vlMenuT = new vlMenu("T",
	 * [...], 10, "spT", ['a','b']); a null numRows is written as null.
	 */
	public String getFilterMenu(String id, List items, Integer numRows) {
		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\">");
		sb.append("\n<!--\n");
		sb.append("var vlMenu");
		sb.append(id);
		sb.append(" = new vlMenu(\"");
		sb.append(id);
		sb.append("\", ");
		sb.append(serializeItems(items));
		sb.append(", ");
		sb.append(numRows);
		sb.append(", \"sp");
		sb.append(id);
		sb.append("\"");
		if (hiddenColumns != null && hiddenColumns.length > 0) {
			sb.append(", ['");
			sb.append(StringUtils.join(hiddenColumns, "','"));
			sb.append("']");
		}
		sb.append(");");
		sb.append("\n//-->\n");
		sb.append("</script>");

		return sb.toString();
	}

	/**
	 * Opens a data cell and leaves it open for its content; row 3 of the column with index 2 gets
	 * the id vlCol[3][2].
	 */
	public String getCellPreProcess(Integer numRow,
			ExtendedColumnInfo column,
			Attributes attributes) {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer("\n<td id=\"vlCol[").append(numRow).append(
				"][").append(column.getColumnIndex().intValue()).append("]\"")
				.toString());
		sb.append(" style='display: none;'");

		if (!StringUtils.isEmpty(column.getTooltipText())) {
			// Single quotes are escaped so the text fits inside the JavaScript string literal
			String tooltip = HtmlUtils.htmlEscape(column.getTooltipText())
					.replaceAll("'", "\\\\\\'");
			sb.append(new StringBuffer(" onmouseover=\"javascript:Tip('")
					.append(tooltip).append("');\"").toString());
			sb.append(" onmouseout=\"javascript:UnTip();\"");
			// Clearing the tooltip on the shared column object means only the first cell rendered
			// with it gets the Tip handlers.
			column.setTooltipText(null);
		}
		// Cell attributes are appended as one preformatted string; a null Attributes adds nothing.
		if (attributes != null) {
			sb.append(" ").append(attributes.getCellAttributesAsString());
		}

		sb.append(usePadding ? ">&nbsp;" : ">");

		return sb.toString();
	}

	/**
	 * The pattern is used as a CSS class name: ("x", "hit", s) returns <span class="hit">x</span>,
	 * and a null pattern returns the text unchanged.
	 */
	public String emphase(String text,
			String emphasisPattern,
			String style) {
		if (emphasisPattern == null) {
			return text;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<span class=\"");
		sb.append(emphasisPattern);
		sb.append("\">");
		sb.append(text);
		sb.append("</span>");

		return sb.toString();
	}

	/**
	 * Every element is cast to String and followed by a space, so ["a","b"] gives class="a b "
	 * with a trailing space; a null or empty list returns the text unchanged.
	 */
	public String emphase(String text,
			List emphasisPatternsList,
			String style) {
		if (emphasisPatternsList == null || emphasisPatternsList.isEmpty()) {
			return text;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<span class=\"");

		for (Iterator iter = emphasisPatternsList.iterator(); iter.hasNext();) {
			String currentEmphasisPattern = (String) iter.next();
			sb.append(currentEmphasisPattern);
			sb.append(" ");
		}

		sb.append("\">");
		sb.append(text);
		sb.append("</span>");

		return sb.toString();
	}

	/**
	 * Opens a hidden header cell with the id vlCol[index]; the column's attributes are appended
	 * raw.
	 */
	public String getHeaderCellPreProcess(ExtendedColumnInfo columnInfo, ValueListInfo info) {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer("\n<th id=\"vlCol[").append(columnInfo.getColumnIndex().intValue()).append("]\"").toString());
		sb.append(" style='display: none;'");
		if (useNoWrap) {
			sb.append(" nowrap=\"true\"");
		}
		if (columnInfo != null && columnInfo.getAttributes() != null) {
			sb.append(" ").append(columnInfo.getAttributes());
		}
		sb.append(">");

		if (usePadding) {
			sb.append("&nbsp;");
		}

		return sb.toString();
	}

	/**
	 * Works on a copy of the table parameters, so the link's extra values never reach the table's
	 * own map; only columns with a default sort get a link.
	 */
	public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info) {
		StringBuffer sb = new StringBuffer();

		ValueListConfigBean config = tableInfo.getConfig();
		Map parameters = new HashMap(tableInfo.getParameters());

		if (columnInfo.getDefaultSort() != null) {
			String column = info.getSortingColumn();
			Integer direction = info.getSortingDirection();

			// Keys are suffixed with the table id, so several tables on one page keep separate
			// paging and sort parameters; the page resets to 1.
			parameters.put(new StringBuffer("pagingPage").append(tableInfo.getId()).toString(), "1");
			parameters.put(new StringBuffer("sortColumn").append(tableInfo.getId()).toString(), columnInfo.getAdapterPropertyName());
			// For the current sort column the direction flips: descending after ascending,
			// ascending otherwise. Any other column requests its own default sort.
			parameters.put(
					new StringBuffer("sortDirection").append(tableInfo.getId()).toString(),
					columnInfo.getAdapterPropertyName().equals(column) ? ValueListInfo.ASCENDING.equals(direction) ? ValueListInfo.DESCENDING
							: ValueListInfo.ASCENDING
							: columnInfo.getDefaultSort());

			// Focus settings are carried into the link only when focus is enabled, and property
			// and value only when non-null.
			if (info.isFocusEnabled()) {
				parameters.put(new StringBuffer("doFocus").append(tableInfo.getId()).toString(), info.isDoFocusAgain() ? "true" : "false");
				if (info.getFocusProperty() != null) {
					parameters.put(new StringBuffer("focusProperty").append(tableInfo.getId()).toString(), info.getFocusProperty());
				}
				if (info.getFocusValue() != null) {
					parameters.put(new StringBuffer("focusValue").append(tableInfo.getId()).toString(), info.getFocusValue());
				}
			}

			sb.append(ValueListTagUtils.generatePagingLink(tableInfo, parameters));
			// The title and the closing </a> follow whatever generatePagingLink returned.
			sb.append(columnInfo.getTitle()).append("</a>");

			// The image name uses the same flipped direction as the link's sortDirection value.
			if (columnInfo.getAdapterPropertyName().equals(column)) {
				sb.append(usePadding ? "&nbsp;" : "").append("<img src=\"").append(getImageHome((HttpServletRequest)tableInfo.getPageContext().getRequest())).append(
						"/sort(");
				sb.append(ValueListInfo.ASCENDING.equals(direction) ? ValueListInfo.DESCENDING : ValueListInfo.ASCENDING);
				sb.append(").png\" border=\"0\"/>");
			} else if (columnInfo.getDefaultSort() != null) {
				Locale locale = config.getLocaleResolver().resolveLocale((HttpServletRequest)tableInfo.getPageContext().getRequest());
				String altSort = null;
				try {
					// The alt text is the localized "sorting" message, defaulting to "Sort",
					// passed through the display helper; a JspException is logged and "Sort" is
					// used instead.
					altSort = config.getDisplayHelper().help(
							tableInfo.getPageContext(),
							config.getMessageSource().getMessage("sorting", null, "Sort", locale));
				} catch (JspException e) {
					this.logService.getLog(this.getClass()).error(
							new StringBuffer("getHeaderLabel() - Error getting property 'sorting' : ").append(e.getMessage()).append(
									" Locale locale = ").append(locale).append(", String column = ").append(column).append(
									" using defalt hint for sorting images.")
									.toString());
					altSort = "Sort";
				}
				sb.append(usePadding ? "&nbsp;" : "")
						.append(new StringBuffer("<img alt=\"").append(altSort).append("\" src=\"").toString())
						.append(getImageHome((HttpServletRequest)tableInfo.getPageContext().getRequest())).append("/sort(null).png\" border=\"0\"/>");
			}
		} else {
			// A column without a default sort shows only its plain title, with no link or image.
			sb.append(columnInfo.getTitle());
		}

		return sb.toString();
	}

	/**
	 * Each item must be an ExtendedColumnInfo and becomes {key: "...", title: "...", filtered:
	 * true|false}, with items separated by commas; an empty list gives [].
	 */
	protected String serializeItems(List items) {
		StringBuffer sb = new StringBuffer("[");
		for (Iterator it = items.iterator(); it.hasNext();) {
			ExtendedColumnInfo ci = (ExtendedColumnInfo) it.next();
			sb.append("{");
			sb.append("key: \"");
			sb.append(ci.getTitleKey());
			sb.append("\", ");
			sb.append("title: \"");
			sb.append(ci.getTitle());
			sb.append("\", ");
			sb.append("filtered: ");
			sb.append(ci.isFiltered());
			sb.append("}");
			if (it.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * @param logService The logService to set.
	 */
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

	/**
	 * @return Returns the useNoWrap.
	 */
	public boolean isUseNoWrap() {
		return this.useNoWrap;
	}

	/**
	 * @param useNoWrap The useNoWrap to set.
	 */
	public void setUseNoWrap(boolean useNoWrap) {
		this.useNoWrap = useNoWrap;
	}

	/**
	 * @return Returns the usePadding.
	 */
	public boolean isUsePadding() {
		return this.usePadding;
	}

	/**
	 * @param usePadding The usePadding to set.
	 */
	public void setUsePadding(boolean usePadding) {
		this.usePadding = usePadding;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller reach later getFilterMenu
	 * output.
	 */
	public String[] getHiddenColumns() {
		return this.hiddenColumns;
	}

	public void setHiddenColumns(String[] hiddenColumns) {
		this.hiddenColumns=hiddenColumns;
		
	}
}

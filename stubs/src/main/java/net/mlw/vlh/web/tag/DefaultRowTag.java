/*
 * Stand-in for the list library's row tag (the library is not served by any registry). It iterates
 * the rows of the enclosing table's list, putting each bean in the page under beanName; the column
 * tags of the first row hand it their ColumnInfos. The rows are gathered and written, after the
 * header row, as one table when the tag ends. Subclasses say which display provider gives the markup.
 */
package net.mlw.vlh.web.tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.tag.support.ColumnInfo;
import net.mlw.vlh.web.tag.support.DisplayProvider;
import net.mlw.vlh.web.util.JspUtils;

public abstract class DefaultRowTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	private String beanName;

	private List list;

	private int currentRowNumber;

	private List columns;

	private StringBuffer rows;

	public abstract DisplayProvider getDisplayProvider();

	public ValueListSpaceTag getRootTag() {
		return (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
	}

	public int doStartTag() throws JspException {
		list = getRootTag().getValueList() == null ? Collections.EMPTY_LIST : getRootTag().getValueList().getList();
		currentRowNumber = 0;
		columns = new ArrayList();
		rows = new StringBuffer();
		return nextRow() ? EVAL_BODY_BUFFERED : SKIP_BODY;
	}

	public int doAfterBody() throws JspException {
		DisplayProvider displayProvider = getDisplayProvider();
		if (currentRowNumber == 0) {
			rows.append(getHeaderRow());
		}
		rows.append(displayProvider.getRowPreProcess(null)).append(bodyContent.getString()).append(
				displayProvider.getRowPostProcess());
		bodyContent.clearBody();
		currentRowNumber++;
		return nextRow() ? EVAL_BODY_AGAIN : SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		JspUtils.write(pageContext, "\n<table>" + rows + "\n</table>");
		return EVAL_PAGE;
	}

	private boolean nextRow() {
		if (currentRowNumber >= list.size()) {
			return false;
		}
		pageContext.setAttribute(beanName, list.get(currentRowNumber));
		return true;
	}

	/** The header row, from the ColumnInfos of the first row. */
	protected String getHeaderRow() throws JspException {
		DisplayProvider displayProvider = getDisplayProvider();
		TableInfo tableInfo = getRootTag().getTableInfo();
		ValueListInfo info = getRootTag().getValueList().getValueListInfo();
		StringBuffer sb = new StringBuffer(displayProvider.getHeaderRowPreProcess());
		for (Iterator it = columns.iterator(); it.hasNext();) {
			ColumnInfo column = (ColumnInfo) it.next();
			sb.append(displayProvider.getHeaderCellPreProcess(column, info));
			String label = displayProvider.getHeaderLabel(column, tableInfo, info, tableInfo.getParameters());
			sb.append(label == null ? "" : label).append(displayProvider.getHeaderCellPostProcess());
		}
		return sb.append(displayProvider.getHeaderRowPostProcess()).toString();
	}

	public void addColumnInfo(ColumnInfo columnInfo) {
		columns.add(columnInfo);
	}

	public List getColumns() {
		return columns;
	}

	/** The index of the current row, from 0; after the last row, the number of rows. */
	public int getCurrentRowNumber() {
		return currentRowNumber;
	}

	public int getNumberOfColumns() {
		return columns.size();
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
}

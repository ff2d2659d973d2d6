/*
 * Stand-in for the list library's HtmlDisplayProvider (the library is not served by any registry):
 * renders the table as HTML rows and cells.
 */
package net.mlw.vlh.web.tag.support;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.tag.TableInfo;

public class HtmlDisplayProvider implements DisplayProvider {

	private String imageHome = "images";

	/** The URL base of the sort images. */
	public String getImageHome(HttpServletRequest request) {
		return request.getContextPath() + "/" + imageHome;
	}

	public void setImageHome(String imageHome) {
		this.imageHome = imageHome;
	}

	public boolean doesIncludeBodyContent() {
		return true;
	}

	public String getMimeType() {
		return "text/html";
	}

	public String getHeaderRowPreProcess() {
		return "\n<tr>";
	}

	public String getHeaderRowPostProcess() {
		return "\n</tr>";
	}

	public String getHeaderCellPreProcess(ColumnInfo columnInfo, ValueListInfo info) {
		return columnInfo.getAttributes() == null ? "\n<th>" : "\n<th " + columnInfo.getAttributes() + ">";
	}

	public String getHeaderCellPostProcess() {
		return "</th>";
	}

	/**
	 * The label here is only the column title, unlike the library's provider, which makes the
	 * header of a sortable column a sort link with its sort image from the image home.
	 */
	public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info, Map includeParameters) {
		return columnInfo.getTitle();
	}

	public String getRowPreProcess(Attributes attributes) {
		return attributes == null ? "\n<tr>" : "\n<tr " + attributes.getCellAttributesAsString() + ">";
	}

	public String getRowPostProcess() {
		return "\n</tr>";
	}

	public String getCellPreProcess(Attributes attributes) {
		return attributes == null ? "\n<td>" : "\n<td " + attributes.getCellAttributesAsString() + ">";
	}

	public String getCellPostProcess() {
		return "</td>";
	}

	public String emphase(String text, String emphasisPattern, String style) {
		if (emphasisPattern == null) {
			return text;
		}
		return "<span class=\"" + (style == null ? "" : style) + emphasisPattern + "\">" + text + "</span>";
	}
}

/*
 * Stand-in for the list library's DefaultColumnTag (the library is not served by any registry):
 * the attributes of a column (title or title key, header attributes, cell style class).
 */
package net.mlw.vlh.web.tag;

import javax.servlet.jsp.tagext.BodyTagSupport;

import net.mlw.vlh.web.tag.support.Attributes;

public class DefaultColumnTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	protected String title;

	protected String titleKey;

	private String attributes;

	private Attributes cellAttributes = new Attributes();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	/** The attributes of the header cell, as HTML. */
	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public Attributes getCellAttributes() {
		return cellAttributes;
	}

	public void setStyleClass(String styleClass) {
		appendClassCellAttribute(styleClass);
	}

	public void appendClassCellAttribute(String styleClass) {
		cellAttributes.appendCellAttribute("class", styleClass);
	}

	public void resetAttributes() {
		attributes = null;
		cellAttributes.reset();
	}
}

/*
 * Stand-in for the button tags of Struts-Layout (the library is not served by any registry):
 * a Struts button that is left out when display is false, written inside a table cell when cell
 * is true, and gets back its original mode, disabled and onclick attributes once written.
 * Subclasses evaluate the dynamic attributes in doStartLayoutTag.
 */
package fr.improve.struts.taglib.layout;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.SubmitTag;

public abstract class LayoutButtonTagSupport extends SubmitTag {

	protected String jspMode;
	protected boolean jspDisabled;
	protected String jspOnclick;
	protected boolean display = true;
	protected boolean cell;
	protected String valign;
	private String mode;

	public int doStartTag() throws JspException {
		return doStartLayoutTag();
	}

	public int doStartLayoutTag() throws JspException {
		if (!display) {
			return SKIP_BODY;
		}
		if (cell) {
			TagUtils.getInstance().write(pageContext, valign == null ? "<td>" : "<td valign=\"" + valign + "\">");
		}
		return super.doStartTag();
	}

	public int doEndTag() throws JspException {
		if (display) {
			super.doEndTag();
			if (cell) {
				TagUtils.getInstance().write(pageContext, "</td>");
			}
		}
		setMode(jspMode);
		setDisabled(jspDisabled);
		setOnclick(jspOnclick);
		display = true;
		cell = false;
		return EVAL_PAGE;
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	/** The display mode spec, see FormUtils.computeVisibilityMode. */
	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setValign(String valign) {
		this.valign = valign;
	}
}

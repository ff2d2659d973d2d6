/*
 * Stand-in for the list library's AddParamTag (the library is not served by any registry): adds a
 * parameter to the parameters the enclosing table carries in its links. The value is the given one
 * or, without it, the request parameter named by property (or by the name). Its own fields are used,
 * as a subclass may keep other values behind the getters.
 */
package net.mlw.vlh.web.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.mlw.vlh.web.util.JspUtils;

public class AddParamTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private String value;

	private String name;

	private String property;

	public int doStartTag() throws JspException {
		ValueListSpaceTag rootTag = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
		String paramValue = value != null ? value : pageContext.getRequest().getParameter(
				property != null ? property : name);
		if (paramValue != null) {
			rootTag.getTableInfo().getParameters().put(name, new String[] { paramValue });
		}
		return SKIP_BODY;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/** Every parameter of this stand-in lasts only as long as its table, so all are temporary. */
	public void setTemp(boolean temp) {
	}
}

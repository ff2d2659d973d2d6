/*
 * Stand-in for the list library's DisplayHelper (the library is not served by any registry):
 * post-processes a label before it is displayed.
 */
package net.mlw.vlh.web.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public interface DisplayHelper {

	String help(PageContext pageContext, String text) throws JspException;
}

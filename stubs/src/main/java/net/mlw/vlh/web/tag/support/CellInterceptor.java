/*
 * Stand-in for the list library's CellInterceptor (the library is not served by any registry):
 * tells whether a cell value is hidden, e.g. a value repeated within a group.
 */
package net.mlw.vlh.web.tag.support;

import javax.servlet.jsp.PageContext;

public interface CellInterceptor {

	boolean isHidden(PageContext pageContext, String groupKey, String property, Object value);
}

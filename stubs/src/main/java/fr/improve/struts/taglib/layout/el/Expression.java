/*
 * Stand-in for Struts-Layout's Expression (the library is not served by any registry):
 * evaluates the ${...} expressions of an attribute value with Spring's JSP expression support;
 * other text is returned unchanged.
 */
package fr.improve.struts.taglib.layout.el;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.springframework.web.util.ExpressionEvaluationUtils;

public class Expression {

	public static String evaluate(String value, PageContext pageContext) {
		try {
			return ExpressionEvaluationUtils.evaluateString("expression", value, pageContext);
		} catch (JspException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}

/*
 * Stand-in for the list library's JspUtils (the library is not served by any registry):
 * ancestor lookup, value formatting with a pattern and locale, writing to the page.
 */
package net.mlw.vlh.web.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public class JspUtils {

	public static Tag getParent(Tag self, Class klass) {
		return TagSupport.findAncestorWithClass(self, klass);
	}

	public static String format(Object value, String format, Locale locale) {
		if (format != null && value instanceof Date) {
			return new SimpleDateFormat(format, locale).format(value);
		}
		if (format != null && value instanceof Number) {
			return new DecimalFormat(format, new DecimalFormatSymbols(locale)).format(value);
		}
		return String.valueOf(value);
	}

	public static void write(PageContext pageContext, String text) throws JspException {
		TagUtils.getInstance().write(pageContext, text);
	}
}

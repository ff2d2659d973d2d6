/*
 * Stand-in for the list library's ValueListConfigBean (the library is not served by any registry):
 * the look and feel of the tables, set up as a Spring bean. The locale resolver is a nested
 * interface because Spring's own (spring-webmvc) is not on the build's classpath; by default the
 * request's locale is used and labels are shown as they are.
 */
package net.mlw.vlh.web;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import net.mlw.vlh.web.tag.support.CellInterceptor;
import net.mlw.vlh.web.tag.support.DisplayProvider;
import net.mlw.vlh.web.util.DisplayHelper;

import org.springframework.context.MessageSource;

public class ValueListConfigBean {

	public interface LocaleResolver {
		Locale resolveLocale(HttpServletRequest request);
	}

	private Map displayProviders = new HashMap();

	private MessageSource messageSource;

	private LocaleResolver localeResolver = new LocaleResolver() {
		public Locale resolveLocale(HttpServletRequest request) {
			return request.getLocale();
		}
	};

	private DisplayHelper displayHelper = new DisplayHelper() {
		public String help(PageContext pageContext, String text) {
			return text;
		}
	};

	private String nullToken = "";

	private String stylePrefix = "";

	private CellInterceptor cellInterceptor;

	public DisplayProvider getDisplayProvider(String name) {
		return (DisplayProvider) displayProviders.get(name);
	}

	public void setDisplayProviders(Map displayProviders) {
		this.displayProviders = displayProviders;
	}

	public MessageSource getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	public LocaleResolver getLocaleResolver() {
		return localeResolver;
	}

	public void setLocaleResolver(LocaleResolver localeResolver) {
		this.localeResolver = localeResolver;
	}

	public DisplayHelper getDisplayHelper() {
		return displayHelper;
	}

	public void setDisplayHelper(DisplayHelper displayHelper) {
		this.displayHelper = displayHelper;
	}

	public String getNullToken() {
		return nullToken;
	}

	public void setNullToken(String nullToken) {
		this.nullToken = nullToken;
	}

	public String getStylePrefix() {
		return stylePrefix;
	}

	public void setStylePrefix(String stylePrefix) {
		this.stylePrefix = stylePrefix;
	}

	public CellInterceptor getCellInterceptor() {
		return cellInterceptor;
	}

	public void setCellInterceptor(CellInterceptor cellInterceptor) {
		this.cellInterceptor = cellInterceptor;
	}
}

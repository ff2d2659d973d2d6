/*
 * Stand-in for the framework's Spring i18n service (the framework is not served by any registry):
 * messages come from a Spring MessageSource; the current locale is the one Spring holds for the
 * current request (LocaleContextHolder), else the default locale.
 */
package net.opentrends.openframe.services.i18n.impl;

import java.util.Locale;

import net.opentrends.openframe.services.i18n.I18nService;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class SpringI18nServiceImpl implements I18nService {

	private MessageSource messageSource;
	private Locale defaultLocale = Locale.getDefault();

	public Locale getCurrentLocale() {
		LocaleContext localeContext = LocaleContextHolder.getLocaleContext();
		if (localeContext != null && localeContext.getLocale() != null) {
			return localeContext.getLocale();
		}
		return defaultLocale;
	}

	public String getMessage(String key) {
		return messageSource.getMessage(key, null, getCurrentLocale());
	}

	public MessageSource getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(Locale defaultLocale) {
		this.defaultLocale = defaultLocale;
	}
}

/*
 * Stand-in for the framework's I18nService (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.i18n;

import java.util.Locale;

public interface I18nService {

	Locale getCurrentLocale();

	String getMessage(String key);
}

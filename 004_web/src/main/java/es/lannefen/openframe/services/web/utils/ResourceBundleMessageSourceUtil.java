package es.lannefen.openframe.services.web.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Message source that lets DynamicOptionsList read its resource bundles.
 */
public class ResourceBundleMessageSourceUtil extends ResourceBundleMessageSource {

	/**
	 * The bundle of the basename for the locale (a null locale stands for the base bundle), or null if there is none.
	 */
	public ResourceBundle getResourceBundle(String basename, Locale locale) {
		return super.getResourceBundle(basename, locale != null ? locale : Locale.ROOT);
	}
}

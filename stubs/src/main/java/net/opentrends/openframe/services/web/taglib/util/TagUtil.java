/*
 * Stand-in for the framework's TagUtil (the framework is not served by any registry): hands the
 * services of the root web application context (beans "i18nService" and "validationService")
 * to a tag that has none of its own.
 */
package net.opentrends.openframe.services.web.taglib.util;

import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.validation.ValidationService;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;
import net.opentrends.openframe.services.web.taglib.ActionTag;

import org.springframework.web.context.WebApplicationContext;

public class TagUtil {

	public static void copyConfiguration(ActionTag tag) {
		WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(tag.getPageContext()
				.getServletContext());
		if (context == null) {
			return;
		}
		if (tag.getI18nService() == null && context.containsBean("i18nService")) {
			tag.setI18nService((I18nService) context.getBean("i18nService"));
		}
		if (tag.getValidationService() == null && context.containsBean("validationService")) {
			tag.setValidationService((ValidationService) context.getBean("validationService"));
		}
	}
}

/*
 * Stand-in for the framework's ActionTag (the framework is not served by any registry):
 * a tag of the page that TagUtil hands the services to.
 */
package net.opentrends.openframe.services.web.taglib;

import javax.servlet.jsp.PageContext;

import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.validation.ValidationService;

public interface ActionTag {

	PageContext getPageContext();

	I18nService getI18nService();

	void setI18nService(I18nService i18nService);

	ValidationService getValidationService();

	void setValidationService(ValidationService validationService);
}

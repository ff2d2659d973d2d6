/*
 * Stand-in for the framework's WebApplicationContextUtils (the framework is not served by any registry):
 * Spring's lookup of the root web application context of a ServletContext.
 */
package net.opentrends.openframe.services.web.spring.util;

public abstract class WebApplicationContextUtils extends
		org.springframework.web.context.support.WebApplicationContextUtils {
}

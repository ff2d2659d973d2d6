/*
 * Builds a mock servlet context whose root web application context is a refreshed static Spring
 * context holding one given singleton bean under the given name.
 */
package es.lannefen.openframe.services.web;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class WebTestSupport {

	/** A servlet context whose root web application context holds the bean. */
	public static MockServletContext servletContext(String beanName, Object bean) {
		MockServletContext servletContext = new MockServletContext();
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.setServletContext(servletContext);
		context.getBeanFactory().registerSingleton(beanName, bean);
		// Refreshed after the bean is registered, so the context is active before code reads the
		// bean from the servlet context.
		context.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		return servletContext;
	}
}

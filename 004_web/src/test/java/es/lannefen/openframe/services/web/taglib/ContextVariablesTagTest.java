/*
 * Checks that the plain and the Struts context-variable tags both write the value of their key
 * from the configuration service. The service is registered as the bean "configurationService" in
 * the root web application context of the page's servlet context. Both tags write to one response,
 * so the expected text is the two values joined with nothing between.
 */
package es.lannefen.openframe.services.web.taglib;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import net.opentrends.openframe.services.configuration.ConfigurationService;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import es.lannefen.openframe.services.web.WebTestSupport;

public class ContextVariablesTagTest {

	@Test
	public void bothTagsPrintThePropertyOfTheConfigurationService() throws Exception {
		// Final so the anonymous service can read it. Its getProperty returns null for keys it
		// lacks.
		final Properties properties = new Properties();
		properties.setProperty("app.name", "Lannefen");
		properties.setProperty("app.version", "2.1");
		MockServletContext servletContext = WebTestSupport.servletContext("configurationService",
				new ConfigurationService() {
					public String getProperty(String key) {
						return properties.getProperty(key);
					}
				});
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext page = new MockPageContext(servletContext, new MockHttpServletRequest(servletContext), response);

		ContextVariablesTag tag = new ContextVariablesTag();
		tag.setPageContext(page);
		tag.setKey("app.name");
		tag.doStartTag();
		// The Struts tag has the same simple name, so its fully qualified name is used.
		es.lannefen.openframe.services.web.struts.taglib.ContextVariablesTag strutsTag = new es.lannefen.openframe.services.web.struts.taglib.ContextVariablesTag();
		strutsTag.setPageContext(page);
		strutsTag.setKey("app.version");
		strutsTag.doStartTag();
		assertEquals("Lannefen2.1", response.getContentAsString());
	}
}

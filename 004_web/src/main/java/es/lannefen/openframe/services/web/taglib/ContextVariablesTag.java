/*
 * Writes a configuration property into the JSP output: doStartTag fetches the configurationService
 * bean from the Spring web application context, reads the property named by the key attribute and
 * prints it.
 */
package es.lannefen.openframe.services.web.taglib;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.opentrends.openframe.services.configuration.ConfigurationService;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;

import org.springframework.web.context.WebApplicationContext;

public class ContextVariablesTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	private String key;

	public int doStartTag() throws JspException {

		HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();
		
		// Calling getSession() with no argument creates a session if the request has none.
		ServletContext context = request.getSession().getServletContext();
		WebApplicationContext webAppContext = WebApplicationContextUtils.getWebApplicationContext(context);
		ConfigurationService configurationService = (ConfigurationService) webAppContext
				.getBean("configurationService"); 
		
		
		// The key must be set by the container before doStartTag runs.
		String text = configurationService.getProperty(getKey());

		try {  
			JspWriter out = pageContext.getOut();
			// If the property is missing and the lookup returns null, JspWriter prints the text
			// "null".
			out.print(text);
		} catch(IOException ioe) {
			// Write failures are wrapped so the container handles them as tag errors.
			throw new JspException(ioe);
		}

		// Any body content of this tag is never evaluated.
		return SKIP_BODY;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

}

/*
 * Prints one configuration property into the JSP output. doStartTag reaches the Spring web
 * application context through the session's servlet context, takes the bean named
 * configurationService from it, and writes the value stored under key. The tag never renders a
 * body.
 */
package es.lannefen.openframe.services.web.struts.taglib;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.opentrends.openframe.services.configuration.ConfigurationService;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;

import org.springframework.web.context.WebApplicationContext;

/**
 * Writes the value of a configuration property, looked up by its key, to the page.
 */
public class ContextVariablesTag extends TagSupport {
	private static final long serialVersionUID = 1L;

	private String key;

    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // The no-argument getSession creates a session when the request has none, so using this
        // tag can start a session.
        ServletContext context = request.getSession().getServletContext();		 
       
        WebApplicationContext webAppContext = WebApplicationContextUtils.getWebApplicationContext(context);
        ConfigurationService configurationService = (ConfigurationService) webAppContext.getBean("configurationService");
       
        // If getProperty returns null, JspWriter.print writes the text "null" to the page.
        String text = configurationService.getProperty(getKey());
       
        try {
            JspWriter out = pageContext.getOut();
            out.print(text);
        }
        catch (IOException ioe) {
            throw new JspException(ioe);
        }
       
        // Any content placed between the start and end tags is ignored.
        return SKIP_BODY;
    }

    public java.lang.String getKey() {
        return key;
    }

    public void setKey(java.lang.String key) {
        this.key = key;
    }
}

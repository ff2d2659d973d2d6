/*
 * Servlet filter that runs a configured SQL count query on each request, before passing the
 * request on. The query goes through a Hibernate session taken from a DAO bean in the Spring web
 * context, and the filter logs the result. init reads the query and bean name from filter
 * parameters. If the bean name is missing, only the chain call happens. Query errors are logged
 * rather than thrown.
 */
package es.lannefen.openframe.services.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import net.opentrends.openframe.services.persistence.UniversalHibernateDAO;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.web.context.WebApplicationContext;

public class TestConnectionFilter implements Filter {

	/**
	 * Both fields are set once in init and only read per request.
	 */
	private String query = null;
	private String daoBeanName = null;

	public static String QUERY_PARAM = "query";

	public static String DAO_BEAN_NAME_PARAM = "daoBeanName";


	private static Logger log = Logger.getLogger(TestConnectionFilter.class);

	/* (non-Javadoc)
	* @see javax.servlet.Filter#destroy()
	*/
	public void destroy() {
		//nothing here
	}

    /* (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

    	
    	// The cast requires an HTTP request. getSession() creates a session when none exists.
    	WebApplicationContext appContext = WebApplicationContextUtils.getWebApplicationContext(((HttpServletRequest)request).getSession().getServletContext());
    	if(appContext != null ){
    		
    		if(daoBeanName !=null){
    			// An unknown bean name makes Spring's getBean throw, and that exception leaves
    			// doFilter before the chain call.
    			UniversalHibernateDAO universalDao = (UniversalHibernateDAO) appContext.getBean(daoBeanName);
    			if(universalDao != null){
    				log.info("Found UNIVERSAL_DAO. Executing query " + this.query);
    				if(this.query != null){
    					
    					Session session = universalDao.getHibernateSession();
    					SQLQuery query = session.createSQLQuery(this.query);
    					// The query's result column must be labelled COUNT(*), for example "SELECT
    					// COUNT(*) FROM T", and is read as an Integer.
    					query.addScalar("COUNT(*)", Hibernate.INTEGER); 
    					
    					Object obj = null;
    					try{
    						// More than one result row also fails here. The failure is caught, and
    						// obj stays null.
    						obj = query.uniqueResult();
    					} catch(Exception ex){
    						log.warn("Error executing query!", ex);
    					} finally {
    						// Closing in finally releases the session on each request, even when
    						// the query failed.
    						if(session != null){
    							log.info("Closing hibernate session...");
    							session.close();
    							log.info("Session closed!");
    						}
    					}
    					log.info("Query result is " + obj);
    				} else {
    					log.info("Query is NULL");
    				}
    			} else {
    				log.info("Found UNIVERSAL_DAO *NOT* found!");    				
    			}
    		}
    	}

        // Reached whatever the query outcome, unless an exception escaped earlier.
        chain.doFilter(request, response);
    }



	/**
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
    public void init(FilterConfig filterConfig) throws ServletException {
		//we init
		this.query = filterConfig.getInitParameter(QUERY_PARAM);
		// An absent parameter leaves null, which disables the check.
		this.daoBeanName = filterConfig.getInitParameter(DAO_BEAN_NAME_PARAM);
    }
}

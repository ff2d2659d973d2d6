/*
 * Implements the HTTP client service on top of Apache Commons HttpClient 3. Each public overload
 * fills in defaults (GET, no proxy, no authentication, no cookies or headers) and forwards to a
 * wider overload, ending in the twelve-argument getContentUrl. That method builds a new HttpClient
 * for the single call, applies the given client parameters, proxy, credentials, headers and
 * cookies, and runs one GET or POST. It returns the body of a 200 response as a string. The
 * private helpers copy the caller's maps onto the client or the request, and apart from the
 * optional logger no state is kept between calls.
 */
package es.lannefen.openframe.services.httpclient.jakarta.impl;

import es.lannefen.openframe.services.httpclient.HttpClientService;
import es.lannefen.openframe.services.httpclient.jakarta.exception.HttpClientServiceException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpClientServiceImpl implements HttpClientService {

	/**
	 * Set through setLogService. When it is null, errors are still thrown but are not logged.
	 */
	private LoggingService logService = null;

	public LoggingService getLogService() {
		return logService;
	}
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}
	
	
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters) throws HttpClientServiceException, IOException{
		
		boolean ByGet = true;
		
		return getContentUrl(pUrl, pParameters, HTTPParameters, ByGet);

	}

	/**
	 * With byProxy and Authenticate both false, the widest overload never reads the proxy address,
	 * port or credential values given here.
	 */
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByGet) throws HttpClientServiceException, IOException{
		
		boolean byProxy = false; 
		String ProxyAddress = "";
		int ProxyPort = 1234;
		boolean Authenticate = false;
		String UsernameCredentials = "";
		String PasswordCredentials = "";
		
		return getContentUrl(pUrl, pParameters, HTTPParameters, byProxy, ProxyAddress, ProxyPort, Authenticate, UsernameCredentials, PasswordCredentials, pByGet);

	}

	
	public String getContentUrlWithAth(String pUrl, Map pParameters, Map HTTPParameters, String pUsernameCredentials, String pPasswordCredentials) throws HttpClientServiceException, IOException{

		boolean ByGet = true;
		
		return getContentUrlWithAth(pUrl, pParameters, HTTPParameters, pUsernameCredentials, pPasswordCredentials, ByGet);

	}

	/**
	 * Authentication is on, but byProxy is false, so the proxy address and port passed on are
	 * ignored.
	 */
	public String getContentUrlWithAth(String pUrl, Map pParameters, Map HTTPParameters, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException{
		
		boolean byProxy = false; 
		String ProxyAddress = "";
		int ProxyPort = 1234;
		boolean Authenticate = true;
		
		return getContentUrl(pUrl, pParameters, HTTPParameters, byProxy, ProxyAddress, ProxyPort, Authenticate, pUsernameCredentials, pPasswordCredentials, pByGet);

	}


	public String getContentUrlByProxy(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort) throws HttpClientServiceException, IOException{

		boolean ByGet = true;
		
		return getContentUrlByProxy(pUrl, pParameters, HTTPParameters, pProxyAddress, pProxyPort, ByGet);

	}

	/**
	 * Authenticate is false, so the empty credentials are never used.
	 */
	public String getContentUrlByProxy(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, boolean pByGet) throws HttpClientServiceException, IOException{
		
		boolean byProxy = true; 
		boolean Authenticate = false; 
		String UsernameCredentials = "";
		String PasswordCredentials = "";

		return getContentUrl(pUrl, pParameters, HTTPParameters, byProxy, pProxyAddress, pProxyPort, Authenticate, UsernameCredentials, PasswordCredentials, pByGet);

	}

	
	public String getContentUrlByProxyWithAuth(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, String pUsernameCredentials, String pPasswordCredentials) throws HttpClientServiceException, IOException{
		
		boolean ByGet = true;
		
		return getContentUrlByProxyWithAuth(pUrl, pParameters, HTTPParameters, pProxyAddress, pProxyPort, pUsernameCredentials, pPasswordCredentials, ByGet);


	}

	/**
	 * The credentials answer a challenge from the target server, because they are registered for
	 * the target host, not for the proxy.
	 */
	public String getContentUrlByProxyWithAuth(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException{
		
		boolean byProxy = true; 
		boolean Authenticate = true; 

		return getContentUrl(pUrl, pParameters, HTTPParameters, byProxy, pProxyAddress, pProxyPort, Authenticate, pUsernameCredentials, pPasswordCredentials, pByGet);

	}


	/**
	 * Passes null cookie and header maps, which the widest overload skips.
	 */
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByProxy, String pProxyAddress, int pProxyPort, boolean pAuthenticate, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException{
		
		Map Cookies = null; 
		Map Headers = null;

		return getContentUrl(pUrl, pParameters, HTTPParameters, pByProxy, pProxyAddress, pProxyPort, pAuthenticate, pUsernameCredentials, pPasswordCredentials, Cookies, Headers, pByGet);

	}


	/**
	 * Failures while authenticating, adding cookies or executing are logged and then wrapped in
	 * HttpClientServiceException, even though IOException is not declared here. Failures before
	 * the try block, such as GetMethod or PostMethod rejecting the URL, propagate unwrapped.
	 */
	@SuppressWarnings("deprecation")
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByProxy, String pProxyAddress, int pProxyPort, boolean pAuthenticate, String pUsernameCredentials, String pPasswordCredentials, Map pCookies, Map pHeaders, boolean pByGet) throws HttpClientServiceException {
		
		HttpClient httpClient = null;
		HttpMethodBase request = null;
		int status = 0;
		String respuesta = null;

		// Because a fresh client is made per call, connections, cookies and credentials never
		// carry over to the next call.
		httpClient = new HttpClient(); 
		
		// Client-level parameters are applied first, so request-level settings made later, such as
		// the retry handler, take precedence for this request.
		addHTTPParameterstoHTTPClient(httpClient, HTTPParameters);
		
		if (pByProxy){
			httpClient.getHostConfiguration().setProxy(pProxyAddress, pProxyPort);		
		}

		if (pByGet) {
			request = new GetMethod(pUrl);
			// Only GET follows redirects automatically. A POST that answers with a redirect status
			// returns null below, because its status is not 200.
			request.setFollowRedirects(true);
			addParametersToGetRequest(request, pParameters);
		} else {
			request = new PostMethod(pUrl);
			addParametersToPostRequest((PostMethod) request, pParameters);
		}
		
        try {
	        
        	if (pAuthenticate) {
	            UsernamePasswordCredentials  credentials = new UsernamePasswordCredentials(pUsernameCredentials, pPasswordCredentials);
	            // The scope covers the URL's host and port for any realm, so the credentials are
	            // offered only to that server.
	            httpClient.getState().setCredentials(new AuthScope(request.getURI().getHost(), request.getURI().getPort(), AuthScope.ANY_REALM), credentials);
	            request.setDoAuthentication( true );      	
	        }

        	// Allows up to 3 retries on recoverable I/O errors. The true flag also retries a
        	// request whose body was already sent, which can repeat a POST on the server.
        	request.getParams().setParameter(HTTP_METHOD_RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3,true));
        	
	        if (pHeaders != null && pHeaders.size() > 0){
	        	addHeadersToRequest(request, pHeaders);
	        }
	        
	
	        if (pCookies != null && pCookies.size() > 0){
	        	// The cookies are built for the request's host, so they are sent only to that
	        	// host.
	        	Cookie[] Cookies = CookiesForRequest(request, pCookies);
	        	httpClient.getState().addCookies(Cookies);
	        }
	        
	        
            status = httpClient.executeMethod(request);
            
            // Any status other than 200, including other 2xx codes and redirects that were not
            // followed, is only printed to standard error, and the method returns null. Callers
            // must therefore check for null.
            if (status != HttpStatus.SC_OK) {  
                System.err.println("Error\t" + request.getStatusCode() + "\t" + request.getStatusText() + "\t" + request.getStatusLine());  
			} else {
    			respuesta = request.getResponseBodyAsString();
	        }  
			
        } catch (Exception ex) {
        	if (logService != null){
        		logService.getLog(getClass()).error(ex);
        	}
			final ExceptionDetails exD = new ExceptionDetails(
					HttpClientServiceException.class.getPackage().getName() + ".service_exception");
			exD.setBaseException(ex);
			throw new HttpClientServiceException(exD);
        } finally {
            // Runs on success and on failure alike. The body was already read into respuesta, so
            // releasing the connection here loses nothing.
            request.releaseConnection();
        }
        
        return respuesta;

    }

	
	/**
	 * Copies each map entry onto the client's parameters; a null map leaves the defaults
	 * unchanged. Keys must be Strings or the cast throws ClassCastException, and values are passed
	 * through as they are.
	 */
	private void addHTTPParameterstoHTTPClient(HttpClient httpClient, Map pParameters){
		
		Iterator tmpIt;
		String tmpNameField;
		Object tmpValueField;
		
		if (pParameters != null){
	
			tmpIt = pParameters.keySet().iterator();
			while(tmpIt.hasNext()){
				tmpNameField = (String) tmpIt.next();
				tmpValueField = pParameters.get(tmpNameField);
				httpClient.getParams().setParameter(tmpNameField, tmpValueField);
			}
		}
		
		
	}
	
	
	/**
	 * Adds each entry as a form field of the POST body, and values must be Strings. Fields follow
	 * the map's iteration order, so a HashMap gives no fixed order.
	 */
	private void addParametersToPostRequest(PostMethod pPostRequest, Map pParameters) {
		Iterator tmpIt;
		String tmpNameField;
		String tmpValueField;

		if ( pParameters != null) {
			
			tmpIt = pParameters.keySet().iterator();
	        
	        while (tmpIt.hasNext()){
	        	tmpNameField = (String) tmpIt.next();
	            tmpValueField = (String) pParameters.get(tmpNameField);

	            pPostRequest.addParameter(tmpNameField, tmpValueField);
	        }
		}

	}

	/**
	 * Turns the map into name-value pairs for the query string while keeping any query already
	 * present in the URL. Values must be Strings.
	 */
	private void addParametersToGetRequest(HttpMethodBase pGetRequest, Map pParameters) {
		Iterator tmpIt;
		String tmpNameField;
		String tmpValueField;
		int i = 0;

		if ( pParameters != null) {
			
			NameValuePair[] params = new NameValuePair[pParameters.size()];
			
			tmpIt = pParameters.keySet().iterator();
	        
	        while (tmpIt.hasNext()){
	        	tmpNameField = (String) tmpIt.next();
	        	tmpValueField = (String) pParameters.get(tmpNameField);

	    		params[i] = new NameValuePair(tmpNameField,tmpValueField);
	    		
	    		i++;
	        }
			
	        String tmpQuery = pGetRequest.getQueryString();
	        pGetRequest.setQueryString(params);
	        if (tmpQuery != null && tmpQuery.length() > 0) {
	        	pGetRequest.setQueryString(i > 0 ? tmpQuery + "&" + pGetRequest.getQueryString() : tmpQuery);
	        }
		}

	}

	
	
	/**
	 * Makes one cookie per map entry, for the request's host, with path "/", a maximum age of 3600
	 * seconds and the secure flag off. A null map yields an empty array.
	 */
	private Cookie[] CookiesForRequest(HttpMethodBase pRequest, Map pParameters) throws URIException {
		Iterator tmpIt;
		String tmpNameField;
		String tmpValueField;
		Cookie[] Cookies = new Cookie[0];

		if ( pParameters != null) {
			
			Cookies = new Cookie[pParameters.size()];
			int i = 0;
			
			tmpIt = pParameters.keySet().iterator();
	        
	        while (tmpIt.hasNext()){
	        	tmpNameField = (String) tmpIt.next();
	        	tmpValueField = (String) pParameters.get(tmpNameField);

	        	Cookies[i] = new Cookie(pRequest.getURI().getHost(), tmpNameField, tmpValueField, "/", 3600, false);
	        	i++;

	        }
		}
		
		return Cookies;

	}
	
	/**
	 * addRequestHeader appends rather than replaces, so a header with the same name that was set
	 * elsewhere is not removed.
	 */
	private void addHeadersToRequest(HttpMethodBase pRequest, Map pHeaders) {
		Iterator tmpIt;
		String tmpNameField;
		String tmpValueField;

		if ( pHeaders != null) {
			
			tmpIt = pHeaders.keySet().iterator();
	        
	        while (tmpIt.hasNext()){
	        	tmpNameField = (String) tmpIt.next();
	        	tmpValueField = (String) pHeaders.get(tmpNameField);

	        	pRequest.addRequestHeader(tmpNameField, tmpValueField);
	        }
		}

	}

}

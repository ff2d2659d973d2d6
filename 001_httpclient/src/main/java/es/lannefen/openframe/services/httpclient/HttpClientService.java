/*
 * Declares how to fetch a URL's response body as a string over HTTP, by GET or POST, with an
 * optional proxy, username and password authentication, cookies and extra headers. The short
 * overloads fix some of these options, and the widest overload takes them all. In
 * HttpClientServiceImpl, each narrower form fills in the missing arguments and forwards to the
 * next wider one, until the twelve-argument form does the work. The string constants are parameter
 * names that callers can use as keys in the HTTPParameters map, whose entries are copied onto the
 * client's parameters before the request runs.
 */
package es.lannefen.openframe.services.httpclient;

import es.lannefen.openframe.services.httpclient.jakarta.exception.HttpClientServiceException;

import java.io.IOException;
import java.util.Map;

import net.opentrends.openframe.services.logging.LoggingService;

public interface HttpClientService {

	/**
	 * These are Apache Commons HttpClient 3 parameter names. The implementation builds a new
	 * HttpClient for every call, so a value put under one of these keys in HTTPParameters affects
	 * only that one call and never carries over to the next.
	 */
	public static final String HTTP_USERAGENT = "http.useragent";
	public static final String HTTP_PROTOCOL_VERSION = "http.protocol.version";
	public static final String HTTP_PROTOCOL_UNAMBIGUOUS_STATUSLINE = "http.protocol.unambiguous-statusline";
	public static final String HTTP_PROTOCOL_SINGLE_COOKIE_HEADER = "http.protocol.single-cookie-header";
	public static final String HTTP_PROTOCOL_STRICT_TRANSFER_ENCODING = "http.protocol.strict-transfer-encoding";
	public static final String HTTP_PROTOCOL_REJECT_HEAD_BODY = "http.protocol.reject-head-body";
	public static final String HTTP_PROTOCOL_HEAD_BODY_TIMEOUT = "http.protocol.head-body-timeout";
	public static final String HTTP_PROTOCOL_EXPECT_CONTINUE = "http.protocol.expect-continue";
	public static final String HTTP_PROTOCOL_CREDENTIAL_CHARSET = "http.protocol.credential-charset";
	public static final String HTTP_PROTOCOL_ELEMENT_CHARSET = "http.protocol.element-charset";
	public static final String HTTP_PROTOCOL_CONTENT_CHARSET = "http.protocol.content-charset";
	public static final String HTTP_PROTOCOL_COOKIE_POLICY = "http.protocol.cookie-policy";
	public static final String HTTP_PROTOCOL_WARN_EXTRA_INPUT = "http.protocol.warn-extra-input";
	public static final String HTTP_PROTOCOL_STATUS_LINE_GARBAGE_LIMIT = "http.protocol.status-line-garbage-limit";
	public static final String HTTP_SOCKET_TIMEOUT = "http.socket.timeout";
	/**
	 * The implementation sets this key itself on each request's own parameters. Request-level
	 * values take precedence over client-level ones in HttpClient's parameter hierarchy, so a
	 * retry handler passed in HTTPParameters is overridden.
	 */
	public static final String HTTP_METHOD_RETRY_HANDLER = "http.method.retry-handler";
	public static final String HTTP_DATEPARSER_PATTERNS = "http.dateparser.patterns";
	public static final String HTTP_METHOD_RESPONSE_BUFFER_WARNLIMIT = "http.method.response.buffer.warnlimit";
	public static final String HTTP_METHOD_MULTIPART_BOUNDARY = "http.method.multipart.boundary";
	public static final String HTTP_TCP_NODELAY = "http.tcp.nodelay";
	public static final String HTTP_SOCKET_SENDBUFFER = "http.socket.sendbuffer";
	public static final String HTTP_SOCKET_RECEIVEBUFFER = "http.socket.receivebuffer";
	public static final String HTTP_SOCKET_LINGER = "http.socket.linger";
	public static final String HTTP_CONNECTION_TIMEOUT = "http.connection.timeout";
	public static final String HTTP_CONNECTION_STALECHECK = "http.connection.stalecheck";
	public static final String HTTP_CONNECTION_MANAGER_MAX_PER_HOST = "http.connection-manager.max-per-host";
	public static final String HTTP_DEFAULT_HEADERS = "http.default-headers";
	public static final String HTTP_CONNECTION_MANAGER_TIMEOUT = "http.connection-manager.timeout";
	public static final String HTTP_CONNECTION_MANAGER_CLASS = "http.connection-manager.class";
	public static final String HTTP_AUTHENTICATION_PREEMPTIVE = "http.authentication.preemptive";
	public static final String HTTP_PROTOCOL_REJECT_RELATIVE_REDIRECT = "http.protocol.reject-relative-redirect";
	public static final String HTTP_PROTOCOL_MAX_REDIRECTS = "http.protocol.max-redirects";
	public static final String HTTP_PROTOCOL_ALLOW_CIRCULAR_REDIRECTS = "http.protocol.allow-circular-redirects";
	
	/**
	 * The implementation uses the logger only to record a caught exception before wrapping it. It
	 * may stay null, in which case nothing is logged.
	 */
	public LoggingService getLogService();
	public void setLogService(LoggingService logService);

	// ************************************ GET URL *************************************** //
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters) throws HttpClientServiceException, IOException;
	/**
	 * pByGet true sends a GET with the parameters appended to the query string, and false sends a
	 * POST with them as form fields. The overload without pByGet uses GET.
	 */
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByGet) throws HttpClientServiceException, IOException;
	/**
	 * Sends the username and password to the target host and port, for any realm, without a proxy.
	 */
	public String getContentUrlWithAth(String pUrl, Map pParameters, Map HTTPParameters, String pUsernameCredentials, String pPasswordCredentials) throws HttpClientServiceException, IOException;
	public String getContentUrlWithAth(String pUrl, Map pParameters, Map HTTPParameters, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException;
	/**
	 * Routes the request through the given proxy host and port, with no credentials at all.
	 */
	public String getContentUrlByProxy(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort) throws HttpClientServiceException, IOException;
	public String getContentUrlByProxy(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, boolean pByGet) throws HttpClientServiceException, IOException;
	/**
	 * The implementation registers these credentials for the target URL's host and port, not as
	 * proxy credentials.
	 */
	public String getContentUrlByProxyWithAuth(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, String pUsernameCredentials, String pPasswordCredentials) throws HttpClientServiceException, IOException;
	public String getContentUrlByProxyWithAuth(String pUrl, Map pParameters, Map HTTPParameters, String pProxyAddress, int pProxyPort, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException;
	/**
	 * pByProxy and pAuthenticate decide whether the proxy and credential arguments are read at
	 * all. No cookies or headers are sent.
	 */
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByProxy, String pProxyAddress, int pProxyPort, boolean pAuthenticate, String pUsernameCredentials, String pPasswordCredentials, boolean pByGet) throws HttpClientServiceException, IOException;
	/**
	 * pCookies and pHeaders map names to String values and are applied only when they are non-null
	 * and non-empty. The result is the response body for status 200 and null for any other status.
	 */
	public String getContentUrl(String pUrl, Map pParameters, Map HTTPParameters, boolean pByProxy, String pProxyAddress, int pProxyPort, boolean pAuthenticate, String pUsernameCredentials, String pPasswordCredentials, Map pCookies, Map pHeaders, boolean pByGet) throws HttpClientServiceException, IOException, Exception;


}

/*
 * Checks the HTTP client service against one in-process JDK HttpServer on a free loopback port,
 * whose handler echoes each request as one line: method, request URI, body, then the Cookie, X-A
 * and User-Agent headers. The server starts once before all tests and stops after them, and
 * start() fills the shared url, port and handler. The same handler acts as the proxy in the proxy
 * tests, where the echoed URI is the absolute URL. A path ending in "missing" gets 404, and a path
 * containing "/auth" gets 401 with a Basic challenge unless the credentials are u:p.
 */
package es.lannefen.openframe.services.httpclient.jakarta.impl;

import static org.junit.Assert.*;

import es.lannefen.openframe.services.httpclient.HttpClientService;
import es.lannefen.openframe.services.httpclient.jakarta.exception.HttpClientServiceException;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import net.opentrends.openframe.services.logging.impl.LoggingServiceImpl;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** One local server answers with what it got; it is also the proxy for absolute URLs. */
public class HttpClientServiceImplTest {

	static HttpServer server;
	/**
	 * Kept so that the port 80 server in credentialsGoToTheHostAndPortOfTheUrl answers with the
	 * same echo logic.
	 */
	static HttpHandler handler;
	static String url;
	static int port;
	HttpClientServiceImpl service = new HttpClientServiceImpl();
	Map a1 = Collections.singletonMap("a", "1");

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into port after the server
		// starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler = ex -> {
			Headers h = ex.getRequestHeaders();
			String uri = ex.getRequestURI().toString();
			int code = uri.endsWith("missing") ? 404 : 200;
			if (uri.contains("/auth") && !("Basic " + Base64.getEncoder().encodeToString("u:p".getBytes())).equals(h.getFirst("Authorization"))) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"r\"");
				code = 401;
			}
			// Absent headers print as "null" and an empty body leaves two spaces, so a GET of
			// /x?a=1 with only a user agent echoes "GET /x?a=1  null null probe".
			String body = ex.getRequestMethod() + " " + uri + " " + new BufferedReader(new InputStreamReader(ex.getRequestBody())).lines().collect(Collectors.joining())
					+ " " + h.getFirst("Cookie") + " " + h.getFirst("X-A") + " " + h.getFirst("User-Agent");
			ex.sendResponseHeaders(code, body.length());
			ex.getResponseBody().write(body.getBytes());
			ex.close();
		});
		server.start();
		port = server.getAddress().getPort();
		url = "http://127.0.0.1:" + port + "/x";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void getAndPostSendParametersAndClientParameters() throws Exception {
		Map ua = Collections.singletonMap(HttpClientService.HTTP_USERAGENT, "probe");
		assertEquals("GET /x?a=1  null null probe", service.getContentUrl(url, a1, ua));
		// A query already in the URL stays first, and the parameters follow it after "&".
		assertEquals("GET /x?b=2&a=1  null null probe", service.getContentUrl(url + "?b=2", a1, ua));
		// With false as the fourth argument the request is expected to be a POST, so a=1 arrives
		// in the body instead of the query.
		assertTrue(service.getContentUrl(url, a1, null, false).startsWith("POST /x a=1 "));
	}

	@Test
	public void otherStatusGivesNull() throws Exception {
		// A non-200 status is expected to give null, not an exception.
		assertNull(service.getContentUrl(url + "/missing", null, null));
	}

	@Test
	public void connectionFailureCarriesKeyAndCause() throws Exception {
		// Binding and then closing a socket yields a loopback port nobody listens on, so the
		// connection is refused.
		ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		s.close();
		service.setLogService(new LoggingServiceImpl());
		try {
			service.getContentUrl("http://127.0.0.1:" + s.getLocalPort() + "/", null, null);
			fail();
		} catch (HttpClientServiceException e) {
			assertEquals("es.lannefen.openframe.services.httpclient.jakarta.exception.service_exception", e.getExceptionDetails().getMessageKey());
			assertTrue(e.getExceptionDetails().getBaseException() instanceof java.net.ConnectException);
		}
	}

	@Test
	public void proxyGetsAbsoluteUrl() throws Exception {
		// The host example.test is never resolved, because the proxy receives the absolute URL in
		// the request line.
		assertTrue(service.getContentUrlByProxy("http://example.test/p", a1, null, "127.0.0.1", port).startsWith("GET http://example.test/p?a=1 "));
	}

	@Test
	public void proxyWithCredentialsAnswersBasicChallenge() throws Exception {
		String auth = "http://auth.test/auth";
		assertTrue(service.getContentUrlByProxyWithAuth(auth, null, null, "127.0.0.1", port, "u", "p").startsWith("GET " + auth));
		// A wrong password and no credentials at all both meet the 401, which gives null.
		assertNull(service.getContentUrlByProxyWithAuth(auth, null, null, "127.0.0.1", port, "u", "bad"));
		assertNull(service.getContentUrlByProxy(auth, null, null, "127.0.0.1", port));
	}

	@Test
	public void credentialsGoToTheHostAndPortOfTheUrl() throws Exception {
		assertTrue(service.getContentUrlWithAth(url.replace("/x", "/auth"), null, null, "u", "p").startsWith("GET /auth "));
		HttpServer server80 = null;
		try {
			// Port 80 may be in use or need privileges, and Assume then skips the rest of the test
			// instead of failing it.
			server80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			Assume.assumeNoException(e);
		}
		server80.createContext("/", handler);
		server80.start();
		try {
			// With no port in the URL, the credentials must still be offered to port 80 of that
			// host.
			assertTrue(service.getContentUrlWithAth("http://127.0.0.1/auth", a1, null, "u", "p").startsWith("GET /auth?a=1 "));
			assertNull(service.getContentUrlWithAth("http://127.0.0.1/auth", a1, null, "u", "bad"));
		} finally {
			server80.stop(0);
		}
	}

	@Test
	public void cookiesAndHeadersAreSent() throws Exception {
		// The cookie map and the extra header map are the inputs under test; the other arguments
		// are left null, 0 or false.
		String body = service.getContentUrl(url, null, null, false, null, 0, false, null, null, Collections.singletonMap("c", "v"),
				Collections.singletonMap("X-A", "h"), true);
		// The Cookie header may carry more than c=v, so the pattern only requires it before the
		// X-A value h; the body serves as the failure message.
		assertTrue(body, body.matches("GET /x  .*c=v.* h .*"));
	}
}

/*
 * Runs the classes that fetch remote pages (Gsa, Geonet, HtmlIncl) against a local HTTP server
 * that the JVM proxy properties point at. The server keeps the URI and Cookie header of the last
 * request in static fields and answers with a page that names that URI, so each test can check the
 * exact URL that was built. The server starts once before all tests. After them, its proxy
 * properties and the server name property the tests set are cleared.
 */
package zalvolio.util;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.sun.net.httpserver.HttpServer;

/*
 * The remote hosts are reached through the JVM proxy setting, pointed at a server
 * started here that records what the library sent and answers with it.
 */
public class RemoteHostsTest {

	static HttpServer proxy;
	/**
	 * These are set on the server's thread and read by a test after its call returns, and every
	 * request overwrites them, so a test can check only its latest call.
	 */
	static String sentUrl;
	static String sentCookie;
	// a two-byte character (in UTF-8) after 255 bytes
	static String longPage = String.join("", Collections.nCopies(255, "x")) + "\u00e9";

	@BeforeClass
	public static void startProxy() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy port
		// property.
		proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", ex -> {
			// A request sent through a proxy carries the full URL, so this URI includes the scheme
			// and host that the expected strings contain.
			sentUrl = ex.getRequestURI().toString();
			// getFirst gives null when no Cookie header came, which the catalog tests rely on.
			sentCookie = ex.getRequestHeaders().getFirst("Cookie");
			// the catalog opens its session on a search
			if (sentUrl.contains("main.search")) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc123; Path=/geonetwork");
			// the library decodes pages with the platform charset
			byte[] body = (sentUrl.endsWith("/long.html") ? longPage : "page of " + sentUrl).getBytes();
			// The body length is known, so the response is sent with a fixed length.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		proxy.start();
		// From here on, the JVM's plain HTTP connections without a proxy of their own go to this
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
	}//--------------------------------------------------------------

	@AfterClass
	public static void stopProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("zalvolio.serverName");
		proxy.stop(0);
	}//--------------------------------------------------------------

	@Test
	public void gsaSearchSendsEncodedParameters() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setParameter("q", "soil water");
		// The page repeats the URL it was asked for, so this checks the host, the path and the
		// space encoded as +.
		assertEquals("page of http://search.example/search?q=soil+water", new Gsa().getSearch(req));
	}//--------------------------------------------------------------

	@Test
	public void geonetSearchKeepsRemoteSession() {
		System.setProperty("zalvolio.serverName", "www.example.loc");
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setParameter("geonetService", "main.search");
		req.setParameter("any", "soil");
		String url = "http://catalog.example:8040/geonetwork/srv/en/main.search?any=soil";
		assertEquals("page of " + url, new Geonet().getSearch(req));
		// The cookie from the first search is split into its name and value and kept in the local
		// session, while that first request went out with no cookie.
		assertEquals("JSESSIONID", req.getSession().getAttribute("remoteSessionName"));
		assertEquals("abc123", req.getSession().getAttribute("remoteSessionId"));
		assertNull(sentCookie);

		// The second search sends the stored pair back as a Cookie header, without the Path
		// attribute.
		new Geonet().getSearch(req);
		assertEquals(url, sentUrl);
		assertEquals("JSESSIONID=abc123", sentCookie);
	}//--------------------------------------------------------------

	@Test
	public void geonetSearchWithoutRemoteCookie() {
		System.setProperty("zalvolio.serverName", "www.example.loc");
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setParameter("geonetService", "main.present");
		// The server sets no cookie for main.present, and this fresh request's session holds none,
		// so nothing is sent.
		assertEquals("page of http://catalog.example:8040/geonetwork/srv/en/main.present", new Geonet().getSearch(req));
		assertNull(sentCookie);
	}//--------------------------------------------------------------

	@Test
	public void gIncAddsPortForLocalServerName() {
		// the site's server is the configured one, not the name the request came in by
		MockHttpServletRequest req = new MockHttpServletRequest();
		System.setProperty("zalvolio.serverName", "www.example.loc");
		// The .loc name gets port 8040 added, while the .org name below gets no port.
		assertEquals("page of http://www.example.loc:8040/header.html", HtmlIncl.gInc("/header.html", req));
		System.setProperty("zalvolio.serverName", "www.example.org");
		assertEquals("page of http://www.example.org/header.html", HtmlIncl.gInc("/header.html", req));
	}//--------------------------------------------------------------

	@Test
	public void getHtmlSaysWhenNothingCanBeHad() {
		// The server and the expected value both use the platform charset. With UTF-8 the é falls
		// on bytes 256 and 257, and this checks that it still comes back whole.
		assertEquals(new String(longPage.getBytes()), HtmlIncl.getHtml("http://www.example.org/long.html"));
		// A string with no scheme gives the first message, and an address that cannot be reached
		// gives the second. The trailing space is part of each message.
		assertEquals("The URL cannot be found. ", HtmlIncl.getHtml("no-scheme/page"));
		// loopback is never proxied, and nothing listens on port 1
		assertEquals("Sorry, no content was found at this address. ", HtmlIncl.getHtml("http://127.0.0.1:1/"));
	}//--------------------------------------------------------------
}

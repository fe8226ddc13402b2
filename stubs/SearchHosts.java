/*
 * SearchHosts.java
 *	Stand-in for the remote hosts that zalvolio.util calls: the Google Search Appliance (/search),
 *	the GeoNetwork catalog (/geonetwork/srv/en/SERVICE) and the site's own web server (any other path).
 *	It answers from the pages in stubs/docs. Run from the project folder: java stubs/SearchHosts.java PORT
 *	and point the library's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHosts {

	static final Path docs = Paths.get("stubs", "docs").toAbsolutePath();
	static final String catalog = "/geonetwork/srv/en/";
	// the words of each catalog session's last search
	static final Map<String, String> lastSearch = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", SearchHosts::answer);
		server.start();
		System.out.println("SearchHosts answering on 127.0.0.1:" + args[0]);
	}//--------------------------------------------------------------

	static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = ex.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (path.equals("/search")) {
			// Only q is read, so num, start and the other search parameters are ignored and every
			// matching page is listed, unlike the Google Search Appliance, which pages its results
			// by num and start.
			send(ex, 200, hitList(query.get("q")));
		} else if (path.startsWith(catalog)) {
			Matcher cookie = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
			String sessionId;
			if (cookie.find()) {
				sessionId = cookie.group(1);
			} else {
				sessionId = UUID.randomUUID().toString().replace("-", "");
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/geonetwork");
			}
			String service = path.substring(catalog.length());
			if (service.equals("main.search")) {
				// Only any is stored and matched, so other catalog search fields such as title are
				// ignored, unlike GeoNetwork, which filters by them.
				lastSearch.put(sessionId, query.get("any"));
				send(ex, 200, hitList(query.get("any")));
			} else if (service.equals("main.present")) {
				send(ex, 200, lastSearch.containsKey(sessionId) ? hitList(lastSearch.get(sessionId)) : "<p>This session has no search.</p>");
			} else {
				send(ex, 404, "<p>No such catalog service.</p>");
			}
		} else {
			Path file = docs.resolve(path.substring(1)).normalize();
			if (file.startsWith(docs) && Files.isRegularFile(file)) {
				send(ex, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "<p>Not found.</p>");
			}
		}
	}//--------------------------------------------------------------

	// An HTML list of the pages in docs that hold every one of the words
	static String hitList(String words) throws IOException {
		StringBuffer hits = new StringBuffer();
		if (words != null && !words.trim().equals("")) {
			try (DirectoryStream<Path> pages = Files.newDirectoryStream(docs, "*.html")) {
				for (Path page : pages) {
					String html = new String(Files.readAllBytes(page), StandardCharsets.UTF_8);
					String text = html.replaceAll("<[^>]*>", " ").toLowerCase();
					boolean holdsAll = true;
					for (String word : words.toLowerCase().trim().split("\\s+")) {
						if (text.indexOf(word) == -1) holdsAll = false;
					}
					if (holdsAll) {
						Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
						hits.append("<li><a href=\"/").append(page.getFileName()).append("\">")
							.append(title.find() ? title.group(1) : page.getFileName()).append("</a></li>\n");
					}
				}
			}
		}
		if (hits.length() == 0) return "<p>Nothing was found.</p>\n";
		return "<ul>\n" + hits + "</ul>\n";
	}//--------------------------------------------------------------

	static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}//--------------------------------------------------------------
}

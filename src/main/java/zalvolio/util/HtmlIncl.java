/*
 * Fetches the body of a URL as a string for inclusion in pages. getHtml does a plain fetch.
 * getHtmlWithSession also keeps the remote server's first session cookie in the user's HttpSession
 * and replays it on later calls. gInc builds a URL on the local host and delegates to getHtml.
 * Failures come back as message text in the returned string rather than as exceptions.
 */
package zalvolio.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * HtmlIncl.java
 * 	return html from a url
 * 
 */

public class HtmlIncl {

	public static String getHtml(String urlStr) {
		StringBuffer content = new StringBuffer();
		try {
			URL url = new URL(urlStr);
			try {
				URLConnection conn = url.openConnection();
				try {
					// Decodes with the platform default charset and reads in 256-char chunks until
					// read returns -1; on a read error the message follows any text already read.
					InputStreamReader reader = new InputStreamReader(conn.getInputStream()); 
					char[] buffer = new char[256] ;
					int charsRead = 0 ;
					while ((charsRead = reader.read(buffer, 0, buffer.length)) > -1) {
						content.append(buffer, 0, charsRead);
					}
				} catch (IOException ioex) {
					content.append("Sorry, no content was found at this address. ");
				}
			} catch (IOException io) {
				content.append("The URL cannot be accessed. ");
			}
		} catch (MalformedURLException muex) {
			content.append("The URL cannot be found. ");
		}
		return content.toString();
	} // end getHtml()

	public static String getHtmlWithSession(String remoteUrl, HttpServletRequest req) {
		StringBuffer content = new StringBuffer();
		try {
			URL url = new URL(remoteUrl );

			try {
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setDoOutput(true);

				// store remote session id so we use the same remote connection each time
				HttpSession session = req.getSession();
				String cookies = null;
				// Set-Cookie is read only when no remote session is stored, and reading it sends
				// the request for this call.
				if (session.getAttribute("remoteSessionName") == null && session.getAttribute("remoteSessionId") == null) {
					cookies = conn.getHeaderField("Set-Cookie");
				}
				String remoteSessionName = null;
				String remoteSessionId = null;
				if (cookies != null) {
					StringTokenizer st = new StringTokenizer(cookies,";");
					if (st.hasMoreTokens()) {
						String token = st.nextToken();
						// Only the first cookie attribute is used, split at the first '=':
						// "JSESSIONID=abc; Path=/" gives name JSESSIONID and id abc.
						remoteSessionName = token.substring(0, token.indexOf("=")).trim();
						remoteSessionId = token.substring(token.indexOf("=")+1,token.length()).trim();
					}
				}
				// Both values are stored even when null, so after a response without Set-Cookie
				// the next call reads the header again.
				if (session.getAttribute("remoteSessionName") == null && session.getAttribute("remoteSessionId") == null) {
					session.setAttribute("remoteSessionName",remoteSessionName);
					session.setAttribute("remoteSessionId",remoteSessionId);
				}
			
				// On later calls the stored pair is sent as a Cookie header; it must be set before
				// getInputStream connects.
				if (cookies == null && session.getAttribute("remoteSessionId") != null) {
					conn.setRequestProperty("Cookie", new StringBuffer().append(session.getAttribute("remoteSessionName")).append("=").append(session.getAttribute("remoteSessionId")).toString());
				}
				try {
					InputStreamReader reader = new InputStreamReader(conn.getInputStream()); 
					char[] buffer = new char[256] ;
					int charsRead = 0 ;
					while ((charsRead = reader.read(buffer, 0, buffer.length)) > -1) {
						content.append(buffer, 0, charsRead);
					}
				} catch (IOException ioex) {
					content.append("Sorry, no content was found at this address.");
				}
			} catch (IOException io) {
				content.append("Search URL cannot be accessed.");
			}
		} catch (MalformedURLException muex) {
			content.append("Search URL cannot be found.");
		}
		return content.toString();
	} // end getHtmlWithSession()

	public static String gInc(String urlStr, HttpServletRequest req) {
		String domain = new StringBuffer("http://").append(System.getProperty("zalvolio.serverName", req.getLocalName())).toString();
		if (domain.indexOf(".loc") >= 0) {
			domain = new StringBuffer(domain).append(":8040").toString();
		}
		String remoteUrl = new StringBuffer(domain).append(urlStr).toString();
		return getHtml(remoteUrl);
	} // end gInc()

}

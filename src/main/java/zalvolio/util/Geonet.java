/*
 * Fetches catalog search results through HtmlIncl.getHtmlWithSession, so the user's remote session
 * is reused. A host containing .loc is replaced by a fixed catalog host on port 8040.
 */
package zalvolio.util;

import javax.servlet.http.HttpServletRequest;

/*
 *  Geonet.java
 *  	Queries GeoNetwork Catalog via get search and returns the result html
 */
public class Geonet extends GetSearch {

	public Geonet() {
		super();
	}//--------------------------------------------------------------
	
	public String getSearch(HttpServletRequest req) {
		String domain = new StringBuffer("http://").append(System.getProperty("zalvolio.serverName", req.getLocalName())).toString();
		if (domain.indexOf(".loc") >= 0) {
			domain = new StringBuffer("http://").append("catalog.example").append(":8040").toString();
		}
		// getParams must run before the URL is built, since it sets geonetService from the
		// request's geonetService parameter.
		String params = this.getParams(req.getParameterMap());
		if (!params.equals("")) params = "?" + params;  
		return HtmlIncl.getHtmlWithSession(domain + "/geonetwork/srv/en/" + geonetService + params, req);
	}//------------------------------------------------------------
}

package zalvolio.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Gsa.java
 * 	Queries Google Search Appliance via get search and returns the result html <br>
 */
public class Gsa extends GetSearch {

	public Gsa() {
		super();
	}//--------------------------------------------------------------
	
	public String getSearch(HttpServletRequest req) {
		// Values arrive already encoded by getParams; a geonetService parameter is dropped from
		// the query.
		return HtmlIncl.getHtml("http://search.example/search?" + this.getParams(req.getParameterMap()));
	}//--------------------------------------------------------------

}

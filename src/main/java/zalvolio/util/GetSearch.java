/*
 * Turns servlet request parameter maps into URL-encoded query strings for GET searches. getParams
 * keeps the geonetService parameter out of the query and stores it in a field that subclasses read
 * afterwards. filterParams keeps only the keys that contain a given substring. Both use only the
 * first value of each parameter and end with trimAmpersands.
 */
package zalvolio.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/*
 * GetSearch.java
 *    Search get parameters and make them available to be included in the query string
 *    for a GET query for geonetwork or google search appliance
*/
public class GetSearch {
	/**
	 * Set only by getParams, and stays null until a request carrying geonetService has been
	 * parsed.
	 */
	String geonetService;
	
	public GetSearch() {
	}//------------------------------------------------------------
	
	/**
	 * Example: {q=["a b"], geonetService=["svc"]} yields "q=a+b" and sets geonetService to svc;
	 * pairs appear in the map's iteration order.
	 */
	public String getParams(Map params) {
		/* Parse the geonetwork get search parameters and return them as a query string */
		Iterator iter = params.entrySet().iterator();
		StringBuffer keyVals = new StringBuffer("");
		StringBuffer val = new StringBuffer("");

		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			String key = entry.getKey().toString();
			String[] value = (String[])entry.getValue();
			val.replace(0, val.length(), value[0].toString());
			if (key.equals("geonetService")) {
				geonetService = val.toString();
			} else {
				try {
					val.replace(0, val.length(), URLEncoder.encode(val.toString(),"UTF-8"));
					if ((key.equals("getfields") || key.equals("partialfields") || key.equals("requiredfields")) && val.toString().indexOf("%20") != -1) {
						val.replace(0, val.length(), URLEncoder.encode(val.toString(),"UTF-8"));
					}
				} catch (UnsupportedEncodingException uex) {
				}
				keyVals.append(key + "=" + val.toString());
				// An ampersand is added whenever any entry follows, even if that entry is the
				// skipped geonetService one, so a trailing ampersand can occur and is removed at
				// return.
				if (iter.hasNext()) keyVals.append("&");
			}
		}
		return trimAmpersands(keyVals);
	}//------------------------------------------------------------

	public static String filterParams(String keyFilterStr, Map params) {
		// Filters parameter keys for a substring and returns options as a query string
		Iterator iter = params.entrySet().iterator();
		StringBuffer keyVals = new StringBuffer("");
		StringBuffer val = new StringBuffer("");

		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			String key = entry.getKey().toString();
			if (key.indexOf(keyFilterStr) != -1) {
				String[] value = (String[])entry.getValue();
				val.replace(0, val.length(), value[0].toString());
				try {
					val.replace(0, val.length(), URLEncoder.encode(val.toString(),"UTF-8"));
				} catch (UnsupportedEncodingException uex) {
				}
				// Empty encoded values are dropped together with their key, and no ampersand is
				// added for them.
				if (!val.toString().equals("")) {
					keyVals.append(key + "=" + val.toString());
					if (iter.hasNext()) keyVals.append("&");
				}
			}
		}
		return trimAmpersands(keyVals);
	}//--------------------------------------------------------------

	/**
	 * Parses both strings as ints, so non-numeric input throws NumberFormatException, and puts the
	 * smaller first: ("10", "5", "-") gives "5-10"; equal values put num2 first.
	 */
	public static String getNumberRange(String num1, String num2, String seperator) {
		String numRange = null;
		if (Integer.parseInt(num1) < Integer.parseInt(num2)) {
			numRange = new StringBuffer(num1).append(seperator).append(num2).toString();
		} else {
			numRange = new StringBuffer(num2).append(seperator).append(num1).toString();
		}
		return numRange;
	}//--------------------------------------------------------------

	/**
	 * Deletes at most one leading and one trailing ampersand, changing the caller's buffer in
	 * place.
	 */
	public static String trimAmpersands(StringBuffer query) { 
		// removes unnecessary ampersands from the query string
		if (query.toString().startsWith("&")) {
			query.deleteCharAt(0);
		}
		if (query.toString().endsWith("&")) {
			query.deleteCharAt(query.length()-1);
		}
		return query.toString();
	}//--------------------------------------------------------------
		

}

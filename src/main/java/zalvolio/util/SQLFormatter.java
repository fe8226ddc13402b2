package zalvolio.util;

/**
 * SQLFormatter.java
 * 
 * Formats SQL queries:
 *	ex. replace/escape apostrophes for use in SQL
 */



public class SQLFormatter {
	
	/**
	 * Doubles every apostrophe: "O'Neil" gives "O''Neil" and "" gives "". Null input throws
	 * NullPointerException.
	 */
	public static String formatApos(String searchStr) {
		String formatStr = "";
		int startIndex = 0;
		int endIndex = -1;
		while ((endIndex = searchStr.indexOf('\'',startIndex)) != -1) {
			formatStr += searchStr.substring(startIndex, endIndex) + "''";
			startIndex = endIndex+1;
		}
		formatStr += searchStr.substring(startIndex);
		return formatStr;
	}//------------------------------------------------------------
}

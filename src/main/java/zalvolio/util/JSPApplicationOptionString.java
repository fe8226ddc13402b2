package zalvolio.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This the class that supports JSP applications with String
 * options that are part of the URL.  Also works if the String is being
 * stored in the JSPSession.  Must also know how to set/re-set itself. 
 * Define the setXxxxValue methods + common storeValue in super.
 *
 */

public class JSPApplicationOptionString extends JSPApplicationOption {

	String theValue;

	public JSPApplicationOptionString(HttpSession s, HttpServletRequest r, String oName) {
		super(s, r, oName);
		theValue = null;
		// Second call, after the one made in the super constructor; stores the same value again.
		setOptionValue();
	}

	public JSPApplicationOptionString(String oName) {
		super (oName);
		theValue = null;
		setOptionValue();
	}

	public void setOptionValue() {
		if (optionValue_s != null) {
			// if request parameter is non null, the value is from the REQUEST
			theValue = new String(optionValue_s);
		}
		else {
			// otherwise, the value is from a previous post to the SESSION
			theValue = (String) thisSession.get().getAttribute(optionName);
		}
		storeValue(theValue);
	}

	/**
	 * Null clears theValue only; the session attribute and the defined flag keep their earlier
	 * state.
	 */
	public void setOptionValue(String value) {
		theValue = value;
		storeValue(theValue);
	}
	
}

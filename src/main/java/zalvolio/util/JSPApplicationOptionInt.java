package zalvolio.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This the class that supports JSP applications with integer
 * options that are part of the URL.  It also works if the integer
 * is being stored in the JSPSession.
 * Must also know how to set/re-set itself ... the setXxxxValue
 * methods + common storeValue in super.
 *
 */

public class JSPApplicationOptionInt extends JSPApplicationOption {

	Integer theValue;

	public JSPApplicationOptionInt(HttpSession s, HttpServletRequest r, String oName) {
		super(s, r, oName);
		theValue = null;
		// Second call, after the one made in the super constructor; stores the same value again.
		setOptionValue();
	}

	public JSPApplicationOptionInt(String oName) {
		super (oName);
		theValue = null;
		setOptionValue();
	}

	public void setOptionValue() {
		if (optionValue_s != null) {
			// from the current REQUEST
			theValue = new Integer(optionValue_s);
		}
		else {
			// from a previous post to the SESSION
			theValue = (Integer) thisSession.get().getAttribute(optionName);
		}
		storeValue(theValue);
	}
		
	public void setOptionValue(Integer value) {
		theValue = value;
		storeValue(theValue);
	}
	
}

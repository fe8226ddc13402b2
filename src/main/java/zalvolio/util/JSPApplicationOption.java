package zalvolio.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This is the absract class that supports applications with user selectable
 * options. The idea is that each option is a type-specific extension of this
 * class.  Defines default behaviors of such options, namely how to get an
 * option value.  The latter must be implemented by the sub-classes.
 *
 */

public abstract class JSPApplicationOption {

	boolean is_defined;
	String optionName;
	String optionValue_s;
	Object optionValue;
	// each request's thread keeps its own session and request
	static ThreadLocal<HttpSession> thisSession = new ThreadLocal<HttpSession>();
	static ThreadLocal<HttpServletRequest> thisRequest = new ThreadLocal<HttpServletRequest>();

	/**
	 * Stores s and r in the thread-locals so that later single-argument options built on this
	 * thread can reach them.
	 */
	public JSPApplicationOption(HttpSession s, HttpServletRequest r, String oName) {
		is_defined = false;
		optionValue_s = null;
		optionValue = null;
		optionName = oName;
		thisSession.set(s);
		thisRequest.set(r);
		if (r != null) optionValue_s = r.getParameter(optionName);
		// Runs before the subclass constructor body; subclasses reset their value and call it
		// again.
		setOptionValue();
	}

	/**
	 * Reads the parameter from the request last set on this thread; without one, only the session
	 * value can apply.
	 */
	public JSPApplicationOption(String oName) {
		is_defined = false;
		optionValue_s = null;
		optionValue = null;
		optionName = oName;
		if (thisRequest.get() != null) {
			optionValue_s = thisRequest.get().getParameter(optionName);
		}
		setOptionValue();
	}

	public static void setSession(HttpSession s) {
		thisSession.set(s);
	}
	
	public static void setRequest(HttpServletRequest r) {
		thisRequest.set(r);
	}

	public boolean isDefined() {
		return is_defined;
	}
	
	protected void setDefined(boolean val) {
		is_defined = val;
	}
	
	public Object getValue() {
		return optionValue;
	}
	
	/**
	 * Null leaves the defined flag and the session untouched. A non-null value needs a session set
	 * on this thread.
	 */
	protected void storeValue(Object o) {
		optionValue = o;
		if (optionValue != null) {
			setDefined(true);
			// set this in the session
			thisSession.get().setAttribute(optionName, optionValue);
		}
	}

	public abstract void setOptionValue();

}

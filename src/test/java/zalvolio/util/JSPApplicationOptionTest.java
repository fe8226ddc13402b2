/*
 * Tests how an option takes its value from a request parameter, saves it in the session under the
 * same name, and gives it back from the session to a later request that lacks the parameter. JUnit
 * builds a new instance for each test, so these fields give every test a fresh session and two
 * fresh requests. The one-argument constructors use a request and session given earlier through
 * static setters. The last test checks that another thread's options do not change what this
 * thread reads.
 */
package zalvolio.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class JSPApplicationOptionTest {

	MockHttpSession session = new MockHttpSession();
	MockHttpServletRequest first = new MockHttpServletRequest();
	MockHttpServletRequest later = new MockHttpServletRequest();

	@Test
	public void intOptionFromRequestThenSession() {
		first.setParameter("num", "5");
		JSPApplicationOptionInt num = new JSPApplicationOptionInt(session, first, "num");
		assertTrue(num.isDefined());
		assertEquals(5, num.getValue());
		// The value is kept as a number, not the text "5": the expected 5 is boxed to an Integer
		// and compared with equals.
		assertEquals(5, session.getAttribute("num"));
		// later has no num parameter, so the 5 can only come from the session.
		assertEquals(5, new JSPApplicationOptionInt(session, later, "num").getValue());
	}//--------------------------------------------------------------

	@Test
	public void stringOptionFromRequestThenSession() {
		first.setParameter("q", "water");
		assertEquals("water", new JSPApplicationOptionString(session, first, "q").getValue());
		assertEquals("water", session.getAttribute("q"));
		assertEquals("water", new JSPApplicationOptionString(session, later, "q").getValue());
		// A name that is in neither the request nor the session leaves the option undefined.
		assertFalse(new JSPApplicationOptionString(session, later, "other").isDefined());
	}//--------------------------------------------------------------

	@Test
	public void oneArgumentFormUsesSetRequestAndSetSession() {
		first.setParameter("q", "soil");
		JSPApplicationOption.setSession(session);
		JSPApplicationOption.setRequest(first);
		assertEquals("soil", new JSPApplicationOptionString("q").getValue());
		JSPApplicationOption.setRequest(later);
		// The request set here has no q, so soil is read back from the session.
		assertEquals("soil", new JSPApplicationOptionString("q").getValue());
		// num was never set in this test's request or session, so the option stays undefined.
		assertFalse(new JSPApplicationOptionInt("num").isDefined());
	}//--------------------------------------------------------------

	@Test
	public void anotherRequestsThreadLeavesThisOneAlone() throws Exception {
		first.setParameter("q", "water");
		JSPApplicationOptionString q = new JSPApplicationOptionString(session, first, "q");
		MockHttpSession otherSession = new MockHttpSession();
		MockHttpServletRequest other = new MockHttpServletRequest();
		other.setParameter("q", "soil");
		// The other thread builds its option on its own session and request, and join waits for
		// it, so its work is finished before any check runs.
		Thread otherUser = new Thread(() -> new JSPApplicationOptionString(otherSession, other, "q"));
		otherUser.start();
		otherUser.join();
		q.setOptionValue("forests");
		assertEquals("forests", session.getAttribute("q"));
		assertEquals("soil", otherSession.getAttribute("q"));
		// The one-argument form still reads this thread's request, where q is water. So the other
		// thread's soil does not show, and the request value wins over the forests just stored in
		// the session.
		assertEquals("water", new JSPApplicationOptionString("q").getValue());
	}//--------------------------------------------------------------
}

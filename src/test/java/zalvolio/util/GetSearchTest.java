/*
 * Exercises the query-string helpers of GetSearch on parameter maps taken from a mock request. It
 * covers turning a map into encoded name=value pairs, picking only some keys, and writing two
 * numbers as a range.
 */
package zalvolio.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class GetSearchTest {

	@Test
	public void getParamsEncodesValuesAndKeepsGeonetServiceOut() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setParameter("any", "soil & water");
		req.setParameter("num", "5");
		req.setParameter("geonetService", "main.search");
		GetSearch search = new GetSearch();
		// The space becomes + and the ampersand %26, while geonetService is left out of the string
		// but kept on the instance, as the next assertion shows.
		assertEquals("any=soil+%26+water&num=5", search.getParams(req.getParameterMap()));
		assertEquals("main.search", search.geonetService);
	}//--------------------------------------------------------------

	@Test
	public void filterParamsKeepsMatchingKeysWithValues() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setParameter("getfields", "title:Water");
		req.setParameter("q", "soil");
		req.setParameter("requiredfields", "year:2001");
		// partialfields also holds the word but is dropped because its value is empty, and q does
		// not hold it, so two pairs remain with each colon encoded as %3A.
		req.setParameter("partialfields", "");
		assertEquals("getfields=title%3AWater&requiredfields=year%3A2001",
				GetSearch.filterParams("fields", req.getParameterMap()));
	}//--------------------------------------------------------------

	@Test
	public void getNumberRangePutsLowerFirst() {
		// The larger number is passed first here, yet 1990 still leads, and the third argument
		// goes between the two numbers.
		assertEquals("1990..2005", GetSearch.getNumberRange("2005", "1990", ".."));
		assertEquals("3-7", GetSearch.getNumberRange("3", "7", "-"));
	}//--------------------------------------------------------------
}

/*
 * Checks that formatApos doubles every apostrophe and leaves text that has none unchanged.
 */
package zalvolio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SQLFormatterTest {

	@Test
	public void formatAposDoublesEachApostrophe() {
		assertEquals("O''Brien''s ''farm''", SQLFormatter.formatApos("O'Brien's 'farm'"));
		assertEquals("no quote", SQLFormatter.formatApos("no quote"));
	}//--------------------------------------------------------------
}

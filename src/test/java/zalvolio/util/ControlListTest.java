/*
 * Checks that ControlList reads a text file into a list of its lines, trimmed and without blank
 * ones, and that prepareList gives 0 on success and -1 for a file that does not exist.
 */
package zalvolio.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;

public class ControlListTest {

	@Test
	public void readsTrimmedNonBlankLinesAndRefusesMissingFile() throws Exception {
		File list = File.createTempFile("list", ".txt");
		list.deleteOnExit();
		FileWriter out = new FileWriter(list);
		// Leading spaces, a tab, an empty line, a whitespace-only line and a last line with no
		// newline cover each trimming and skipping case.
		out.write("  water \n\n\tsoil\n   \nforests");
		out.close();
		ControlList cl = new ControlList(list.getPath());
		assertEquals(0, cl.prepareList());
		assertEquals(Arrays.asList("water", "soil", "forests"), cl.getListVector());

		assertEquals(-1, new ControlList(list.getPath() + ".missing").prepareList());
	}//--------------------------------------------------------------
}

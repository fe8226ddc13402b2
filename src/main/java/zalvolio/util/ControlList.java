package zalvolio.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * ControlList.java
 * Use to prepare input from a list text file, skipping blank lines,
 * removing leading and trailing white space
 * Return a vector of Strings, with one element per input line
 */
public class ControlList {

	String filePath = null;
	Vector listVect = null;
	boolean canProcess = false;

	public ControlList(String fPath) {
		if (fPath == null) return;
		filePath = new String(fPath);
		canProcess = true;
	} // end ControlList()

	/**
	 * Returns 0 on success and -1 when the path was null, missing or unreadable, or reading threw;
	 * the reason is printed to stdout.
	 */
	public int prepareList()
	{
		if (!canProcess) return -1;
		File inputFile = new File(filePath);
		
		if (!inputFile.exists()) {
			System.out.println(filePath + ": does not exist");
			return -1;
		}
		if (!inputFile.canRead()) {
			System.out.println(filePath + ": cannot read");
			return -1;
		}
		try { 
			// Replaced on every successful-open call, so lines from an earlier call are never
			// kept.
			listVect = new Vector();
			FileReader inReader = new FileReader(inputFile);
			BufferedReader bufReader = new BufferedReader(inReader);
			String inLine = null;
			String trimmedLine = null;

			while ((inLine = bufReader.readLine()) != null) {
				trimmedLine = inLine.trim();
				// Lines that are blank after trimming are skipped, so "  \t " adds no element.
				if (trimmedLine.length() == 0) continue;

				listVect.addElement(new String(trimmedLine));
			}
			inReader.close();
			return 0;
		} catch (Exception e) {
			System.out.println("Exception: " + e.getMessage());
			return -1;
		} 
	} // end prepareList

	// Return a Vector containing the list read 
	public Vector getListVector() {
		// Null until prepareList has reached the read step.
		return listVect;
	}

}//end ControlList

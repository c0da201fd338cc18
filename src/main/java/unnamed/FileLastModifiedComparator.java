/*
 * Orders File objects by last-modified time, oldest first.
 */
package unnamed;

import com.fenvoro.crashReport.CranberryCrashHandler;

import java.io.File;
import java.util.Comparator;

public class FileLastModifiedComparator implements Comparator {

	public FileLastModifiedComparator(CranberryCrashHandler handler) {
	}

	@Override
	public int compare(Object left, Object right) {
		File leftFile = (File) left;
		File rightFile = (File) right;
		// Long.compare avoids the overflow that subtracting timestamps could cause; a missing file
		// reports 0 and so sorts first.
		return Long.compare(leftFile.lastModified(), rightFile.lastModified());
	}
}

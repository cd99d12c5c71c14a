/*
 * Filters a storage root listing down to category directories: hidden names and non-directories
 * are dropped, and the secure subdirectory is listed only for secure storage.
 */
package oz.toto.framework.js;

import java.io.File;
import java.io.FilenameFilter;

class OZTotoStorage$CategoryDirFilter implements FilenameFilter {
	final OZTotoStorage storage;

	OZTotoStorage$CategoryDirFilter(OZTotoStorage storage) {
		this.storage = storage;
	}

	@Override
	public boolean accept(File dir, String name) {
			return (storage.isSecure() || !name.equals("_secure.oz_")) && !name.startsWith(".") && (new File(dir.getAbsolutePath() + "/" + name)).isDirectory();
	}
}

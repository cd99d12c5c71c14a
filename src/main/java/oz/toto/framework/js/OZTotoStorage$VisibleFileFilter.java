/*
 * Accepts every name that does not start with a dot, so key listings skip hidden files; the
 * storage field is never consulted.
 */
package oz.toto.framework.js;

import java.io.File;
import java.io.FilenameFilter;

class OZTotoStorage$VisibleFileFilter implements FilenameFilter {
	final OZTotoStorage storage;

	OZTotoStorage$VisibleFileFilter(OZTotoStorage storage) {
		this.storage = storage;
	}

	@Override
	public boolean accept(File dir, String name) {
			return !name.startsWith(".");
	}
}

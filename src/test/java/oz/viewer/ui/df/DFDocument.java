package oz.viewer.ui.df;

/**
 * What a document tells the engine about its guided form (its items, their objects and
 * attributes): the engine's stand-in parses no document, so a test tells it as the document
 * would (null forgets the key). Its native is in stubs/ozrv/df.c.
 */
final class DFDocument {
	static native void tell(String key, String value);
}

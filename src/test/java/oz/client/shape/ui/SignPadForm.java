package oz.client.shape.ui;

/**
 * What a document's form tells the engine about a sign pad (whether it signs with a video audit,
 * the audit's settings, the pad's look): the engine's stand-in parses no document, so a test tells
 * it as the document would (null forgets it). Its native is in stubs/ozrv/videoaudit.c.
 */
public final class SignPadForm {
	public static native void tell(ICSignPadWnd pad, String what, String value);
}

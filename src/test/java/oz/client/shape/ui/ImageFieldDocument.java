package oz.client.shape.ui;

/**
 * What a document tells the engine about its image fields (whether memos may be added to a
 * picture, how a picker lays its picture out, the ID card types it offers, whether the
 * attachment list offers to edit an image, whether picked images are turned and merged): the
 * engine's stand-in parses no document, so a test tells it as the document would (null forgets
 * the key). Its native is in stubs/ozrv/image.c.
 */
final class ImageFieldDocument {
	static native void tell(String key, String value);

	/** Forgets what a test told, so the next document says nothing. */
	static void forget() {
		for (String key : new String[] {"imagepicker:memo", "imagepicker:imageStyle", "imagepicker:idTypes",
				"attachment:showPageAfterAttach", "attachment:useImageRotationEditor"})
			tell(key, null);
	}
}

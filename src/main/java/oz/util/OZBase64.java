package oz.util;

import java.util.Base64;

public class OZBase64 {

	/**
	 * Decodes base64 text; line breaks in it are skipped.
	 */
	public static byte[] decode(String str) {
		return Base64.getMimeDecoder().decode(str);
	}
}

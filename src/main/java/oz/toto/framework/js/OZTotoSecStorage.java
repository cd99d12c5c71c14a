package oz.toto.framework.js;

import android.provider.Settings;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oz.toto.framework.storage.FrameworkUtils;

/**
 * The secure storage of the page: OZTotoStorage's entries under "_secure.oz_", each kept
 * encrypted with AES (CBC, a random IV before the data) under a key made from the app's package
 * name and the device's ANDROID_ID, so the files are of no use on another device or to another
 * app.
 */
public class OZTotoSecStorage extends OZTotoStorage {
	private static final int IV_LENGTH = 16;

	public OZTotoSecStorage() {
		super(STORAGE_TYPE_SECURE);
	}

	private SecretKeySpec key() throws Exception {
		String androidId = Settings.Secure.getString(__runtime__().getWebView().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		byte[] digest = MessageDigest.getInstance("SHA-256").digest((FrameworkUtils.packageName + ":" + androidId).getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}

	@Override
	protected byte[] encrypt(byte[] data) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(data);
			byte[] out = new byte[IV_LENGTH + body.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(body, 0, out, IV_LENGTH, body.length);
			return out;
		} catch (Exception e) {
			throw new IllegalStateException("secure storage encryption failed", e);
		}
	}

	/** Returns null for data that does not decrypt under this device's key. */
	@Override
	protected byte[] decrypt(byte[] data) {
		try {
			if (data.length < IV_LENGTH)
				return null;
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, IV_LENGTH));
			return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (Exception e) {
			return null;
		}
	}
}

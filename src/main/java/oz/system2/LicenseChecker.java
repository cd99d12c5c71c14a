/*
 * Checks a license XML bundled in the app's assets against the running app and product version.
 * checkLicense loads the file and has LicenseParser build a LicenseInfo, which also loads the
 * certificate chain into LicenseVerifier. It then has LicenseVerifier check the two signatures,
 * and only after that runs validateLicense for app id, version, package name and expiry.
 * validateLicense stores the four feature flags in static fields, so the static getters reflect
 * the last license that got past the version and package checks.
 */
package oz.system2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;

public class LicenseChecker {
	public static int RESULT_OK = 1;
	public static int RESULT_NOT_FOUND = 2;
	public static int RESULT_CODE_3 = 3;
	public static int RESULT_CODE_4 = 4;
	public static int RESULT_VERSION_MISMATCH = 5;
	public static int RESULT_KEY_INVALID = 6;
	public static int RESULT_APP_MISMATCH = 7;
	public static int RESULT_CODE_8 = 8;
	public static int RESULT_EXPIRED = 0;
	public static int RESULT_ERROR = 9;
	public static String LICENSE_FILE_BASE = "ozlicense";

	public static boolean sInitialized = false;
	public static int sCheckCount = 0;
	private static String sExpireDate;

	private static String sUseEform = "FALSE";
	private static String sUseDialogFlow = "FALSE";
	private static String sUseBraille = "FALSE";
	private static String sUseHandWriting = "FALSE";

	public String packageName;

	public LicenseChecker()
	{

	}

	/**
	 * Returns a RESULT_ code for a missing or unreadable file, but a null context and
	 * certificate-chain failures inside LicenseVerifier throw.
	 */
	public int checkLicense(Context cx, String applicationName, String productVersion) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
		int result = RESULT_OK;
		if (cx != null)
		{
			packageName = cx.getPackageName();
		}
		else
		{
			throw new RuntimeException("Context is null");
		}

		LicenseParser parser = new LicenseParser();
		String licenseFile = "ozlicense" + ".xml";
		LicenseInfo info = null;
		try
		{
			AssetManager am = cx.getResources().getAssets();
			InputStream is = null;
			// Tries the License/ folder first and swallows any failure there, so the asset root is
			// tried next; an IOException from that second open ends in RESULT_ERROR.
			try{
				is = am.open("License/"+licenseFile);
			}catch(Throwable te){}
			if (is == null)	is = am.open(licenseFile);

			info = parser.parse2(is, applicationName, productVersion);
			if (info == null) {
				result = RESULT_NOT_FOUND;
				return result;
			}
		}
		catch (IOException e)
		{
			result = RESULT_ERROR;
			e.printStackTrace();
			return result;
		} catch (Exception e) {
			result = RESULT_ERROR;
			e.printStackTrace();
			return result;
		}

		String key1 = info.getAttribute("KEY1");
		String key2	= info.getAttribute("KEY2");
		// KEY1 and KEY2 are the signatures; a bad signature gives RESULT_KEY_INVALID and skips the
		// field checks below.
		if (!LicenseVerifier.verify(applicationName, info.getAttributes(), key1, key2))
		{
			result = RESULT_KEY_INVALID;
		}

		if (result == RESULT_OK) {
			result = validateLicense(info, applicationName, productVersion);
		}

		return result;
	}

	private int validateLicense(LicenseInfo expected, String appId, String version) {
		LicenseInfo got = LicenseInfo.create(appId, version);
		if (!expected.getAppId().startsWith(appId))
		{
			return RESULT_NOT_FOUND;
		}

		// An exact match passes; otherwise both versions need a dot after at least one character,
		// and both the text before the dot and the text from two characters past it must be equal.
		String verGot = expected.getAttribute("PRODUCT-VERSION");
		if (!version.equals(verGot))
		{
			int pointIndex = verGot.indexOf(".");
			int reqPointIndex = version.indexOf(".");
			if (pointIndex > 0 && reqPointIndex > 0) {
				String expectedMajorVersion = verGot.substring(0, pointIndex);
				String gotMajorVersion = version.substring(0, reqPointIndex);
				String expectedMinorVersion = verGot.substring(pointIndex+2);
				String gotMinorVersion = version.substring(reqPointIndex + 2);
				if(!expectedMajorVersion.equals(gotMajorVersion) || !expectedMinorVersion.equals(gotMinorVersion))
					return RESULT_VERSION_MISMATCH;
			}else
				return RESULT_VERSION_MISMATCH;
		}
		boolean appMatch = false;
		String aid = expected.getAttribute("APP-ID");
		// APP-ID is either any or a comma-separated list, and the device package name must equal
		// one non-empty entry, ignoring case.
		if (aid.equals("any"))
		{
			appMatch = true;
		}
		else
		{
			String[] appNames = aid.split(",");
			for (int i = 0; i < appNames.length; i++) {
				if (appNames[i] == null || appNames[i].isEmpty())
					continue;
				appMatch = packageName.equalsIgnoreCase(appNames[i]);
				if (appMatch) break;
			}
		}
		if (!appMatch)
		{
			return RESULT_APP_MISMATCH;
		}
		// Feature flags are stored before the expiry test, so they are updated even when the
		// result is RESULT_EXPIRED.
		sUseEform = expected.getAttribute("USE-EFORM");
		sUseDialogFlow = expected.getAttribute("USE-DIALOGUEFLOW");
		sUseBraille = expected.getAttribute("USE-BRAILLE");
		sUseHandWriting = expected.getAttribute("USE-HANDWRITING");
		String expDate = expected.getAttribute("EXPIRE-DATE");
		// Both sides are zero-padded yyyy-MM-dd strings, so comparing the text compares the dates;
		// an EXPIRE-DATE before today's gives RESULT_EXPIRED, while Unlimited skips the test.
		if ( (!expDate.equals("Unlimited")) && expDate.compareTo(got.getAttribute("EXPIRE-DATE")) < 0) {
			return RESULT_EXPIRED;
		}
		sExpireDate = expDate;

		return RESULT_OK;
	}

	public static String getUseEform() {
		return sUseEform;
	}

	public static String getUseDialogFlow() {
		return sUseDialogFlow;
	}

	public static String getUseBraille() {
		return sUseBraille;
	}

	public static String getUseHandWriting() {
		return sUseHandWriting;
	}

}

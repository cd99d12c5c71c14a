/*
 * Runs the license check for the Android viewer at version 9.0 and caches the four feature flags
 * as booleans.
 */
package oz.system2;

import android.content.Context;

public class OZLicenseManager {
	
	private static boolean _useEform = false;
	private static boolean _useDialogFlow = false;
	private static boolean _useBraille = false;
	private static boolean _useHandWrite = false;
	private static boolean _licenseOK = false;
	
	public OZLicenseManager() {
		
	}
	
	/**
	 * Starts at RESULT_NOT_FOUND so an exception still returns a code; each flag is true only when
	 * its stored value is true in any letter case, refreshed whenever the check returns without
	 * throwing.
	 */
	public int checkLicense(Context context) {
		int licenseState = LicenseChecker.RESULT_NOT_FOUND;
		try {
			String version = "9.0";
			LicenseChecker license = new LicenseChecker();
			licenseState = license.checkLicense(context, "OZ-VIEWER-ANDROID", version);
			_useEform = LicenseChecker.getUseEform().equalsIgnoreCase("true");
			_useDialogFlow = LicenseChecker.getUseDialogFlow().equalsIgnoreCase("true");
			_useBraille = LicenseChecker.getUseBraille().equalsIgnoreCase("true");
			_useHandWrite = LicenseChecker.getUseHandWriting().equalsIgnoreCase("true");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return licenseState;
	}
	
	public boolean getUseEform() {
		return _useEform;
	}
	
	public boolean getUseDialogFlow() {
		return _useDialogFlow;
	}
	
	public boolean getUseBraille() {
		return _useBraille;
	}
	
	public boolean getUseHandWrite() {
		return _useHandWrite;
	}
	
	public boolean isLicenseOK() {
		return _licenseOK;
	}
	

}

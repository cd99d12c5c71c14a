/*
 * Checks that the licence check refuses without a valid licence. With no licence file the manager
 * answers RESULT_ERROR and reports neither eform use nor a good licence; a licence parsed from
 * inline XML yields its attributes, but verifying it throws a NullPointerException because the
 * file carries no certificate chain.
 */
package oz.system2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OZLicenseManagerTest {

	@Test
	public void withoutALicenceFileTheCheckRefuses() {
		OZLicenseManager manager = new OZLicenseManager();
		assertEquals(LicenseChecker.RESULT_ERROR, manager.checkLicense(RuntimeEnvironment.getApplication()));
		assertFalse(manager.getUseEform());
		assertFalse(manager.isLicenseOK());
	}

	@Test
	public void anUnsignedLicenceIsRefused() throws Exception {
		String xml = "<OZ-LICENSE><OZ-VIEWER-ANDROID PRODUCT-VERSION=\"9.0\" APP-ID=\"any\" EXPIRE-DATE=\"Unlimited\" KEY1=\"AAAA\" KEY2=\"AAAA\"/></OZ-LICENSE>";
		// parse2 is given the product element and version to look for; the lookup below finds
		// APP-ID by its lower-case name.
		LicenseInfo info = new LicenseParser().parse2(new ByteArrayInputStream(xml.getBytes("UTF-8")), "OZ-VIEWER-ANDROID", "9.0");
		assertEquals("any", info.getAttribute("app-id"));
		// no certificate chain in the file: the verifier can't load one and throws
		try {
			LicenseVerifier.verify("OZ-VIEWER-ANDROID", info.getAttributes(), info.getAttribute("KEY1"), info.getAttribute("KEY2"));
			// Reached only if verify returns, which fails the test.
			org.junit.Assert.fail();
		} catch (NullPointerException expected) {
		}
	}
}

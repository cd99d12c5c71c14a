/*
 * Checks that a license's attributes were signed through a three-level certificate chain set up by
 * setCertificate. verify sorts the attributes and joins them into one canonical string. It then
 * loads the root, CA and issuer certificates from static PEM strings and checks each link of the
 * chain. Finally it checks KEY1 against the issuer key and KEY2 against the CA key, then compares
 * the root's key identifier and serial number with fixed values.
 */
package oz.system2;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Vector;

import oz.util.OZBase64;

public class LicenseVerifier {

	static String rootCertificate;
	static String caCertificate;
	static String issuerCertificate;

	/**
	 * Wraps a base64 body in PEM header and footer lines; names other than ROOT, CA and ISSUER are
	 * ignored, and a later call for a name replaces the earlier one.
	 */
	public static void setCertificate(String name, String certString) {
		if ("ROOT".equals(name)) {
			rootCertificate = "-----BEGIN CERTIFICATE-----" + "\n";
			rootCertificate = rootCertificate + certString + "\n";
			rootCertificate = rootCertificate + "-----END CERTIFICATE-----\n";
		} else if ("CA".equals(name)) {
			caCertificate = "-----BEGIN CERTIFICATE-----" + "\n";
			caCertificate = caCertificate + certString + "\n";
			caCertificate = caCertificate + "-----END CERTIFICATE-----\n";
		} else if ("ISSUER".equals(name)) {
			issuerCertificate = "-----BEGIN CERTIFICATE-----" + "\n";
			issuerCertificate = issuerCertificate + certString + "\n";
			issuerCertificate = issuerCertificate + "-----END CERTIFICATE-----\n";
		}
	}

	@SuppressWarnings("unchecked") public static boolean verify(String appName, Vector entries, String key1, String key2) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
		boolean ok = false;
		// Sorting by name fixes the order of the signed text; attributes APP-ID=any and IP=x give
		// OZ-LICENSE/app::APP-ID=any::IP=x, with KEY1 and KEY2 left out.
		Collections.sort(entries, new EntryComparator());
		StringBuffer sb = new StringBuffer();
		sb.append("OZ-LICENSE" + "/" + appName);

		for (int i = 0; i < entries.size(); i++) {
			LicenseEntry entry = (LicenseEntry) entries.elementAt(i);
			if (entry.getName().compareTo("KEY1") != 0) {
				if (entry.getName().compareTo("KEY2") != 0) {
					sb.append("::");
					sb.append(entry.getName());
					sb.append("=");
					sb.append(entry.getValue());
				}
			}
		}

		String sigInput = sb.toString();

		X509Certificate[] certs = loadCertificates();
		X509Certificate rootCert = certs[0];
		X509Certificate caCert = certs[1];
		X509Certificate issuerCert = certs[2];
		// Each verify call throws if its signature does not check, so a broken chain leaves this
		// method by exception rather than returning false.
		rootCert.verify(rootCert.getPublicKey());
		caCert.verify(rootCert.getPublicKey());
		issuerCert.verify(caCert.getPublicKey());

		if (verifySignature(issuerCert.getPublicKey(), sigInput, key1)) {
			// KEY2 signs the KEY1-signed text with a separator and KEY1 itself appended, binding
			// the two signatures together.
			String issuerInput = sigInput + "<<<" + key1;
			if (verifySignature(caCert.getPublicKey(), issuerInput, key2)) {
				high: {
					// The root certificate's subject key identifier (2.5.29.14) must match the expected value
					byte[] data = rootCert.getExtensionValue("2.5.29.14");
					// getExtensionValue returns DER with an outer octet-string wrapper around the
					// inner one, so the four header bytes are skipped before comparing.
					if (!arraysMatch(OZBase64.decode("uRhNSfdUeaVpbcNdFMcrzWV9BB0="), 0, data, 4)) {
						break high;
					}

					// The root certificate's serial number must match the expected value
					data = rootCert.getSerialNumber().toByteArray();
					if (!arraysMatch(OZBase64.decode("K6cCSw=="), 0, data, 0)) {
						break high;
					}

					ok = true;
				}
			}
		}

		return ok;
	}

	/**
	 * Any failure, including bad base64 or an unsupported algorithm, is printed and reported as
	 * false.
	 */
	private static boolean verifySignature(PublicKey key, String inData, String sig) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(inData.getBytes("UTF-8"));
			byte[] sigBytes = OZBase64.decode(sig);
			return signature.verify(sigBytes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares data1 from offset1 to the end with data2 from offset2 to the end; a 20-byte array
	 * against a 24-byte array at offset 4 compares all 20 bytes, and unequal remaining lengths
	 * give false.
	 */
	private static boolean arraysMatch(byte[] data1, int offset1, byte[] data2, int offset2) {
		int len1 = data1.length - offset1;
		int len2 = data2.length - offset2;
		int index = -1;
		if (len1 == len2) {
			for (index = 0; index < data1.length; index++) {
				if (data1[index + offset1] != data2[index + offset2]) {
					break;
				}
			}
		}

		return index == data1.length - offset1;
	}

	/**
	 * Prefers the AndroidOpenSSL provider and falls back to the default X.509 factory when that
	 * provider is absent or fails; all three certificate strings must be set beforehand.
	 */
	private static X509Certificate[] loadCertificates() throws CertificateException {
		CertificateFactory cf = null;
		Provider provider = null;
		Provider[] pro = Security.getProviders();
		for (int i = 0; i < pro.length; i++) {
			if ("AndroidOpenSSL".equalsIgnoreCase(pro[i].getName())) {
				provider = pro[i];
				break;
			}
		}

		try {
			if (provider != null) {
				try {
					cf = CertificateFactory.getInstance("X.509", provider);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (cf == null) {
				Log.e("OZViewer", "AndroidOpenSSL " + (provider == null ? "not found" : "not support X.509") + ", use default certificate provider");
				cf = CertificateFactory.getInstance("X.509");
				provider = cf.getProvider();
				Log.i("OZViewer", "Provider == " + provider.getName());
			}

			X509Certificate[] certs = new X509Certificate[3];
			certs[0] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(rootCertificate.getBytes()));
			certs[1] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(caCertificate.getBytes()));
			certs[2] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(issuerCertificate.getBytes()));
			return certs;
		} catch (Exception ex) {
			throw ex;
		}
	}
}
